/*
 * Binds ViewPagerActivity's pager and position label to their views by id, and clears them again.
 * inject looks both views up in the given source and fails, naming the field, if either is
 * missing; reset sets both to null.
 */
package com.melreza.pcw_store.views;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melreza.pcw_store.R;

public class ViewPagerActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ViewPagerActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpage, "field 'mViewPager'");
    target.mViewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.position, "field 'txtPosition'");
    target.txtPosition = (TextView) view;
  }

  /**
   * After reset, both fields are null, so code that uses them must run between inject and reset.
   */
  public static void reset(ViewPagerActivity target) {
    target.mViewPager = null;
    target.txtPosition = null;
  }
}
