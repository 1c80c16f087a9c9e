/*
 * Shows a product list, passed in as JSON through the Intent, beneath two header views that
 * describe the selection (type name, area and room counts), along with a running total price.
 * Users change quantities with the add/sub buttons or a ShoppingCartDialog. They remove items by
 * swiping, by long-pressing or from that dialog; each removal updates both mAdapter and data and
 * then recomputes the total with notifyDataChanged. The commit button sends data to
 * ApiClient.addToCart. On success it opens ShoppingCartActivity, finishes, and broadcasts
 * "smart_order".
 */
package com.melreza.pcw_store.activity.smart;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.melreza.pcw_store.MyApp;
import com.melreza.pcw_store.R;
import com.melreza.pcw_store.activity.ShoppingCartActivity;
import com.melreza.pcw_store.activity.base.ActionBarActivity;
import com.melreza.pcw_store.api.ApiClient;
import com.melreza.pcw_store.api.ApiError;
import com.melreza.pcw_store.api.callback.ApiCallback;
import com.melreza.pcw_store.util.AppUtils;
import com.melreza.pcw_store.util.ClickGuard;
import com.melreza.pcw_store.util.EventTracker;
import com.melreza.pcw_store.util.PriceFormatter;
import com.melreza.pcw_store.dialog.AlertDialog;
import com.melreza.pcw_store.dialog.LoadingDialog;
import com.melreza.pcw_store.dialog.ShoppingCartDialog;
import com.melreza.pcw_store.pojo.Product;
import com.melreza.pcw_store.views.EmptyLayout;
import com.melreza.pcw_store.views.ToastUtils;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;

import java.util.List;

import org.json.JSONObject;

/**
 * 智能下单  工料单
 */
public class SmartCartActivity extends ActionBarActivity {

    /**
     * The bound fields are assigned by SmartCartActivity$$ViewBinder.bind and reset to null by its
     * unbind.
     */
    @Bind(R.id.listview)
    SwipeMenuListView mListView;

    @Bind(R.id.total_price)
    TextView totalAmount;

    @Bind(R.id.btn_layout)
    LinearLayout btnLayout;

    @Bind(R.id.empty_layout)
    EmptyLayout mEmptyLayout;

    /**
     * Shown while the list is scrolled past its first header and hidden otherwise; see the scroll
     * listener at the end of initView.
     */
    @Bind(R.id.invis)
    TextView invis;

    private QuickAdapter<Product> mAdapter;

    /**
     * Parsed from the "data" extra. Removals are applied to both this list and mAdapter, and
     * notifyDataChanged and addToCart read this list.
     */
    private List<Product> data;

