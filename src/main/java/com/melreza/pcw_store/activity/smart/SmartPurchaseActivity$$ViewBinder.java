/*
 * Binds the smart purchase screen's five Spinner fields and its area EditText to their views by
 * id. It also wires the next button to the activity's onClick through a debouncing listener. bind
 * must run before the fields are used. unbind clears those six fields but leaves the click
 * listener on the button.
 */
package com.melreza.pcw_store.activity.smart;

import android.view.View;

import com.melreza.pcw_store.R;

// Generated code from Butter Knife. Do not modify!
public class SmartPurchaseActivity$$ViewBinder<T extends com.melreza.pcw_store.activity.smart.SmartPurchaseActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails with the quoted description when the id is absent from the
    // source, so every one of these ids must be in the layout.
    view = finder.findRequiredView(source, R.id.shi, "field 'shi'");
    target.shi = finder.castView(view, R.id.shi, "field 'shi'");
    view = finder.findRequiredView(source, R.id.ting, "field 'ting'");
    target.ting = finder.castView(view, R.id.ting, "field 'ting'");
    view = finder.findRequiredView(source, R.id.chu, "field 'chu'");
    target.chu = finder.castView(view, R.id.chu, "field 'chu'");
    view = finder.findRequiredView(source, R.id.wei, "field 'wei'");
    target.wei = finder.castView(view, R.id.wei, "field 'wei'");
    view = finder.findRequiredView(source, R.id.tai, "field 'tai'");
    target.tai = finder.castView(view, R.id.tai, "field 'tai'");
    view = finder.findRequiredView(source, R.id.area, "field 'area'");
    target.area = finder.castView(view, R.id.area, "field 'area'");
    view = finder.findRequiredView(source, R.id.next, "method 'onClick'");
    // The debouncing listener drops taps that arrive in quick succession; the clicked view is
    // ignored because onClick takes no argument.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.shi = null;
    target.ting = null;
    target.chu = null;
    target.wei = null;
    target.tai = null;
    target.area = null;
  }
}
