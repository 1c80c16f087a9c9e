/*
 * Lists the shared Cart's products with a hint header and keeps a total price label in step with
 * the Cart. A tap opens a quantity picker, and a long press asks before deleting through Cart.
 * Loading follows the base list flow: load calls onRefresh, which leads to requestData, the base
 * success and finish hooks, then totalPricesChange. Every path that changes the list calls
 * totalPricesChange so the label follows Cart's total.
 */
package com.melreza.pcw_store.shoppingcart;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnItemLongClick;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.api.ApiBase;
import com.melreza.pcw_store.api.AppError;
import com.melreza.pcw_store.base.BaseListFragment;
import com.melreza.pcw_store.base.ListBaseAdapter;
import com.melreza.pcw_store.bean.Cart;
import com.melreza.pcw_store.bean.Product;
import com.melreza.pcw_store.dialog.AlertDialog;
import com.melreza.pcw_store.dialog.LoadingDialog;
import com.melreza.pcw_store.dialog.ProductNumberPickerDialog;
import com.melreza.pcw_store.util.NumberFormat;
import com.melreza.pcw_store.views.Toast;
import com.melreza.pcw_store.views.EmptyLayout;

import java.util.List;

import org.json.JSONObject;

public class ShoppingCartPayFragment extends BaseListFragment<Product> {
    
    @InjectView(R.id.total_price)
    protected TextView txtTotalPrice;
    
    @InjectView(R.id.go_count)
    protected Button btnGoCount;
    
    private BroadcastReceiver shoppingCartUpdateReceiver;
    
    @Override
    public int getLayoutId() {
        return R.layout.fragment_shopping_cart_pay;
    }
    
    @Override
    protected ListBaseAdapter<Product> getListAdapter() {
        return null;
    }
    
    @Override
    public View getHeadView() {
        TextView tHead = new TextView(getActivity());
        tHead.setText("想改数量，点一下就可以！");
        tHead.setGravity(Gravity.CENTER);
        tHead.setPadding(0, 20, 0, 20);
        tHead.setTextSize(16);
        tHead.setBackgroundColor(getResources().getColor(R.color.white));
        return tHead;
    }
    
    @Override
    protected int getPageSize() {
        return Integer.MAX_VALUE;
    }
    
    @Override
    protected void requestData() {
        // The total is refreshed only after the base success and finish steps have applied the
        // list. The error path leaves the total label unchanged.
        Cart.getInstance().getDatas(new ApiBase.Datas<Product>() {
            @Override
            public void onDatas(List<Product> list, int totalPage) {
                executeOnLoadDataSuccess(list);
                executeOnLoadFinish();
                totalPricesChange();
            }
            
            @Override
            public void error(AppError error) {
                executeOnLoadDataError();
            }
        }, true);
    }
    
    @Override
    public void load() {
        this.onRefresh();
    }
    
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Position 0 is the header and is ignored, as is a position equal to the adapter count.
        // Other positions shift down by one, so position 3 reads item 2.
        if (position == 0 || position == mAdapter.getCount()) {
            return;
        }
        final Product tProduct = mAdapter.getItem(position - 1);
        if (tProduct != null) {
            // Deleting here removes the item only from this adapter and sends no update broadcast.
            // Quantity changes redraw the list and recompute the total.
            new ProductNumberPickerDialog(getActivity(), tProduct).setDeleteSuccessListener(new ProductNumberPickerDialog.DataChangeListener() {
                @Override
                public void success() {
                    mAdapter.removeItem(tProduct);
                    totalPricesChange();
                    if (mAdapter.getDataSize() == 0) {
                        mErrorLayout.setErrorType(EmptyLayout.NODATA);
                    }
                }
                
                @Override
                public void dataChange() {
                    mAdapter.notifyDataSetChanged();
                    totalPricesChange();
                }
            }).show();
        }
    }
    
    @OnItemLongClick(R.id.listview)
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (position == 0 || position == mAdapter.getCount()) {
            return true;
        }
        Product tGood = mAdapter.getData().get(position - 1);
        deleteProductDialog(tGood);
        return true;
    }
    
    @Override
    public void onResume() {
        // Redraws on each resume so changes made elsewhere to the shared Product objects show up.
        super.onResume();
        mAdapter.notifyDataSetChanged();
    }
    
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Runs on both hiding and showing. It refills the adapter from Cart's cached data unless
        // Cart reports a timeout, in which case the list is left empty and the no-data page shows.
        super.onHiddenChanged(hidden);
        if (!Cart.getInstance().isTimeout()) {
            mAdapter.clear();
            mAdapter.addData(Cart.getInstance().getData());
        } else {
            mAdapter.clear();
        }
        if (mAdapter.isEmpty()) {
            mErrorLayout.setErrorType(EmptyLayout.NODATA);
        }
        mAdapter.notifyDataSetChanged();
    }
    
    public void deleteProductDialog(final Product good) {
        new AlertDialog.Builder(getActivity()).setMessage("确认删除这个商品吗？").setPositiveButton("是", new DialogInterface.OnClickListener() {
            
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The item leaves the adapter only after Cart reports success. On failure the
                // loading dialog closes and a toast shows the error text, with the list unchanged.
                final Dialog loadingDialog = new LoadingDialog(getActivity());
                loadingDialog.show();
                Cart.getInstance().removeProduct(good, new ApiBase.Success() {
                    @Override
                    public void success(JSONObject json) {
                        loadingDialog.dismiss();
                        mAdapter.removeItem(good);
                        totalPricesChange();
                        if (mAdapter.getDataSize() == 0) {
                            mErrorLayout.setErrorType(EmptyLayout.NODATA);
                        }
                    }
                    
                    @Override
                    public void error(AppError error) {
                        loadingDialog.dismiss();
                        Toast.showShort(error.toString());
                    }
                });
            }
        }).setNegativeButton("否", null).create().show();
    }
    
    private void totalPricesChange() {
        // Reads the total from Cart rather than summing the adapter, so the label follows Cart's
        // own figure.
        txtTotalPrice.setText(NumberFormat.formatSpecialPrice(Cart.getInstance().getTotalPrices(), null));
    }
}
