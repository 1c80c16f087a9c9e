/*
 * Binds the order list screen's tab strip and pager to the activity's fields by id, failing if
 * either is missing from the layout, and clears both on unbind. Both fields are null until bind
 * runs.
 */
package com.melreza.pcw_store.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.melreza.pcw_store.R;
import com.astuetz.PagerSlidingTabStrip;

/**
 * 订单列表
 */
public class OrderManagerActivity$$ViewBinder<T extends com.melreza.pcw_store.activity.OrderManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_slide, "field 'mTabStrip'");
    target.mTabStrip = finder.castView(view, R.id.tab_slide, "field 'mTabStrip'");
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.pager, "field 'mViewPager'");
  }

  @Override
  public void unbind(
    T target
  ) {
    target.mTabStrip = null;
    target.mViewPager = null;
  }
}
