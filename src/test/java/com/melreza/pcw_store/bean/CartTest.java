/*
 * Tests Cart's total and ordering on local data, then its add and remove calls against the test
 * server for a logged-in user. In the second test the cart is first loaded with getDatas. Each
 * later step is then polled with waitFor, because the calls answer asynchronously. The server's
 * per-user cart map is checked alongside the app's own copy.
 */
package com.melreza.pcw_store.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.melreza.pcw_store.AppTestCase;
import com.melreza.pcw_store.api.ApiBase;
import com.melreza.pcw_store.api.AppError;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CartTest extends AppTestCase {

    /**
     * Listener for calls that must succeed. Any error fails the test with the error's message.
     */
    private static final ApiBase.Success IGNORE = new ApiBase.Success() {
        @Override
        public void error(AppError error) {
            throw new AssertionError(error.getMsg());
        }

        @Override
        public void success(JSONObject json) {
        }
    };

    @Test
    public void totalsAndOrderByTypeAndBrand() {
        Cart cart = new Cart();
        // An empty cart totals zero.
        assertEquals(0, cart.getTotalPrices(), 0);
        List<Product> data = new ArrayList<Product>();
        data.add(AppTestCase.product(2001, 2, 86, 3, "马可波罗"));
        data.add(AppTestCase.product(1001, 1, 12.5, 4, "正泰"));
        cart.setData(data);
        // setData reorders the goods: 1001, of type 1, comes first although it was added second.
        assertEquals(1001, cart.getData().get(0).getId());
        // The total sums price times number over the goods: 86 x 3 + 12.5 x 4 = 258 + 50 = 308.
        assertEquals(86 * 3 + 12.5 * 4, cart.getTotalPrices(), 1e-9);

        // Types mixed with brands: by type, then by brand within a type.
        data = new ArrayList<Product>();
        for (long id : new long[]{3001, 2001, 1001})
            data.add(AppTestCase.product(id, id == 2001 ? 2 : 1, 1, 1, ""));
        cart.setData(data);
        long[] order = new long[3];
        for (int i = 0; i < 3; i++) order[i] = cart.getData().get(i).getId();
        // 3001 and 1001 are type 1, so they come ahead of 2001, which is type 2.
        assertEquals("[1001, 3001, 2001]", java.util.Arrays.toString(order));
    }

    @Test
    public void addingTheSameGoodsAddsToItsNumberAndRemovingDropsIt() {
        login("13800000001", "123456");
        Cart cart = Cart.getInstance();
        final boolean[] loaded = new boolean[1];
        // getDatas answers asynchronously. A one-element array lets the anonymous listener flag
        // the answer for waitFor.
        cart.getDatas(new ApiBase.Datas<Product>() {
            @Override
            public void onDatas(List<Product> datas, int totalPage) {
                loaded[0] = true;
            }

            @Override
            public void error(AppError error) {
            }
        }, true);
        waitFor(() -> loaded[0]);
        Product p = AppTestCase.product(1001, 1, 189, 2, "正泰");
        cart.addProduct(1, p, IGNORE);
        waitFor(() -> cart.count() == 1);
        // Adding the same goods again with 3 more raises the server count to 2 + 3 = 5, and the
        // cart still holds a single row.
        cart.addProduct(1, AppTestCase.product(1001, 1, 189, 3, "正泰"), IGNORE);
        waitFor(() -> Integer.valueOf(5).equals(server.cartOf("13800000001").get(1001L)));
        waitFor(() -> cart.getData().get(0).getNumber() == 5);
        assertEquals(1, cart.count());

        cart.removeProduct(p, IGNORE);
        waitFor(() -> cart.count() == 0);
        assertNull(server.cartOf("13800000001").get(1001L));
    }
}
