/*
 * Shows one order. It parses the order JSON from the intent, fills the header views, and feeds the
 * same order to an OrderManageAdapter as its single row. A receiver registered in init listens for
 * two broadcasts: a status update fetches the order again by id through Api and redisplays it, and
 * a delete closes the screen. onDestroy unregisters the receiver, and showOrder replaces the held
 * order so later reloads use the latest data.
 */
package com.melreza.pcw_store.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.api.Api;
import com.melreza.pcw_store.api.ApiBase;
import com.melreza.pcw_store.api.AppError;
import com.melreza.pcw_store.base.ActionBarActivity;
import com.melreza.pcw_store.bean.Order;
import com.melreza.pcw_store.util.NumberFormat;
import com.alibaba.fastjson.JSON;

import java.util.Collections;

/**
 * 订单详情：extra "data" 是订单的 JSON。订单号、收货人和运费在上面，
 * 商品、金额、状态和按状态可做的操作与订单列表的一行相同。订单状态变化后重新读取，订单删除后关闭。
 */
public class OrderDetailActivity extends ActionBarActivity {

    /**
     * Last order shown; reload reads its id.
     */
    private Order order;
    private OrderManageAdapter adapter;
    /**
     * Stays null when init ends early, which onDestroy checks before unregistering.
     */
    private BroadcastReceiver receiver;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void init() {
        setTitle("订单详情");
        // When parsing yields null, the activity finishes before any view is bound or any receiver
        // is registered.
        order = JSON.parseObject(getIntent().getStringExtra("data"), Order.class);
        if (order == null) {
            finish();
            return;
        }
        adapter = new OrderManageAdapter(true);
        ListView listView = ButterKnife.findById(this, R.id.listview);
        listView.setAdapter(adapter);
        // The first display comes from the intent data, with no network call.
        showOrder(order);

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Any action other than delete is the status-update action, the only other one in
                // the filter.
                if ("com.melreza.askprice.orderDelete".equals(intent.getAction())) {
                    finish();
                } else {
                    reload();
                }
            }
        };
        IntentFilter filter = new IntentFilter("com.melreza.askprice.orderStatusUpdate");
        filter.addAction("com.melreza.askprice.orderDelete");
        registerReceiver(receiver, filter);
    }

    private void showOrder(Order o) {
        order = o;
        ((TextView) ButterKnife.findById(this, R.id.order_no)).setText("订单号：" + o.getOrderNo());
        // Without an address the three receiver lines keep whatever text the layout gives them.
        if (o.getAddress() != null) {
            ((TextView) ButterKnife.findById(this, R.id.name)).setText("收货人：" + o.getAddress().getName());
            ((TextView) ButterKnife.findById(this, R.id.mobile)).setText("手机：" + o.getAddress().getMobile());
            ((TextView) ButterKnife.findById(this, R.id.address)).setText("地址：" + o.getAddress().getAddress());
        }
        ((TextView) ButterKnife.findById(this, R.id.logistics_cost)).setText("运费：" + NumberFormat.formatRound(o.getLogistPrice()));
        // Clearing before adding keeps the list at exactly one row across reloads.
        adapter.clear();
        adapter.addData(Collections.singletonList(o));
    }

    private void reload() {
        // On success the fetched order replaces the whole display; on error the screen closes
        // instead of keeping the old data.
        Api.OrderDetailByOrderId(order.getId(), new ApiBase.Data<Order>() {
            @Override
            public void onData(Order o) {
                showOrder(o);
            }

            @Override
            public void error(AppError error) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skips unregistering when init returned before creating the receiver.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }
}
