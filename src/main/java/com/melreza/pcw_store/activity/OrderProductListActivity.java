package com.melreza.pcw_store.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import butterknife.Bind;

import com.melreza.pcw_store.MyApp;
import com.melreza.pcw_store.R;
import com.melreza.pcw_store.activity.base.ActionBarActivity;
import com.melreza.pcw_store.pojo.Product;
import com.melreza.pcw_store.util.PriceFormatter;
import com.b.a.a;
import com.b.a.c;

import java.util.List;

/**
 * Read-only list of the products passed in through the launching intent. No request is made here,
 * so the list never changes after it is built.
 */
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
        // The shared layout wraps the list in a swipe-to-refresh view. It is turned off because
        // the list comes only from the intent and has nothing to reload.
        swipeRefreshLayout.setEnabled(false);
        List<Product> arry = getIntentArrayObject(Product.class);
        c<Product> aIAdapter = new c<Product>(this, R.layout.item_order_product, arry) {
            @Override
            protected void convert(a helper, Product item) {
                // a String value sets the image, a CharSequence sets the text
                helper.a(R.id.img, item.getProductImg());
                helper.a(R.id.name, (CharSequence) item.getName());
                helper.a(R.id.color, (CharSequence) ("颜色/规格：" + item.getColor()));
                helper.a(R.id.model, (CharSequence) ("型号：" + item.getModel()));
                // Membership is read from the current user each time a row is bound. VIP users get
                // a "会员 " prefix. In both branches the price is narrowed to float and gets "/"
                // plus the unit, e.g. unit "米" gives "/米".
                if(MyApp.getInstance().getUser().isVip()){
                    helper.a(R.id.price, (CharSequence) ("会员 " + PriceFormatter.format((float) item.getPrice(), "/" + item.getUnit())));
                } else {
                    helper.a(R.id.price, PriceFormatter.format((float) item.getPrice(), "/" + item.getUnit()));
                }
                // Quantity gets an "X" prefix, e.g. 3 becomes "X3".
                helper.a(R.id.number, (CharSequence) ("X" + item.getNumber()));
            }
        };
        mListView.setAdapter(aIAdapter);
    }


}
