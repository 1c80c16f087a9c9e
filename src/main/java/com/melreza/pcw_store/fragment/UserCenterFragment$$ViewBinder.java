/*
 * Looks up each view the fragment needs in the given source, stores ten of them in the fragment's
 * fields, and attaches click listeners that forward to the fragment's handler methods. bind must
 * run after the layout exists, because every lookup is required and throws if its id is absent.
 * unbind clears the same ten fields and leaves the listeners in place. Several ids share a
 * handler: five reach orderManage, six reach onClick and two reach toLogin, so those handlers
 * branch on the clicked view's id.
 */
package com.melreza.pcw_store.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.views.CircleImageView;

/**
 * Typed as T extends UserCenterFragment so a subclass instance can be passed; every field and
 * method it reaches is declared on UserCenterFragment.
 */
public class UserCenterFragment$$ViewBinder<T extends UserCenterFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only appears in the exception text if R.id.head is missing; this one
    // lookup result serves both the field and the click listener below.
    view = finder.findRequiredView(source, R.id.head, "field 'head' and method 'onHeadClick'");
    // castView checks the view against the field's declared type, CircleImageView, and throws with
    // the given description on a mismatch, so the error names the field instead of surfacing as a
    // bare ClassCastException later.
    target.head = finder.castView(view, R.id.head, "field 'head'");
    // DebouncingOnClickListener drops a click that arrives before its shared enabled flag is reset
    // on the main thread, so a quick second tap, even on another bound view, does not run a
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHeadClick(v);
      }
    });
    // The remaining fields are found and cast in one step because no listener is attached to them;
    // the view R.id.name fills the field nick.
    target.nick = finder.castView(finder.findRequiredView(source, R.id.name, "field 'nick'"), R.id.name, "field 'nick'");
    target.vip = finder.castView(finder.findRequiredView(source, R.id.vip, "field 'vip'"), R.id.vip, "field 'vip'");
    target.level = finder.castView(finder.findRequiredView(source, R.id.level, "field 'level'"), R.id.level, "field 'level'");
    target.numUnPay = finder.castView(finder.findRequiredView(source, R.id.num_unpay, "field 'numUnPay'"), R.id.num_unpay, "field 'numUnPay'");
    target.numUnDelivery = finder.castView(finder.findRequiredView(source, R.id.num_undelivery, "field 'numUnDelivery'"), R.id.num_undelivery, "field 'numUnDelivery'");
    target.numUnReceive = finder.castView(finder.findRequiredView(source, R.id.num_unreceive, "field 'numUnReceive'"), R.id.num_unreceive, "field 'numUnReceive'");
    target.numRefund = finder.castView(finder.findRequiredView(source, R.id.num_refund, "field 'numRefund'"), R.id.num_refund, "field 'numRefund'");
    target.messageTip = finder.castView(finder.findRequiredView(source, R.id.tip_message, "field 'messageTip'"), R.id.tip_message, "field 'messageTip'");
    target.unLoginLayout = finder.castView(finder.findRequiredView(source, R.id.unlogin, "field 'unLoginLayout'"), R.id.unlogin, "field 'unLoginLayout'");
    // From here on, views are looked up only for their listeners and are not stored, so unbind has
    // nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.my_message, "method 'message'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.message(v);
      }
    });
    view = finder.findRequiredView(source, R.id.address_manager, "method 'addressManager'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addressManager(v);
      }
    });
    // The five order views all call orderManage, which tells them apart by v.getId().
    view = finder.findRequiredView(source, R.id.all_orders, "method 'orderManage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.orderManage(v);
      }
    });
    view = finder.findRequiredView(source, R.id.unpay, "method 'orderManage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.orderManage(v);
      }
    });
    view = finder.findRequiredView(source, R.id.undelivery, "method 'orderManage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.orderManage(v);
      }
    });
    view = finder.findRequiredView(source, R.id.unreceive, "method 'orderManage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.orderManage(v);
      }
    });
    view = finder.findRequiredView(source, R.id.refund, "method 'orderManage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.orderManage(v);
      }
    });
    // These six views share onClick, which switches on the view id to pick the screen to open.
    view = finder.findRequiredView(source, R.id.my_wallet, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.my_lucky_money, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.invitation_awards, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.my_collect, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.my_account, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.about, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.contact_customer_service, "method 'contactCustomerService'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.contactCustomerService(v);
      }
    });
    view = finder.findRequiredView(source, R.id.to_login, "method 'toLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toLogin(v);
      }
    });
    // The register button also calls toLogin, which separates it from the login button by id.
    view = finder.findRequiredView(source, R.id.to_register, "method 'toLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toLogin(v);
      }
    });
  }

  /**
   * Only the ten stored fields are nulled, so the fragment stops referring to the old views; the
   * click listeners set in bind stay on those views.
   */
  @Override public void unbind(T target) {
    target.head = null;
    target.nick = null;
    target.vip = null;
    target.level = null;
    target.numUnPay = null;
    target.numUnDelivery = null;
    target.numUnReceive = null;
    target.numRefund = null;
    target.messageTip = null;
    target.unLoginLayout = null;
  }
}
