/*
 * Connects ShopProjectListActivity to its layout. bind finds the tab strip, the pager and the
 * expand icon by id, casts each into the matching target field, and sends clicks on the icon
 * through a debouncing listener to the target's onAll method. unbind clears the same three fields
 * so the activity stops holding the views.
 */
package com.melreza.pcw_store.activity.shop;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melreza.pcw_store.R;
import com.astuetz.PagerSlidingTabStrip;

public class ShopProjectListActivity$$ViewBinder<T extends ShopProjectListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_slide, "field 'mTabStrip'");
    target.mTabStrip = finder.castView(view, R.id.tab_slide, "field 'mTabStrip'");
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.pager, "field 'mViewPager'");
    // One lookup serves both the onAll field and the click handler, so the quoted description
    // names both.
    view = finder.findRequiredView(source, R.id.on_all, "field 'onAll' and method 'onAll'");
    target.onAll = finder.castView(view, R.id.on_all, "field 'onAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onAll(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTabStrip = null;
    target.mViewPager = null;
    target.onAll = null;
  }
}
