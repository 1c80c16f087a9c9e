/*
 * Renders each order as a list row with a nested goods list, an item count, an amount, a status
 * tip and two action buttons, and runs the action that a tapped button stands for. getRealView
 * builds or reuses the row, fills it, and calls initOrderStatus to set labels and visibility from
 * the order's status code. Clicks go to dealRefund or dealOrderStatus. These call OrderAction or
 * Api and, on success, remove the order from this list and broadcast the change. Every action
 * method uses mContext, which is set only in getRealView, so it relies on at least one row having
 * been drawn.
 */
package com.melreza.pcw_store.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melreza.pcw_store.AppConfig;
import com.melreza.pcw_store.MyApp;
import com.melreza.pcw_store.R;
import com.melreza.pcw_store.api.Api;
import com.melreza.pcw_store.api.ApiBase;
import com.melreza.pcw_store.api.AppError;
import com.melreza.pcw_store.base.ListBaseAdapter;
import com.melreza.pcw_store.bean.Order;
import com.melreza.pcw_store.util.NumberFormat;
import com.melreza.pcw_store.util.UIHelp;
import com.melreza.pcw_store.views.TLog;
import com.melreza.pcw_store.views.Toast;

import org.json.JSONObject;

public class OrderManageAdapter extends ListBaseAdapter<Order> {

    /**
     * Context of the parent seen by the latest getRealView call. The click actions use it,
     * initOrderStatus reads resources from it, and the delete path casts it to Activity, so it
     * must come from an Activity.
     */
    private Context mContext;

    public static int REQUEST_CODE_PAY = 300;

    /**
     * Set for one order's detail: its goods list shows every product, and no "more" strip.
     */
    private boolean showAllProducts = false;

    /**
     * Leaves showAllProducts false. This is the list mode used by OrderManageFragment.
     */
    public OrderManageAdapter() {
    }

