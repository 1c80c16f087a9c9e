/*
 * Shows the cart in an expandable list that groups the products, lets the user change or delete a
 * product, and checks the total against a server minimum before opening order confirmation.
 * initView builds or reuses the adapter and registers a receiver for the cart update broadcast.
 * Data comes from requestData through the shared Cart, then executeOnLoadDataSuccess and
 * executeOnLoadFinish. mState keeps pull-to-refresh and error-layout reloads from overlapping. A
 * delete sends the same broadcast this screen listens for, so the list reloads itself as well.
 */
package com.melreza.pcw_store.shoppingcart;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.melreza.pcw_store.MyApp;
import com.melreza.pcw_store.R;
import com.melreza.pcw_store.api.Api;
import com.melreza.pcw_store.api.ApiBase;
import com.melreza.pcw_store.api.AppError;
import com.melreza.pcw_store.base.BaseFragment;
import com.melreza.pcw_store.bean.Cart;
import com.melreza.pcw_store.bean.Product;
import com.melreza.pcw_store.dialog.AlertDialog;
import com.melreza.pcw_store.dialog.LoadingDialog;
import com.melreza.pcw_store.dialog.ProductNumberPickerDialog;
import com.melreza.pcw_store.util.NumberFormat;
import com.melreza.pcw_store.util.TDevice;
import com.melreza.pcw_store.util.UIHelp;
import com.melreza.pcw_store.views.EmptyLayout;
import com.melreza.pcw_store.views.TLog;
import com.melreza.pcw_store.views.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingCartFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * Only STATE_NONE and STATE_REFRESH are ever assigned in this class.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_REFRESH = 1;
    public static final int STATE_LOADMORE = 2;
    public static final int STATE_NOMORE = 3;
    public static final int STATE_PRESSNONE = 4;
    
    /**
     * Nothing clears this on onDestroyView, so a rebuilt view reuses the same adapter and its data
     * instead of starting empty.
     */
    protected ShoppingCartAdapter mAdapter;
    
    /**
     * -1 means unset; any other value is applied last in initView and overrides the state worked
     * out from the adapter. For example, a stored NODATA shows the empty page even when the
     * adapter has items.
     */
    protected int mStoreEmptyState = -1;
    
    protected int mCatalog = 1;
    
    /**
     * Each cart screen keeps its own. onRefresh ignores calls while it is STATE_REFRESH, and only
     * executeOnLoadFinish resets it (on success and on error).
     */
    public int mState = STATE_NONE;

    /**
     * Registered with each new view and unregistered when that view goes.
     */
    private BroadcastReceiver shoppingCartUpdateReceiver;
    
    @InjectView(R.id.error_layout)
    protected EmptyLayout mErrorLayout;
    
    @InjectView(R.id.listview)
    ExpandableListView mListView;
    
    @InjectView(R.id.swiperefreshlayout)
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    
    @InjectView(R.id.total_title)
    TextView totalTitle;
    
    @InjectView(R.id.total_price)
    TextView totalAmount;
    
    @InjectView(R.id.head_layout)
    LinearLayout headLayout;
    
    @Override
    public int getLayoutId() {
        return R.layout.fragment_shopping_cart;
    }
    
    /**
     * Goes through onRefresh, so a load that arrives while a refresh is running is dropped by the
     * same guard.
     */
    @Override
    public void load() {
        onRefresh();
    }
    
    /**
     * Sums the current list, asks the server for its minimums, and opens order confirmation only
     * if the sum meets the minimum for the selected kind. A null list shows a toast asking the
     * user to choose products.
     */
    @OnClick(R.id.go_count)
    public void btnGoCountOnClick(View view) {
        final Dialog dialog = new LoadingDialog(getActivity());
        final List<Product> data = mAdapter.getCurrentList();
        if (data != null) {
            double totalPrice = 0;
            // The selected kind is captured now, so the response is judged against what was
            // selected at click time.
            final int type = mAdapter.getCurrentSelected();
            for (Product p : data) {
                // Example: products at 10.5 × 2 and 3 × 1 give a total of 24.0.
                totalPrice += p.getPrice() * p.getNumber();
            }
            final double totalPrice2 = totalPrice;
            dialog.show();
            // The same total goes as both arguments. The reply's data object carries price, used
            // for kind 1, and zhu_price, used for kind 2.
            Api.goCountReturn(totalPrice2, totalPrice2, new ApiBase.Success() {
                @Override
                public void success(JSONObject json) {
                    // The loading dialog closes first, so it also goes away when parsing fails and
                    // the catch ends the handler.
                    dialog.dismiss();
                    try {
                        JSONObject returnData = json.getJSONObject("data");
                        double price = returnData.getDouble("price");
                        double zhu_price = returnData.getDouble("zhu_price");
                        // Kind 1 is compared with price under the auxiliary-material message, and
                        // kind 2 with zhu_price under the main-material message. For example, a
                        // total of 24.0 against a price of 50 shows the alert and does not open
                        // confirmation. Any other kind opens nothing.
                        if (type == 1) {
                            if (totalPrice2 < price) {
                                new AlertDialog.Builder(getActivity()).setTitle("辅材不能低于" + NumberFormat.formatRound(price)).setNegativeButton(android.R.string.ok, null).show();
                            } else {
                                UIHelp.openOrderConfirmActivity(getActivity(), data, returnData);
                            }
                        } else if (type == 2) {
                            if (totalPrice2 < zhu_price) {
                                new AlertDialog.Builder(getActivity()).setTitle("主材不能低于" + NumberFormat.formatRound(zhu_price)).setNegativeButton(android.R.string.ok, null).show();
                            } else {
                                UIHelp.openOrderConfirmActivity(getActivity(), data, returnData);
                            }
                        }
                    } catch (JSONException ignore) {
                    
                    }
                    
                }
                
                @Override
                public void error(AppError error) {
                    dialog.dismiss();
                }
            });
        } else {
            Toast.show("请选择要购买的商品");
        }
    }
    
    @Override
    public void initView(View view) {
        // The broadcast calls requestData directly, not onRefresh, so the spinner and mState stay
        // as they are while the reload runs.
        shoppingCartUpdateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                requestData();
            }
        };
        // A new receiver is registered with each new view. onDestroyView unregisters it, and the
        // two calls must stay paired, or the activity keeps a receiver for a view that is gone.
        getActivity().registerReceiver(shoppingCartUpdateReceiver, new IntentFilter("com.melreza.askprice.cartUpdate"));
        
        mSwipeRefreshLayout = (SwipeRefreshLayout)
                view.findViewById(R.id.swiperefreshlayout);
        TextView tHead = new TextView(getActivity());
        tHead.setText("主材、辅材请分别下单");
        tHead.setGravity(Gravity.CENTER);
        tHead.setPadding(0, 20, 0, 20);
        tHead.setTextSize(16);
        tHead.setBackgroundColor(getResources().getColor(R.color.white));
        // The header goes in before setAdapter below, which older ListView versions require.
        mListView.addHeaderView(tHead);
        
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorScheme(
                R.color.swiperefresh_color1, R.color.swiperefresh_color2,
                R.color.swiperefresh_color3, R.color.swiperefresh_color4);
        // Setting STATE_REFRESH here means a pull-to-refresh during this retry is ignored until
        // executeOnLoadFinish resets it.
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                mState = STATE_REFRESH;
                mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                requestData();
            }
        });
        // A reused adapter is only reattached, with no new request. An empty adapter shows the
        // network error page when offline and the no-data page when online.
        if (mAdapter != null) {
            mListView.setAdapter(mAdapter);
            if (mAdapter.getCount() == 0) {
                if (!TDevice.hasInternet()) {
                    mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                } else {
                    mErrorLayout.setErrorType(EmptyLayout.NODATA);
                }
            } else {
                mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            }
        } else {
            // First view: create the adapter, show loading and fetch. The change listener is
            // attached only here, once per adapter, and updates the title and total shown under
            // the list.
            mAdapter = new ShoppingCartAdapter();
            mListView.setAdapter(mAdapter);
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            mState = STATE_NONE;
            requestData();
            mAdapter.setChangeListener(new ShoppingCartAdapter.ChangeListener() {
                @Override
                public void change(String type, double price) {
                    totalTitle.setText(type);
                    totalAmount.setText(NumberFormat.formatSpecialPrice(price, ""));
                }
            });
        }
        if (mStoreEmptyState != -1) {
            mErrorLayout.setErrorType(mStoreEmptyState);
        }
        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, final int groupPosition, final int childPosition, long id) {
                // The child is looked up by group and child position. Header or empty positions
                // that give no product open no dialog.
                final Product p = mAdapter.getChild(groupPosition, childPosition);
                TLog.e(groupPosition + " " + childPosition);
                if (p != null) {
                    new ProductNumberPickerDialog(getActivity(), p).setDeleteSuccessListener(new ProductNumberPickerDialog.DataChangeListener() {
                        @Override
                        public void success() {
                            // This broadcast also reaches this screen's own receiver, so after the
                            // local removal the whole list is fetched again from Cart.
                            Intent intent = new Intent("com.melreza.askprice.cartUpdate");
                            MyApp.getApp().sendBroadcast(intent);
                            mAdapter.removeItem(p);
                            if (mAdapter.getCount() == 0) {
                                mErrorLayout.setErrorType(EmptyLayout.NODATA);
                            }
                        }
                        
                        @Override
                        public void dataChange() {
                            mAdapter.notifyDataSetChanged();
                        }
                    }).show();
                }
                // Returning false leaves the click unconsumed.
                return false;
            }
        });
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(shoppingCartUpdateReceiver);
    }

    protected void requestData() {
        // On success the data is applied before the refresh state is cleared. On error,
        // executeOnLoadDataError clears it instead, so mState never stays at STATE_REFRESH.
        Cart.getInstance().getDatas(new ApiBase.Datas<Product>() {
            @Override
            public void onDatas(List<Product> list, int totalPage) {
                executeOnLoadDataSuccess(list);
                executeOnLoadFinish();
            }
            
            @Override
            public void error(AppError error) {
                executeOnLoadDataError();
            }
        }, true);
    }
    
    @Override
    public void onRefresh() {
        TLog.e("-----------onRefresh-----");
        // Drops overlapping refreshes while the guard is set; executeOnLoadFinish lifts it on both
        // success and error.
        if (mState == STATE_REFRESH) {
            return;
        }
        // 设置顶部正在刷新
        mListView.setSelection(0);
        setSwipeRefreshLoadingState();
        mState = STATE_REFRESH;
        requestData();
    }
    
    /**
     * 完成刷新
     */
    protected void executeOnLoadFinish() {
        // Re-enables the pull gesture and makes onRefresh accept calls again.
        setSwipeRefreshLoadedState();
        mState = STATE_NONE;
    }
    
    /**
     * 设置顶部正在加载的状态
     */
    private void setSwipeRefreshLoadingState() {
        // The null check covers calls made before initView has bound the layout.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
            // 防止多次重复刷新
            mSwipeRefreshLayout.setEnabled(false);
        }
    }
    
    /**
     * 设置顶部加载完毕的状态
     */
    private void setSwipeRefreshLoadedState() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setEnabled(true);
        }
    }
    
    /**
     * A null list is treated as empty. The error layout is hidden first and set back to NODATA
     * only when there are no products.
     */
    protected void executeOnLoadDataSuccess(List<Product> data) {
        if (data == null) {
            data = new ArrayList<Product>();
        }
        mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        
        if (data.size() == 0) {
            mErrorLayout.setErrorType(EmptyLayout.NODATA);
        }
        mAdapter.setData(data);
        // Expands every group after the data is set, so the group count already reflects the new
        // data and all products show without tapping a group.
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            mListView.expandGroup(i);
        }
    }
    
    /**
     * Shows the network error page and also ends the refresh, since requestData's error path does
     * not call executeOnLoadFinish itself.
     */
    protected void executeOnLoadDataError() {
        mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        executeOnLoadFinish();
    }
    
    /**
     * Takes a View visibility constant such as View.GONE and applies it to the header layout.
     */
    public void setHeadVisibility(int visable) {
        headLayout.setVisibility(visable);
    }
}
