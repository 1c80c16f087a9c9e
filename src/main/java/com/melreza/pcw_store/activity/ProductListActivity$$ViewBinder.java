/*
 * Connects ProductListActivity's tab strip and view pager fields to their layout views on bind and
 * nulls them on unbind. Both ids are required, so a layout missing either one fails at bind time.
 */
package com.melreza.pcw_store.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.melreza.pcw_store.R;

// Generated code from Butter Knife. Do not modify!
public class ProductListActivity$$ViewBinder<T extends com.melreza.pcw_store.activity.ProductListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_slide, "field 'mTabStrip'");
    target.mTabStrip = finder.castView(view, R.id.tab_slide, "field 'mTabStrip'");
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.pager, "field 'mViewPager'");
  }

  @Override public void unbind(T target) {
    target.mTabStrip = null;
    target.mViewPager = null;
  }
}
