/*
 * Lists one category of wallet transactions, read from the "BUNDLE_KEY_CATALOG" argument, and
 * loads pages from Api.walletDetail using the base class's mCurrentPage. It refreshes when its tab
 * is reselected, and needRefresh lets other code ask for a reload that waits until the fragment is
 * visible.
 */
package com.melreza.pcw_store.wallet;

import com.melreza.pcw_store.api.Api;
import com.melreza.pcw_store.api.ApiBase;
import com.melreza.pcw_store.api.AppError;
import com.melreza.pcw_store.base.BaseListFragment;
import com.melreza.pcw_store.base.ListBaseAdapter;
import com.melreza.pcw_store.bean.PayInfo;
import com.melreza.pcw_store.interf.OnTabReselectListener;

import java.util.List;

public class WalletDetailFragment extends BaseListFragment<PayInfo> implements OnTabReselectListener {

    /**
     * Set when a refresh is asked for while the fragment is hidden, and cleared by the next
     * onResume, which performs the refresh.
     */
    private boolean needRefresh = false;

    @Override
    public void onTabReselect() {
        onRefresh();
    }

    @Override
    protected ListBaseAdapter<PayInfo> getListAdapter() {
        return new WalletDetailAdapter(WalletDetailAdapter.TYPE_WALLET_DETAIL);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            needRefresh = false;
            onRefresh();
        }
    }

    /**
     * Refreshes immediately when visible; otherwise the refresh is deferred to onResume, so no
     * load runs while the fragment is off screen.
     */
    public void needRefresh() {
        if (isVisible()) {
            onRefresh();
        } else {
            needRefresh = true;
        }
    }

    @Override
    protected void requestData() {
        // getArguments() must not be null here. A missing key reads as 0, which
        // WalletDetailViewPagerFragment uses for the all tab.
        Api.walletDetail(getArguments().getInt("BUNDLE_KEY_CATALOG"), mCurrentPage, new ApiBase.Datas<PayInfo>() {
            @Override
            public void onDatas(List<PayInfo> data, int totalPage) {
                // totalPage is not used; paging is left to the base class's success and finish
                // hooks.
                executeOnLoadDataSuccess(data);
                executeOnLoadFinish();
            }

            @Override
            public void error(AppError error) {
                executeOnLoadDataError();
            }
        });
    }
}