    /**
     * Value of the "area" extra, shown in the first header with an "m²" suffix.
     */
    private String area;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_smart_cart;
    }

    @Override
    protected void initView() {
        // All four extras are put by SmartPurchase2Activity.smartDate before it starts this
        // activity.
        data = JSON.parseArray(getIntent().getStringExtra("data"), Product.class);
        area = getIntent().getStringExtra("area");
        final String typeName = getIntent().getStringExtra("type");
        // The header reads purchase at indices 0 to 4, so this array needs at least five entries.
        final int[] purchase = getIntent().getIntArrayExtra("purchase");

        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // delete item
                if (menu.c() == 0) {
                    // A single delete item is built only when menu.c() returns 0. It is set up
                    // through the a, d, b and c calls with a red ColorDrawable, 90dp converted to
                    // pixels, the label, 18 and 0xFFFFFFFF, and then added with menu.a.
                    SwipeMenuItem item = new SwipeMenuItem(SmartCartActivity.this);
                    item.a(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                    item.d((int) AppUtils.dpToPx(90));
                    item.a("删除");
                    item.b(18);
                    item.c(0xFFFFFFFF);
                    menu.a(item);
                }
            }
        };

        mListView.setMenuCreator(creator);

        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // A swipe delete goes through deleteProduct, which asks for confirmation before
                // anything is removed.
                final Product product = mAdapter.getItem(position);
                deleteProduct(product);
                return false;
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps for which ClickGuard.isFastClick returns true are ignored.
                if (!ClickGuard.isFastClick()) {
                    // The list has two header views, added further down, so adapter index =
                    // position - 2. For example, tapping list position 3 opens the product at
                    // adapter index 1, and positions 0 and 1 (the headers) are skipped.
                    int realPosition = position - 2;    //因为添加了headerView
                    if (position >= 2) {
                        final Product product = mAdapter.getItem(realPosition);
                        if (null != product) {
                            final ShoppingCartDialog dialog = new ShoppingCartDialog(SmartCartActivity.this, product, false);
                            dialog.setListener(new ShoppingCartDialog.ShoppingCartListener() {

                                @Override
                                public void success(Product result) {
                                    dialog.dismiss();
                                    ToastUtils.show("成功移除该商品");
                                    mAdapter.remove(product);
                                    data.remove(product);
                                    notifyDataChanged();
                                }

                                @Override
                                public void dataChange(Product result) {
                                    dialog.dismiss();
                                    // Only the quantity is copied from result onto the listed
                                    // product. notifyDataSetChanged redraws the row, and
                                    // notifyDataChanged updates the total.
                                    product.setNumber(result.getNumber());
                                    mAdapter.notifyDataSetChanged();
                                    notifyDataChanged();
                                }
                            });
                            dialog.show();
                        }
                    }
                }
            }
        });

        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the same two-header offset as the tap handler. Returning true consumes the
                // long press, so it does not also fire as an item click.
                if (position >= 2) {
                    int realPosition = position - 2;
                    Product product = mAdapter.getItem(realPosition);
                    deleteProduct(product);
                }
                return true;
            }
        });

        // convert runs for each row. The add/sub listeners capture that row's product and helper,
        // so they update the model, the number text and the total without refreshing the whole
        // adapter.
        mAdapter = new QuickAdapter<Product>(this, R.layout.item_cart_child) {
            @Override
            protected void convert(final BaseAdapterHelper helper, final Product product) {
                String m = "型号：";
                helper
                        .setText(R.id.title, product.getName())
                        .setText(R.id.model, m + product.getModel())
                        .setText(R.id.price, PriceFormatter.format(product.getPrice(), "/" + product.getUnit()))
                        .setText(R.id.color, "颜色：" + product.getColor())
                        .setText(R.id.number, "" + product.getNumber())
                        .setImageUrl(R.id.img, product.getProductImg());
                helper.setOnClickListener(R.id.add, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        product.setNumber(product.getNumber() + 1);
                        helper.setText(R.id.number, "" + product.getNumber());
                        notifyDataChanged();
                    }
                });

                helper.setOnClickListener(R.id.sub, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A quantity of exactly 1 is not decremented. For example, 2 becomes 1,
                        // and further taps leave it at 1.
                        if (product.getNumber() != 1) {
                            product.setNumber(product.getNumber() - 1);
                            helper.setText(R.id.number, "" + product.getNumber());
                            notifyDataChanged();
                        }
                    }
                });
            }
        };

        // The local TextView named area shadows the field, which is why the value is read through
        // this.area.
        BaseAdapterHelper mHeaderHelper = BaseAdapterHelper.get(this, null, mListView, R.layout.item_smart_cart_header);
        final TextView typename = (TextView) mHeaderHelper.getView().findViewById(R.id.typename);
        final TextView area = (TextView) mHeaderHelper.getView().findViewById(R.id.area);
        final TextView house = (TextView) mHeaderHelper.getView().findViewById(R.id.housing);
        typename.setText(typeName);
        area.setText(this.area + "m²");
        // For example, purchase {3,2,1,2,1} renders 3室2厅1厨2卫1阳台.
        house.setText(purchase[0] + "室" + purchase[1] + "厅" + purchase[2] + "厨"
                + purchase[3] + "卫" + purchase[4] + "阳台");
        // Both headers are added before setAdapter. The header count of two is what the -2 offsets
        // in the click handlers depend on.
        mListView.addHeaderView(mHeaderHelper.getView());
        mListView.addHeaderView(View.inflate(this, R.layout.item_header_smart, null));
        mListView.setAdapter(mAdapter);

        mAdapter.addAll(data);

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // firstVisibleItem counts headers too. invis therefore appears once the first
                // header has scrolled out of view, and hides again when the list is back at the
                // top.
                if(firstVisibleItem >= 1){
                    invis.setVisibility(View.VISIBLE);
                }else{
                    invis.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Asks for confirmation. On 是 it removes the product from both mAdapter and data and
     * recomputes the total; 否 has no listener.
     */
    private void deleteProduct(final Product product) {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("是否移除 " + product.getName())
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ToastUtils.show("成功移除该商品");
                        mAdapter.remove(product);
                        data.remove(product);
                        notifyDataChanged();
                    }
                })
                .setNegativeButton("否", null).show();
    }

    /**
     * Sums price × number over data, e.g. 12.5 × 4 + 3 × 2 = 56, accumulated in a double.
     */
    private void notifyDataChanged() {
        double amount = 0;
        for(Product product: data){
            double price = product.getPrice();
            amount += price * product.getNumber();
        }
        // The (String) null cast selects the format overload that takes a String suffix and passes
        // no unit, whereas each row's price adds "/unit". An empty list shows 0.
        totalAmount.setText(PriceFormatter.format(amount, (String) null));
    }

    @OnClick(R.id.commit)
    public void onClick() {
        EventTracker.onEvent("工料单 [加入购物车]");

        // The loading dialog is dismissed in both callbacks, so it stays on screen until addToCart
        // responds.
        final Dialog dialog = new LoadingDialog(this);
        dialog.show();
        ApiClient.addToCart(data, new ApiCallback<JSONObject>() {
            @Override
            public void onData(JSONObject data) {
                dialog.dismiss();
                startActivity(null, ShoppingCartActivity.class);
                finish();
                // The "smart_order" broadcast also makes SmartPurchase2Activity finish; see its
                // onBroadcastReceive.
                MyApp.getInstance().sendBroadcast("smart_order", null);
            }

            @Override
            public void error(ApiError error) {
                dialog.dismiss();
                ToastUtils.show(error);
            }

            @Override
            public Object getTag() {
                return getTAG();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputes the total from data each time the activity resumes.
        notifyDataChanged();
    }
}
