/*
 * Hosts five order list tabs in a pager placed below a tab strip, and forwards a tab reselection
 * to the page on screen. Each tab is an OrderManageFragment whose catalog argument is its status,
 * from 1 to 5. The page shown first comes from the activity intent's status extra.
 */
package com.melreza.pcw_store.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RelativeLayout;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.base.BaseViewPagerFragment;
import com.melreza.pcw_store.base.ViewPageFragmentAdapter;
import com.melreza.pcw_store.interf.OnTabReselectListener;

public class OrderManageViewPagerFragment extends
        BaseViewPagerFragment implements
		OnTabReselectListener {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout
                        .LayoutParams.MATCH_PARENT);
        // The pager fills the parent, starts 10 dp below the tab strip, and needs the strip to
        // have an id for the BELOW rule.
        params.setMargins(0, (int) (10 * getResources().getDisplayMetrics().density), 0, 0);
        params.addRule(RelativeLayout.BELOW, mTabStrip.getId());
        mViewPager.setLayoutParams(params);

    }

    @Override
	public void onTabReselect() {
		// The page's fragment is found by the tag that FragmentPagerAdapter gives it, since the
		// child fragment list holds only the pages made so far, in the order they were made.
		try {
			int currentIndex = mViewPager.getCurrentItem();
			Fragment currentFragment = getChildFragmentManager().findFragmentByTag(
					"android:switcher:" + mViewPager.getId() + ":" + currentIndex);
			if (currentFragment != null
					&& currentFragment instanceof OnTabReselectListener) {
				final OnTabReselectListener listener = (OnTabReselectListener) currentFragment;
				listener.onTabReselect();
			}
		} catch (NullPointerException e) {
		}
	}

	@Override
	protected void onSetupTabAdapter(
			ViewPageFragmentAdapter adapter) {
		// The string array needs at least five entries, or the title lookups throw.
		String[] title = getResources().getStringArray(R.array.order_viewpage_arrays);
		adapter.addTab(title[0], "unpay", OrderManageFragment.class,
				getBundle(1));
		adapter.addTab(title[1], "undelivery", OrderManageFragment.class,
                getBundle(2));
		adapter.addTab(title[2], "unreceive", OrderManageFragment.class,
				getBundle(3));
		adapter.addTab(title[3], "completed", OrderManageFragment.class,
				getBundle(4));
        adapter.addTab(title[4], "refund", OrderManageFragment.class,
                getBundle(5));

        Intent intent = getActivity().getIntent();
        // The status extra maps to the page index status minus 1. With no extra it defaults to 1,
        // which gives page 0. Status 3 gives page 2.
        mViewPager.setCurrentItem(intent.getIntExtra("status", 1) - 1);


    }

	/**
	 * Wraps the status into the argument key that OrderManageFragment.requestData reads.
	 */
	private Bundle getBundle(int catalog) {
		Bundle bundle = new Bundle();
		bundle.putInt("BUNDLE_KEY_CATALOG", catalog);
		return bundle;
	}

}
