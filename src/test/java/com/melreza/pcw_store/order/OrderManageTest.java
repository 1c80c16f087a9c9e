/*
 * Tests the order list screens, the order detail and the row adapter against the test server,
 * acting on orders made through CartOrderTest's helpers. OrderManageActivity opens on the tab for
 * the status in its intent, and each tab's list shows orders of its status; OrderAllActivity lists
 * all orders. Row buttons change the order on the server, most of them after a confirm dialog. The
 * tests then wait for the toast, the server status and the reloaded list. The last test fixes, for
 * each status from 0 to 7, which label and buttons a row shows.
 */
package com.melreza.pcw_store.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melreza.pcw_store.AppTestCase;
import com.melreza.pcw_store.R;
import com.melreza.pcw_store.bean.Order;
import com.melreza.pcw_store.pay.PayActivity;
import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderManageTest extends AppTestCase {

    private static OrderManageActivity manage(int status) {
        // The status extra picks the starting tab. Status 2, for example, opens pager item 1.
        return Robolectric.buildActivity(OrderManageActivity.class, new Intent().putExtra("status", status)).setup().get();
    }

    /** The list of the pager's current tab. */
    private static ListView currentList(OrderManageActivity a) {
        // Each tab page holds its own list, found by the pager's current index through tabList.
        return tabList(a, ((ViewPager) a.findViewById(R.id.pager)).getCurrentItem());
    }

    /** The ids of the orders a list holds. */
    private static String ids(ListView list) {
        java.util.List<Integer> ids = new java.util.ArrayList<Integer>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Order o = (Order) list.getAdapter().getItem(i);
            // Rows with no order behind them are skipped, so the string lists real orders only.
            if (o != null) ids.add(o.getId());
        }
        return ids.toString();
    }

    private static View row(ListView list, int position) {
        // A fresh row from the adapter, with its buttons' click handlers attached.
        return list.getAdapter().getView(position, null, list);
    }

    private static void confirm() {
        // Answers yes to the confirmation dialog that a row action opens.
        dialogWith(R.id.btn_positive).findViewById(R.id.btn_positive).performClick();
    }

    @Test
    public void eachTabListsItsStatusAndAllOrdersAreListed() {
        login("13800000001", "123456");
        int unpaid = CartOrderTest.makeOrder("13800000001", 1001, 1, 1);
        // One order is left unpaid at status 1, and one is paid on delivery, reaching status 2.
        int paid = CartOrderTest.payOnDelivery(CartOrderTest.makeOrder("13800000001", 2001, 2, 10));

        OrderManageActivity a = manage(2);
        assertEquals(1, ((ViewPager) a.findViewById(R.id.pager)).getCurrentItem());
        // The tab strip marks the matching tab, tagged undelivery, as selected.
        assertTrue(a.findViewById(R.id.pager_tabstrip).findViewWithTag("undelivery").isSelected());
        waitFor(() -> texts(currentList(a)).contains("等待卖家发货"));
        assertEquals("[" + paid + "]", ids(currentList(a)));

        a.findViewById(R.id.pager_tabstrip).findViewWithTag("unpay").performClick();
        // Switching to the unpay tab shows only the unpaid order, with its pay button.
        waitFor(() -> ids(currentList(a)).equals("[" + unpaid + "]"));
        assertTrue(texts(currentList(a)).contains("付款"));

        OrderAllActivity all = start(OrderAllActivity.class);
        ListView list = (ListView) all.findViewById(R.id.listview);
        // Three rows for two orders. The unpaid order, made first, sits at position 1.
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals(unpaid, ((Order) list.getAdapter().getItem(1)).getId());
    }

    @Test
    public void unpaidOrdersArePaidOrCancelledAndCancelledOnesDeleted() {
        login("13800000001", "123456");
        int id = CartOrderTest.makeOrder("13800000001", 1001, 1, 1);
        OrderManageActivity a = manage(1);
        waitFor(() -> ids(currentList(a)).equals("[" + id + "]"));
        View row = row(currentList(a), 0);
        // On an unpaid row, btn_status pays: it opens PayActivity with the order as fastjson text.
        row.findViewById(R.id.btn_status).performClick();
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(id, JSON.parseObject(pay.getStringExtra("data"), Order.class).getId());

        // On an unpaid row, btn_refund cancels. Once confirmed, the order goes to status 0 and a
        // status broadcast is sent.
        row.findViewById(R.id.btn_refund).performClick();
        confirm();
        waitFor(() -> server.order(id).getIntValue("status") == 0);
        waitFor(() -> "该订单已取消".equals(lastToast()));
        assertTrue(broadcastSent("orderStatusUpdate"));
        // The cancelled order leaves the unpaid tab, which is left with at most one row.
        waitFor(() -> currentList(a).getAdapter().getCount() <= 1);

        OrderAllActivity all = start(OrderAllActivity.class);
        ListView list = (ListView) all.findViewById(R.id.listview);
        waitFor(() -> texts(list).contains("订单已取消"));
        View cancelled = row(list, 0);
        // A cancelled order's btn_status is the delete button, its label padded with spaces.
        assertEquals("    删除    ", ((TextView) cancelled.findViewById(R.id.btn_status)).getText().toString());
        cancelled.findViewById(R.id.btn_status).performClick();
        confirm();
        waitFor(() -> "该订单已删除！".equals(lastToast()));
        // Deleting removes the order from the server altogether.
        assertTrue(server.order(id) == null);
    }

    @Test
    public void paidOrdersAreRemindedRefundedReceived() {
        login("13800000001", "123456");
        int onDelivery = CartOrderTest.payOnDelivery(CartOrderTest.makeOrder("13800000001", 1001, 1, 1));
        OrderManageActivity a = manage(2);
        waitFor(() -> texts(currentList(a)).contains("提醒发货"));
        row(currentList(a), 0).findViewById(R.id.btn_status).performClick();
        // Reminding on a status-2 row gives a success toast.
        waitFor(() -> "提醒成功！".equals(lastToast()));

        OrderManageActivity collect = manage(3);
        // The receive tab starts with a single row, before the order is shipped.
        waitFor(() -> currentList(collect).getAdapter().getCount() == 1);
        // Shipping moves the order on the server only. The open screen shows it after the reload
        // below.
        server.ship(onDelivery);
        // Reselecting the tab reloads the page shown, on a screen opened on a later tab too.
        ((com.melreza.pcw_store.interf.OnTabReselectListener) collect.getSupportFragmentManager()
                .findFragmentById(R.id.fragment)).onTabReselect();
        waitFor(() -> texts(currentList(collect)).contains("确认收货"));
        // Confirming receipt moves the order to status 4.
        row(currentList(collect), 0).findViewById(R.id.btn_status).performClick();
        confirm();
        waitFor(() -> "收货成功！".equals(lastToast()));
        assertTrue(server.order(onDelivery).getIntValue("status") == 4);
    }

    @Test
    public void aRefundIsAskedForAndWithdrawn() {
        login("13800000001", "123456");
        int id = CartOrderTest.makeOrder("13800000001", 2001, 2, 10);
        CartOrderTest.payByBalance(id);

        OrderManageActivity a = manage(2);
        waitFor(() -> texts(currentList(a)).contains("申请退款"));
        // On a row paid from the balance, btn_refund asks for a refund, which puts the order at
        // status 5 once confirmed.
        row(currentList(a), 0).findViewById(R.id.btn_refund).performClick();
        confirm();
        waitFor(() -> server.order(id).getIntValue("status") == 5);

        OrderManageActivity refunds = manage(5);
        waitFor(() -> texts(currentList(refunds)).contains("取消退款"));
        // Withdrawing the refund needs no confirm dialog and returns the order to status 2.
        row(currentList(refunds), 0).findViewById(R.id.btn_refund).performClick();
        waitFor(() -> "退款已取消".equals(lastToast()));
        assertTrue(server.order(id).getIntValue("status") == 2);
    }

    @Test
    public void theDetailShowsTheOrderAndItsActions() {
        login("13800000001", "123456");
        com.melreza.pcw_store.bean.Product[] goods = new com.melreza.pcw_store.bean.Product[4];
        for (int i = 0; i < 4; i++) {
            // Four type-1 goods go into the cart and onto one confirmation. They are ordered
            // together and paid on delivery.
            CartOrderTest.addToCart(1001 + i, 1, 1);
            goods[i] = product(1001 + i, 1, 0, 1, "");
        }
        int id = CartOrderTest.payOnDelivery(CartOrderTest.commit(CartOrderTest.confirmation(goods), "13800000001"));
        Activity a = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("data", server.order(id).toJSONString())).setup().get();
        String page = screenText(a.getWindow().getDecorView());
        for (String s : new String[]{"订单号：SN00000001", "收货人：张三", "地址：上海市人民路1号", "运费：20.00", "BV4", "BVR软线", "等待卖家发货", "￥873.00"})
            assertTrue(s + " in\n" + page, page.contains(s));
        ListView list = (ListView) a.findViewById(R.id.listview);
        // A status-2 order paid on delivery offers cancel on its btn_refund, as the adapter test
        // below also shows. Cancelling moves the order to 0.
        row(list, 0).findViewById(R.id.btn_refund).performClick();
        confirm();
        waitFor(() -> server.order(id).getIntValue("status") == 0);
        waitFor(() -> texts(list).contains("订单已取消"));

        // Deleting it closes the detail, and the lists drop it.
        OrderAllActivity all = start(OrderAllActivity.class);
        ListView orders = (ListView) all.findViewById(R.id.listview);
        // The all-orders screen is opened before deleting, so its list can be seen dropping the
        // order.
        waitFor(() -> ids(orders).equals("[" + id + "]"));
        row(list, 0).findViewById(R.id.btn_status).performClick();
        confirm();
        // Deleting from the detail finishes the detail screen.
        waitFor(a::isFinishing);
        assertTrue(server.order(id) == null);
        waitFor(() -> ids(orders).equals("[]"));
    }

    @Test
    public void theButtonsAndLabelsFollowTheStatus() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        ListView parent = new ListView(a);
        OrderManageAdapter adapter = new OrderManageAdapter();
        // One entry per status from 0 to 7, in the form status label | btn_refund | btn_status |
        // amount label. A "-" marks a hidden view, or a button whose bottom bar is hidden.
        String[] expected = {
                "订单已取消|-|    删除    |总价(含运费):",
                "-|    取消    |    付款    |需支付(含运费):",
                "等待卖家发货|申请退款|提醒发货|实付(含运费):",
                "-|-|确认收货|实付(含运费):",
                "订单已完成|-|-|实付(含运费):",
                "退款正在处理中|取消退款|-|实付(含运费):",
                "退款正在处理中|-|-|实付(含运费):",
                "退款成功|-|-|总价(含运费):"};
        for (int status = 0; status < expected.length; status++) {
            Order o = new Order();
            o.setStatus(status);
            o.setProducts(java.util.Collections.singletonList(product(1, 1, 10, 1, "b")));
            adapter.clear();
            adapter.addData(java.util.Collections.singletonList(o));
            View row = adapter.getView(0, null, parent);
            // Buttons are read only when their bottom bar is visible.
            boolean bottom = row.findViewById(R.id.relative_bottom_action).getVisibility() == View.VISIBLE;
            String got = shown(row, R.id.status) + "|" + (bottom ? shown(row, R.id.btn_refund) : "-") + "|"
                    + (bottom ? shown(row, R.id.btn_status) : "-") + "|" + shown(row, R.id.type);
            assertEquals("status " + status, expected[status], got);
        }
        // A status-2 order paid on delivery shows cancel and the need-to-pay label, unlike the
        // status-2 entry in the table above.
        Order onDelivery = new Order();
        onDelivery.setStatus(2);
        onDelivery.setPayType(1);
        onDelivery.setMoney(100);
        onDelivery.setMoneyPayByWallet(30);
        onDelivery.setProducts(java.util.Collections.singletonList(product(1, 1, 10, 1, "b")));
        adapter.clear();
        adapter.addData(java.util.Collections.singletonList(onDelivery));
        View row = adapter.getView(0, null, parent);
        assertEquals("    取消    ", shown(row, R.id.btn_refund));
        assertEquals("需支付(含运费):", shown(row, R.id.type));
    }

    private static String shown(View row, int id) {
        TextView v = (TextView) row.findViewById(id);
        // Hidden views read as "-", so the expected strings tell a hidden view from an empty one.
        return v.getVisibility() == View.VISIBLE ? v.getText().toString() : "-";
    }
}
