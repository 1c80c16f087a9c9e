/*
 * Builds three tabs (all, income and expense), each a WalletDetailFragment whose arguments carry
 * catalog 0, 1 or 2 for Api.walletDetail. When this fragment's own tab is reselected, it passes
 * the reselect on to the child on the current page.
 */
package com.melreza.pcw_store.wallet;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.base.BaseViewPagerFragment;
import com.melreza.pcw_store.base.ViewPageFragmentAdapter;
import com.melreza.pcw_store.interf.OnTabReselectListener;

public class WalletDetailViewPagerFragment extends BaseViewPagerFragment implements OnTabReselectListener {

    /**
     * These values become BUNDLE_KEY_CATALOG, which WalletDetailFragment.requestData reads.
     */
    private final int ALL = 0;
    private final int INCOME = 1;
    private final int EXPENSE = 2;

    @Override
    public void onTabReselect() {
        try {
            // The child is looked up by the pager's position in the child fragment manager's list.
            // A NullPointerException while doing so is caught, so the reselect does nothing.
            int currentIndex = mViewPager.getCurrentItem();
            Fragment currentFragment = getChildFragmentManager().getFragments().get(currentIndex);
            if (null != currentFragment && currentFragment instanceof OnTabReselectListener) {
                OnTabReselectListener listener = (OnTabReselectListener) currentFragment;
                listener.onTabReselect();
            }
        } catch (NullPointerException e) {

        }
    }

    @Override
    protected void onSetupTabAdapter(ViewPageFragmentAdapter adapter) {
        // The string array needs at least three entries, in the order all, income, expense, to
        // match the catalog values below.
        String[] title = getResources().getStringArray(R.array.paymentdetail_viewpage_arrays);
        adapter.addTab(title[0], "all", WalletDetailFragment.class, getBundle(ALL));
        adapter.addTab(title[1], "income", WalletDetailFragment.class, getBundle(INCOME));
        adapter.addTab(title[2], "expense", WalletDetailFragment.class, getBundle(EXPENSE));
    }

    /**
     * Each tab gets its own bundle, so the fragments never share argument state.
     */
    private Bundle getBundle(int catalog) {
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_KEY_CATALOG", catalog);
        return bundle;
    }
}
