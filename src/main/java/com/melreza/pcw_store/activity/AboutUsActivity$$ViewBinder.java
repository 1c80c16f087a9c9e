/*
 * Connects the about screen's layout to its activity. bind finds each required view in source and
 * stores the two text views in the target's fields. It then attaches click listeners that forward
 * taps to the target's handlers, and unbind later clears those two fields.
 */
package com.melreza.pcw_store.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melreza.pcw_store.R;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // every id looked up here must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.update_tip, "field 'updateTip'");
    target.updateTip = finder.castView(view, R.id.update_tip, "field 'updateTip'");
    view = finder.findRequiredView(source, R.id.version, "field 'version'");
    target.version = finder.castView(view, R.id.version, "field 'version'");
    view = finder.findRequiredView(source, R.id.about_company, "method 'onClick'");
    // The debouncing listener drops a click that arrives right after another one, so a quick
    // double tap opens one page rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.about_policy, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tools, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.contact_us, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.feedback, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Unlike the five ids above, this one calls the no-argument checkUpdate, which is the
    // user-triggered, visible update check.
    view = finder.findRequiredView(source, R.id.check_update, "method 'checkUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.checkUpdate();
      }
    });
  }

  @Override public void unbind(T target) {
    target.updateTip = null;
    target.version = null;
  }
}
