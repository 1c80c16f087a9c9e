/*
 * Wires ProductDetailActivity to its layout: inject finds seven required views by id and stores
 * them in the activity's fields, then attaches click listeners to the collect, shopping cart and
 * add views. All three listeners forward to the activity's single onClick, which tells them apart
 * by view id. reset nulls the seven field references, while the click listeners stay attached to
 * their views.
 */
package com.melreza.pcw_store.product;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.views.FlowRadioGroup;

public class ProductDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ProductDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.group_color, "field 'groupColor'");
    target.groupColor = (FlowRadioGroup) view;
    view = finder.findRequiredView(source, R.id.layout_indicator, "field 'indicator'");
    target.indicator = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.describe, "field 'describe'");
    target.describe = (TextView) view;
    view = finder.findRequiredView(source, R.id.number_shoppingcart, "field 'number'");
    target.number = (TextView) view;
    view = finder.findRequiredView(source, R.id.unit, "field 'unit'");
    target.unit = (TextView) view;
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = (TextView) view;
    // The collect view is not kept in a field; the activity reaches it later through findViewById
    // in showCollect.
    view = finder.findRequiredView(source, R.id.collect, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override 
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      }
    );
    // Each listener passes the clicked view itself, so the activity's switch on getId decides
    // which action runs.
    view = finder.findRequiredView(source, R.id.shoppingcart, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override 
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.add, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override 
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      }
    );
  }

  /**
   * Only the stored fields are cleared, since the three clickable views were never assigned to the
   * activity.
   */
  public static void reset(ProductDetailActivity target) {
    target.mViewPager = null;
    target.groupColor = null;
    target.indicator = null;
    target.describe = null;
    target.number = null;
    target.unit = null;
    target.price = null;
  }
}
