/*
 * Hosts four bottom tabs and switches between one fragment instance per tab inside R.id.content,
 * hiding the current fragment and adding or showing the chosen one. initView builds the update
 * dialog, registers a connectivity receiver, creates the tab fragments and selects the
 * auxiliary-store tab first. App-wide broadcasts handled in onBroadcastReceive switch tabs,
 * refresh the cart badge, clear the cart on logout, or toggle the main tab. Update checks run on
 * start and on connectivity change, and only while ConfigManager reports no login.
 */
package com.melreza.pcw_store.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.StringUtils;
import com.melreza.pcw_store.activity.base.ActionBarActivity;
import com.melreza.pcw_store.activity.shop.MainFragment;
import com.melreza.pcw_store.fragment.ShoppingCartFragment;
import com.melreza.pcw_store.fragment.StoreFragment;
import com.melreza.pcw_store.fragment.UserCenterFragment;
import com.melreza.pcw_store.fragment.base.BaseFragment;
import com.melreza.pcw_store.util.AppUtils;
import com.melreza.pcw_store.util.CartManager;
import com.melreza.pcw_store.util.ConfigManager;
import com.melreza.pcw_store.util.EventTracker;
import com.melreza.pcw_store.util.UpdateDialog;

public class MainActivity extends ActionBarActivity {

    @Bind(R.id.menu_bottom)
    RadioGroup rg;
    @Bind(R.id.cart_num)
    TextView mCartNum;

    @Bind(R.id.main_tab_main)
    RadioButton btnZC;
    @Bind(R.id.view_main)
    View viewZC;
    /**
     * Fragment currently shown in R.id.content. It is null until the first tab is selected, and
     * that null makes addOrShowFragment add without hiding anything.
     */
    private BaseFragment currentFragment;
    private BaseFragment storeFragment;

    private BroadcastReceiver netChangeReceiver;
    private UpdateDialog updateManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Requires updateManager, which initView creates, to exist before onStart runs.
        if (!ConfigManager.getInstance().isLogin()) {
            updateManager.checkUpdate();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the connectivity receiver registered in initView. The null check covers the
        // case where it was never registered.
        if (netChangeReceiver != null) {
            unregisterReceiver(netChangeReceiver);
            netChangeReceiver = null;
        }
        super.onDestroy();
        ConfigManager.release();
    }

    @Override
    protected void initView() {
        updateManager = new UpdateDialog(this);
        netChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!ConfigManager.getInstance().isLogin()) {
                    if (AppUtils.isNetworkAvailable())
                        updateManager.checkUpdate();
                }
            }
        };
        registerReceiver(netChangeReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));

        // The tab fragments are created once here and reused. Switching tabs therefore hides and
        // shows the same instances instead of recreating them.
        storeFragment = StoreFragment.newInstance(1);
        final BaseFragment shop = new MainFragment();
        final BaseFragment cart = new ShoppingCartFragment();
        final BaseFragment me = new UserCenterFragment();
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.main_tab_auxiliary:
                        EventTracker.track("\u8f85\u6750\u5546\u57ce");
                        addOrShowFragment(storeFragment);
                        break;
                    case R.id.main_tab_main:
                        EventTracker.track("\u6279\u53d1\u5546\u57ce");
                        addOrShowFragment(shop);
                        break;
                    case R.id.main_tab_cart:
                        EventTracker.track("\u8d2d\u7269\u8f66");
                        addOrShowFragment(cart);
                        break;
                    case R.id.main_tab_profile:
                        EventTracker.track("\u4e2a\u4eba\u4e2d\u5fc3");
                        addOrShowFragment(me);
                        break;
                    default:
                        break;
                }
            }
        });
        // Checking the auxiliary tab fires the listener above, so the store fragment becomes the
        // first fragment added.
        rg.check(R.id.main_tab_auxiliary);
    }

    @Override
    protected View getActionbar() {
        return null;
    }

    // hides the current fragment and adds or shows the given one
    private void addOrShowFragment(BaseFragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Selecting the fragment that is already shown commits nothing. The isAdded check keeps an
        // instance from being added twice, which the fragment manager would reject.
        if (currentFragment != fragment) {
            if (currentFragment == null) {
                transaction.add(R.id.content, fragment);
            } else if (!fragment.isAdded()) {
                transaction.hide(currentFragment).add(R.id.content, fragment);
            } else {
                transaction.hide(currentFragment).show(fragment);
            }
            transaction.commit();
            currentFragment = fragment;

        }
    }

    /**
     * 购物
     */
    public void goShopping() {
        rg.check(R.id.main_tab_auxiliary);
    }

    /**
     * 设置角标
     */
    public void setCartNumber(int count) {
        // A count of 0 hides the badge, and counts above 99 collapse. For example, 150 shows "99+"
        // and 7 shows "7".
        if (count == 0) {
            mCartNum.setVisibility(View.GONE);
        } else {
            mCartNum.setVisibility(View.VISIBLE);
            mCartNum.setText(count > 99 ? "99+" : count + "");
        }
    }


    @Override
    protected void onBroadcastReceive(String action, Context context, Intent intent) {
        if (StringUtils.isEqual(action, "orderReplenishment")) {
            // When storeFragment is set, the following check re-enters addOrShowFragment with that
            // fragment already current, so no second transaction is committed.
            addOrShowFragment(storeFragment != null ? storeFragment : StoreFragment.newInstance(1));
            rg.check(R.id.main_tab_auxiliary);
        }
        if (StringUtils.isEqual(action, "cartCountChange")) {
            setCartNumber(CartManager.getInstance().getCount());
        }
        if (StringUtils.isEqual(action, "logout")) {
            CartManager.getInstance().clear();
        }
        if (StringUtils.isEqual(action, "show_zc")) {
            // One flag shows or hides both the main tab button and view_main. The button title is
            // re-read from the ZC config each time this action arrives.
            boolean needShow = ConfigManager.getInstance().isZcShown();
            btnZC.setVisibility(needShow ? View.VISIBLE : View.GONE);
            viewZC.setVisibility(needShow ? View.VISIBLE : View.GONE);
            btnZC.setText(ConfigManager.getInstance().getZcConfig().title);
        }
    }

}
