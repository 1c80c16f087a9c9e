/*
 * Lists the shops for one category passed in through the intent. Tapping a shop loads that shop's
 * categories and opens the product list with them. initView reads the category first and only then
 * calls super.initView. requestData dereferences mCategory, so it must not run before that.
 * Results go back to the base list through executeOnLoadDataSuccess or executeOnLoadDataError.
 * Each row shows the shop's details and star rating, and tapping a row's layout view dials the
 * shop instead of opening products.
 */
package com.melreza.pcw_store.activity;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RatingBar;

import com.melreza.pcw_store.R;
import com.joanzapata.android.BaseAdapterHelper;
import com.melreza.pcw_store.activity.base.BaseListActivity;
import com.melreza.pcw_store.api.ApiClient;
import com.melreza.pcw_store.api.ApiError;
import com.melreza.pcw_store.api.callback.ApiCallback;
import com.melreza.pcw_store.dialog.LoadingDialog;
import com.melreza.pcw_store.pojo.Category;
import com.melreza.pcw_store.pojo.Shop;
import com.melreza.pcw_store.util.AppUtils;
import com.melreza.pcw_store.views.ToastUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * 水泥砂 商家列表
 */
public class CementSandActivity extends BaseListActivity<Shop> {
    /**
     * Category taken from the launching intent. initView uses its name for the title, and
     * requestData uses its id to choose which shops to fetch.
     */
    private Category mCategory;

    @Override
    public void initView() {
        mCategory = getIntentObject(Category.class);
        mTitle.setText(mCategory.getName());
        super.initView();
        // Consecutive rows are separated by a band of the background colour, 40 pixels high.
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.background)));
        mListView.setDividerHeight(40);
    }

    @Override
    protected void requestData() {
        // All shops of this category come from one call that takes no page number. On failure the
        // base list is told of the error before the toast shows its text.
        ApiClient.getShops(mCategory.getId(), new ApiCallback<List<Shop>>() {
            @Override
            public void onData(List<Shop> data) {
                executeOnLoadDataSuccess(data);
            }

            @Override
            public void error(ApiError error) {
                executeOnLoadDataError();
                ToastUtils.showError(error);
            }

            @Override
            public Object getTag() {
                return CementSandActivity.this.getTAG();
            }
        });
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_cement_sand;
    }

    @Override
    protected boolean needShowEmptyNoData() {
        return false;
    }

    @Override
    protected void convert(final BaseAdapterHelper helper, final Shop s) {
        // Every row falls back to the shop_head drawable while loading, on failure and for an
        // empty URL. resetViewBeforeLoading means a recycled row doesn't keep the previous shop's
        // picture, and images are cached both in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.shop_head)
                .showImageForEmptyUri(R.drawable.shop_head)
                .showImageOnLoading(R.drawable.shop_head)
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
        helper.setImageUrl(R.id.head, s.getHead(), options)
                .setText(R.id.company_name, s.getCompanyName())
                .setText(R.id.address, "配送区域：" + s.getTransportationDesc())
                .setText(R.id.user_name, s.getUserName())
                .setText(R.id.telephone, s.getTelephone())
                .setOnClickListener(R.id.layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils.callPhone(CementSandActivity.this,s.getTelephone());
                    }
                });
        // The shop's star value becomes the RatingBar's rating.
        RatingBar ratingBar = helper.getView(R.id.star);
        ratingBar.setRating(s.getStar());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The loading dialog stays up until the shop-category request answers; both the success
        // and the error path dismiss it.
        final Dialog loadingDialog=new LoadingDialog(this);
        loadingDialog.show();
        ApiClient.getShopCategories(mAdapter.getItem(position).getId(), new ApiCallback<List<Category>>() {
            @Override
            public void onData(List<Category> data) {
                loadingDialog.dismiss();
                // A new Category serves only to carry data: it is flagged as cement-sand and gets
                // the returned categories as its children. It is then passed to
                // ProductListActivity.
                Category c = new Category();
                c.setCementSand(true);
                c.setChildren(data);
                startActivity(c, ProductListActivity.class);
            }

            @Override
            public void error(ApiError error) {
                loadingDialog.dismiss();
                ToastUtils.showError(error);
            }

            @Override
            public Object getTag() {
                return CementSandActivity.this.getTAG();
            }
        });

    }
}
