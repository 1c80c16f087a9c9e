/*
 * Fills a ShoppingCartAdapter.GroupHolder from a group header view by storing its category check
 * box and arrow image; reset clears both.
 */
package com.melreza.pcw_store.shoppingcart;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.melreza.pcw_store.R;

public class ShoppingCartAdapter$GroupHolder$$ViewInjector {
  /**
   * Both ids are required in the header layout, and a missing one makes inject fail.
   */
  public static void inject(ButterKnife.Finder finder, final com.melreza.pcw_store.shoppingcart.ShoppingCartAdapter.GroupHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.category, "field 'category'");
    target.category = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.image, "field 'img'");
    target.img = (ImageView) view;
  }
  public static void reset(com.melreza.pcw_store.shoppingcart.ShoppingCartAdapter.GroupHolder target) {
    target.category = null;
    target.img = null;
  }
}
