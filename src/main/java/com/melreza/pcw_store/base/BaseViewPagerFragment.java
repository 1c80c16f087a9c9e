/*
 * Base fragment that pairs a tab strip with a ViewPager: initView finds both views, builds a
 * ViewPageFragmentAdapter over them, and passes it to the subclass to add its tabs.
 */
package com.melreza.pcw_store.base;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.melreza.pcw_store.R;

/**
 * 上面一排标签、下面 ViewPager 的碎片；子类在 onSetupTabAdapter 里添加标签页
 */
public abstract class BaseViewPagerFragment extends BaseFragment {

    protected LinearLayout mTabStrip;
    protected ViewPager mViewPager;
    protected ViewPageFragmentAdapter mTabsAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.base_viewpage_fragment;
    }

    @Override
    public void initView(View view) {
        mTabStrip = (LinearLayout) view.findViewById(R.id.pager_tabstrip);
        mViewPager = (ViewPager) view.findViewById(R.id.pager);
        // The child fragment manager keeps the page fragments inside this fragment rather than in
        // the activity.
        mTabsAdapter = new ViewPageFragmentAdapter(getChildFragmentManager(), mTabStrip, mViewPager);
        onSetupTabAdapter(mTabsAdapter);
    }

    protected abstract void onSetupTabAdapter(ViewPageFragmentAdapter adapter);
}
