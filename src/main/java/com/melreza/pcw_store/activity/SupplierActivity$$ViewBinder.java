/*
 * Connects the supplier screen's views and its phone-icon click to a SupplierActivity instance.
 * bind looks up each view id in the source, casts it to the type of the matching field and stores
 * it there. unbind clears those fields again. The text passed with each lookup names the field or
 * method, so a missing or wrongly typed view fails with a message that points at it.
 */
package com.melreza.pcw_store.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melreza.pcw_store.R;

public class SupplierActivity$$ViewBinder<T extends com.melreza.pcw_store.activity.SupplierActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup here is required. If an id is absent from the inflated layout, findRequiredView
   * throws rather than leaving the field null, so each id must exist in the layout the activity
   * inflates. castView likewise fails when the view's class does not fit the field's declared
   * type.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_img, "field 'headImg'");
    target.headImg = finder.castView(view, R.id.head_img, "field 'headImg'");
    view = finder.findRequiredView(source, R.id.company_name, "field 'companyName'");
    target.companyName = finder.castView(view, R.id.company_name, "field 'companyName'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.qq, "field 'qq'");
    target.qq = finder.castView(view, R.id.qq, "field 'qq'");
    view = finder.findRequiredView(source, R.id.pay_type, "field 'payType'");
    target.payType = finder.castView(view, R.id.pay_type, "field 'payType'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.business_scope, "field 'businessScope'");
    target.businessScope = finder.castView(view, R.id.business_scope, "field 'businessScope'");
    view = finder.findRequiredView(source, R.id.layout_user_name, "field 'layoutUserName'");
    target.layoutUserName = finder.castView(view, R.id.layout_user_name, "field 'layoutUserName'");
    view = finder.findRequiredView(source, R.id.layout_phone, "field 'layoutPhone'");
    target.layoutPhone = finder.castView(view, R.id.layout_phone, "field 'layoutPhone'");
    view = finder.findRequiredView(source, R.id.layout_qq, "field 'layoutQq'");
    target.layoutQq = finder.castView(view, R.id.layout_qq, "field 'layoutQq'");
    view = finder.findRequiredView(source, R.id.layout_pay_type, "field 'layoutPayType'");
    target.layoutPayType = finder.castView(view, R.id.layout_pay_type, "field 'layoutPayType'");
    view = finder.findRequiredView(source, R.id.layout_address, "field 'layoutAddress'");
    target.layoutAddress = finder.castView(view, R.id.layout_address, "field 'layoutAddress'");
    view = finder.findRequiredView(source, R.id.layout_business_scope, "field 'layoutBusinessScope'");
    target.layoutBusinessScope = finder.castView(view, R.id.layout_business_scope, "field 'layoutBusinessScope'");
    // The phone icon is not kept in a field; only its click is wired, and it forwards to
    // target.call(). The debouncing listener ignores clicks that arrive before the previous
    // debounced click has been handled, so a quick double tap reaches call() once.
    view = finder.findRequiredView(source, R.id.img_phone, "method 'call'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.call();
      }
    });
  }

  /**
   * Only the fields are cleared. The click listener set in bind stays attached to the phone icon
   * and still refers to the target.
   */
  @Override
  public void unbind(T target) {
    target.headImg = null;
    target.companyName = null;
    target.userName = null;
    target.phone = null;
    target.qq = null;
    target.payType = null;
    target.address = null;
    target.businessScope = null;
    target.layoutUserName = null;
    target.layoutPhone = null;
    target.layoutQq = null;
    target.layoutPayType = null;
    target.layoutAddress = null;
    target.layoutBusinessScope = null;
  }
}
