/*
 * ButterKnife binding for one order section's Holder: inject finds each required view by id in the
 * inflated section and stores it in the matching Holder field, and reset nulls those fields.
 */
package com.melreza.pcw_store.order;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melreza.pcw_store.R;

public class OrderConfirmActivity$Holder$$ViewInjector {
  /**
   * The source is the section view passed to the Holder constructor, so the ids are looked up only
   * inside that section.
   */
  public static void inject(ButterKnife.Finder finder, final OrderConfirmActivity.Holder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.explain, "field 'explain'");
    target.explain = (TextView) view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = (ListView) view;
    view = finder.findRequiredView(source, R.id.total_price, "field 'totalPrice'");
    target.totalPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.total_number, "field 'totalNumber'");
    target.totalNumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.logistics_cost, "field 'logisticsCost'");
    target.logisticsCost = (TextView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
  }

  public static void reset(OrderConfirmActivity.Holder target) {
    target.explain = null;
    target.listView = null;
    target.totalPrice = null;
    target.totalNumber = null;
    target.logisticsCost = null;
    target.title = null;
  }
}
