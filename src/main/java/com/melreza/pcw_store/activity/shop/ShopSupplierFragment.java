/*
 * Shows one category's sub-categories in a left list and the products of the selected sub-category
 * in a right list, with an empty-state layout over the products. initView wires the retry tap,
 * starts the sub-category request and then creates both adapters. The request callback uses those
 * adapters and the selected index, which initAdapter sets to 0. currentSelected ties the pieces
 * together: it picks the highlighted left row, the products that are loaded and what a retry
 * reloads. Tapping a product opens an add-to-cart dialog whose settings depend on the type
 * argument.
 */
package com.melreza.pcw_store.activity.shop;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnItemClick;

import com.melreza.pcw_store.api.ApiClient;
import com.melreza.pcw_store.api.ApiError;
import com.melreza.pcw_store.api.ApiRequest;
import com.melreza.pcw_store.R;
import com.melreza.pcw_store.activity.shop.base.HeaderViewPagerFragment;
import com.melreza.pcw_store.utils.ClickGuard;
import com.melreza.pcw_store.utils.EventTracker;
import com.melreza.pcw_store.utils.PriceFormatter;
import com.melreza.pcw_store.dialog.LoadingDialog;
import com.melreza.pcw_store.dialog.ShoppingCartAddDialog;
import com.melreza.pcw_store.pojo.Category;
import com.melreza.pcw_store.pojo.Product;
import com.melreza.pcw_store.views.EmptyLayout;
import com.melreza.pcw_store.views.ToastUtils;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class ShopSupplierFragment extends HeaderViewPagerFragment {
    private int catId;
    private int type;
    private Category category;
    private QuickAdapter<Category> categoryAdapter;
    private QuickAdapter<Product> productAdapter;
    /**
     * Index of the chosen sub-category; it stays -1 until initAdapter sets it to 0.
     */
    private int currentSelected=-1;

    @Bind(R.id.listleft)
    ListView listleft;
    @Bind(R.id.listright)
    ListView listright;
    @Bind(R.id.error_layout)
    EmptyLayout mEmptyLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_supplier;
    }

    public static ShopSupplierFragment newInstance(int catId, int type) {
        ShopSupplierFragment fragment = new ShopSupplierFragment();
        Bundle args = new Bundle();
        args.putInt("cat_id", catId);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read from the arguments that newInstance wrote; type 0 and any other value lead to
        // different add-to-cart dialogs.
        catId = getArguments().getInt("cat_id");
        type = getArguments().getInt("type");
    }

    @Override
    protected void initView(View view) {
        // A tap on the empty or error layout retries the product request for the selected
        // sub-category.
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getProductData(currentSelected);
            }
        });
        // initAdapter runs right after this, and the request callback reads categoryAdapter and
        // currentSelected, both of which initAdapter sets.
        initData();
        initAdapter();
    }

    /**
     * 数据准备
     */
    private void initData() {
        mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        final Dialog dialog = new LoadingDialog(getActivity());
        dialog.show();
        ApiClient.getChildCategories(catId, new ApiRequest.ApiCallback<List<Category>>() {
            @Override
            public void onData(List<Category> model) {
                dialog.dismiss();
                category = new Category();
                category.setCementSand(true);
                category.setChildren(model);
                categoryAdapter.replaceAll(category.getChildren());
                // While the first row is still selected, its products load right away; if the user
                // has picked another row, only the list refresh happens here.
                if (currentSelected == 0)
                    getProductData(currentSelected);
                categoryAdapter.notifyDataSetChanged();
            }

            @Override
            public void error(ApiError error) {
                dialog.dismiss();
                ToastUtils.showError(error);
            }

            @Override
            public Object getTag() {
                // The loading dialog is also dismissed whenever the request asks for its tag.
                dialog.dismiss();
                return getTAG();
            }
        });
    }

    @OnItemClick(R.id.listleft)
    public void onLeftListItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        EventTracker.trackEvent("主材商城 [供应商店铺详情/产品中心/商品类型]");
        // Storing the index first means convert highlights this row on the refresh below, and
        // later retries reload this sub-category.
        currentSelected=i;
        getProductData(currentSelected);
        categoryAdapter.notifyDataSetChanged();
    }

    @OnItemClick(R.id.listright)
    public void onRightListItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        EventTracker.trackEvent("主材商城 [供应商店铺详情/产品中心/添加购物车]");
        // Taps that ClickGuard judges too fast return before any dialog is built.
        if (ClickGuard.isFastClick()) {
            return;
        }
        Product model = productAdapter.getItem(i);
        if (model == null)
            return;
        // Type 0 opens the dialog with false and 1; any other type, such as the 1 that the project
        // list passes, uses true and 0. The 1000 is the same in both.
        if (type == 0)
            new ShoppingCartAddDialog(getActivity(), model, 1000, false, 1).show();
        else
            new ShoppingCartAddDialog(getActivity(), model, 1000, true, 0).show();
    }

    /**
     * 获取商品信息
     */
    private void getProductData(final int index) {
        mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        // index must be a valid position in categoryAdapter; the item's category type and id
        // choose which products are fetched.
        final Category model = categoryAdapter.getItem(index);
        ApiClient.getProducts(model.getCategoryType(),
                model.getId(),
                true,
                0,
                new ApiRequest.ApiCallback<List<Product>>() {
                    @Override
                    public void onData(List<Product> model) {
                        // An empty result shows the no-data state and leaves the product adapter
                        // as it was; a non-empty result replaces its items.
                        if (model.size() == 0)
                            mEmptyLayout.setErrorType(EmptyLayout.NODATA);
                        else {
                            mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                            productAdapter.clear();
                            productAdapter.addAll(model);
                        }
                    }

                    @Override
                    public void error(ApiError error) {
                        // Any failure shows the network-error state, and tapping it retries.
                        mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                    }

                    @Override
                    public Object getTag() {
                        return getTAG();
                    }
                });
    }

    /**
     * 列表adapter
     */
    private void initAdapter() {
        currentSelected=0;
        categoryAdapter = new QuickAdapter<Category>(getActivity(), R.layout.item_supplier_store_left) {
            @Override
            protected void convert(BaseAdapterHelper viewHolder, Category item) {
                viewHolder.setText(R.id.txt_leftname, item.getName());
                // Rows are styled by position, and rows are reused, so every row is styled again
                // each time: the row at currentSelected gets orange text and the selected
                // background, and all other rows get grey text on white.
                if (viewHolder.getPosition() == currentSelected) {
                    viewHolder.setTextColorRes(R.id.txt_leftname, R.color.orange);
                    viewHolder.setBackgroundRes(R.id.layout, R.drawable.bg_select);
                } else {
                    viewHolder.setTextColorRes(R.id.txt_leftname, R.color.font_gary);
                    viewHolder.setBackgroundRes(R.id.layout, R.color.white);
                }
            }
        };
        listleft.setAdapter(categoryAdapter);

        productAdapter = new QuickAdapter<Product>(getActivity(), R.layout.item_supplier_store_right) {
            @Override
            public void convert(BaseAdapterHelper viewHolder, Product item) {
                // Each product row shows the name and model joined by a space, the formatted
                // price, and the image loaded from its URL.
                viewHolder.setText(R.id.desc, item.getName() + " " + item.getModel())
                        .setText(R.id.price, PriceFormatter.format(item.getPrice(), null))
                        .setImageUrl(R.id.product_img, item.getProductImg());
            }
        };
        listright.setAdapter(productAdapter);
    }

    @Override
    public View getScrollableView() {
        return listright;
    }
}
