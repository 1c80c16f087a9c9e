/*
 * Robolectric tests of address management against the stub server. They cover listing, adding with
 * input checks, editing, choosing, setting the default and deleting. Each is checked both on
 * screen and in the server's stored addresses. save fills AddressAddActivity, built from the
 * intent the manage screen started, then passes its result code and intent back to the manage
 * screen.
 */
package com.melreza.pcw_store.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melreza.pcw_store.AppTestCase;
import com.melreza.pcw_store.R;
import com.melreza.pcw_store.bean.Order;
import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddressTest extends AppTestCase {

    private static AddressManageActivity manage() {
        AddressManageActivity a = start(AddressManageActivity.class);
        // Loading is done when the list has an adapter, or when the error layout reads 暂无数据 for
        // the empty case.
        waitFor(() -> ((ListView) a.findViewById(R.id.listview)).getAdapter() != null
                || "暂无数据".contentEquals(((TextView) a.findViewById(R.id.tv_error_layout)).getText()));
        return a;
    }

    private static ListView list(Activity a) {
        return (ListView) a.findViewById(R.id.listview);
    }

    /** Fills the add/edit screen opened by the intent and saves; the manage screen gets the result. */
    private static void save(AddressManageActivity manage, Intent open, String name, String mobile, String address) {
        // open may be the add intent or an edit intent from a row; both go to the same screen.
        AddressAddActivity add = Robolectric.buildActivity(AddressAddActivity.class, open).setup().get();
        type(add, R.id.receiver, name);
        type(add, R.id.mobile, mobile);
        type(add, R.id.address, address);
        click(add, R.id.save);
        // Waits for the save to finish the screen before reading its result.
        waitFor(add::isFinishing);
        // Delivers the add screen's result to the manage screen as onActivityResult would.
        shadowOf(manage).receiveResult(open, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
    }

    private static Intent addScreen(AddressManageActivity a) {
        // The title bar's right button opens the add screen.
        a.findViewById(R.id.right_button).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void addressesAreListedAddedAndChosen() {
        login("13800000001", "123456");
        AddressManageActivity a = manage();
        // This user starts with no addresses, shown as 暂无数据.
        assertEquals("暂无数据", ((TextView) a.findViewById(R.id.tv_error_layout)).getText().toString());
        save(a, addScreen(a), "张三", "13800000001", "上海市人民路1号");
        assertEquals(View.GONE, a.findViewById(R.id.error_layout).getVisibility());
        // The only address is marked as the default, and its row ends with the edit and delete
        // buttons.
        assertEquals("张三\n13800000001\n上海市人民路1号\n默认地址\n编辑\n删除\n", texts(list(a)));
        assertEquals(1, server.addressesOf("13800000001").size());

        // A second manage screen acts as a chooser: tapping a row finishes it with the address as
        // JSON in data.
        AddressManageActivity chooser = manage();
        list(chooser).performItemClick(null, 0, 0);
        assertTrue(chooser.isFinishing());
        Order.Address chosen = JSON.parseObject(shadowOf(chooser).getResultIntent().getStringExtra("data"), Order.Address.class);
        assertEquals("上海市人民路1号", chosen.getAddress());
    }

    @Test
    public void theAddScreenShowsTheChecks() {
        login("13800000001", "123456");
        AddressAddActivity add = start(AddressAddActivity.class);
        // Each case breaks one field. The toast names the failing check, and nothing reaches the
        // server.
        String[][] cases = {{"", "13800000001", "人民路", "收货人不能为空"}, {"张三", "1380000", "人民路", "无效的手机号"},
                {"张三", "13800000001", "", "收货地址不能为空"}};
        for (String[] c : cases) {
            type(add, R.id.receiver, c[0]);
            type(add, R.id.mobile, c[1]);
            type(add, R.id.address, c[2]);
            click(add, R.id.save);
            assertEquals(c[3], lastToast());
        }
        assertTrue(server.addressesOf("13800000001").isEmpty());
    }

    @Test
    public void anAddressIsEditedMadeDefaultAndDeleted() {
        login("13800000001", "123456");
        // The list fails to load; an address added then loads it again.
        server.failNext("/AskPriceApi/addresslist.php");
        AddressManageActivity a = start(AddressManageActivity.class);
        // The failed load shows a retry message in the error layout.
        waitFor(() -> "加载失败，点击重试".contentEquals(((TextView) a.findViewById(R.id.tv_error_layout)).getText()));
        save(a, addScreen(a), "张三", "13800000001", "上海市人民路1号");
        // Saving after the failed load brings the list back with the new address.
        waitFor(() -> list(a).getAdapter() != null && texts(list(a)).startsWith("张三"));
        save(a, addScreen(a), "李四", "13800000002", "上海市南京路2号");
        // Newer addresses are listed first.
        assertTrue(texts(list(a)).startsWith("李四"));

        // Row 1 is the older address, 张三's, so its edit button opens the edit screen for that
        // address.
        View row = list(a).getAdapter().getView(1, null, list(a));
        row.findViewById(R.id.edit).performClick();
        Intent edit = shadowOf(a).getNextStartedActivity();
        save(a, edit, "张三", "13800000001", "上海市人民路100号");
        assertTrue(texts(list(a)).contains("上海市人民路100号"));
        // The server's list is in the same order as the screen's, so index 1 holds the edited
        // address.
        assertEquals("上海市人民路100号", server.addressesOf("13800000001").get(1).getString("address"));

        // Each row in turn is made the default. The wait checks both the adapter item and the
        // server copy at the same index.
        for (int i = 0; i < 2; i++) {
            list(a).getAdapter().getView(i, null, list(a)).findViewById(R.id.is_default).performClick();
            int chosen = i;
            waitFor(() -> ((Order.Address) list(a).getAdapter().getItem(chosen)).isDefault()
                    && server.addressesOf("13800000001").get(chosen).getBooleanValue("defaultaddress"));
        }
        List<com.alibaba.fastjson.JSONObject> saved = server.addressesOf("13800000001");
        // Making row 1 the default cleared the flag on row 0.
        assertEquals(false, saved.get(0).getBooleanValue("defaultaddress"));

        list(a).getAdapter().getView(0, null, list(a)).findViewById(R.id.delete).performClick();
        // Delete asks for confirmation in a dialog; its positive button confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        waitFor(() -> list(a).getAdapter().getCount() == 1);
        assertEquals(1, server.addressesOf("13800000001").size());
        list(a).getAdapter().getView(0, null, list(a)).findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        // Deleting the last address brings back the empty message and shows the error layout.
        waitFor(() -> "暂无数据".contentEquals(((TextView) a.findViewById(R.id.tv_error_layout)).getText())
                && a.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE);
        assertTrue(server.addressesOf("13800000001").isEmpty());
    }
}
