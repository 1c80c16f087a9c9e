/*
 * Shows a shop's contact person, phone and address, and lets the user dial that phone. The Shop
 * travels as JSON in the fragment arguments: newInstance writes it under "data", and onCreate
 * parses it back. initView, which runs afterwards, fills the bound text views from the parsed
 * Shop.
 */
package com.melreza.pcw_store.activity.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.melreza.pcw_store.R;
import com.melreza.pcw_store.activity.shop.base.HeaderViewPagerFragment;
import com.melreza.pcw_store.utils.AppUtils;
import com.melreza.pcw_store.utils.EventTracker;
import com.melreza.pcw_store.pojo.Shop;

public class ShopRelationFragment extends HeaderViewPagerFragment {
    @Bind(R.id.srcollview)
    ScrollView srcollview;
    @Bind(R.id.manager)
    TextView manager;
    @Bind(R.id.manager_phone)
    TextView managerPhone;
    @Bind(R.id.address)
    TextView address;

    private Shop shop;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_relation;
    }

    /**
     * Turning the Shop into a string lets it fit in a Bundle, and onCreate parses it again each
     * time the fragment is created from these arguments.
     */
    public static ShopRelationFragment newInstance(Shop shop) {
        ShopRelationFragment fragment = new ShopRelationFragment();
        Bundle args = new Bundle();
        String s = JSON.toJSONString(shop);
        args.putString("data", s);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String data = getArguments().getString("data");
        shop = JSON.parseObject(data, Shop.class);
    }

    @Override
    protected void initView(View view) {
        manager.setText(shop.getUserName());
        managerPhone.setText(shop.getTelephone());
        address.setText(shop.getAddress());
    }

    @OnClick(R.id.customer_call)
    public void customerCall(View view) {
        EventTracker.trackEvent("主材商城 [供应商店铺详情/联系我们/拨打电话]");
        // Dials the same telephone value that initView shows in managerPhone.
        AppUtils.callPhone(getActivity(), shop.getTelephone());
    }

    /**
     * Reports the scroll view as this page's scrollable content.
     */
    @Override
    public View getScrollableView() {
        return srcollview;
    }
}
