/*
 * Shows one page of orders in a list backed by OrderManageAdapter. The list is filtered by the
 * status in its BUNDLE_KEY_CATALOG argument, or requested with 999 when there are no arguments. A
 * receiver registered in initView and removed in onDestroy reloads from page 0 whenever an order
 * status changes or an order is deleted, so an order moved out of one tab appears in another.
 * Reselecting the tab refreshes the list, and tapping a row opens that order's detail.
 */
package com.melreza.pcw_store.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.api.Api;
import com.melreza.pcw_store.api.ApiBase;
import com.melreza.pcw_store.api.AppError;
import com.melreza.pcw_store.base.BaseListFragment;
import com.melreza.pcw_store.base.ListBaseAdapter;
import com.melreza.pcw_store.bean.Order;
import com.melreza.pcw_store.interf.OnTabReselectListener;
import com.melreza.pcw_store.util.UIHelp;
import com.melreza.pcw_store.views.TLog;

import java.util.List;

/**
 * 订单界面
 * 
 */
public class OrderManageFragment extends BaseListFragment<Order> implements OnTabReselectListener {

	private BroadcastReceiver orderStatusUpdate;
	public int REQUEST_ORDER_MANAGE = 250;


	@Override
	public void onDestroy() {
		super.onDestroy();
		// The receiver exists only if initView ran, so an early destroy skips the unregister.
		if (orderStatusUpdate != null) {
			getActivity().unregisterReceiver(orderStatusUpdate);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);

		// A null item is skipped, so a tap on a position with no order does nothing.
		Order order = mAdapter.getItem(position);

		if (order != null) {
			UIHelp.openOrderDetailActivity(getActivity(), order);
		}

	}

	@Override
	public void onTabReselect() {
		onRefresh();
	}

	@Override
	public void initView(View view) {
		super.initView(view);
		orderStatusUpdate = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Resets paging to the first page and the base list state before fetching, so the
				// reload replaces the list rather than appending a page.
				mCurrentPage = 0;
				mState = STATE_NONE;
				requestData();
			}
		};

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.melreza.askprice.orderStatusUpdate");
		filter.addAction("com.melreza.askprice.orderDelete");
		getActivity().registerReceiver(orderStatusUpdate, filter);
		mListView.setDivider(getResources().getDrawable(R.color.background));
		// The divider is 8 dp converted to pixels. For example, a density of 2 gives 16 px.
		mListView.setDividerHeight((int) (8 * getResources().getDisplayMetrics().density));
		mListView.setOnItemClickListener(this);
	}

	@Override
	protected ListBaseAdapter<Order> getListAdapter() {
		return new OrderManageAdapter();
	}

	@Override
	protected void requestData() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			TLog.e("-----------requestData-----"+bundle.getInt("BUNDLE_KEY_CATALOG"));
			getOrderList(bundle.getInt("BUNDLE_KEY_CATALOG"), mCurrentPage);
		} else {
			// With no arguments, 999 is passed as the status filter.
			getAllOrderList(999, mCurrentPage);
		}
	}

	private void getOrderList(final int status, int mCurrentPage) {
		Api.OrderList(status, mCurrentPage, new ApiBase.Datas<Order>() {
			@Override
			public void onDatas(List<Order> data, int totalPage) {
				// The data is handed to the base list before the load is marked finished, in that
				// order.
				executeOnLoadDataSuccess(data);
				executeOnLoadFinish();

			}

			@Override
			public void error(AppError error) {
				executeOnLoadDataError();

			}
		});
	}

	private void getAllOrderList(final int status, int mCurrentPage) {
		Api.OrderList(status, mCurrentPage, new ApiBase.Datas<Order>() {
			@Override
			public void onDatas(List<Order> data, int totalPage) {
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
