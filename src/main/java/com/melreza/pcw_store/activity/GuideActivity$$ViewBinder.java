/*
 * Binds GuideActivity's pagerGuide to the view with id guide and makes clicks on the jump view
 * call start; binding fails if either view is missing. The click listener ignores rapid repeat
 * clicks. unbind clears the pager field but leaves the listener on the jump view.
 */
package com.melreza.pcw_store.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melreza.pcw_store.R;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.pagerGuide = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.guide, "field 'pagerGuide'"), R.id.guide, "field 'pagerGuide'");
    ((View) finder.findRequiredView(source, R.id.jump, "method 'start'")).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.start();
        }
      });
  }

  @Override public void unbind(T target) {
    target.pagerGuide = null;
  }
}
