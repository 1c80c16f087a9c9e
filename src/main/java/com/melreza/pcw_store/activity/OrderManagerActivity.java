/*
 * Shows orders as pages under a tab strip, one fragment per category from OrderFragmentFactory.
 * initView reads an integer state from the intent. A negative state gives a single page with the
 * tab strip hidden; any other state gives five pages in fixed order. initView then selects the
 * page that matches the state. A replenishment broadcast closes the screen.
 */
package com.melreza.pcw_store.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.StringUtils;
import com.melreza.pcw_store.activity.base.ActionBarActivity;
import com.melreza.pcw_store.util.EventTracker;
import com.melreza.pcw_store.fragment.OrderFragmentFactory;
import com.astuetz.PagerSlidingTabStrip;

public class OrderManagerActivity extends ActionBarActivity {
    @Bind(R.id.tab_slide)
    PagerSlidingTabStrip mTabStrip;
    @Bind(R.id.pager)
    ViewPager mViewPager;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_manager;
    }

    @Override
    public void initView() {
        // Unboxed straight away, so the intent must carry this integer.
        int state = getIntentObject(Integer.class);
        if (state < 0) {
            setTitle("全部订单");
            mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), 999));
            mTabStrip.setVisibility(View.GONE);
        } else {
            setTitle("订单管理");
            // Categories 1 to 5 line up with the five titles, so a page's position is its category
            // minus one.
            mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), 1, 2, 3, 4, 5));
        }
        mTabStrip.setViewPager(mViewPager);
        mTabStrip.setTextSize(18);
        mTabStrip.setTextColorResource(R.color.color_black_blue);
        mTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                EventTracker.onEvent("商品列表 [品牌]");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Maps the requested state to a page: states 1, 2, 3 and 5 select pages 0, 1, 2 and 4. Any
        // other value, including 4 and negatives, leaves the first page selected.
        int index = 0;
        switch (state) {
            case 1: // 待付款
                index = 0;
                break;
            case 2: // 待发货
                index = 1;
                break;
            case 3: // 待收货
                index = 2;
                break;
            case 5: // 退款
                index = 4;
                break;
        }
        mViewPager.setCurrentItem(index, false);
    }

    /**
     * Titles are looked up by position alone, whatever categories were passed, so the
     * single-category pager shows the first title.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        private final String[] titles = {"待付款", "待发货", "待收货", "已完成", "退款"};
        private int[] categories;

        public MyPagerAdapter(FragmentManager fm, int... categories) {
            super(fm);
            this.categories = categories;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return categories.length;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when it holds no fragment for the position yet.
            return OrderFragmentFactory.newInstance(categories[position]);
        }
    }

    @Override
    protected void onBroadcastReceive(String action, Context context, Intent intent) {
        if (StringUtils.isEqual(action, "orderReplenishment")) {
            finish();
        }
    }
}
