/*
 * Drives the product screens against the test server that AppTestCase provides, logging in first
 * where a user is needed. Loading is asynchronous, so each test waits on a visible sign of loaded
 * data, such as a pager adapter, a label or a toast, before it asserts. It covers the detail
 * screen reached from a search, switching variants, collecting, adding to the cart through the
 * count picker, the favorites list and clearing it, the redirect of a logged-out user, and the
 * full-screen image pager and zoom screens. Screens that a click would open are checked through
 * the intent recorded by Robolectric rather than run.
 */
package com.melreza.pcw_store.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melreza.pcw_store.AppTestCase;
import com.melreza.pcw_store.R;
import com.melreza.pcw_store.category.StoreTest;
import com.melreza.pcw_store.shoppingcart.ShoppingCartActivity;
import com.melreza.pcw_store.views.ImageZoomActivity;
import com.melreza.pcw_store.views.ViewPagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ProductTest extends AppTestCase {

    /**
     * Opens the detail screen for a product id passed as the "id" extra. It returns only once the
     * picture pager has an adapter, which the tests use as the sign that the product has loaded.
     */
    private static ProductDetailActivity detail(long id) {
        ProductDetailActivity a = Robolectric.buildActivity(ProductDetailActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        waitFor(() -> ((ViewPager) a.findViewById(R.id.pager)).getAdapter() != null);
        return a;
    }

    @Test
    public void theDetailShowsVariantsCollectsAndAddsToTheCart() {
        login("13800000001", "123456");
        // The detail opens from a search result's picture.
        ProductSearchActivity search = StoreTest.searched("抛光");
        ListView results = (ListView) search.findViewById(R.id.listview);
        // Builds the first result row fresh from the adapter and clicks its picture, which is
        // expected to start the detail screen that next() then picks up.
        results.getAdapter().getView(0, null, results).findViewById(R.id.product_img).performClick();
        ProductDetailActivity a = next(search, ProductDetailActivity.class);
        waitFor(() -> ((ViewPager) a.findViewById(R.id.pager)).getAdapter() != null);
        // Before any variant is chosen the price reads 86.0; choosing the second colour option
        // below changes it to 88.0, so the price follows the chosen variant.
        assertEquals("86.0", ((TextView) a.findViewById(R.id.price)).getText().toString());
        assertEquals("抛光砖 800x800", ((TextView) a.findViewById(R.id.describe)).getText().toString());
        assertEquals(2, ((ViewPager) a.findViewById(R.id.pager)).getAdapter().getCount());
        // There is one indicator dot for each of the two pager pages.
        assertEquals(2, ((android.view.ViewGroup) a.findViewById(R.id.layout_indicator)).getChildCount());
        assertEquals("浅灰", ((TextView) ((android.view.ViewGroup) a.findViewById(R.id.group_color)).getChildAt(1)).getText().toString());

        ((android.view.ViewGroup) a.findViewById(R.id.group_color)).getChildAt(1).performClick();
        assertEquals("88.0", ((TextView) a.findViewById(R.id.price)).getText().toString());
        click(a, R.id.collect);
        // The collect label flips only after the server answers, hence the wait.
        waitFor(() -> "取消收藏".contentEquals(((TextView) a.findViewById(R.id.collect)).getText()));

        click(a, R.id.add);
        // The picker is found as the shown dialog that holds a count field.
        Dialog picker = dialogWith(R.id.count);
        int dark = a.getResources().getColor(R.color.main_black);
        assertEquals(dark, ((TextView) picker.findViewById(R.id.title)).getCurrentTextColor());
        assertEquals(dark, ((TextView) picker.findViewById(R.id.collect)).getCurrentTextColor());
        // The count starts at 1, so one add gives 2, and confirming is expected to put 2 of item
        // 2002 into this user's cart on the server.
        picker.findViewById(R.id.add).performClick();
        assertEquals("2", ((EditText) picker.findViewById(R.id.count)).getText().toString());
        picker.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> "加入购物车成功".equals(lastToast()));
        assertEquals(Integer.valueOf(2), server.cartOf("13800000001").get(2002L));

        click(a, R.id.shoppingcart);
        // The cart button is checked only by the intent it starts.
        assertEquals(ShoppingCartActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        FavoritesActivity favorites = start(FavoritesActivity.class);
        ListView list = (ListView) favorites.findViewById(R.id.listview);
        // Waiting for the end-of-list row makes sure the whole list has loaded before the text is
        // compared.
        waitFor(() -> texts(list).contains("已加载全部"));
        // Expected rows: the collected variant's title, its price per piece and the footer, each
        // ending in a newline.
        assertEquals("【马可波罗】 抛光砖 800x800\n￥88.00/片\n已加载全部\n", texts(list));
    }

    @Test
    public void favouritesAreClearedAfterConfirming() {
        login("13800000001", "123456");
        click(detail(1005), R.id.collect);
        // The favorites screen is opened only once the server holds the collect, so the list is
        // not empty.
        waitFor(() -> !server.collectsOf("13800000001").isEmpty());
        FavoritesActivity a = start(FavoritesActivity.class);
        ListView list = (ListView) a.findViewById(R.id.listview);
        waitFor(() -> texts(list).contains("PPR水管"));
        // The right button asks for confirmation first; the collects are cleared only after the
        // positive button.
        a.findViewById(R.id.right_button).performClick();
        dialogWith(R.id.btn_positive).findViewById(R.id.btn_positive).performClick();
        waitFor(() -> server.collectsOf("13800000001").isEmpty());
        // Once nothing is left, the error layout shows the empty-data text.
        waitFor(() -> "暂无数据".contentEquals(((TextView) a.findViewById(R.id.tv_error_layout)).getText()));
    }

    @Test
    public void aLoggedOutUserIsSentToLoginInsteadOfThePicker() {
        // No login happens in this test, so add must show the login toast and start LoginActivity
        // instead of a picker.
        ProductDetailActivity a = detail(1001);
        click(a, R.id.add);
        assertEquals("请登录", lastToast());
        assertEquals("com.melreza.pcw_store.usercenter.LoginActivity",
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void imagesShowFullScreenAndATapCloses() {
        String url = "http://127.0.0.1:18080/files/goods_2001_1";
        // With two urls the pager opens on the second page, showing "2/2"; moving to index 0 shows
        // "1/2", so the label is index plus one over the count.
        ViewPagerActivity pages = Robolectric.buildActivity(ViewPagerActivity.class,
                new Intent().putExtra("urls", new String[]{url, url.replace("_1", "_2")}).putExtra("id", 1)).setup().get();
        assertEquals("2/2", ((TextView) pages.findViewById(R.id.position)).getText().toString());
        ((ViewPager) pages.findViewById(R.id.viewpage)).setCurrentItem(0);
        assertEquals("1/2", ((TextView) pages.findViewById(R.id.position)).getText().toString());

        ImageZoomActivity zoom = Robolectric.buildActivity(ImageZoomActivity.class,
                new Intent().putExtra("url", url)).setup().get();
        ImageView image = (ImageView) zoom.findViewById(R.id.image);
        View.OnTouchListener[] attached = new View.OnTouchListener[1];
        // The touch listener is attached asynchronously, so the test polls for it and keeps it in
        // a one-element array, because a lambda cannot assign a local variable.
        waitFor(() -> (attached[0] = shadowOf(image).getOnTouchListener()) != null);
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point form a tap.
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // Advancing the main looper by 500 ms runs any delayed work the tap scheduled, such as
        // finishing the screen.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(zoom.isFinishing());
        assertNotNull(attached[0]);
        // Closing the zoom screen must not finish the pager screen.
        assertFalse(pages.isFinishing());
    }
}
