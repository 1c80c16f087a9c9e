/*
 * Base fragment for a paged list with pull-to-refresh and loading more on scroll. initView either
 * reattaches an adapter kept from an earlier view or creates one and requests page 0. Subclasses
 * implement requestData and report through executeOnLoadDataSuccess or executeOnLoadDataError.
 * executeOnLoadFinish must follow a success, because only the error path calls it and mState would
 * otherwise stay busy. A refresh sets mCurrentPage to 0, reaching the footer raises it by one, and
 * a failed later page lowers it again. The adapter's footer state decides whether reaching the end
 * asks for another page.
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
 * 带有上拉加载下拉刷新的 ListView 碎片，分页方式同 BaseListActivity
 */
public abstract class BaseListFragment<T> extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener,
        AbsListView.OnScrollListener,
        ListBaseAdapter.ItermViewClickListener {

    public static final String BUNDLE_KEY_CATALOG = "BUNDLE_KEY_CATALOG";

    public static final int STATE_NONE = 0;
    public static final int STATE_REFRESH = 1;
    public static final int STATE_LOADMORE = 2;

    /**
     * STATE_NONE means no request is running; onRefresh returns early only in STATE_REFRESH, and
     * scroll loading starts only from STATE_NONE.
     */
    protected int mState = STATE_NONE;

    protected ListBaseAdapter<T> mAdapter;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected ListView mListView;
    protected EmptyLayout mErrorLayout;

    /**
     * 从 0 开始的页号
     */
    protected int mCurrentPage = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base;
    }

    protected abstract ListBaseAdapter<T> getListAdapter();

    /**
     * 列表头，null 表示没有
     */
    public View getHeadView() {
        // A header returned here is added before the adapter is set.
        return null;
    }

    @Override
    public void initView(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefreshlayout);
        mListView = (ListView) view.findViewById(R.id.listview);
        mErrorLayout = (EmptyLayout) view.findViewById(R.id.error_layout);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorScheme(R.color.swiperefresh_color1, R.color.swiperefresh_color2, R.color.swiperefresh_color3, R.color.swiperefresh_color4);

        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the error or empty layout restarts from page 0 in refresh state, like
                // onRefresh but without the swipe spinner.
                mCurrentPage = 0;
                mState = STATE_REFRESH;
                mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                requestData();
            }
        });

        View head = getHeadView();
        if (head != null) {
            mListView.addHeaderView(head);
        }
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(this);

        // mAdapter outlives the fragment's view, so when the view is rebuilt the old rows come
        // back without a new request.
        if (mAdapter != null) {
            mListView.setAdapter(mAdapter);
            // The EmptyLayout type chosen depends only on whether the kept adapter holds any rows.
            mErrorLayout.setErrorType(mAdapter.getDataSize() == 0 ? 3 : 4);
        } else {
            mAdapter = getListAdapter();
            mListView.setAdapter(mAdapter);
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            // The first request leaves mState at STATE_NONE, so a pull-to-refresh during it is not
            // blocked and sends its own page-0 request.
            mState = STATE_NONE;
            requestData();
        }
        // The listener is set in both branches, after mAdapter is sure to exist.
        mAdapter.setItermViewClickListener(this);
    }

    // 请求服务端的入口
    protected void requestData() {
    }

    @Override
    public void onRefresh() {
        // A refresh already running is not restarted, but a load-more in progress does not stop a
        // refresh.
        if (mState == STATE_REFRESH) {
            return;
        }
        // Jumps to the top so the refreshed first page is in view.
        mListView.setSelection(0);
        setSwipeRefreshLoadingState();
        mCurrentPage = 0;
        mState = STATE_REFRESH;
        requestData();
    }

    protected void executeOnLoadFinish() {
        setSwipeRefreshLoadedState();
        mState = STATE_NONE;
    }

    private void setSwipeRefreshLoadingState() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
            // Disabling the layout stops the swipe from firing onRefresh again;
            // setSwipeRefreshLoadedState turns it back on.
            mSwipeRefreshLayout.setEnabled(false);
        }
    }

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

    protected int getPageSize() {
        // A reply shorter than this ends paging: with 50, a reply of 30 items sets STATE_NO_MORE.
        return 50;
    }

    /**
     * 第 0 页替换列表，之后的页追加；页不满或为空时不再加载下一页
     */
    protected void executeOnLoadDataSuccess(List<T> datas) {
        // A null reply is handled as an empty page.
        if (datas == null) {
            datas = new ArrayList<T>();
        }
        mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        // Page 0 replaces the list, so a refresh drops earlier pages before the new rows go in.
        if (mCurrentPage == 0) {
            mAdapter.clear();
        }
        int adapterState = ListBaseAdapter.STATE_LOAD_MORE;
        // The footer state comes from the sizes before adding. Page 0 with no rows gives
        // STATE_EMPTY_ITEM. With 100 rows shown and 20 new ones, 20 is less than 50, so the state
        // is STATE_NO_MORE. A full page of 50 keeps STATE_LOAD_MORE.
        if (mAdapter.getDataSize() + datas.size() == 0) {
            adapterState = ListBaseAdapter.STATE_EMPTY_ITEM;
        } else if (datas.size() < getPageSize()) {
            adapterState = ListBaseAdapter.STATE_NO_MORE;
        }
        mAdapter.setState(adapterState);
        mAdapter.addData(datas);
        // If the list is still empty after adding, the no-data layout covers it.
        if (mAdapter.getDataSize() == 0) {
            mErrorLayout.setErrorType(EmptyLayout.NODATA);
        }
    }

    protected void executeOnLoadDataError() {
        // A failed first page shows the full network-error layout; a failed later page keeps the
        // loaded rows on screen and reports the error in the footer.
        if (mCurrentPage == 0) {
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        } else {
            mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            mAdapter.notifyDataSetChanged();
            // The page did not load, so the retry at the footer asks for it again.
            mCurrentPage--;
        }
        // STATE_NETWORK_ERROR lets onScrollStateChanged retry the next time the footer is reached.
        mAdapter.setState(ListBaseAdapter.STATE_NETWORK_ERROR);
        executeOnLoadFinish();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // There is nothing to page through while the adapter reports no rows at all.
        if (mAdapter == null || mAdapter.getCount() == 0)
            return;
        boolean scrollEnd = false;
        try {
            // The end counts as reached when the footer is the last visible position; any
            // exception from the lookup counts as not at the end.
            if (view.getPositionForView(mAdapter.getFooterView()) == view.getLastVisiblePosition())
                scrollEnd = true;
        } catch (Exception e) {
            scrollEnd = false;
        }
        // Loading starts only when no request is running, the footer is in view, and its state is
        // STATE_LOAD_MORE or STATE_NETWORK_ERROR. The page number is raised before requestData
        // reads it, so after page 0 the next request asks for page 1.
        if (mState == STATE_NONE && scrollEnd) {
            if (mAdapter.getState() == ListBaseAdapter.STATE_LOAD_MORE
                    || mAdapter.getState() == ListBaseAdapter.STATE_NETWORK_ERROR) {
                mCurrentPage++;
                mState = STATE_LOADMORE;
                requestData();
                // The footer switches to its loading text right after the request is issued.
                mAdapter.setFooterViewLoading();
            }
        }
    }
}
