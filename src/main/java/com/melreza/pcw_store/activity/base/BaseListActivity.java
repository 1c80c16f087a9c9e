/*
 * A paged list screen: initView wires swipe-to-refresh, the list and an EmptyLayout overlay, then
 * asks for the first page. Subclasses implement requestData and report back through
 * executeOnLoadDataSuccess or executeOnLoadDataError, which set the adapter's footer state and the
 * overlay. mState blocks overlapping requests, and mCurrentPage is 0 for a refresh and goes up by
 * one when the footer scrolls into view.
 */
package com.melreza.pcw_store.activity.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melreza.pcw_store.R;
import com.joanzapata.android.BaseAdapterHelper;
import com.melreza.pcw_store.adapter.DataListAdapter;
import com.melreza.pcw_store.views.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListActivity<T> extends ActionBarActivity
    implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

  protected ListView mListView;
  protected DataListAdapter<T> mAdapter;

  protected SwipeRefreshLayout mSwipeRefreshLayout;
  protected EmptyLayout mErrorLayout;
  /**
   * -1 means no stored state; any other value overrides the overlay type at the end of initView.
   */
  protected int mStoreEmptyState = -1;
  /**
   * Zero-based page index; page 0 is a refresh, which clears the adapter when the result arrives.
   */
  protected int mCurrentPage = 0;

  public static final int STATE_NONE = 0;
  public static final int STATE_REFRESH = 1;
  public static final int STATE_LOADMORE = 2;
  public static final int STATE_NOMORE = 3;
  public static final int STATE_PRESSNONE = 4;
  /**
   * Tracks the request in flight; refresh and load-more check it before starting another request.
   */
  public int mState = STATE_NONE;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_base;
  }

  public View getHeadView() {
    return null;
  }

  public void initWidget(View parent) {

  }

  @Override
  public void initView() {

    mSwipeRefreshLayout = findById(R.id.swiperefreshlayout);
    mListView = findById(R.id.listview);
    mErrorLayout = findById(R.id.error_layout);
    View headView = getHeadView();
    if (headView != null) {
      mListView.addHeaderView(headView);
    }
    mSwipeRefreshLayout.setOnRefreshListener(this);
    mSwipeRefreshLayout.setColorSchemeResources(R.color.blue);
    // Tapping the overlay retries from the first page.
    mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mCurrentPage = 0;
        mState = STATE_REFRESH;
        mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        requestData();
      }
    });
    mListView.setOnItemClickListener(this);
    mListView.setOnScrollListener(this);

    // An adapter that already exists is reattached and the overlay rebuilt from its data and state
    // without a new request; state 5 marks a failed load, as set in executeOnLoadDataError.
    if (mAdapter != null) {
      mListView.setAdapter(mAdapter);
      if (mAdapter.getDataSize() == 0) {
        if (mAdapter.getState() == 5) {
          mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        } else {
          mErrorLayout.setErrorType(EmptyLayout.NODATA);
        }
      } else {
        mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
      }
    } else {
      // First setup: create the adapter, show loading, and request page 0.
      mAdapter = getListAdapter();
      mListView.setAdapter(mAdapter);
      mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
      mState = STATE_NONE;
      requestData();
    }

    if (mStoreEmptyState != -1) {
      mErrorLayout.setErrorType(mStoreEmptyState);
    }
  }

  protected DataListAdapter<T> getListAdapter() {
    return new DataListAdapter<T>(this, getItemLayoutId()) {
      @Override
      protected void convert(BaseAdapterHelper viewHolder, T item) {
        BaseListActivity.this.convert(viewHolder, item);
      }

      @Override
      public void remove(T item) {
        super.remove(item);
        // Removing the last item brings up the no-data overlay.
        if(getDataSize() == 0) {
          mErrorLayout.setErrorType(EmptyLayout.NODATA);
        }
      }
    };
  }

  protected abstract void convert(BaseAdapterHelper viewHolder, T item);

  protected abstract void requestData();

  protected abstract int getItemLayoutId();

  @Override
  public void onRefresh() {
    // Pulls made while a refresh is already running are ignored.
    if (mState == STATE_REFRESH) {
      return;
    }
    // 设置顶部正在刷新
    mListView.setSelection(0);
    setSwipeRefreshLoadingState();
    mCurrentPage = 0;
    mState = STATE_REFRESH;
    if (mAdapter != null && mAdapter.getDataSize() == 0) {
      mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
    }
    requestData();
  }

  /**
   * Ends both the success and error paths; resetting mState to NONE lets the scroll listener start
   * load-more again.
   */
  protected void executeOnLoadFinish() {
    setSwipeRefreshLoadedState();
    mState = STATE_NONE;
  }

  private void setSwipeRefreshLoadingState() {
    if (mSwipeRefreshLayout != null) {
      mSwipeRefreshLayout.setRefreshing(true);
      mSwipeRefreshLayout.setEnabled(false);
    }
  }

  /**
   * 设置顶部加载完毕的状态
   */
  private void setSwipeRefreshLoadedState(){
    if (mSwipeRefreshLayout != null) {
      mSwipeRefreshLayout.setRefreshing(false);
      mSwipeRefreshLayout.setEnabled(true);
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
  }

  protected int getPageSize() {
    // With Integer.MAX_VALUE a page is never full, so unless overridden a first page always counts
    // as the last one.
    return Integer.MAX_VALUE;
  }

  protected void executeOnLoadDataSuccess(List<T> data) {
    int state = 4;
    if (data == null) {
      data = new ArrayList<T>();
    }
    mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
    if (mCurrentPage == 0) {
      mAdapter.clear();
    }
    // Adapter state is 0 when nothing is listed, 1 when more may follow, else 2 or 4; with page
    // size 20, page 0 returning 20 rows gives 1, 7 rows gives 2, and page 3 returning none after
    // earlier rows gives 2.
    if (mAdapter.getCount() + data.size() == 0) {
      state = 0;
    } else if (data.size() != 0 && (data.size() >= getPageSize() || mCurrentPage != 0)) {
      state = 1;
    } else {
      if(needShowEmptyNoData()) {
        state = 2;
      }
      mAdapter.notifyDataSetChanged();
    }
    mAdapter.setState(state);
    mAdapter.addAll(data);
    // If the adapter is still empty after adding, the no-data overlay replaces the hidden one set
    // above.
    if (mAdapter.getDataSize() == 0) {
      mErrorLayout.setErrorType(EmptyLayout.NODATA);
    }
    executeOnLoadFinish();
  }

  protected boolean needShowEmptyNoData() {
    return true;
  }

  protected void executeOnLoadDataError() {
    // A first-page failure shows the error overlay; on later pages the counter is rolled back so
    // the retry asks for the same page, and state 5 lets the footer retry on scroll.
    if (mCurrentPage == 0) {
      mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
      mAdapter.setState(5);
    } else {
      mCurrentPage--;
      mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
      mAdapter.setState(5);
      mAdapter.notifyDataSetChanged();
    }
    executeOnLoadFinish();
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    // No load-more when the list is empty or a request is already running.
    if (mAdapter == null || mAdapter.getCount() == 0
        || mState == STATE_LOADMORE || mState == STATE_REFRESH)
      return;

    boolean scrollEnd = false;
    // Any exception from the footer lookup counts as not being at the end.
    try {
      if (view.getPositionForView(mAdapter.getFooterView()) == view.getLastVisiblePosition())
        scrollEnd = true;
    } catch (Exception e) {
      scrollEnd = false;
    }

    if (mState == STATE_NONE && scrollEnd) {
      // Loads more only when the footer state is 1 (more pages) or 5 (last load failed).
      if (mAdapter.getState() == 1
          || mAdapter.getState() == 5) {
        // The page is increased before requestData so the subclass reads the new page number.
        mCurrentPage++;
        mState = STATE_LOADMORE;
        requestData();
        mAdapter.setFooterViewLoading();
      }
    }
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
      int totalItemCount) {

  }
}
