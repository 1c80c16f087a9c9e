/*
 * Wires the order detail screen's views into the activity's fields and routes three view events to
 * its handlers. bind looks up each view by id in the given source, casts it to the field's type
 * and stores it on the target, attaching click and item-click listeners along the way; unbind
 * clears the same fields. The fields stay null until bind runs, and every id here must exist in
 * the activity's layout. Field names must match OrderDetailActivity and stay non-private, since
 * this class assigns them directly from the same package.
 */
package com.melreza.pcw_store.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.views.EmptyLayout;

/**
 * 订单详情
 */
public class OrderDetailActivity$$ViewBinder<T extends com.melreza.pcw_store.activity.OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description when an id is not found, so binding stops
   * at the first missing view; castView likewise fails when the view's class does not fit the
   * field's type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.error_layout, "field 'errorLayout'");
    target.errorLayout = finder.castView(view, R.id.error_layout, "field 'errorLayout'");
    view = finder.findRequiredView(source, R.id.order_status, "field 'orderStatus'");
    target.orderStatus = finder.castView(view, R.id.order_status, "field 'orderStatus'");
    view = finder.findRequiredView(source, R.id.order_no, "field 'orderNo'");
    target.orderNo = finder.castView(view, R.id.order_no, "field 'orderNo'");
    view = finder.findRequiredView(source, R.id.order_time, "field 'orderTime'");
    target.orderTime = finder.castView(view, R.id.order_time, "field 'orderTime'");
    view = finder.findRequiredView(source, R.id.pay_type, "field 'payType'");
    target.payType = finder.castView(view, R.id.pay_type, "field 'payType'");
    view = finder.findRequiredView(source, R.id.row_pay_type, "field 'rowPayType'");
    target.rowPayType = finder.castView(view, R.id.row_pay_type, "field 'rowPayType'");
    // Several ids differ from the fields they fill: name feeds userName, mobile feeds phone,
    // address_layout feeds layoutCopyAddress and fare feeds flowPrice. Keep this pairing when
    // renaming either side.
    view = finder.findRequiredView(source, R.id.name, "field 'userName'");
    target.userName = finder.castView(view, R.id.name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.mobile, "field 'phone'");
    target.phone = finder.castView(view, R.id.mobile, "field 'phone'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.address_layout, "field 'layoutCopyAddress'");
    target.layoutCopyAddress = finder.castView(view, R.id.address_layout, "field 'layoutCopyAddress'");
    view = finder.findRequiredView(source, R.id.receive_time, "field 'receiveTime'");
    target.receiveTime = finder.castView(view, R.id.receive_time, "field 'receiveTime'");
    view = finder.findRequiredView(source, R.id.comment, "field 'comment'");
    target.comment = finder.castView(view, R.id.comment, "field 'comment'");
    view = finder.findRequiredView(source, R.id.total_price, "field 'totalPrice'");
    target.totalPrice = finder.castView(view, R.id.total_price, "field 'totalPrice'");
    view = finder.findRequiredView(source, R.id.fare, "field 'flowPrice'");
    target.flowPrice = finder.castView(view, R.id.fare, "field 'flowPrice'");
    view = finder.findRequiredView(source, R.id.paid_by_balance, "field 'paidByBalance'");
    target.paidByBalance = finder.castView(view, R.id.paid_by_balance, "field 'paidByBalance'");
    view = finder.findRequiredView(source, R.id.pay_money, "field 'payMoney'");
    target.payMoney = finder.castView(view, R.id.pay_money, "field 'payMoney'");
    view = finder.findRequiredView(source, R.id.layout_shipping_policy, "field 'layoutShippingPolicy' and method 'onShippingPolicyClick'");
    target.layoutShippingPolicy = finder.castView(view, R.id.layout_shipping_policy, "field 'layoutShippingPolicy'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onShippingPolicyClick(p0);
      }
    });
    // The positive and negative buttons are stored as btnAffirmQuotation and btnCancel with no
    // click handler here; the activity hands them to OrderActionHelper, which binds their actions.
    view = finder.findRequiredView(source, R.id.btn_action_positive, "field 'btnAffirmQuotation'");
    target.btnAffirmQuotation = finder.castView(view, R.id.btn_action_positive, "field 'btnAffirmQuotation'");
    view = finder.findRequiredView(source, R.id.btn_action_negative, "field 'btnCancel'");
    target.btnCancel = finder.castView(view, R.id.btn_action_negative, "field 'btnCancel'");
    view = finder.findRequiredView(source, R.id.pay_others, "field 'payByOthers'");
    target.payByOthers = finder.castView(view, R.id.pay_others, "field 'payByOthers'");
    view = finder.findRequiredView(source, R.id.layout_bottom, "field 'bottomLayout'");
    target.bottomLayout = finder.castView(view, R.id.layout_bottom, "field 'bottomLayout'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listView' and method 'onItemClick'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(
        AdapterView<?> p0,
        View p1,
        int p2,
        long p3
      ) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_balance, "field 'layoutBalance'");
    target.layoutBalance = finder.castView(view, R.id.layout_balance, "field 'layoutBalance'");
    view = finder.findRequiredView(source, R.id.suppliers_info, "field 'layoutSuppliers' and method 'supplierClick'");
    target.layoutSuppliers = finder.castView(view, R.id.suppliers_info, "field 'layoutSuppliers'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.supplierClick();
      }
    });
    view = finder.findRequiredView(source, R.id.suppliers_name, "field 'textSuppliersName'");
    target.textSuppliersName = finder.castView(view, R.id.suppliers_name, "field 'textSuppliersName'");
  }

  /**
   * Only the fields are nulled; the listeners attached in bind are not removed from their views.
   */
  @Override
  public void unbind(
    T target
  ) {
    target.errorLayout = null;
    target.orderStatus = null;
    target.orderNo = null;
    target.orderTime = null;
    target.payType = null;
    target.rowPayType = null;
    target.userName = null;
    target.phone = null;
    target.address = null;
    target.layoutCopyAddress = null;
    target.receiveTime = null;
    target.comment = null;
    target.totalPrice = null;
    target.flowPrice = null;
    target.paidByBalance = null;
    target.payMoney = null;
    target.layoutShippingPolicy = null;
    target.btnAffirmQuotation = null;
    target.btnCancel = null;
    target.payByOthers = null;
    target.bottomLayout = null;
    target.listView = null;
    target.layoutBalance = null;
    target.layoutSuppliers = null;
    target.textSuppliersName = null;
  }
}
