/*
 * Looks up the five text views of one order-confirmation row by id within a source, stores them on
 * the row holder, and can null them again when the holder is released.
 */
package com.melreza.pcw_store.order;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melreza.pcw_store.R;

public class OrderConfirmAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, whose description string names the field to report if that
   * id is missing from the row layout.
   */
  public static void inject(ButterKnife.Finder finder, final OrderConfirmAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = (TextView) view;
    view = finder.findRequiredView(source, R.id.number, "field 'number'");
    target.number = (TextView) view;
    view = finder.findRequiredView(source, R.id.unit, "field 'unit'");
    target.unit = (TextView) view;
    view = finder.findRequiredView(source, R.id.brand, "field 'brand'");
    target.brand = (TextView) view;
    view = finder.findRequiredView(source, R.id.materials, "field 'materials'");
    target.materials = (TextView) view;
  }

  public static void reset(OrderConfirmAdapter.ViewHolder target) {
    target.type = null;
    target.number = null;
    target.unit = null;
    target.brand = null;
    target.materials = null;
  }
}
