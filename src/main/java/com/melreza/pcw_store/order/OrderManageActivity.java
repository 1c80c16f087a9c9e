/*
 * Activity shell for the order list. It supplies the layout resource and sets the title, and init
 * reads no intent extras itself.
 */
package com.melreza.pcw_store.order;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.base.ActionBarActivity;

/**
 * 订单管理：按状态分页签的订单列表，extra "status" 选中对应页签
 */
public class OrderManageActivity extends ActionBarActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_manage;
    }

    @Override
    public void init() {
        setTitle("我的订单");
    }
}
