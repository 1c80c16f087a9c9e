/*
 * Binds the tab strip and the view pager of WalletDetailActivity by id and clears both on unbind.
 * Both lookups are required, so the inflated layout must provide tab_slide and pager or binding
 * throws.
 */
package com.melreza.pcw_store.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.melreza.pcw_store.R;

public class WalletDetailActivity$$ViewBinder<T extends com.melreza.pcw_store.activity.WalletDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_slide, "field 'mTabStrip'");
    target.mTabStrip = finder.castView(view, R.id.tab_slide, "field 'mTabStrip'");
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.pager, "field 'mViewPager'");
  }

  @Override
  public void unbind(T target) {
    target.mTabStrip = null;
    target.mViewPager = null;
  }
}
