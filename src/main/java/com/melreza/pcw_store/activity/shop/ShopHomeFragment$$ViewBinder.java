/*
 * Connects ShopHomeFragment's annotated fields and click handlers to views in its layout. bind
 * finds each required view by id, casts it into its field and attaches listeners that call back
 * into the fragment, and unbind nulls the eight view fields. The list view is both a field and the
 * source of item clicks, and three separate views share one click handler. bind has to run against
 * the fragment's inflated view before any of these fields is read.
 */
package com.melreza.pcw_store.activity.shop;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melreza.pcw_store.R;

public class ShopHomeFragment$$ViewBinder<T extends ShopHomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.srcollview, "field 'srcollview'");
    target.srcollview = finder.castView(view, R.id.srcollview, "field 'srcollview'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview' and method 'onListItemClick'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> parent,
          View itemView,
          int position,
          long id
        ) {
          target.onListItemClick(parent, itemView, position, id);
        }
      });
    view = finder.findRequiredView(source, R.id.company_desc, "field 'companyDesc'");
    target.companyDesc = finder.castView(view, R.id.company_desc, "field 'companyDesc'");
    view = finder.findRequiredView(source, R.id.company_name, "field 'companyName'");
    target.companyName = finder.castView(view, R.id.company_name, "field 'companyName'");
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.manager, "field 'manager'");
    target.manager = finder.castView(view, R.id.manager, "field 'manager'");
    view = finder.findRequiredView(source, R.id.manager_phone, "field 'managerPhone'");
    target.managerPhone = finder.castView(view, R.id.manager_phone, "field 'managerPhone'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    // recommend, introduce and relation each get their own listener, but all of them call allMore
    // with the clicked view, which tells them apart by id.
    view = finder.findRequiredView(source, R.id.recommend, "method 'allMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.allMore(v);
      }
    });
    view = finder.findRequiredView(source, R.id.introduce, "method 'allMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.allMore(v);
      }
    });
    view = finder.findRequiredView(source, R.id.relation, "method 'allMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.allMore(v);
      }
    });
    // customerCall is bound only as a click handler; no field holds this view.
    view = finder.findRequiredView(source, R.id.customer_call, "method 'customerCall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.customerCall(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here; the listeners set in bind stay on their views.
    target.srcollview = null;
    target.listview = null;
    target.companyDesc = null;
    target.companyName = null;
    target.img = null;
    target.manager = null;
    target.managerPhone = null;
    target.address = null;
  }
}