    public OrderManageAdapter(boolean showAllProducts) {
        this.showAllProducts = showAllProducts;
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup
            parent) {
        final Order order = getItem(position);
        // Taken from the parent on every bind, so it always reflects the view tree currently being
        // filled.
        mContext = parent.getContext();
        final ViewHolder holder;
        // A recycled view that has no holder tag is rebuilt, just like a null one, because its
        // nested list would have no header and no adapter.
        if (convertView == null || convertView.getTag() == null) {
            convertView = View.inflate(mContext, R.layout.list_item_order, null);
            holder = new ViewHolder(convertView);
            // The header is added only when the row is first built, so a reused row never gets a
            // second header.
            View v = View.inflate(mContext, R.layout.list_head_order_confirm, null);
            holder.listView.addHeaderView(v);
            // The OrderConfirmAdapter constructor is chosen by showAllProducts; the adapter is
            // kept in the holder so a later bind only swaps its data.
            holder.adapter = showAllProducts ? new OrderConfirmAdapter(mContext, null) : new OrderConfirmAdapter(mContext);
            holder.listView.setAdapter(holder.adapter);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Replaced on every bind, so a reused row never shows the previous order's goods.
        holder.adapter.setDatas(order.getProducts());
        // The more strip appears only in list mode and only past three products. For example, 4
        // products show it, while 3 hide it.
        if (!showAllProducts && order.getProducts().size() > 3) {
            holder.layoutMore.setVisibility(View.VISIBLE);
        } else {
            holder.layoutMore.setVisibility(View.GONE);
        }

        holder.number.setText(Html.fromHtml("共 <font color='#f86b40'>" + order.getTotalNumber() + "</font> 件商品"));
        // An unpaid order (status 1) shows money minus the part paid by wallet. For example, 100
        // with 30 paid by wallet shows 70. Every other status shows the full money.
        if (order.getStatus() == 1) {
            holder.amount.setText(NumberFormat.formatSpecialPrice
                    (order
                            .getMoney() - order.getMoneyPayByWallet(), null));
        } else {
            holder.amount.setText(NumberFormat.formatSpecialPrice(order.getMoney(), null));
        }

        initOrderStatus(order, holder.status, holder.btnRefund, holder
                .btnStatus, holder.bottom, holder.type);

        // The listeners are set again on every bind so that a reused row acts on the order it now
        // shows, not the one it was built for.
        holder.btnRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealRefund(order);
            }
        });

        final ViewHolder holderForClick = holder;
        holder.btnStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealOrderStatus(order, holderForClick.status, holderForClick
                        .bottom);
            }
        });

        return convertView;
    }


    /**
     * Runs the main button's action by status. Status 0 deletes, 1 opens payment, 2 sends a
     * delivery reminder and 3 confirms receipt. Any other status does nothing here, which matches
     * initOrderStatus hiding this button or its whole bar for statuses 4 to 7.
     */
    private void dealOrderStatus(final Order mOrder, TextView tipStatus,
                                 RelativeLayout bottom) {
        switch (mOrder.getStatus()) {
            case 0://删除订单
                OrderAction.deleteOrder(mOrder.getId(), mContext, new
						OrderAction.OrderStatusListener() {
                            @Override
                            public void success() {
                                // The row disappears only after OrderAction reports success. The
                                // broadcast then lets other order lists reload.
                                removeItem(mOrder);
                                Toast.show("该订单已删除！");
                                UIHelp.sendBroadcastForOrderDelete((Activity) mContext);
                            }
                        });
                break;
            case 1:
                UIHelp.openPayActivity(mOrder, mContext);
                break;
            case 2://提醒发货
                OrderAction.remindDelivery(mOrder.getId());
                break;
            case 3: //确认收货
                confirmReceiveAction(mOrder);
                break;
        }
    }

    /**
     * Asks OrderAction to move the order to status 4 behind a confirmation prompt. The local order
     * is set to 4 before the broadcast, so listeners receive the new status rather than 3.
     */
    private void confirmReceiveAction(final Order mOrder) {
        OrderAction.orderStatusAction("您确认收货吗？", 4, mOrder, mContext, new
				OrderAction
                .OrderStatusListener() {
            @Override
            public void success() {
                Toast.show("收货成功！");
                mOrder.setStatus(4);
                removeItem(mOrder);
                UIHelp.sendBroadcastForOrderStatusChange(mContext, mOrder
						.getStatus());
            }
        });
    }

    /**
     * Runs the secondary button. Status 1 cancels the order. Status 2 cancels when payType is 1
     * and otherwise applies for a refund, matching the label initOrderStatus gave the button.
     * Status 5 withdraws a refund request. Statuses 0 and 3 hide this button, and 4, 6 and 7 hide
     * its bar.
     */
    protected void dealRefund(final Order order) {
        int status = order.getStatus();
        switch (status) {
            case 1:
                TLog.e("log", "---------------取消订单--------------");
                cancelOrderAction(order);
                break;
            case 2:
                if (order.getPayType() == 1) {
                    cancelOrderAction(order);
                } else {
                    applyRefundAction(order);
                }
                break;
            case 5:
                TLog.e("log", "---------------取消退款--------------");
                cancelRefund(order);
                break;
        }

    }


    /**
     * Asks OrderAction to move the order to status 5 behind a confirmation prompt. On success the
     * order leaves this list and the broadcast carries status 5.
     */
    private void applyRefundAction(final Order order) {
        OrderAction.orderStatusAction("您确认要退款吗？", 5, order, mContext, new
				OrderAction
                .OrderStatusListener() {
            @Override
            public void success() {
                Toast.show("提交成功！");
                order.setStatus(5);
                removeItem(order);
                UIHelp.sendBroadcastForOrderStatusChange(mContext, order
						.getStatus());
            }
        });
    }

    /**
     * Calls the API with action code 2 directly, with no confirmation prompt. On success the order
     * returns to status 2. On error the message is toasted and the row stays as it was.
     */
    private void cancelRefund(final Order order) {
        Api.orderAction(2, order.getId(), new ApiBase.Success() {
            @Override
            public void success(JSONObject json) {
                Toast.show("退款已取消");
                order.setStatus(2);
                removeItem(order);
                UIHelp.sendBroadcastForOrderStatusChange(mContext, order
						.getStatus());
            }

            @Override
            public void error(AppError error) {
                Toast.show(error);
            }
        });
    }

    /**
     * 取消订单
     */
    private void cancelOrderAction(final Order order) {
        // Moves the order to status 0 behind a confirmation prompt. Unlike the other actions, it
        // also sends a cart update broadcast.
        OrderAction.orderStatusAction("您确认取消该订单吗？", 0, order, mContext, new
				OrderAction.OrderStatusListener() {
            @Override
            public void success() {
                Toast.show("该订单已取消");
                order.setStatus(0);
                removeItem(order);
                UIHelp.sendBroadcastForOrderStatusChange(mContext, order.getStatus());
                MyApp.getApp().sendBroadcast(new Intent("com.melreza.askprice.cartUpdate"));
            }
        });
    }


    /**
     * 初始化当前订单的状态
     */
    private void initOrderStatus(Order order, TextView tipStatus,
                                 Button btnRefund, Button btnStatus,
                                 RelativeLayout bottom, TextView type) {

        // Rows are reused, so the bar, the refund button and the main button's blue styling are
        // reset first. Without this, a row that once showed a completed order would keep its bar
        // hidden, and one that showed a deleted order would stay orange.
        bottom.setVisibility(View.VISIBLE);
        btnRefund.setVisibility(View.VISIBLE);

        btnStatus.setTextColor(mContext.getResources().getColor(R.color
				.main_blue));
        btnStatus.setBackgroundResource(R.drawable.btn_blue_border);

        // Chooses the amount label. Statuses 0 and 7 show the total. Status 1, or status 2 with
        // payType 1, shows the amount still to pay. Every other status shows the amount paid.
        if (order.getStatus() == 0 || order.getStatus() == 7) {
            type.setText("总价(含运费):");
        } else if (order.getStatus() == 1 || (order.getStatus() == 2 && order
				.getPayType() == 1)) {
            type.setText("需支付(含运费):");
        } else {
            type.setText("实付(含运费):");
        }

        // A status outside 0 to 7 leaves the texts, the tip and the main button's visibility as
        // the reused row last had them.
        switch (order.getStatus()) {
            case 0:
                tipStatus.setVisibility(View.VISIBLE);

                // The tip text is indexed by the status itself, so descBuyStatus must hold an
                // entry at index 0.
                tipStatus.setText(AppConfig.OrderStatus
						.descBuyStatus[order.getStatus()]);

                btnRefund.setVisibility(View.GONE);

                btnStatus.setVisibility(View.VISIBLE);
                // This orange styling is undone by the blue reset at the top on the next bind.
                btnStatus.setTextColor(mContext.getResources()
						.getColorStateList(R.color.btn_orange_text));
                btnStatus.setBackgroundResource(R.drawable
						.btn_orange_border);
                btnStatus.setText("    删除    ");

                break;
            case 1:
                tipStatus.setVisibility(View.GONE);

                btnRefund.setText("    取消    ");
                btnStatus.setVisibility(View.VISIBLE);
                btnStatus.setText("    付款    ");
                break;
            case 2:
                tipStatus.setVisibility(View.VISIBLE);
                tipStatus.setText("等待卖家发货");

                // payType 1 gets a cancel button instead of a refund one, and dealRefund makes the
                // same split when the button is tapped.
                if (order.getPayType() == 1) {
                    btnRefund.setText("    取消    ");
                } else {
                    btnRefund.setText("申请退款");
                }

                btnStatus.setVisibility(View.VISIBLE);
                btnStatus.setText("提醒发货");
                break;
            case 3:
                tipStatus.setVisibility(View.GONE);

                btnRefund.setVisibility(View.GONE);

                btnStatus.setVisibility(View.VISIBLE);
                btnStatus.setText("确认收货");

                break;
            case 4:
                tipStatus.setVisibility(View.VISIBLE);
                tipStatus.setText("订单已完成");

                bottom.setVisibility(View.GONE);

                break;
            case 5:
                tipStatus.setVisibility(View.VISIBLE);

                tipStatus.setText("退款正在处理中");

                // While a refund is pending, only the refund button stays, relabelled to withdraw
                // the request.
                btnStatus.setVisibility(View.GONE);

                btnRefund.setText("取消退款");

                break;
            case 6:
                tipStatus.setVisibility(View.VISIBLE);
                tipStatus.setText("退款正在处理中");

                bottom.setVisibility(View.GONE);
                break;
            case 7:
                tipStatus.setVisibility(View.VISIBLE);
                tipStatus.setText("退款成功");

                bottom.setVisibility(View.GONE);
                break;

        }
    }


    /**
     * Row views are filled by ButterKnife.inject in the constructor, while getRealView sets
     * adapter after construction.
     */
    static class ViewHolder {
        @InjectView(R.id.relative_bottom_action)
        RelativeLayout bottom;
        @InjectView(R.id.amount)
        TextView amount;
        @InjectView(R.id.btn_refund)
        Button btnRefund;
        @InjectView(R.id.number)
        TextView number;
        @InjectView(R.id.listview)
        ListView listView;
        @InjectView(R.id.layout_more)
        LinearLayout layoutMore;
        @InjectView(R.id.btn_status)
        Button btnStatus;
        @InjectView(R.id.type)
        TextView type;
        @InjectView(R.id.item)
        LinearLayout item;
        @InjectView(R.id.status)
        TextView status;
        OrderConfirmAdapter adapter;

        public ViewHolder(View convertView) {
            ButterKnife.inject(this, convertView);
        }
    }
}
