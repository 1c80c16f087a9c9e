/*
 * Binds PayActivity's views and listeners from a given source. inject looks up each required view
 * by id, stores eight of them in the activity's fields, and forwards clicks and the checkbox
 * change to the activity's handlers; reset clears those fields again.
 */
package com.melreza.pcw_store.pay;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melreza.pcw_store.R;

public class PayActivity$$ViewInjector {
  /**
   * Each findRequiredView call fails when the id is absent, and its description string names the
   * field or method that needed the view.
   */
  public static void inject(ButterKnife.Finder finder, final PayActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.downpay_price, "field 'downPayPrice'");
    target.downPayPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.group, "field 'group'");
    target.group = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.wallet_balance, "field 'walletBalance'");
    target.walletBalance = (TextView) view;
    // Checked changes made in code, such as the activity's own setChecked(false) calls, also reach
    // onCheckedChanged through this listener.
    view = finder.findRequiredView(source, R.id.toggle, "field 'btnToggle' and method 'onCheckedChanged'");
    target.btnToggle = (CheckBox) view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          android.widget.CompoundButton p0,
          boolean p1
        ) {
          target.onCheckedChanged(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.total_price, "field 'totalPrice'");
    target.totalPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onClick'");
    target.confirm = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.order_no, "field 'orderNo'");
    target.orderNo = (TextView) view;
    // The four payment buttons share onRadioButonClick, and each listener casts the clicked view
    // to RadioButton, so each of these ids must be a RadioButton in the layout.
    view = finder.findRequiredView(source, R.id.offline_pay, "field 'rbOfflinepay' and method 'onRadioButonClick'");
    target.rbOfflinepay = (RadioButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onRadioButonClick((android.widget.RadioButton) p0);
        }
      });
    // Alipay, WeChat and online bank get a listener but no field; the activity tells them apart
    // through the group's checked id.
    view = finder.findRequiredView(source, R.id.alipay, "method 'onRadioButonClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onRadioButonClick((android.widget.RadioButton) p0);
        }
      });
    view = finder.findRequiredView(source, R.id.wxpay, "method 'onRadioButonClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onRadioButonClick((android.widget.RadioButton) p0);
        }
      });
    view = finder.findRequiredView(source, R.id.online_bank, "method 'onRadioButonClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onRadioButonClick((android.widget.RadioButton) p0);
        }
      });
  }

  /**
   * Only the eight fields are cleared; listeners set in inject stay attached to their views.
   */
  public static void reset(PayActivity target) {
    target.downPayPrice = null;
    target.group = null;
    target.walletBalance = null;
    target.btnToggle = null;
    target.totalPrice = null;
    target.confirm = null;
    target.orderNo = null;
    target.rbOfflinepay = null;
  }
}
