/*
 * Robolectric tests of the wallet screens, run as a logged-in test account against the `server`
 * inherited from AppTestCase. They check the balance screen and where its buttons lead, and the
 * all, income and expense tabs of the details after an order is paid from the balance. They also
 * check the lucky-money list after an invitation is added, and a recharge by each way to pay, none
 * of which completes a payment here. Loads that finish later are awaited with waitFor, which polls
 * a condition, before anything is asserted.
 */
package com.melreza.pcw_store.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.melreza.pcw_store.AppTestCase;
import com.melreza.pcw_store.R;
import com.melreza.pcw_store.api.Api;
import com.melreza.pcw_store.order.CartOrderTest;
import com.melreza.pcw_store.usercenter.InvitationCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WalletTest extends AppTestCase {

    @Test
    public void theWalletShowsTheBalanceAndItsEntries() {
        login("13800000001", "123456");
        MyWalletActivity a = start(MyWalletActivity.class);
        // The balance loads after the screen starts, so this polls until it reads 1000.00, the
        // same starting balance the recharge test expects to find unchanged.
        waitFor(() -> "1000.00".contentEquals(((TextView) a.findViewById(R.id.wallet_balance)).getText()));
        click(a, R.id.btn_top_up);
        // getNextStartedActivity takes the intent off Robolectric's queue, so each click is
        // checked against its own intent and not an earlier one.
        assertEquals(RechargeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(a, R.id.wallet_detail);
        assertEquals(WalletDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(a, R.id.instructions);
        // The instructions button opens no screen; it only shows the instructions text as a toast.
        assertEquals(a.getString(R.string.instructions), lastToast());
    }

    /** Taps the tab, which must show above the list, and gives that tab's list. */
    private static ListView tab(WalletDetailActivity a, int position) {
        android.view.ViewGroup strip = (android.view.ViewGroup) a.findViewById(R.id.pager_tabstrip);
        // The strip must have a height and the pager must start at or below its bottom; a hidden
        // strip, or one drawn over the list, fails here before any click.
        assertTrue(strip.getHeight() > 0 && a.findViewById(R.id.pager).getTop() >= strip.getBottom());
        strip.getChildAt(position).performClick();
        assertEquals(position, ((ViewPager) a.findViewById(R.id.pager)).getCurrentItem());
        return tabList(a, position);
    }

    @Test
    public void detailsListIncomeAndExpenseIncludingABalancePayment() {
        login("13800000001", "123456");
        int id = CartOrderTest.makeOrder("13800000001", 2001, 2, 10);
        // Paying from the balance makes the -910.00 expense entry that the details must show
        // beside the +1000.00 income.
        CartOrderTest.payByBalance(id);

        WalletDetailActivity a = start(WalletDetailActivity.class);
        // The three tab labels are all, income and expense, in that order; tab positions 0 to 2
        // below depend on it.
        assertEquals("全部\n收入\n支出\n", screenText(a.findViewById(R.id.pager_tabstrip)));
        ListView all = tab(a, 0);
        // 已加载全部 (all loaded) appears once the list has no more pages, so the entries are complete
        // before they are checked.
        waitFor(() -> texts(all).contains("已加载全部"));
        // The texts are passed as the failure message; the order payment with its number must come
        // first in the all tab.
        assertTrue(texts(all), texts(all).startsWith("订单支付 SN00000001\n"));
        assertTrue(texts(all).contains("-910.00") && texts(all).contains("+1000.00"));
        ListView income = tab(a, 1);
        waitFor(() -> texts(income).contains("已加载全部"));
        // Each tab keeps only its own sign: income has the +1000.00 and not the -910.00, and
        // expense the reverse.
        assertTrue(texts(income).contains("+1000.00") && !texts(income).contains("-910.00"));
        ListView expense = tab(a, 2);
        waitFor(() -> texts(expense).contains("已加载全部"));
        assertTrue(texts(expense).contains("-910.00") && !texts(expense).contains("+1000.00"));
    }

    @Test
    public void luckyMoneyListsWhatCameInAndOpensItsButtons() {
        login("13800000001", "123456");
        // The invitation is added through the API before the screen opens, so it finds one
        // lucky-money entry (共收到1个红包, one received) of 10.00.
        succeed(l -> Api.addInvitation("LS1380", l));
        LuckyMoneyActivity a = start(LuckyMoneyActivity.class);
        waitFor(() -> "共收到1个红包".contentEquals(((TextView) a.findViewById(R.id.wallet_number)).getText()));
        assertEquals("10.00", ((TextView) a.findViewById(R.id.wallet_balance)).getText().toString());
        ListView list = (ListView) a.findViewById(R.id.listview);
        waitFor(() -> texts(list).startsWith("邀请码红包\n"));
        assertTrue(texts(list).contains("+10.00"));
        click(a, R.id.btn_recharge);
        assertEquals(RechargeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(a, R.id.btn_invitation);
        assertEquals(InvitationCodeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * What the recharge page does: calls the bridge's recharge2 with the amount and the way to pay,
     * on the browser's bridge thread.
     */
    private static void recharge(RechargeActivity a, String amount, int way) throws Exception {
        // The page reaches the app through the JavaScript interface registered as WebJSBridge;
        // reflection calls recharge2 on it without a compile-time type for the bridge.
        Object bridge = shadowOf((WebView) a.findViewById(R.id.webview)).getJavascriptInterface("WebJSBridge");
        Exception[] failed = new Exception[1];
        // A thread other than the main one plays the browser's bridge thread, so any UI work the
        // bridge does must go through the main looper.
        Thread page = new Thread(() -> {
            try {
                bridge.getClass().getMethod("recharge2", String.class, int.class).invoke(bridge, amount, way);
            } catch (Exception e) {
                failed[0] = e;
            }
        });
        page.start();
        page.join();
        // An exception on the other thread would otherwise be lost; rethrowing it here fails the
        // test with the bridge's own error.
        if (failed[0] != null) throw failed[0];
        // Runs what the bridge posted to the main looper, such as toasts and started payments,
        // before the caller asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void aRechargeMakesAnOrderThatThePaymentServicesLeaveUnpaid() throws Exception {
        login("13800000001", "123456");
        // The controller is kept so the screen can be destroyed later while the test still holds
        // it.
        org.robolectric.android.controller.ActivityController<RechargeActivity> screen =
                org.robolectric.Robolectric.buildActivity(RechargeActivity.class).setup();
        RechargeActivity a = screen.get();
        recharge(a, "0", 0);
        assertEquals("请输入有效的金额", lastToast());
        recharge(a, "abc", 0);
        // A count of 2 proves the non-number showed a toast of its own and did not just leave the
        // one for 0.
        assertEquals(2, org.robolectric.shadows.ShadowToast.shownToastCount());
        assertEquals("请输入有效的金额", lastToast());
        recharge(a, "100", 0);
        // Way 0 reaches the Alipay pay task, whose unpaid answer carries 支付未完成 (payment not
        // completed), and the screen shows it as a toast.
        waitFor(() -> "支付未完成".equals(lastToast()));
        recharge(a, "100", 1);
        // Way 1 finds WeChat not installed and refuses with a toast before any request is sent.
        waitFor(() -> "未安装微信，无法使用微信支付".equals(lastToast()));
        recharge(a, "100", 2);
        // Way 2 answers in a dialog, not a toast, whose message starts with 该APP版本暂不支持 (not
        // supported in this app version).
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.message) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString().startsWith("该APP版本暂不支持"));
        // Three recharges left the balance at 1000.00, yet the order at index 0 holds 100.0: the
        // order is made before paying and stays unpaid.
        assertEquals(1000.0, server.balanceOf("13800000001"), 1e-9);
        assertEquals(100.0, server.order(server.orderIds("13800000001").get(0)).getDoubleValue("money"), 1e-9);
        assertTrue(!a.isFinishing());

        // WeChat's result comes as the app's own broadcast; a closed screen no longer hears it.
        android.support.v4.content.LocalBroadcastManager local = android.support.v4.content.LocalBroadcastManager.getInstance(a);
        android.content.Intent paid = new android.content.Intent("com.melreza.askprice.weiXinPaySuccess");
        screen.destroy();
        // sendBroadcastSync delivers before it returns, so the check right after needs no waiting.
        local.sendBroadcastSync(paid);
        assertTrue(!broadcastSent("rechargeSuccess"));
        RechargeActivity open = start(RechargeActivity.class);
        local.sendBroadcastSync(paid);
        // A screen that is open hears the WeChat success, sends rechargeSuccess and closes itself.
        assertTrue(open.isFinishing() && broadcastSent("rechargeSuccess"));
    }
}
