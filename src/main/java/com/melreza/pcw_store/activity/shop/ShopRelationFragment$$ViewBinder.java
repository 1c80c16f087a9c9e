/*
 * Connects ShopRelationFragment to its layout. bind finds the scroll view and the three contact
 * text views by id and assigns them to the target's fields. It then wires the call button, which
 * has no field, to customerCall through a debouncing listener. unbind clears the four fields, and
 * the button's listener stays on its view.
 */
package com.melreza.pcw_store.activity.shop;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melreza.pcw_store.R;

public class ShopRelationFragment$$ViewBinder<T extends ShopRelationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.srcollview, "field 'srcollview'");
    target.srcollview = finder.castView(view, R.id.srcollview, "field 'srcollview'");
    view = finder.findRequiredView(source, R.id.manager, "field 'manager'");
    target.manager = finder.castView(view, R.id.manager, "field 'manager'");
    view = finder.findRequiredView(source, R.id.manager_phone, "field 'managerPhone'");
    target.managerPhone = finder.castView(view, R.id.manager_phone, "field 'managerPhone'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    // Only a listener is attached to this view and no field holds it, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.customer_call, "method 'customerCall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.customerCall(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.srcollview = null;
    target.manager = null;
    target.managerPhone = null;
    target.address = null;
  }
}
