/*
 * Wires ShopDetailActivity's annotated fields and its back button to views in a layout. bind looks
 * up each required view by id and casts it into the matching field, and unbind clears those fields
 * again. bind must run after the layout holding these ids exists, and unbind drops the view
 * references once they are no longer used.
 */
package com.melreza.pcw_store.activity.shop;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melreza.pcw_store.R;

public class ShopDetailActivity$$ViewBinder<T extends ShopDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.shop_name, "field 'shopName'");
    target.shopName = finder.castView(view, R.id.shop_name, "field 'shopName'");
    view = finder.findRequiredView(source, R.id.icon, "field 'shopLogo'");
    target.shopLogo = finder.castView(view, R.id.icon, "field 'shopLogo'");
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.scrollableLayout, "field 'scrollableLayout'");
    target.scrollableLayout = finder.castView(view, R.id.scrollableLayout, "field 'scrollableLayout'");
    // titleBar is declared as a plain View, so the found view is assigned to it without a cast.
    view = finder.findRequiredView(source, R.id.tabal, "field 'titleBar'");
    target.titleBar = view;
    view = finder.findRequiredView(source, R.id.left_button, "method 'onBackPressed'");
    // DebouncingOnClickListener ignores clicks that arrive while a previous one is still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.viewPager = null;
    target.shopName = null;
    target.shopLogo = null;
    target.layout = null;
    target.scrollableLayout = null;
    target.titleBar = null;
  }
}
