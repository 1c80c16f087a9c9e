/*
 * Shows the user's favourite products as a paged list, lets the user add one to the shopping cart
 * by tapping it, and offers a right-hand button that clears all favourites after confirmation.
 * requestData fetches the current page of favourite groups and flattens each group's products into
 * one list for the base class. The clear button's visibility follows the data. It is hidden when
 * the adapter is empty after a load, shown otherwise, and hidden again after a successful clear.
 */
package com.melreza.pcw_store.activity;

import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import com.melreza.pcw_store.MyApp;
import com.melreza.pcw_store.R;
import com.joanzapata.android.BaseAdapterHelper;
import com.melreza.pcw_store.activity.base.BaseListActivity;
import com.melreza.pcw_store.api.ApiClient;
import com.melreza.pcw_store.api.ApiError;
import com.melreza.pcw_store.api.callback.ApiCallback;
import com.melreza.pcw_store.dialog.AlertDialog;
import com.melreza.pcw_store.dialog.ShoppingCartAddDialog;
import com.melreza.pcw_store.pojo.Product;
import com.melreza.pcw_store.pojo.ShoppingCart;
import com.melreza.pcw_store.util.ClickGuard;
import com.melreza.pcw_store.util.EventTracker;
import com.melreza.pcw_store.util.PriceFormatter;
import com.melreza.pcw_store.views.ToastUtils;
import com.melreza.pcw_store.views.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FavouriteActivity extends BaseListActivity<Product> {

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (collectActionReceiver!=null){
            unregisterReceiver(collectActionReceiver);
        }
    }

    private BroadcastReceiver collectActionReceiver;

    @Override
    public void initView() {
        super.initView();
        mRightButton.setText("清空");
        mRightButton.setVisibility(View.VISIBLE);
        mRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.log("我的收藏 [清空]");
                // Nothing is sent to the server until the positive button is pressed; the negative
                // button is given no listener.
                new AlertDialog.Builder(FavouriteActivity.this)
                        .setTitle("提示")
                        .setMessage("您确认要清空所有商品么")
                        .setNegativeButton("否",null)
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ApiClient.clearFavourites(new ApiCallback<JSONObject>() {
                                    @Override
                                    public void onData(JSONObject data) {
                                        // After the server clears the favourites, the local state
                                        // is reset to match. The page counter goes back to 0, so
                                        // the next requestData asks for page 0. The adapter is
                                        // emptied and redrawn, and the error layout switches to
                                        // its no-data state.
                                        mRightButton.setVisibility(View.INVISIBLE);
                                        mCurrentPage=0;
                                        mAdapter.clear();
                                        mAdapter.notifyDataSetChanged();
                                        mErrorLayout.setErrorType(EmptyLayout.NODATA);
                                    }

                                    @Override
                                    public void error(ApiError error) {
                                        // A failed clear leaves the list and button as they were
                                        // and only shows the error as a warning.
                                        ToastUtils.showWarning(error.toString());
                                    }

                                    @Override
                                    public Object getTag() {
                                        return FavouriteActivity.this.getTAG();
                                    }
                                });
                            }
                        }).show();
            }
        });
    }

    @Override
    protected void requestData() {
        ApiClient.getFavourites(mCurrentPage, new ApiCallback<List<ShoppingCart>>() {
            @Override
            public void onData(List<ShoppingCart> data) {
                // Each ShoppingCart entry carries a list of products, and these are concatenated
                // in order. For example, groups of 2 and 3 products give one list of 5 for
                // executeOnLoadDataSuccess.
                List<Product> result=new ArrayList<Product>();
                for (ShoppingCart shoppingCart :data){
                    result.addAll(shoppingCart.getData());
                }
                executeOnLoadDataSuccess(result);
                executeOnLoadFinish();
                // The adapter's total size is checked after the results are handed over, rather
                // than the size of this response alone.
                if (mAdapter.getDataSize()==0){
                    mRightButton.setVisibility(View.INVISIBLE);
                }else {
                    mRightButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void error(ApiError error) {
                // Only the base list is told of the failure: no message is shown, and the clear
                // button keeps its current visibility.
                executeOnLoadDataError();
            }

            @Override
            public Object getTag() {
                return FavouriteActivity.this.getTAG();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EventTracker.log("我的收藏 [添加购物车]");
        // When ClickGuard.isFastClick reports a too-quick tap, no dialog opens; the log line above
        // is written either way.
        if (ClickGuard.isFastClick()){
            return;
        }
        Product product = mAdapter.getItem(position);
        ShoppingCartAddDialog dialog = new ShoppingCartAddDialog(this,product,1000);
        dialog.show();
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_product;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, Product product) {
        // The VIP marker depends on the logged-in user, not on the product, so within one pass
        // either every row shows it or none does.
        if (MyApp.getInstance().getUser().isVip()) {
            helper.setVisible(R.id.isvip, true);
        } else {
            helper.setVisible(R.id.isvip, false);
        }
        // The description puts the brand in 【】 brackets, followed by the name and model; e.g.
        // brand X, name Y and model Z give 【X】 Y Z. The price is formatted from a float with a
        // per-unit suffix, so a unit of t gives a suffix of /t.
        helper.setText(R.id.desc, "【" + product.getBrand() + "】 " + product.getName() + " " + product.getModel())
                .setText(R.id.price, PriceFormatter.format((float)product.getPrice(),"/" + product.getUnit()))
                .setImageUrl(R.id.product_img,product.getProductImg());
    }
    interface onClickListener{
        public abstract void onClick(int position);
    }
}
