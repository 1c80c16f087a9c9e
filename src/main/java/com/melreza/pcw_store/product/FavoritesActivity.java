/*
 * Shows the user's collected products as a paged list built on BaseListActivity, fetching each
 * page through Api.collectProductList and handing results to the base class's load helpers. A
 * broadcast receiver registered in initView reloads the list whenever a collect action is
 * announced, such as the one ProductDetailActivity sends after toggling a favorite, and onDestroy
 * unregisters it. The title bar's right button asks for confirmation, then clears every favorite
 * on the server and empties the local adapter. Tapping a row or its action icon opens the same
 * parameter picker dialog for that product.
 */
package com.melreza.pcw_store.product;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.api.Api;
import com.melreza.pcw_store.api.ApiBase;
import com.melreza.pcw_store.api.AppError;
import com.melreza.pcw_store.base.BaseListActivity;
import com.melreza.pcw_store.base.ListBaseAdapter;
import com.melreza.pcw_store.bean.Product;
import com.melreza.pcw_store.dialog.AlertDialog;
import com.melreza.pcw_store.dialog.ProductParameterPickerDialog;
import com.melreza.pcw_store.views.Toast;
import com.melreza.pcw_store.views.EmptyLayout;

import java.util.List;

import org.json.JSONObject;

public class FavoritesActivity extends BaseListActivity<Product> {

    /**
     * Created and registered in initView; it stays null if initView never ran, which is why
     * onDestroy checks it before unregistering.
     */
    private BroadcastReceiver collectActionReceiver;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (collectActionReceiver != null) {
            unregisterReceiver(collectActionReceiver);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_favorites;
    }

    @Override
    public void initView() {
        super.initView();

        // Any broadcast with the collect action triggers a full refresh, so favorites changed on
        // other screens show up here.
        collectActionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onRefresh();
            }
        };
        // The action string must match the one sent by ProductDetailActivity.collect, or this list
        // will not refresh after a product is collected there.
        registerReceiver(collectActionReceiver, new IntentFilter("com.melreza.askprice.collectAction"));
        rightButton.setText("清空");
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent to the server unless the user confirms with the positive button;
                // the negative button only dismisses the dialog.
                new AlertDialog.Builder(mContext).setMessage("您确认要清空所有商品么").setNegativeButton("否", null).setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Api.cancelAll(new ApiBase.Success() {
                            @Override
                            public void success(JSONObject json) {
                                // On success the local state is reset instead of reloaded: the
                                // page counter goes back to zero, the adapter is emptied and
                                // redrawn, and the empty layout switches to its no-data view.
                                mCurrentPage = 0;
                                mAdapter.clear();
                                mAdapter.notifyDataSetChanged();
                                mErrorLayout.setErrorType(EmptyLayout.NODATA);
                            }

                            @Override
                            public void error(AppError error) {
                                // On failure the list is left as it was and only the error text is
                                // shown.
                                Toast.showShort(error.toString());
                            }
                        });
                    }
                }).show();
            }
        });
    }

    @Override
    protected void requestData() {
        // mCurrentPage is kept by the base class; the totalPage count from the callback is not
        // read here.
        Api.collectProductList(mCurrentPage, new ApiBase.Datas<Product>() {
            @Override
            public void onDatas(List<Product> data, int totalPage) {
                // A page is handed to the base class first, then the load is marked finished; the
                // error path only reports the failed load.
                executeOnLoadDataSuccess(data);
                executeOnLoadFinish();
            }

            @Override
            public void error(AppError error) {
                executeOnLoadDataError();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Product mProduct = mAdapter.getItem(position);
        Dialog dialog = new ProductParameterPickerDialog(mContext, mProduct);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    protected ListBaseAdapter<Product> getListAdapter() {
        // The callback fires from a row's action icon and reads the product from mAdapter by
        // position, so it opens the same dialog as onItemClick.
        return new FavoritesAdapter(this, new onClickListener() {
            @Override
            public void onClick(int position) {
                Product mProduct = mAdapter.getItem(position);
                Dialog dialog = new ProductParameterPickerDialog(mContext, mProduct);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }
        });
    }

    /**
     * Lets the adapter report an icon tap by row position without knowing what the activity does
     * with it.
     */
    interface onClickListener {
        void onClick(int position);
    }
}
