/*
 * ButterKnife binding for OrderConfirmActivity: inject looks up each annotated view in the source
 * by id, casts it and stores it in the activity's field, and wires the commit and
 * address-selection views to the activity's onClick. Every lookup is required, so a layout missing
 * any of these ids fails during injection. reset nulls the bound fields.
 */
package com.melreza.pcw_store.order;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melreza.pcw_store.R;

public class OrderConfirmActivity$$ViewInjector {
  /**
   * Each cast must match the view type in the layout; the quoted text names the field or method
   * when a required view is missing.
   */
  public static void inject(ButterKnife.Finder finder, final OrderConfirmActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout, "field 'mLinearLayout'");
    target.mLinearLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.telephone, "field 'telephone'");
    target.telephone = (EditText) view;
    view = finder.findRequiredView(source, R.id.receive_time, "field 'textReceiveTime'");
    target.textReceiveTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.area, "field 'area'");
    target.area = (Spinner) view;
    view = finder.findRequiredView(source, R.id.detail_address, "field 'detailAddress'");
    target.detailAddress = (EditText) view;
    view = finder.findRequiredView(source, R.id.comment, "field 'comment'");
    target.comment = (EditText) view;
    view = finder.findRequiredView(source, R.id.total_amount, "field 'amount'");
    target.amount = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_address_prompt, "field 'textAddressPrompt'");
    target.textAddressPrompt = (TextView) view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (EditText) view;
    // Both clickable views forward to the same onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.commit, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.select_reciever_address, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are nulled; click listeners set by inject stay on their views.
   */
  public static void reset(OrderConfirmActivity target) {
    target.mLinearLayout = null;
    target.telephone = null;
    target.textReceiveTime = null;
    target.area = null;
    target.detailAddress = null;
    target.comment = null;
    target.amount = null;
    target.textAddressPrompt = null;
    target.name = null;
  }
}
