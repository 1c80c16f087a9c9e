/*
 * Feeds a ViewPager from a list of tab descriptions and keeps a row of tab views in step with it.
 * The constructor attaches itself to the pager as both adapter and page-change listener. Each
 * addTab appends a description and an equal-width tab view whose click selects that page.
 * onPageSelected marks only the tab at the current page. Page fragments are built when the pager
 * asks for them, from the stored class name and arguments.
 */
package com.melreza.pcw_store.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melreza.pcw_store.R;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 的碎片适配器，同时维护标签栏：点击标签切换页面，翻页时选中对应标签
 */
public class ViewPageFragmentAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

    /**
     * Keeps what getItem needs to build a page later; the tag is also set on the tab view.
     */
    private static class TabInfo {
        final String title;
        final String tag;
        final Class<?> clss;
        final Bundle args;

        TabInfo(String title, String tag, Class<?> clss, Bundle args) {
            this.title = title;
            this.tag = tag;
            this.clss = clss;
            this.args = args;
        }
    }

    private final List<TabInfo> mTabs = new ArrayList<TabInfo>();
    private final LinearLayout mTabStrip;
    private final ViewPager mViewPager;

    public ViewPageFragmentAdapter(FragmentManager fm, LinearLayout tabStrip, ViewPager pager) {
        super(fm);
        mTabStrip = tabStrip;
        mViewPager = pager;
        pager.setAdapter(this);
        // setOnPageChangeListener replaces any listener the pager had, so swipes report to this
        // adapter.
        pager.setOnPageChangeListener(this);
    }

    public void addTab(String title, String tag, Class<?> clss, Bundle args) {
        // The index is taken before adding, so the first tab gets 0 and its click selects page 0.
        final int index = mTabs.size();
        mTabs.add(new TabInfo(title, tag, clss, args));
        TextView tab = (TextView) View.inflate(mTabStrip.getContext(), R.layout.base_viewpage_fragment_tab_item, null);
        tab.setText(title);
        tab.setTag(tag);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(index);
            }
        });
        // A width of 0 with weight 1 gives every tab an equal share of the strip.
        mTabStrip.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        // After the pager learns of the new page, the highlight is redrawn, so after the first
        // addTab tab 0 is already marked selected.
        notifyDataSetChanged();
        onPageSelected(mViewPager.getCurrentItem());
    }

    @Override
    public Fragment getItem(int position) {
        TabInfo info = mTabs.get(position);
        // FragmentPagerAdapter calls this only for a position whose fragment is not already in the
        // fragment manager, so the stored args are applied when the page is first built.
        return Fragment.instantiate(mTabStrip.getContext(), info.clss.getName(), info.args);
    }

    @Override
    public int getCount() {
        return mTabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabs.get(position).title;
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            // This relies on tab views being in the same order as pages, which addTab keeps by
            // appending both together.
            mTabStrip.getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
