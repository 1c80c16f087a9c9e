/*
 * Main screen whose bottom RadioGroup switches the content area among four fragments created once
 * in init: StoreFragment given 1, StoreFragment given 2, the cart and the user center.
 * addOrShowFragment hides the current fragment and shows the chosen one, adding it the first time,
 * so each one keeps its views between tab switches. A receiver registered in init calls reload on
 * all four when either custom action is broadcast, and onDestroy unregisters it.
 */
package com.melreza.pcw_store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.melreza.pcw_store.base.ActionBarActivity;
import com.melreza.pcw_store.base.BaseFragment;
import com.melreza.pcw_store.category.StoreFragment;
import com.melreza.pcw_store.shoppingcart.ShoppingCartFragment;
import com.melreza.pcw_store.usercenter.UserCenterFragment;

/**
 * 主界面：底部四个标签在 content 里切换辅材商城、主材商城、购物车和个人中心。
 * 每个碎片只建一次，切换时隐藏和显示。登录、注销、用户信息或城市变化后各碎片重新加载。
 */
public class MainActivity extends ActionBarActivity {

    /**
     * Holds the fragment last passed to addOrShowFragment; it is null until the first tab is
     * checked.
     */
    private Fragment currentFragment;
    private BroadcastReceiver receiver;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public boolean showActionBar() {
        // Returning false tells the base activity not to show its action bar on this screen.
        return false;
    }

    @Override
    public void init() {
        final Fragment auxiliary = new StoreFragment(1);
        final Fragment main = new StoreFragment(2);
        final Fragment cart = new ShoppingCartFragment();
        final Fragment me = new UserCenterFragment();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // All four fragments are cast to BaseFragment and reloaded, whether or not they
                // have been added yet.
                for (Fragment f : new Fragment[]{auxiliary, main, cart, me}) {
                    ((BaseFragment) f).reload();
                }
            }
        };
        IntentFilter filter = new IntentFilter("com.melreza.askprice.updateUserInfo");
        filter.addAction("com.melreza.askprice.city_switch");
        // This registration is paired with unregisterReceiver in onDestroy, whose null check
        // covers an activity destroyed before init ran.
        registerReceiver(receiver, filter);
        RadioGroup rg = ButterKnife.findById(this, R.id.menu_bottom);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A checked id not listed here leaves the current fragment in place.
                switch (checkedId) {
                    case R.id.main_tab_auxiliary:
                        addOrShowFragment(auxiliary);
                        break;
                    case R.id.main_tab_main:
                        addOrShowFragment(main);
                        break;
                    case R.id.main_tab_cart:
                        addOrShowFragment(cart);
                        break;
                    case R.id.main_tab_profile:
                        addOrShowFragment(me);
                        break;
                }
            }
        });
        // 监听器设好后再选中，第一个标签经由监听器显示
        rg.check(R.id.main_tab_auxiliary);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * 隐藏当前碎片，第一次添加、之后显示给定的碎片
     */
    private void addOrShowFragment(Fragment fragment) {
        // Re-selecting the visible tab does nothing, which avoids hiding and then showing the same
        // fragment in one transaction.
        if (currentFragment == fragment) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        // isAdded is true once an earlier call has placed this fragment in R.id.content; adding
        // the same fragment twice would throw.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.content, fragment);
        }
        transaction.commit();
        // currentFragment changes right away, even though commit only schedules the transaction to
        // run later on the main thread.
        currentFragment = fragment;
    }
}
