/*
 * Wires the pay-by-friend screen's views to PayByFriendActivity. bind looks up the order number,
 * price and mobile views and assigns them to the target's fields, then hooks the contact-picker
 * and confirm buttons to the target's handlers; unbind clears the three fields.
 */
package com.melreza.pcw_store.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melreza.pcw_store.R;

// Generated code from Butter Knife. Do not modify!
public class PayByFriendActivity$$ViewBinder<T extends com.melreza.pcw_store.activity.PayByFriendActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, so each id
    // bound here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.order_no, "field 'textOrderNo'");
    target.textOrderNo = finder.castView(view, R.id.order_no, "field 'textOrderNo'");
    view = finder.findRequiredView(source, R.id.order_price, "field 'textOrderPrice'");
    target.textOrderPrice = finder.castView(view, R.id.order_price, "field 'textOrderPrice'");
    view = finder.findRequiredView(source, R.id.mobile, "field 'editMobile'");
    target.editMobile = finder.castView(view, R.id.mobile, "field 'editMobile'");
    view = finder.findRequiredView(source, R.id.select_contacts, "method 'selectContacts'");
    // The debouncing listener filters rapid repeated clicks before calling the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.selectContacts(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.confirm, "method 'confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.confirm(clickedView);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.textOrderNo = null;
    target.textOrderPrice = null;
    target.editMobile = null;
  }
}
