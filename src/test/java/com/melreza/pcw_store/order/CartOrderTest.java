/*
 * Follows goods from the cart through order confirmation to payment against the test server,
 * checking both what the screens show and what the server records. The static helpers form a path
 * that other tests reuse. addToCart puts goods in the server cart. confirmation opens the confirm
 * screen for chosen goods. commit fills in the receiver and places the order. pay, payByBalance
 * and payOnDelivery open the pay screen for that order and settle it. A user must be logged in
 * first, because cart and order calls act for that user's mobile.
 */
package com.melreza.pcw_store.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.melreza.pcw_store.AppTestCase;
import com.melreza.pcw_store.R;
import com.melreza.pcw_store.address.AddressManageActivity;
import com.melreza.pcw_store.bean.Cart;
import com.melreza.pcw_store.bean.Order;
import com.melreza.pcw_store.bean.Product;
import com.melreza.pcw_store.pay.PayActivity;
import com.melreza.pcw_store.shoppingcart.ShoppingCartActivity;
import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CartOrderTest extends AppTestCase {

    /** Puts goods in the user's cart through the app's cart. */
    static void addToCart(long id, int type, int number) {
        // The goods are built with price 0 and no brand. The amounts checked below still show the
        // goods' own prices, such as 86.00 for 2001, so those prices do not come from this object.
        // succeed hands its listener on to the add.
        succeed(l -> Cart.getInstance().addProduct(type, product(id, type, 0, number, ""), l));
    }

    private static ShoppingCartActivity cart() {
        ShoppingCartActivity a = start(ShoppingCartActivity.class);
        ExpandableListView list = (ExpandableListView) a.findViewById(R.id.listview);
        // The cart is ready once a group shows. An empty cart is ready once the error layout is
        // visible and the progress view has gone.
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() > 0
                || a.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE && !a.findViewById(R.id.animProgress).isShown());
        return a;
    }

    private static String total(Activity a) {
        // Joins the title and the amount, for example "主材总计 ￥860.00".
        return ((TextView) a.findViewById(R.id.total_title)).getText() + " " + ((TextView) a.findViewById(R.id.total_price)).getText();
    }

    @Test
    public void theCartGroupsByTypeTotalsTheCheckedTypeAndChangesNumbers() {
        login("13800000001", "123456");
        addToCart(1001, 1, 2);
        addToCart(2001, 2, 10);
        ShoppingCartActivity a = cart();
        ExpandableListView list = (ExpandableListView) a.findViewById(R.id.listview);
        assertEquals(View.GONE, a.findViewById(R.id.head_layout).getVisibility());
        assertEquals("主材", list.getExpandableListAdapter().getGroup(0));
        // 主材 is group 0 and is the type totalled first: ten of 2001 at 86.00 make 860.00.
        assertEquals("主材总计 ￥860.00", total(a));
        // Checking the other type's header totals that type.
        list.getExpandableListAdapter().getGroupView(1, true, null, list).findViewById(R.id.category).performClick();
        // Checking 辅材 switches the total to that type alone: two of 1001 at 189.00 make 378.00.
        assertEquals("辅材总计 ￥378.00", total(a));

        // performItemClick takes a position in the flattened list, so the first child of group 1
        // is converted to one.
        int child = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0));
        list.performItemClick(null, child, 0);
        Dialog picker = dialogWith(R.id.count);
        ((EditText) picker.findViewById(R.id.count)).setText("3");
        picker.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> Integer.valueOf(3).equals(server.cartOf("13800000001").get(1001L)));
        waitFor(() -> total(a).equals("辅材总计 ￥567.00"));

        list.performItemClick(null, child, 0);
        // The same picker's delete removes the goods. With 辅材 empty, the total shows 主材's 860.00
        // again.
        dialogWith(R.id.btn_delete).findViewById(R.id.btn_delete).performClick();
        waitFor(() -> !server.cartOf("13800000001").containsKey(1001L));
        waitFor(() -> total(a).equals("主材总计 ￥860.00"));

        // Goods of another type get a group of their own, after 辅材.
        com.melreza.pcw_store.shoppingcart.ShoppingCartAdapter other = new com.melreza.pcw_store.shoppingcart.ShoppingCartAdapter();
        other.setChangeListener((title, sum) -> { });
        other.setData(Arrays.asList(product(1001, 1, 1, 1, ""), product(3001, 3, 1, 1, "")));
        assertEquals("辅材|其他", other.getGroup(0) + "|" + other.getGroup(1));
        assertEquals(3001, other.getChild(1, 0).getId());
    }

    @Test
    public void anEmptyCartShowsItsLayoutAndCheckoutIsRefused() {
        login("13800000001", "123456");
        ShoppingCartActivity a = cart();
        // An empty cart's error layout reads 暂无数据, and checkout with nothing chosen only shows a
        // toast.
        assertEquals("暂无数据", ((TextView) a.findViewById(R.id.tv_error_layout)).getText().toString());
        click(a, R.id.go_count);
        assertEquals("请选择要购买的商品", lastToast());
    }

    @Test
    public void checkoutNeedsTheMinimumThenOpensConfirmation() {
        login("13800000001", "123456");
        // Two of 1005 at 22.50 make 45.00 of 辅材, below the 100.00 minimum the dialog reports.
        addToCart(1005, 1, 2);
        ShoppingCartActivity a = cart();
        click(a, R.id.go_count);
        Dialog minimum = dialogWith(R.id.message);
        assertEquals("辅材不能低于100.00", ((TextView) minimum.findViewById(R.id.message)).getText().toString());
        minimum.findViewById(R.id.btn_negative).performClick();
        // Dismissing the minimum dialog starts no screen.
        assertNull(shadowOf(a).getNextStartedActivity());

        // Five of 1006 at 12.00 add 60.00, for 105.00 in all. The cart screen is reopened so it
        // loads the new contents.
        addToCart(1006, 1, 5);
        a.finish();
        ShoppingCartActivity again = cart();
        click(again, R.id.go_count);
        OrderConfirmActivity confirm = next(again, OrderConfirmActivity.class);
        assertEquals("次日送达", ((TextView) confirm.findViewById(R.id.receive_time)).getText().toString());
        String page = screenText(confirm.getWindow().getDecorView());
        assertTrue(page, page.contains("辅材清单") && page.contains("PPR水管") && page.contains("十字螺丝"));
        // 2 x 22.50 + 5 x 12.00 + 20.00 transport
        assertEquals("￥125.00", ((TextView) confirm.findViewById(R.id.total_amount)).getText().toString());

        // Ordering the whole cart leaves it empty, with nothing to check out.
        commit(confirm, "13800000001");
        // The ordered goods leave the server cart, and the still-open cart screen ends up
        // totalling zero under the plain title.
        waitFor(() -> total(again).equals("总计 ￥0.00"));
        assertEquals("暂无数据", ((TextView) again.findViewById(R.id.tv_error_layout)).getText().toString());
        click(again, R.id.go_count);
        assertEquals("请选择要购买的商品", lastToast());
    }

    static OrderConfirmActivity confirmation(Product... products) {
        // Carries the goods as fastjson text, the delivery time, and two charges with their notes.
        // The plain keys hold 20 and the zhu_ keys hold 50. With type-2 goods the 50 applies:
        // 86.00 x 10 + 50.00 = 910.00.
        Intent intent = new Intent().putExtra("data", JSON.toJSONString(Arrays.asList(products)))
                .putExtra("receiveTime", "次日送达").putExtra("transportation", 20.0).putExtra("explain", "运费20元")
                .putExtra("zhu_transportation", 50.0).putExtra("zhu_explain", "运费50元");
        return Robolectric.buildActivity(OrderConfirmActivity.class, intent).setup().get();
    }

    @Test
    public void confirmationNeedsEachFieldThenMakesTheOrderFromTheCart() {
        login("13800000001", "123456");
        addToCart(2001, 2, 10);
        addToCart(1001, 1, 1);
        Product tile = product(2001, 2, 86, 10, "马可波罗");
        OrderConfirmActivity a = confirmation(tile);
        // The receiver's phone starts filled with the logged-in mobile.
        assertEquals("13800000001", ((TextView) a.findViewById(R.id.telephone)).getText().toString());
        assertEquals("￥910.00", ((TextView) a.findViewById(R.id.total_amount)).getText().toString());
        type(a, R.id.telephone, "");
        // Each commit stops at the first empty field, with its own toast. The name comes first,
        // then the phone, then the address.
        String[][] steps = {{"", "", "请填写收货人姓名"}, {"张三", "", "请填写收货人手机号码"}};
        for (String[] s : steps) {
            type(a, R.id.name, s[0]);
            click(a, R.id.commit);
            assertEquals(s[2], lastToast());
        }
        type(a, R.id.telephone, "13800000001");
        click(a, R.id.commit);
        assertEquals("请填写详细收货地址", lastToast());

        click(a, R.id.select_reciever_address);
        Intent choose = shadowOf(a).getNextStartedActivity();
        assertEquals(AddressManageActivity.class.getName(), choose.getComponent().getClassName());
        Order.Address address = new Order.Address();
        address.setName("李四");
        address.setMobile("13800000002");
        address.setAddress("上海市人民路1号");
        // The chosen address comes back as fastjson text in the result's "data" and fills the
        // form.
        shadowOf(a).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("data", JSON.toJSONString(address)));
        assertEquals("上海市人民路1号", ((TextView) a.findViewById(R.id.detail_address)).getText().toString());
        type(a, R.id.comment, "下午送");
        click(a, R.id.commit);

        OrderDetailActivity detail = next(a, OrderDetailActivity.class);
        com.alibaba.fastjson.JSONObject made = server.order(1);
        // Status 1 is the unpaid order. The money matches the confirmation total and the address
        // is the one chosen.
        assertEquals(1, made.getIntValue("status"));
        assertEquals(910.0, made.getDoubleValue("money"), 1e-9);
        assertEquals("李四", made.getJSONObject("address").getString("name"));
        // Only the goods on the confirmation leave the cart. 1001 was added but not ordered, so it
        // stays.
        assertFalse(server.cartOf("13800000001").containsKey(2001L));
        assertTrue(server.cartOf("13800000001").containsKey(1001L));
        assertTrue(screenText(detail.getWindow().getDecorView()).contains("订单号：SN00000001"));
    }

    /** Fills in the receiver on the confirmation and commits; gives the order's id. */
    static int commit(OrderConfirmActivity a, String mobile) {
        type(a, R.id.name, "张三");
        type(a, R.id.telephone, mobile);
        type(a, R.id.detail_address, "上海市人民路1号");
        click(a, R.id.commit);
        next(a, OrderDetailActivity.class);
        // The new order's id is the last one the server lists for this mobile.
        List<Integer> ids = server().orderIds(mobile);
        return ids.get(ids.size() - 1);
    }

    public static int makeOrder(String mobile, long goods, int type, int number) {
        addToCart(goods, type, number);
        return commit(confirmation(product(goods, type, 0, number, "")), mobile);
    }

    public static PayActivity pay(int orderId) {
        // The order is read back from the server and handed over as fastjson text in "data".
        Order order = JSON.parseObject(server().order(orderId).toJSONString(), Order.class);
        PayActivity a = Robolectric.buildActivity(PayActivity.class,
                new Intent().putExtra("data", JSON.toJSONString(order))).setup().get();
        // The balance text is empty until the wallet request answers, so the helper waits for it.
        waitFor(() -> ((TextView) a.findViewById(R.id.wallet_balance)).getText().length() > 0);
        return a;
    }

    public static void payByBalance(int id) {
        PayActivity a = pay(id);
        // The toggle chooses paying from the balance.
        a.findViewById(R.id.toggle).performClick();
        click(a, R.id.confirm);
        waitFor(a::isFinishing);
    }

    public static int payOnDelivery(int id) {
        PayActivity a = pay(id);
        // Chooses payment on delivery.
        a.findViewById(R.id.offline_pay).performClick();
        click(a, R.id.confirm);
        waitFor(a::isFinishing);
        return id;
    }

    @Test
    public void payingByBalanceLowersItAndMarksTheOrderPaid() {
        login("13800000001", "123456");
        int id = makeOrder("13800000001", 2001, 2, 10);
        PayActivity a = pay(id);
        // A 1000.00 balance covers the 910.00 order, leaving 90.00 as checked below.
        assertEquals("总价：910.00 元", ((TextView) a.findViewById(R.id.total_price)).getText().toString());
        assertEquals("1000.00", ((TextView) a.findViewById(R.id.wallet_balance)).getText().toString());
        assertTrue(a.findViewById(R.id.toggle).isEnabled());
        a.findViewById(R.id.toggle).performClick();
        click(a, R.id.confirm);
        waitFor(a::isFinishing);
        assertEquals("支付成功", lastToast());
        assertEquals(90.0, server.balanceOf("13800000001"), 1e-9);
        assertEquals(2, server.order(id).getIntValue("status"));
        assertTrue(broadcastSent("orderStatusUpdate"));

        // Without the balance the screen closes.
        server.failNext("/myecshop2/bonus/recharge");
        PayActivity failed = Robolectric.buildActivity(PayActivity.class,
                new Intent().putExtra("data", server.order(id).toJSONString())).setup().get();
        waitFor(failed::isFinishing);
    }

    @Test
    public void aBalanceTooSmallCannotPayAndOnlinePaymentsAnswerUnpaid() {
        login("13800000002", "123456");
        int id = makeOrder("13800000002", 2001, 2, 10);
        PayActivity a = pay(id);
        // This user's 50.00 balance cannot cover 910.00, so the balance toggle is disabled.
        assertFalse(a.findViewById(R.id.toggle).isEnabled());

        a.findViewById(R.id.online_bank).performClick();
        // An online method alone enables confirm, without the balance.
        assertTrue(a.findViewById(R.id.confirm).isEnabled());
        click(a, R.id.confirm);
        Intent allinpay = shadowOf(a).getNextStartedActivity();
        // The external cashier screen is built by Robolectric from the recorded intent. Its result
        // code and intent are then fed back to the pay screen as if it had returned.
        Activity cashier = Robolectric.buildActivity(com.allinpay.appayassistex.APPayAssistExActivity.class, allinpay).setup().get();
        shadowOf(a).receiveResult(allinpay, shadowOf(cashier).getResultCode(), shadowOf(cashier).getResultIntent());
        assertEquals("支付失败！", lastToast());
        a.findViewById(R.id.alipay).performClick();
        click(a, R.id.confirm);
        waitFor(() -> "支付未完成".equals(lastToast()));
        a.findViewById(R.id.wxpay).performClick();
        click(a, R.id.confirm);
        waitFor(() -> "未安装微信，无法使用微信支付".equals(lastToast()));
        // None of the three online attempts changed anything: the order is still status 1, the
        // balance is untouched, and the screen stays open.
        assertEquals(1, server.order(id).getIntValue("status"));
        assertEquals(50.0, server.balanceOf("13800000002"), 1e-9);
        assertFalse(a.isFinishing());
    }

    @Test
    public void payingOnDeliveryMarksTheOrderToDeliver() {
        login("13800000002", "123456");
        int id = makeOrder("13800000002", 1001, 1, 1);
        payOnDelivery(id);
        assertEquals("付款方式<货到付款>设置成功", lastToast());
        // Paying on delivery sets status 2 and records pay_type 1.
        assertEquals(2, server.order(id).getIntValue("status"));
        assertEquals(1, server.order(id).getIntValue("pay_type"));
    }
}
