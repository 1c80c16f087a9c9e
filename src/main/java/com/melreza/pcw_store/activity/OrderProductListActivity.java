/*
 * Shows the products of an order as a read-only list. initView takes the Product list from the
 * launching intent, builds a QuickAdapter that inflates item_order_product for each row, and
 * attaches it to the list view. Each row's convert call fills in the image, name, colour, model,
 * price and quantity, and adds a member prefix to the price when the current user is a VIP.
 */
package com.melreza.pcw_store.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import butterknife.Bind;

import com.melreza.pcw_store.MyApp;
import com.melreza.pcw_store.R;
import com.melreza.pcw_store.activity.base.ActionBarActivity;
import com.melreza.pcw_store.pojo.Product;
import com.melreza.pcw_store.util.PriceFormatter;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class OrderProductListActivity extends ActionBarActivity {
    @Bind(R.id.listview)
    protected ListView mListView;

    @Bind(R.id.swiperefreshlayout)
    protected SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base;
    }

    @Override
    protected void initView() {
        // The data comes only from the intent and no refresh listener is set, so the pull gesture
        // is switched off.
        swipeRefreshLayout.setEnabled(false);
        List<Product> arry = getIntentArrayObject(Product.class);
        QuickAdapter<Product> aIAdapter = new QuickAdapter<Product>(this, R.layout.item_order_product, arry) {
            @Override
            protected void convert(BaseAdapterHelper helper, Product item) {
                // a String value sets the image, a CharSequence sets the text
                helper.setImageUrl(R.id.img, item.getProductImg());
                helper.setText(R.id.name, item.getName());
                helper.setText(R.id.color, "颜色/规格：" + item.getColor());
                helper.setText(R.id.model, "型号：" + item.getModel());
                // The VIP check runs for each row at bind time. Both branches make the same
                // PriceFormatter call and differ only by the 会员 prefix: for a price of 12.5 with
                // unit 件, a VIP sees 会员 followed by the result of format(12.5f, "/件").
                if(MyApp.getInstance().getUser().isVip()){
                    helper.setText(R.id.price, "会员 " + PriceFormatter.format((float) item.getPrice(), "/" + item.getUnit()));
                } else {
                    helper.setText(R.id.price, PriceFormatter.format((float) item.getPrice(), "/" + item.getUnit()));
                }
                // Quantity gets an X prefix, so a number of 3 reads X3.
                helper.setText(R.id.number, "X" + item.getNumber());
            }
        };
        mListView.setAdapter(aIAdapter);
    }


}
