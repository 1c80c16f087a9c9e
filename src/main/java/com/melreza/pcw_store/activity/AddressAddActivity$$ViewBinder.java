/*
 * Binds the address form. bind finds the three text inputs, the region row and its label, stores
 * them in the target, and wires the region row and the save button to the target's click handlers.
 * unbind nulls the five stored fields.
 */
package com.melreza.pcw_store.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melreza.pcw_store.R;

public class AddressAddActivity$$ViewBinder<T extends AddressAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.receiver, "field 'editReceiver'");
    target.editReceiver = finder.castView(view, R.id.receiver, "field 'editReceiver'");
    view = finder.findRequiredView(source, R.id.mobile, "field 'editMobile'");
    target.editMobile = finder.castView(view, R.id.mobile, "field 'editMobile'");
    view = finder.findRequiredView(source, R.id.address, "field 'editAddress'");
    target.editAddress = finder.castView(view, R.id.address, "field 'editAddress'");
    // The region row is both a field and a click target, so one lookup serves the cast and the
    // listener; its taps go to onClicks, while save goes to onClick.
    view = finder.findRequiredView(source, R.id.select_cityregion, "field 'select_cityregion' and method 'onClicks'");
    target.select_cityregion = finder.castView(view, R.id.select_cityregion, "field 'select_cityregion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClicks(v);
      }
    });
    view = finder.findRequiredView(source, R.id.select_city, "field 'select_city'");
    target.select_city = finder.castView(view, R.id.select_city, "field 'select_city'");
    // Save is looked up only to attach a listener, so it has no field and nothing to clear in
    // unbind.
    view = finder.findRequiredView(source, R.id.save, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.editReceiver = null;
    target.editMobile = null;
    target.editAddress = null;
    target.select_cityregion = null;
    target.select_city = null;
  }
}
