/*
 * Binds OrderCommentsActivity's three rating bars and comment field by id, and wires the right
 * button to submit. Every lookup is required, so a layout without one of these ids fails during
 * bind.
 */
package com.melreza.pcw_store.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melreza.pcw_store.R;

public class OrderCommentsActivity$$ViewBinder<T extends OrderCommentsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.logistics_bar, "field 'barLogistics'");
    target.barLogistics = finder.castView(view, R.id.logistics_bar, "field 'barLogistics'");
    view = finder.findRequiredView(source, R.id.goods_bar, "field 'barGoods'");
    target.barGoods = finder.castView(view, R.id.goods_bar, "field 'barGoods'");
    view = finder.findRequiredView(source, R.id.service_bar, "field 'barService'");
    target.barService = finder.castView(view, R.id.service_bar, "field 'barService'");
    view = finder.findRequiredView(source, R.id.content, "field 'editContent'");
    target.editContent = finder.castView(view, R.id.content, "field 'editContent'");
    view = finder.findRequiredView(source, R.id.right_button, "method 'submit'");
    // DebouncingOnClickListener ignores clicks that follow one another too quickly. Rapid repeated
    // taps are therefore collapsed instead of each calling submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.submit();
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listener set in bind stays on the button.
   */
  @Override public void unbind(T target) {
    target.barLogistics = null;
    target.barGoods = null;
    target.barService = null;
    target.editContent = null;
  }
}
