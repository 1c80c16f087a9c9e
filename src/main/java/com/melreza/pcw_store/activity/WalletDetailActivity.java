/*
 * Pages through wallet records in three tabs, each one a WalletRecordFragment built for a single
 * category number. The pager gets its adapter first and is then handed to the tab strip. The strip
 * draws its tabs from that adapter and takes over the pager's page-change events.
 */
package com.melreza.pcw_store.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.activity.base.ActionBarActivity;
import com.melreza.pcw_store.fragment.WalletRecordFragment;
import com.melreza.pcw_store.util.EventTracker;
import com.astuetz.PagerSlidingTabStrip;

/**
 * 钱包明细
 */
public class WalletDetailActivity extends ActionBarActivity {

    @Bind(R.id.tab_slide)
    PagerSlidingTabStrip mTabStrip;
    @Bind(R.id.pager)
    ViewPager mViewPager;

    @Override
    protected int getLayoutId() {
        // Inflates the order manager layout, which must contain the tab_slide and pager ids that
        // the binder looks up.
        return R.layout.activity_order_manager;
    }

    @Override
    public void initView() {
        // Categories 0, 1 and 2 make getCount() return 3, giving one fragment per position. The
        // adapter has to be set before setViewPager, because the strip reads it.
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), 0, 1, 2));
        mTabStrip.setViewPager(mViewPager);
        mTabStrip.setTextSize(18);
        mTabStrip.setTextColorResource(R.color.color_black_blue);

        // The listener goes on the tab strip rather than on the pager, because the strip installs
        // its own listener on the pager and forwards events to this one.
        mTabStrip.setOnPageChangeListener(new ViewPager.f() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                EventTracker.track("");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {

        /**
         * Must have at least as many entries as categories, since getPageTitle indexes it by
         * position. With three of each, positions 0 to 2 are covered.
         */
        private final String[] titles = {"", "", ""};
        private int[] categories;

        public MyPagerAdapter(FragmentManager supportFragmentManager, int... categories) {
            super(supportFragmentManager);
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
            // FragmentPagerAdapter calls this only when the fragment manager holds no fragment for
            // the position yet, so each category's fragment is normally created once.
            return WalletRecordFragment.newInstance(categories[position]);
        }
    }
}
