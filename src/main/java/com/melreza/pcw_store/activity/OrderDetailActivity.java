/*
 * Shows one order's full detail: status and payment header, delivery address, product list, price
 * summary, supplier and action buttons. initView reads the Order passed in the intent and fetches
 * a fresh copy with getOrderInfo. Its callback replaces mOrder and calls setOrderInfo, which fills
 * the header, products, footer and bottom buttons in that order. A status-update broadcast and an
 * action's success callback both lead back to getOrderInfo, so each refresh takes the same
 * fetch-and-render path. The supplier click later reads mOrder.
 */
package com.melreza.pcw_store.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.StringUtils;
import com.melreza.pcw_store.activity.base.ActionBarActivity;
import com.melreza.pcw_store.activity.base.BrowerActivity;
import com.melreza.pcw_store.activity.shop.ShopDetailActivity;
import com.melreza.pcw_store.adapter.ProductListAdapter;
import com.melreza.pcw_store.api.ApiClient;
import com.melreza.pcw_store.api.ApiError;
import com.melreza.pcw_store.api.callback.ApiCallback;
import com.melreza.pcw_store.util.AppUtils;
import com.melreza.pcw_store.util.ButtonStateHelper;
import com.melreza.pcw_store.util.ClickGuard;
import com.melreza.pcw_store.util.DateFormatter;
import com.melreza.pcw_store.util.EventTracker;
import com.melreza.pcw_store.util.LogUtils;
import com.melreza.pcw_store.util.OrderActionHelper;
import com.melreza.pcw_store.util.PriceFormatter;
import com.melreza.pcw_store.util.TextStyler;
import com.melreza.pcw_store.dialog.CopyAddressDialog;
import com.melreza.pcw_store.dialog.LoadingDialog;
import com.melreza.pcw_store.dialog.ShoppingCartAddDialog;
import com.melreza.pcw_store.pojo.Order;
import com.melreza.pcw_store.pojo.Product;
import com.melreza.pcw_store.pojo.Shop;
import com.melreza.pcw_store.views.EmptyLayout;
import com.melreza.pcw_store.views.ToastUtils;
import com.lib.json.JsonUtils;

/**
 * 订单详情
 */
public class OrderDetailActivity extends ActionBarActivity implements CopyAddressDialog.CopyDialogListener {
    /**
     * These views are injected by the binder, so they must keep non-private access and their ids
     * must exist in activity_order_detail.
     */
    @Bind(R.id.error_layout)
    EmptyLayout errorLayout;
    @Bind(R.id.order_status)
    protected TextView orderStatus;
    @Bind(R.id.order_no)
    protected TextView orderNo;
    @Bind(R.id.order_time)
    protected TextView orderTime;
    @Bind(R.id.pay_type)
    protected TextView payType;
    @Bind(R.id.row_pay_type)
    TableRow rowPayType;

    @Bind(R.id.name)
    protected TextView userName;
    @Bind(R.id.mobile)
    protected TextView phone;
    @Bind(R.id.address)
    protected TextView address;
    @Bind(R.id.address_layout)
    LinearLayout layoutCopyAddress;
    @Bind(R.id.receive_time)
    protected TextView receiveTime;
    @Bind(R.id.comment)
    protected TextView comment;

    @Bind(R.id.total_price)
    protected TextView totalPrice;//商品总额
    @Bind(R.id.fare)
    protected TextView flowPrice;//运费
    @Bind(R.id.paid_by_balance)
    protected TextView paidByBalance;//余额支付
    @Bind(R.id.pay_money)
    protected TextView payMoney;//实付款

    @Bind(R.id.layout_shipping_policy)
    protected LinearLayout layoutShippingPolicy;//物流信息

    @Bind(R.id.btn_action_positive)
    protected Button btnAffirmQuotation;//确认报价
    @Bind(R.id.btn_action_negative)
    protected Button btnCancel;//取消
    @Bind(R.id.pay_others)
    protected Button payByOthers;//代付
    @Bind(R.id.layout_bottom)
    LinearLayout bottomLayout;

