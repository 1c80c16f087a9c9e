/*
 * Binds a FavoritesAdapter.ViewHolder to a row view: inject looks up the four required child views
 * by id and casts them onto the holder's fields, and reset sets those fields back to null.
 */
package com.melreza.pcw_store.product;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melreza.pcw_store.R;

public class FavoritesAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FavoritesAdapter.ViewHolder target, Object source) {
    View view;
    // The description string is what ButterKnife names in its error when the id is missing from
    // the row layout.
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = (TextView) view;
    view = finder.findRequiredView(source, R.id.model, "field 'model'");
    target.model = (TextView) view;
    view = finder.findRequiredView(source, R.id.product_img, "field 'productImg'");
    target.productImg = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.action, "field 'action'");
    target.action = (android.widget.ImageView) view;
  }

  public static void reset(FavoritesAdapter.ViewHolder target) {
    target.price = null;
    target.model = null;
    target.productImg = null;
    target.action = null;
  }
}
