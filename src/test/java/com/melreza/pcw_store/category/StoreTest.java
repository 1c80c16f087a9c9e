/*
 * Drives the store screens against the test server: MainActivity's categories, the city picker, a
 * category's product list, and the search screen. What the lists show is read through texts(), and
 * each asynchronous load is waited out with waitFor. Clicks that open another screen are checked
 * through the intent Robolectric records, whose "data" extra carries the chosen object as fastjson
 * text. products(), list() and searched() also serve as setup: products() opens a category with
 * one or two brands, and searched() runs a type-2 search until the list reports it has loaded
 * everything.
 */
package com.melreza.pcw_store.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melreza.pcw_store.AppTestCase;
import com.melreza.pcw_store.MainActivity;
import com.melreza.pcw_store.MyApp;
import com.melreza.pcw_store.R;
import com.melreza.pcw_store.bean.Category;
import com.melreza.pcw_store.product.ProductDetailActivity;
import com.melreza.pcw_store.product.ProductSearchActivity;
import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StoreTest extends AppTestCase {

    /**
     * Clicks a row as a tap would, passing the row's child view and its adapter id to the list's
     * item-click listener.
     */
    private static void clickItem(AdapterView<?> list, int position) {
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
    }

    @Test
    public void theStoreShowsCategoriesAndOpensTheirProducts() {
        MainActivity main = start(MainActivity.class);
        ListView left = (ListView) main.findViewById(R.id.listview);
        AdapterView<?> grid = (AdapterView<?>) main.findViewById(R.id.gridview);
        // The grid fills once the first category's children load. 电线 is one of them.
        waitFor(() -> texts(grid).contains("电线"));
        assertEquals("水电材料\n五金\n", texts(left));

        // The second category's children replace those in the grid.
        clickItem(left, 1);
        waitFor(() -> texts(grid).equals("螺丝\n工具\n"));
        // The second child has no goods, so a toast shows instead of a new screen.
        clickItem(grid, 1);
        assertEquals("暂无商品", lastToast());
        clickItem(grid, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The chosen child travels as fastjson text in "data". Its type is 1, the same type the
        // search button passes on below.
        Category c = JSON.parseObject(intent.getStringExtra("data"), Category.class);
        assertEquals(ProductCategoryActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("螺丝", c.getName());
        assertEquals(1, c.getType());

        main.findViewById(R.id.btn_name).performClick();
        intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductSearchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("type", 0));
        main.findViewById(R.id.btn_address).performClick();
        assertEquals(SelectCityActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Logged out, there is no chat button.
        assertEquals(View.GONE, main.findViewById(R.id.chat).getVisibility());
    }

    @Test
    public void aFailedLoadShowsTheErrorAndATapRetries() {
        // The next request to this path fails, so the first category load ends in the error
        // layout.
        server.failNext("/myecshop2/home/material/sub");
        MainActivity main = start(MainActivity.class);
        TextView error = (TextView) main.findViewById(R.id.tv_error_layout);
        waitFor(() -> "加载失败，点击重试".contentEquals(error.getText()));
        // Tapping the error layout reloads. On success the grid fills and the layout hides.
        main.findViewById(R.id.error_layout).performClick();
        AdapterView<?> grid = (AdapterView<?>) main.findViewById(R.id.gridview);
        waitFor(() -> texts(grid).contains("电线"));
        assertEquals(View.GONE, main.findViewById(R.id.error_layout).getVisibility());
    }

    @Test
    public void aChosenCityIsSavedAndItsGoodsShown() {
        // MainActivity is started first so its address button can be seen taking the city chosen
        // later.
        MainActivity main = start(MainActivity.class);
        SelectCityActivity a = start(SelectCityActivity.class);
        ListView cities = (ListView) a.findViewById(R.id.listview);
        waitFor(() -> texts(cities).equals("上海\n杭州\n"));
        // Waits for the current-city line to be filled before choosing.
        waitFor(() -> "上海".contentEquals(((TextView) a.findViewById(R.id.location_city)).getText()));
        // Choosing the second city saves it in MyApp and stores its goods table in the "city"
        // preferences. It also closes the picker and relabels the main screen's address button.
        clickItem(cities, 1);
        assertTrue(a.isFinishing());
        assertEquals("杭州", MyApp.getApp().getCity().getName());
        assertEquals("ecs_goods_hz", MyApp.getApp().getSharedPreferences("city", 0).getString("dbTable", null));
        waitFor(() -> "杭州".contentEquals(((TextView) main.findViewById(R.id.btn_address)).getText()));

        ProductCategoryActivity products = products("正泰", 111, 1);
        waitFor(() -> texts(list(products)).contains("BV电线 BV2.5"));
        // The list holds one product plus one more row.
        assertEquals(1, list(products).getAdapter().getCount() - 1);
    }

    static ListView list(android.app.Activity a) {
        return (ListView) a.findViewById(R.id.fragment).findViewById(R.id.listview);
    }

    /**
     * Builds a category named 电线 of the given type, whose children are brands. Brand id 111 also
     * gets a second brand, 112, so the brand radio group has two buttons to switch between. The
     * category reaches ProductCategoryActivity as fastjson text in "data".
     */
    static ProductCategoryActivity products(String brand, long brandId, int type) {
        Category child = new Category();
        child.setId(brandId);
        child.setName(brand);
        Category c = new Category();
        c.setName("电线");
        c.setType(type);
        List<Category> children = new ArrayList<Category>();
        children.add(child);
        if (brandId == 111) {
            Category other = new Category();
            other.setId(112);
            other.setName("德力西");
            children.add(other);
        }
        c.setChildren(children);
        return Robolectric.buildActivity(ProductCategoryActivity.class,
                new Intent().putExtra("data", JSON.toJSONString(c))).setup().get();
    }

    @Test
    public void aCategoryListsTheProductsOfEachBrand() {
        login("13800000001", "123456");
        ProductCategoryActivity a = products("正泰", 111, 1);
        ListView list = list(a);
        // The last row reads 已加载全部 once every page is in. Each product before it shows two lines,
        // name and price.
        waitFor(() -> texts(list).contains("已加载全部"));
        assertEquals("BV电线 BV2.5\n￥189.00/卷\nBV电线 BV2.5\n￥189.00/卷\nBV电线 BV4\n￥299.00/卷\n已加载全部\n", texts(list));
        assertEquals("电线", ((TextView) a.findViewById(R.id.action_title)).getText().toString());
        // A width above zero shows the title was laid out with room to show.
        assertTrue(a.findViewById(R.id.action_title).getWidth() > 0);
        // A fresh row view from the adapter carries the row's click handlers, so clicking its
        // image opens the detail for that row's product id.
        list.getAdapter().getView(0, null, list).findViewById(R.id.product_img).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(((com.melreza.pcw_store.bean.Product) list.getItemAtPosition(0)).getId(), detail.getLongExtra("id", 0));
        ((RadioGroup) a.findViewById(R.id.product_brand)).getChildAt(1).performClick();
        waitFor(() -> texts(list).startsWith("BVR软线"));
        // The cart is still empty, so the badge is invisible but keeps its space.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.cart_count).getVisibility());

        // Adding a product through the row's button shows in the cart badge.
        list.getAdapter().getView(0, null, list).findViewById(R.id.add_shopping_cat).performClick();
        // The row's add button opens a dialog, and its confirm button sends the add.
        dialogWith(R.id.btn_confirm).findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> "加入购物车成功".equals(lastToast()));
        assertEquals(1, server.cartOf("13800000001").size());
        TextView badge = (TextView) a.findViewById(R.id.cart_count);
        waitFor(() -> badge.getVisibility() == View.VISIBLE && "1".contentEquals(badge.getText()));
    }

    /** Searches the main materials (type 2) for the text, and waits for the whole result. */
    public static ProductSearchActivity searched(String text) {
        // The search type travels in the intent's "type" extra.
        ProductSearchActivity a = Robolectric.buildActivity(ProductSearchActivity.class,
                new Intent().putExtra("type", 2)).setup().get();
        type(a, R.id.edit, text);
        click(a, R.id.search);
        waitFor(() -> texts((ListView) a.findViewById(R.id.listview)).contains("已加载全部"));
        return a;
    }

    @Test
    public void searchFindsTheProductsOfItsType() {
        ProductSearchActivity a = searched("抛光");
        ListView list = (ListView) a.findViewById(R.id.listview);
        assertEquals("【马可波罗】 抛光砖 800x800\n￥86.00/片\n【马可波罗】 抛光砖 800x800\n￥88.00/片\n已加载全部\n", texts(list));
        type(a, R.id.edit, "BV");
        click(a, R.id.search);
        // No type-2 goods match BV, so the error layout shows the no-data text in place of a list.
        waitFor(() -> a.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE
                && "暂无数据".contentEquals(((TextView) a.findViewById(R.id.tv_error_layout)).getText()));
    }
}