    @Bind(R.id.listview)
    ListView listView;
    /**
     * Created on the first render and reused afterwards, so a refresh swaps the list contents
     * instead of the adapter.
     */
    private ProductListAdapter adapter;

    @Bind(R.id.layout_balance)
    LinearLayout layoutBalance;//余额

    @Bind(R.id.suppliers_info)
    LinearLayout layoutSuppliers;//供应商信息
    @Bind(R.id.suppliers_name)
    TextView textSuppliersName;//供应商名称


    private Context context;
    /**
     * Pay type value for an order with no payment method; setHeaderInfo hides the payment row for
     * it.
     */
    private final int NOPAYTYPE = -1;
    /**
     * Starts as the order passed in the intent, whose id and database type drive the first fetch.
     * It is replaced by each successful fetch result.
     */
    private Order mOrder;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        this.context = this;
        // The intent's order is dereferenced at once, so this screen must be started with one.
        mOrder = (Order) getIntentObject(Order.class);
        getOrderInfo(mOrder.getId(), mOrder.getDatabaseType());
    }

    @Override
    protected void onBroadcastReceive(String action, Context context, Intent intent) {
        // A replenishment broadcast closes the screen; the next check still runs, since there is
        // no return.
        if (StringUtils.isEqual(action, "orderReplenishment")) {
            finish();
        }
        // The intent object serves only as a presence test here. The refetch uses mOrder, which
        // may already be the server copy from an earlier fetch.
        if (StringUtils.isEqual(action, "orderStatusUpdate") && (Order) getIntentObject(Order.class) != null) {
            getOrderInfo(mOrder.getId(), mOrder.getDatabaseType());
        }
    }

    /**
     * 获取订单详情
     *
     * @param orderId      订单ID
     * @param databaseType 数据库
     */
    private void getOrderInfo(int orderId, final int databaseType) {
        LogUtils.debug("进入获取订单详情，OrderId：" + orderId);
        // The loading dialog is dismissed in both onData and error, so neither outcome leaves it
        // showing.
        final Dialog tDialog = new LoadingDialog(this);
        tDialog.show();
        ApiClient.getOrderDetail(orderId, databaseType, new ApiCallback<Order>() {
            @Override
            public void onData(Order order) {
                tDialog.dismiss();
                mOrder = order;
                setOrderInfo(order);
            }

            @Override
            public void error(ApiError error) {
                tDialog.dismiss();
                ToastUtils.showText(error.toString());
            }

            @Override
            public Object getTag() {
                return getTAG();
            }
        });
    }

    @OnItemClick(R.id.listview)
    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
        // A fast repeated tap is ignored. The adapter exists by the time rows can be tapped, since
        // setOrderInfo attaches it before any rows show.
        if (ClickGuard.isFastClick()) {
            return;
        }
        Product product = adapter.getProduct(position);
        if (null != product) {
            // Opens an add-to-cart dialog for the tapped product; a null product from the adapter
            // is skipped.
            new ShoppingCartAddDialog(this, product, 1000).show();
        }
    }

    /**
     * 设置订单信息
     */
    public void setOrderInfo(Order order) {
        // Each part reads only the order passed in, not mOrder.
        setHeaderInfo(order);//头
        if (adapter == null) {
            adapter = new ProductListAdapter(order.getProducts(), context);
            listView.setAdapter(adapter);
        } else {
            adapter.replaceAll(order.getProducts());
        }
        setFootInfo(order);//尾
        //底部处理按钮
        setOrderActionButtonValue(order);
    }

    /**
     * 底部处理按钮
     */
    private void setOrderActionButtonValue(Order order) {
        // Bar visibility is decided before the helper binds the three buttons for this order. On
        // success the callback refetches the updated order; a null result leaves the screen as it
        // is.
        setBottomLayout(order);
        OrderActionHelper.bindActions(order, this, btnAffirmQuotation, btnCancel, payByOthers, new OrderActionHelper.OrderActionListener() {
            @Override
            public void success(Order updatedOrder) {
                if (updatedOrder != null) {
                    //更新成功
                    getOrderInfo(updatedOrder.getId(), updatedOrder.getDatabaseType());
                }
            }
        });
    }

    /**
     * 底部按钮显示
     */
    private void setBottomLayout(Order order) {
        // The bar is considered only for status 1 or the user's own order. It then hides only when
        // both the positive and negative texts for the status are empty. The status indexes the
        // text arrays directly, so it must lie within their range.
        if (order.getStatus() == 1 || order.isMyOrder()) {
            bottomLayout.setVisibility((OrderActionHelper.OrderStatusText.positiveText[order.getStatus()].equals("") && OrderActionHelper.OrderStatusText.negativeText[order.getStatus()].equals(""))
                    ? View.GONE : View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置尾
     */
    private void setFootInfo(Order order) {

        //供应商信息
        if (order.getDatabaseType() == 1) {
            layoutSuppliers.setVisibility(View.GONE);
        } else {
            textSuppliersName.setText(order.getSupplier().getCompanyName());
            layoutSuppliers.setVisibility(View.VISIBLE);
        }

        receiveTime.setText(order.getReceiveTime());
        comment.setText(TextUtils.isEmpty(order.getComment()) ? "无" : order.getComment());
        flowPrice.setText(PriceFormatter.format(order.getLogistPrice()));
        // Goods total is the order total minus freight, and the amount due is the order total
        // minus the wallet part. Example: total 120, freight 10 and wallet 30 give goods 110, a
        // balance line of -30 and an amount due of 90.
        double goodPirce = order.getTotalPrice() - order.getLogistPrice();
        totalPrice.setText(PriceFormatter.format(goodPirce));
        paidByBalance.setText("-" + PriceFormatter.format(order.getMoneyPayByWallet()));
        flowPrice.setText(PriceFormatter.format(order.getLogistPrice()));
        payMoney.setText(PriceFormatter.format(order.getTotalPrice() - order.getMoneyPayByWallet()));
        // The balance row shows only when the wallet paid more than zero.
        layoutBalance.setVisibility(order.getMoneyPayByWallet() <= 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * 支付方式
     *
     * @param payType  支付类型
     * @param isWallet 钱包
     */
    private void setPayTypeText(int payType, boolean isWallet) {
        // Stays null for unmapped types, and the default branch hides the row for those.
        String temp = null;
        // The row is shown first, so a row hidden by an earlier render reappears for a known type.
        rowPayType.setVisibility(View.VISIBLE);
        switch (payType) {
            case 0://支付宝
                temp = "支付宝";
                break;
            case 1://货到付款
                temp = "货到付款";
                break;
            case 5://钱包支付
                temp = "钱包支付";
                break;
            case 4://银行卡付款
                temp = "银行卡付款";
                break;
            case 6://微信支付
                temp = "微信支付";
                break;
            case 7://快捷支付
                temp = "快捷支付";
                break;
            default:
                rowPayType.setVisibility(View.GONE);
                break;
        }
        // The wallet suffix is added only when some money came from the wallet and the main type
        // is not wallet payment itself. Example: type 0 with a wallet amount shows 支付宝+钱包余额, while
        // type 5 with a wallet amount shows 钱包支付 alone.
        String text = (isWallet) && (payType != 5 ) ? temp + "+" + "钱包余额" : temp;
        this.payType.setText(text);
    }

    /**
     * 物流信息
     */
    @OnClick(R.id.layout_shipping_policy)
    public void onShippingPolicyClick(View view) {
        // Records the tap, then opens the logistics page in the in-app browser activity.
        EventTracker.onEvent("订单详情 [查看物流详情]");
        startActivity("http://www.shop.example/ecshop2/MobileAPI/h5/web/logistic-detail.html", BrowerActivity.class);
    }

    @OnClick(R.id.suppliers_info)
    public void supplierClick() {
        // Ignores a fast repeat tap, then uses the supplier of mOrder, which is the latest fetched
        // order once a fetch has succeeded.
        if (ClickGuard.isFastClick()) {
            return;
        }
        connectSupplier(mOrder.getSupplier());
    }

    private void connectSupplier(Order.Supplier supplierJson) {
        final Dialog dialog = new LoadingDialog(this);
        dialog.show();
        // Fetches the shop for the supplier id, widened to long. On success the shop is serialized
        // to JSON under the data extra for ShopDetailActivity, and both outcomes close the loading
        // dialog.
        ApiClient.getShopDetail((long) supplierJson.getSuppliersId(), new ApiCallback<Shop>() {
            @Override
            public Object getTag() {
                return getTAG();
            }

            @Override
            public void onData(Shop obj) {
                dialog.dismiss();
                Intent intent = new Intent(OrderDetailActivity.this, ShopDetailActivity.class);
                intent.putExtra("data", JsonUtils.toJson(obj));
                startActivity(intent);
            }

            @Override
            public void error(ApiError error) {
                dialog.dismiss();
                ToastUtils.showError(error);
            }
        });
    }


    /**
     * 头部
     */
    private void setHeaderInfo(Order order) {
        //订单状态
        if (order.getStatus() == 1 && (!order.isPayBySelf() || !order.isMyOrder())) {
            // Status 1 gets a suffix when the order is not paid by self or is not the user's. Own
            // orders read as proxy payment requested and others as paying for someone else.
            // Example: status 1, own order, not paid by self, gives the status text plus (已申请代付).
            orderStatus.setText(OrderActionHelper.OrderStatusText.statusText[order.getStatus()] + (order.isMyOrder() ? "(已申请代付)" : "(为他人付款)"));
        } else {
            orderStatus.setText(OrderActionHelper.OrderStatusText.statusText[order.getStatus()]);
        }
        //订单号
        orderNo.setText(order.getOrderNo());
        //时间
        orderTime.setText(DateFormatter.format(order.getCreateTime()));
        //支付方式
        LogUtils.debug("pay type:" + order.getPayType());
        // NOPAYTYPE hides the payment row. Any other value goes to setPayTypeText, with the wallet
        // flag set when the wallet amount is positive.
        if (order.getPayType() == NOPAYTYPE) {
            rowPayType.setVisibility(View.GONE);
        } else {
            setPayTypeText(order.getPayType(), order.getMoneyPayByWallet() > 0);
        }

        //地址信息
        if (order.getAddress() != null) {
            // Skipped when the order has no address, so the address views keep whatever they
            // showed before.
            userName.setText(order.getAddress().getName());
            phone.setText(ButtonStateHelper.formatMobile(order.getAddress().getMobile()));
            address.setText(order.getAddress().getAddress());
            new TextStyler().apply(address); //文本处理
        }
        // A new copy dialog is built on each header render. It also serves as the touch listener
        // of the address block, which relies on CopyAddressDialog implementing
        // View.OnTouchListener, and a click shows it. Its copy action comes back through copy
        // below.
        final Dialog dialog = new CopyAddressDialog(this, R.style.copy_dialog, layoutCopyAddress);
        layoutCopyAddress.setOnTouchListener((View.OnTouchListener) dialog);
        layoutCopyAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.onEvent("订单详情 [拷贝地址]");
                dialog.show();
            }
        });
    }

    @Override
    public void copy() {
        // Copies the address text as currently displayed, trimmed; name and phone are not
        // included.
        String addressInfo = address.getText().toString().trim();//地址
        AppUtils.copyToClipboard(addressInfo);
        ToastUtils.showMessage("复制信息到粘贴板成功");
    }
}
