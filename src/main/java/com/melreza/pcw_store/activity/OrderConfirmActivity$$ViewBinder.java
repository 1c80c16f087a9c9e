/*
 * Connects OrderConfirmActivity to its inflated layout. bind looks up each view by id, casts it
 * into the matching activity field, and attaches listeners that forward clicks and check changes
 * to the activity's onClick, supplierClick and onCheckChanged. unbind later nulls the same fields
 * so the activity no longer holds those views. bind needs the layout to exist already, because
 * every lookup is a required one.
 */
package com.melreza.pcw_store.activity;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melreza.pcw_store.R;

/**
 * T is bounded by OrderConfirmActivity, so the binder also works for its subclasses. The fields it
 * writes must therefore stay visible to this package, which is why they are protected rather than
 * private.
 */
public class OrderConfirmActivity$$ViewBinder<T extends com.melreza.pcw_store.activity.OrderConfirmActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View variable is reused for every lookup: each id is found, stored or given a listener,
    // and then overwritten by the next lookup.
    View view;
    // findRequiredView throws when the id is absent from source, and the quoted description names
    // the field and method in that error message.
    view = finder.findRequiredView(source, R.id.layout_order_info, "field 'layoutOrderInfo' and method 'onClick'");
    target.layoutOrderInfo = finder.castView(view, R.id.layout_order_info, "field 'layoutOrderInfo'");
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // pending, so a rapid double tap reaches the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.delivery, "field 'textDelivery'");
    target.textDelivery = finder.castView(view, R.id.delivery, "field 'textDelivery'");
    view = finder.findRequiredView(source, R.id.wallet, "field 'textWallet'");
    target.textWallet = finder.castView(view, R.id.wallet, "field 'textWallet'");
    view = finder.findRequiredView(source, R.id.total, "field 'textTotal'");
    target.textTotal = finder.castView(view, R.id.total, "field 'textTotal'");
    view = finder.findRequiredView(source, R.id.balance, "field 'textBalance'");
    target.textBalance = finder.castView(view, R.id.balance, "field 'textBalance'");
    view = finder.findRequiredView(source, R.id.freight, "field 'textFreight'");
    target.textFreight = finder.castView(view, R.id.freight, "field 'textFreight'");
    view = finder.findRequiredView(source, R.id.money, "field 'textMoney'");
    target.textMoney = finder.castView(view, R.id.money, "field 'textMoney'");
    // Only isChecked is forwarded to the activity, so onCheckChanged cannot tell which button
    // fired it.
    view = finder.findRequiredView(source, R.id.check_box, "field 'checkBox' and method 'onCheckChanged'");
    target.checkBox = finder.castView(view, R.id.check_box, "field 'checkBox'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(
        CompoundButton buttonView,
        boolean isChecked
      ) {
        target.onCheckChanged(isChecked);
      }
    });
    view = finder.findRequiredView(source, R.id.balance_layout, "field 'layoutBalance'");
    target.layoutBalance = finder.castView(view, R.id.balance_layout, "field 'layoutBalance'");
    view = finder.findRequiredView(source, R.id.comment, "field 'editComment'");
    target.editComment = finder.castView(view, R.id.comment, "field 'editComment'");
    view = finder.findRequiredView(source, R.id.explain, "field 'textExplain'");
    target.textExplain = finder.castView(view, R.id.explain, "field 'textExplain'");
    view = finder.findRequiredView(source, R.id.freight_layout, "field 'layoutFreight'");
    target.layoutFreight = finder.castView(view, R.id.freight_layout, "field 'layoutFreight'");
    view = finder.findRequiredView(source, R.id.select_address_layout, "field 'layoutSelectAddress'");
    target.layoutSelectAddress = finder.castView(view, R.id.select_address_layout, "field 'layoutSelectAddress'");
    view = finder.findRequiredView(source, R.id.address_layout, "field 'layoutAddress'");
    target.layoutAddress = finder.castView(view, R.id.address_layout, "field 'layoutAddress'");
    // This row, the order-info layout, the freight note and the confirm button all call the same
    // onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.click, "field 'addressClick' and method 'onClick'");
    target.addressClick = finder.castView(view, R.id.click, "field 'addressClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.name, "field 'textName'");
    target.textName = finder.castView(view, R.id.name, "field 'textName'");
    view = finder.findRequiredView(source, R.id.mobile, "field 'textMobile'");
    target.textMobile = finder.castView(view, R.id.mobile, "field 'textMobile'");
    view = finder.findRequiredView(source, R.id.address, "field 'textAddress'");
    target.textAddress = finder.castView(view, R.id.address, "field 'textAddress'");
    view = finder.findRequiredView(source, R.id.wallet_layout, "field 'layoutWallet'");
    target.layoutWallet = finder.castView(view, R.id.wallet_layout, "field 'layoutWallet'");
    view = finder.findRequiredView(source, R.id.suppliers_info, "field 'suppliersInfo' and method 'supplierClick'");
    target.suppliersInfo = finder.castView(view, R.id.suppliers_info, "field 'suppliersInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        // supplierClick takes no arguments, so the clicked view is dropped here.
        target.supplierClick();
      }
    });
    view = finder.findRequiredView(source, R.id.suppliers_name, "field 'suppliersName'");
    target.suppliersName = finder.castView(view, R.id.suppliers_name, "field 'suppliersName'");
    // This id and the confirm button below are bound only to onClick; the activity keeps no field
    // for either of them.
    view = finder.findRequiredView(source, R.id.freight_explain, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.comfirm, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears exactly the fields assigned in bind, in the same order; the listeners set on the views
   * are left in place.
   */
  @Override
  public void unbind(T target) {
    target.layoutOrderInfo = null;
    target.textDelivery = null;
    target.textWallet = null;
    target.textTotal = null;
    target.textBalance = null;
    target.textFreight = null;
    target.textMoney = null;
    target.checkBox = null;
    target.layoutBalance = null;
    target.editComment = null;
    target.textExplain = null;
    target.layoutFreight = null;
    target.layoutSelectAddress = null;
    target.layoutAddress = null;
    target.addressClick = null;
    target.textName = null;
    target.textMobile = null;
    target.textAddress = null;
    target.layoutWallet = null;
    target.suppliersInfo = null;
    target.suppliersName = null;
  }
}
