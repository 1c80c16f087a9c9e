/*
 * List screen with pull-to-refresh and paging on scroll to the footer, filled by a subclass that
 * supplies the adapter and requestData. initView runs from doSomeBeforeInit, so the views are
 * wired and the first request is sent before init. Each request follows setting mCurrentPage and
 * mState, and results come back through executeOnLoadDataSuccess or executeOnLoadDataError. mState
 * returns to STATE_NONE through executeOnLoadFinish. The EmptyLayout covers the list for the
 * loading, error and no-data cases.
 */
package com.melreza.pcw_store.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.views.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：带有上拉加载下拉刷新的ListView界面
 */
public abstract class BaseListActivity<T> extends ActionBarActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener,
        AbsListView.OnScrollListener,
        ListBaseAdapter.ItermViewClickListener {

    public static final String BUNDLE_KEY_CATALOG = "BUNDLE_KEY_CATALOG";

    public static final int STATE_NONE = 0;
    public static final int STATE_REFRESH = 1;
    public static final int STATE_LOADMORE = 2;
    public static final int STATE_NOMORE = 3;
    public static final int STATE_PRESSNONE = 4;// 点击按钮什么都不做


    /**
     * Each list screen keeps its own.
     */
    public int mState = STATE_NONE;

    protected ListBaseAdapter<T> mAdapter;

    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected ListView mListView;
    protected EmptyLayout mErrorLayout;
    /**
     * 可以调整为空
     */
    protected int mStoreEmptyState = -1;

    /**
     * Zero-based page index; zero means the next result replaces the list instead of being
     * appended to it.
     */
    protected int mCurrentPage = 0;

    protected int mCatalog = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base;
    }

    protected abstract ListBaseAdapter<T> getListAdapter();

    @Override
    protected void doSomeBeforeInit() {
        initView();
    }

    public void setHeadView() {

    }

    public void initView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
        mListView = (ListView) findViewById(R.id.listview);
        // setHeadView runs after the ListView is found and before any adapter is attached, which
        // is the point where a subclass can add header views.
        setHeadView();
        mErrorLayout = (EmptyLayout) findViewById(R.id.error_layout);

        // 设置下拉刷新监听器
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorScheme(R.color.swiperefresh_color1, R.color.swiperefresh_color2, R.color.swiperefresh_color3, R.color.swiperefresh_color4);

        // 设置ListView数据为空的监听器
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the empty or error layout restarts from the first page, like a
                // pull-to-refresh but without the swipe spinner.
                mCurrentPage = 0;
                mState = STATE_REFRESH;
                mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                requestData();
            }
        });

        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(this);
        // mAdapter已存在时直接使用，不重新加载数据
        if (mAdapter != null) {
            mListView.setAdapter(mAdapter);
            // With an existing adapter no request is sent; the overlay comes from what the adapter
            // holds: no data in an error state shows the network error, no data otherwise shows
            // no-data, and any data hides the overlay.
            if (mAdapter.getDataSize() == 0) {
                if (mAdapter.getState() == ListBaseAdapter.STATE_NETWORK_ERROR) {
                    mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                } else {
                    mErrorLayout.setErrorType(EmptyLayout.NODATA);
                }
            } else {
                mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            }
        } else {
            mAdapter = getListAdapter();
            mListView.setAdapter(mAdapter);
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            // A fresh adapter starts idle and triggers the first page request at once, with the
            // loading overlay shown over the list.
            mState = STATE_NONE;
            requestData();
        }
        // Any value other than -1 overrides the overlay chosen above, whichever branch ran.
        if (mStoreEmptyState != -1) {
            mErrorLayout.setErrorType(mStoreEmptyState);
        }
        mAdapter.setItermViewClickListener(this);
    }



    // 请求服务端的入口
    protected void requestData() {
    }

    @Override
    public void onRefresh() {
        // Only a refresh already in progress swallows a new pull; a running load-more does not
        // block it.
        if (mState == STATE_REFRESH) {
            return;
        }
        mListView.setSelection(0);
        // The spinner is shown and swiping is disabled until executeOnLoadFinish turns both back.
        setSwipeRefreshLoadingState();
        mCurrentPage = 0;
        mState = STATE_REFRESH;
        requestData();
    }

    /**
     * executeOnLoadDataError calls this itself; reaching STATE_NONE here is what lets
     * onScrollStateChanged start paging again.
     */
    protected void executeOnLoadFinish() {
        setSwipeRefreshLoadedState();
        mState = STATE_NONE;
    }

    // 设置顶部正在加载的状态
    private void setSwipeRefreshLoadingState() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
            // 防止多次重复刷新
            mSwipeRefreshLayout.setEnabled(false);
        }
    }

    // 设置顶部加载完毕的状态
    private void setSwipeRefreshLoadedState() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setEnabled(true);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onItermViewClick(int position, View v) {

    }

    /**
     * getPageSize:获取分页大小
     */
    protected int getPageSize() {
        // Within this class it only serves to judge whether a short first page is also the last
        // one.
        return 50;
    }

    /**
     * 功能：数据加载实时操作方法
     *
     * @param datas
     */
    protected void executeOnLoadDataSuccess(List<T> datas) {
        if (datas == null) {
            datas = new ArrayList<T>();
        }
        mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        // Page 0 replaces the old content, so the adapter is emptied before the new state is
        // computed from its count.
        if (mCurrentPage == 0) {
            mAdapter.clear();
        }
        // adapterState comes from the batch size: 0 when the adapter and the batch are both empty,
        // 2 when the batch is empty or a first page comes back shorter than getPageSize, and 1
        // otherwise. With the default size of 50, a first page of 30 items gives 2, a first page
        // of 50 gives 1, and an empty third page gives 2.
        int adapterState = 1;
        if ((mAdapter.getCount() + datas.size()) == 0) {
            adapterState = 0;
        } else if (datas.size() == 0 || (datas.size() < getPageSize() && mCurrentPage == 0)) {
            adapterState = 2;
            mAdapter.notifyDataSetChanged();
        }
        mAdapter.setState(adapterState);
        mAdapter.addData(datas);
        // A count of exactly one after adding leads either to the full no-data overlay or, when
        // needShowEmptyNoData is overridden to return false, to the adapter's empty-item state
        // inside the list.
        if (mAdapter.getCount() == 1) {
            if (needShowEmptyNoData()) {
                mErrorLayout.setErrorType(EmptyLayout.NODATA);
            } else {
                mAdapter.setState(ListBaseAdapter.STATE_EMPTY_ITEM);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    protected boolean needShowEmptyNoData() {
        return true;
    }

    protected void executeOnLoadDataError() {
        // Only a failed first page covers the list; a failed later page keeps the loaded rows and
        // shows the error in the footer. For example, if page 3 fails, mCurrentPage drops to 2,
        // and the next scroll to the footer raises it back to 3.
        if (mCurrentPage == 0) {
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            mAdapter.setState(ListBaseAdapter.STATE_NETWORK_ERROR);
        } else {
            mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            mAdapter.setState(ListBaseAdapter.STATE_NETWORK_ERROR);
            mAdapter.notifyDataSetChanged();
            // The page did not load, so the retry at the footer asks for it again.
            mCurrentPage--;
        }
        executeOnLoadFinish();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // There is nothing to page through when the adapter is missing or reports no items.
        if (mAdapter == null || mAdapter.getCount() == 0)
            return;
        // 判断是否滚动到底部
        boolean scrollEnd = false;
        // The footer counts as reached when its position equals the last visible one; any
        // exception from the lookup is treated as not being at the end.
        try {
            if (view.getPositionForView(mAdapter.getFooterView()) == view
                    .getLastVisiblePosition())
                scrollEnd = true;
        } catch (Exception e) {
            scrollEnd = false;
        }

        // Paging starts only while idle, and only when the adapter state says more can load or the
        // last page failed; any other adapter state, or a running refresh or load, leaves the
        // scroll without effect.
        if (mState == STATE_NONE && scrollEnd) {
            if (mAdapter.getState() == ListBaseAdapter.STATE_LOAD_MORE
                    || mAdapter.getState() == ListBaseAdapter.STATE_NETWORK_ERROR) {
                mCurrentPage++;
                mState = STATE_LOADMORE;
                requestData();
                mAdapter.setFooterViewLoading();
            }
        }
    }
}
