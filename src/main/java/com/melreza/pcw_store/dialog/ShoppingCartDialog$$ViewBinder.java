/*
 * Connects a ShoppingCartDialog to its layout. bind looks up the title, description, count field,
 * minimum-amount label, root view and both action buttons by id, and stores them in the dialog's
 * fields. Clicks on the confirm and delete buttons go to onActionClick, and clicks on add and sub
 * go to onClick. Each handler receives the clicked view so it can switch on its id. unbind clears
 * the stored fields.
 */
package com.melreza.pcw_store.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melreza.pcw_store.R;

public class ShoppingCartDialog$$ViewBinder<T extends ShoppingCartDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tvProductDesc = finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'tvProductDesc'"), R.id.title, "field 'tvProductDesc'");
    target.tvDesc = finder.castView((View) finder.findRequiredView(source, R.id.desc, "field 'tvDesc'"), R.id.desc, "field 'tvDesc'");
    target.etCount = finder.castView((View) finder.findRequiredView(source, R.id.number, "field 'etCount'"), R.id.number, "field 'etCount'");
    View view;
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onActionClick'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    // Each listener is a DebouncingOnClickListener, which filters rapid repeat taps so one tap
    // starts one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onActionClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onActionClick'");
    target.btnDelete = finder.castView(view, R.id.btn_delete, "field 'btnDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onActionClick(v);
      }
    });
    target.minAmount = finder.castView((View) finder.findRequiredView(source, R.id.min_amount, "field 'minAmount'"), R.id.min_amount, "field 'minAmount'");
    target.activityRootView = finder.findRequiredView(source, R.id.root, "field 'activityRootView'");
    // add and sub have no field; they are looked up only to attach the click handler, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.add, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.sub, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvProductDesc = null;
    target.tvDesc = null;
    target.etCount = null;
    target.btnConfirm = null;
    target.btnDelete = null;
    target.minAmount = null;
    target.activityRootView = null;
  }
}
