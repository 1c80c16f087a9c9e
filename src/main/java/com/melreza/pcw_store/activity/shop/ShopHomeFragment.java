/*
 * Builds the home page of a shop. The shop passed to newInstance is carried as JSON in the
 * fragment arguments and parsed back in onCreate, then fills a company card and a list of its
 * products. Links on the page switch the parent ShopDetailActivity to other tabs, and the call
 * button dials the shop's telephone. Tapping a product opens a shopping cart dialog for it. Its
 * scroll view is what the header pager in ShopDetailActivity tracks while this page is shown.
 */
package com.melreza.pcw_store.activity.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.alibaba.fastjson.JSON;
import com.melreza.pcw_store.R;
import com.melreza.pcw_store.activity.shop.base.HeaderViewPagerFragment;
import com.melreza.pcw_store.util.ClickGuard;
import com.melreza.pcw_store.util.EventTracker;
import com.melreza.pcw_store.util.PriceFormatter;
import com.melreza.pcw_store.util.AppUtils;
import com.melreza.pcw_store.dialog.ShoppingCartAddDialog;
import com.melreza.pcw_store.pojo.Product;
import com.melreza.pcw_store.pojo.Shop;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ShopHomeFragment extends HeaderViewPagerFragment {
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.company_desc)
    TextView companyDesc;
    @Bind(R.id.company_name)
    TextView companyName;
    @Bind(R.id.manager)
    TextView manager;
    @Bind(R.id.manager_phone)
    TextView managerPhone;
    @Bind(R.id.address)
    TextView address;
    @Bind(R.id.img)
    ImageView img;

    @Bind(R.id.srcollview)
    ScrollView srcollview;
    private QuickAdapter<Product> projectAdapter;
    private Shop shop;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_home;
    }

    public static ShopHomeFragment newInstance(Shop shop) {
        ShopHomeFragment fragment = new ShopHomeFragment();
        Bundle bundle = new Bundle();
        // Because the shop is stored as a JSON string in the arguments, onCreate can rebuild it
        // from them, including when the system recreates the fragment.
        bundle.putString("data", JSON.toJSONString(shop));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String json = getArguments().getString("data");
        shop = JSON.parseObject(json, Shop.class);
    }

    @Override
    protected void initView(View view) {
        List<Product> data = shop.getProducts();
        // The adapter must exist before data is added to it, so initAdapter runs first.
        initAdapter();
        projectAdapter.addAll(data);
        init();
    }

    private void init() {
        ImageLoader.getInstance().displayImage(shop.getHead(), img);
        companyName.setText(shop.getCompanyName());
        companyDesc.setText(shop.getCompanyDesc());
        manager.setText(shop.getUserName());
        managerPhone.setText(shop.getTelephone());
        address.setText(shop.getAddress());
    }

    @OnClick({R.id.recommend, R.id.introduce, R.id.relation})
    public void allMore(View view) {
        EventTracker.trackEvent("主材商城 [供应商店铺详情/首页/更多]");
        // The target indexes follow ShopDetailActivity's fragment order: recommend goes to
        // products, introduce to the company introduction and relation to contact. The cast
        // requires that activity as the host.
        switch (view.getId()) {
            case R.id.recommend:
                ((ShopDetailActivity) getActivity()).setCurrentItem(1);
                break;
            case R.id.introduce:
                ((ShopDetailActivity) getActivity()).setCurrentItem(2);
                break;
            case R.id.relation:
                ((ShopDetailActivity) getActivity()).setCurrentItem(3);
                break;
        }
    }

    /**
     * 联系我们
     */
    @OnClick(R.id.customer_call)
    public void customerCall(View view) {
        EventTracker.trackEvent("主材商城 [供应商店铺详情/首页/联系我们]");
        AppUtils.callPhone(getActivity(), shop.getTelephone());
    }

    private void initAdapter() {
        projectAdapter = new QuickAdapter<Product>(getActivity(), R.layout.item_supplier_store_right) {

            @Override
            public void convert(BaseAdapterHelper holder, Product product) {
                // Each row shows the product name and model joined by a space, the product image
                // from its URL, and the price as PriceFormatter renders it.
                holder.setText(R.id.desc, product.getName() + " " + product.getModel())
                        .setImageUrl(R.id.product_img, product.getProductImg())
                        .setText(R.id.price, PriceFormatter.format(product.getPrice(), null));
            }
        };
        listview.setAdapter(projectAdapter);
    }

    @OnItemClick(R.id.listview)
    public void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
        EventTracker.trackEvent("主材商城 [供应商店铺详情/首页/产品推荐]");
        // The tracking event is sent on every tap, but the dialog only opens when ClickGuard does
        // not report a fast repeat click.
        if (!ClickGuard.isFastClick()) {
            Product product = projectAdapter.getItem(position);
            if (product != null)
                new ShoppingCartAddDialog(getActivity(), product, 1000, false, 1).show();
        }
    }

    @Override
    public View getScrollableView() {
        return srcollview;
    }
}
