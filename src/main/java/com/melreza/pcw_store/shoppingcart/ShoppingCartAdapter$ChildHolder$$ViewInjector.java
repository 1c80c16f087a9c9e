/*
 * Fills a ShoppingCartAdapter.ChildHolder from a cart row view: inject finds the description,
 * count, image, model and price views by id in source and stores each in the holder, and reset
 * clears all five references.
 */
package com.melreza.pcw_store.shoppingcart;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melreza.pcw_store.R;

public class ShoppingCartAdapter$ChildHolder$$ViewInjector {
  /**
   * Every lookup is required, so the row layout must contain all five ids or inject fails with the
   * quoted field name.
   */
  public static void inject(ButterKnife.Finder finder, final com.melreza.pcw_store.shoppingcart.ShoppingCartAdapter.ChildHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.introduce, "field 'introduce'");
    target.introduce = (TextView) view;
    view = finder.findRequiredView(source, R.id.number, "field 'number'");
    target.number = (TextView) view;
    view = finder.findRequiredView(source, R.id.product_img, "field 'productImg'");
    target.productImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.model, "field 'model'");
    target.model = (TextView) view;
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = (TextView) view;
  }
  public static void reset(com.melreza.pcw_store.shoppingcart.ShoppingCartAdapter.ChildHolder target) {
    target.introduce = null;
    target.number = null;
    target.productImg = null;
    target.model = null;
    target.price = null;
  }
}
