package com.melreza.pcw_store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.melreza.pcw_store.api.ApiBase;
import com.melreza.pcw_store.api.AppError;
import com.melreza.pcw_store.bean.Cart;
import com.melreza.pcw_store.bean.Product;
import com.melreza.pcw_store.usercenter.LoginActivity;
import com.melreza.stub.ShopServer;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Jobs run against the stub shop server, reset to its seed data before each test.
 */
public abstract class AppTestCase {

    protected ShopServer server;

    /** The stub server the app talks to. */
    public static ShopServer server() {
        try {
            return ShopServer.forApp();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Before
    public void startServer() {
        server = server();
        server.reset();
        // The cart cache lives as long as the process; each test starts with none.
        Cart.getInstance().clear();
        // So is the chat service's login.
        EMChatManager.getInstance().logout(new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /** Runs the main looper, advancing its clock, until the condition holds (at most 10 s). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits for the screen that the activity starts next, then builds and shows it. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        final Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull(intent[0].getComponent());
        assertEquals(cls.getName(), intent[0].getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent[0]).setup().get();
    }

    public static <T extends Activity> T start(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through the login screen, as a user would. */
    public static void login(String mobile, String password) {
        LoginActivity a = start(LoginActivity.class);
        type(a, R.id.mobile, mobile);
        type(a, R.id.passowrd, password);
        click(a, R.id.login);
        waitFor(a::isFinishing);
    }

    /** Whether the app has sent a broadcast with this action (com.melreza.askprice. prefix left out). */
    public static boolean broadcastSent(String action) {
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
            if (("com.melreza.askprice." + action).equals(i.getAction())) return true;
        return false;
    }

    /** Runs an Api call and waits for it to succeed. */
    public static void succeed(java.util.function.Consumer<ApiBase.Success> call) {
        final boolean[] done = new boolean[1];
        call.accept(new ApiBase.Success() {
            @Override
            public void error(AppError error) {
                throw new AssertionError(error.getMsg());
            }

            @Override
            public void success(org.json.JSONObject json) {
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
    }

    /** The list of the page at the position of the pager in the activity's tab fragment (R.id.fragment). */
    public static android.widget.ListView tabList(android.support.v4.app.FragmentActivity a, int position) {
        android.support.v4.app.Fragment tabs = a.getSupportFragmentManager().findFragmentById(R.id.fragment);
        android.support.v4.app.Fragment page = tabs.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
        return (android.widget.ListView) page.getView().findViewById(R.id.listview);
    }

    /** Waits for the dialog shown last to be one holding the view, and gives it. */
    public static android.app.Dialog dialogWith(int id) {
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(id) != null);
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts of the shown TextViews (buttons included), one a line. */
    public static String screenText(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), sb);
        }
    }

    /** The texts of every row the adapter holds, shown or not. */
    public static String texts(AdapterView<?> list) {
        StringBuilder sb = new StringBuilder();
        android.widget.Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++)
            sb.append(screenText(adapter.getView(i, null, list)));
        return sb.toString();
    }

    public static Product product(long id, int type, double price, int number, String brand) {
        Product p = new Product();
        p.setId(id);
        p.setType(type);
        p.setPrice(price);
        p.setNumber(number);
        Product.Brand b = new Product.Brand();
        b.setId(id / 1000);
        b.setName(brand);
        p.setBrand(b);
        return p;
    }
}
