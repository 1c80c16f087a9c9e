/*
 * Looks up the five required views of ShopCompanyIntroductionFragment in source and stores each in
 * its field, cast to the field's type. Each lookup passes a description of the field, which
 * ButterKnife uses in its error when a view is missing. unbind sets the same five fields back to
 * null.
 */
package com.melreza.pcw_store.activity.shop;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melreza.pcw_store.R;

public class ShopCompanyIntroductionFragment$$ViewBinder<T extends ShopCompanyIntroductionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.srcollview, "field 'srcollview'");
    target.srcollview = finder.castView(view, R.id.srcollview, "field 'srcollview'");
    view = finder.findRequiredView(source, R.id.company_desc, "field 'companyDesc'");
    target.companyDesc = finder.castView(view, R.id.company_desc, "field 'companyDesc'");
    view = finder.findRequiredView(source, R.id.company_name, "field 'companyName'");
    target.companyName = finder.castView(view, R.id.company_name, "field 'companyName'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
  }

  /**
   * Nulls every field that bind assigned, so the fragment holds no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.srcollview = null;
    target.companyDesc = null;
    target.companyName = null;
    target.address = null;
    target.layout = null;
  }
}
