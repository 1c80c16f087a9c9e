/*
 * Lists the products of one category page by page on top of BaseListFragment. The activity sets
 * type and calls refresh with a category id. refresh stores the id, enables loading, shows the
 * loading state and calls onRefresh. requestData fetches the current page from the API and reports
 * success or error back to the base class. Tapping a row or its cart button opens a parameter
 * picker for that product. rollTopShowState drives a scroll-to-top button: it replaces the list's
 * scroll listener, shows or hides the button when scrolling stops, and forwards every event to the
 * fragment's own scroll handlers.
 */
package com.melreza.pcw_store.category;

import android.os.Build;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.api.Api;
import com.melreza.pcw_store.api.ApiBase;
import com.melreza.pcw_store.api.AppError;
import com.melreza.pcw_store.base.BaseListFragment;
import com.melreza.pcw_store.base.ListBaseAdapter;
import com.melreza.pcw_store.bean.Product;
import com.melreza.pcw_store.dialog.ProductParameterPickerDialog;
import com.melreza.pcw_store.views.EmptyLayout;

import java.util.List;

public class ProductCategoryListViewFragment extends BaseListFragment<Product> {

    /**
     * Category id for the next request, set only through refresh.
     */
    private long id;
    /**
     * Stays false until refresh is called; while it is false, requestData sends nothing.
     */
    private boolean idType = false;
    /**
     * Category type from the activity, sent along with id in every product request.
     */
    private int type;

    @Override
    protected ListBaseAdapter<Product> getListAdapter() {
        // Each call builds a new adapter without the brand prefix.
        return new ProductCategoryAdapter(getActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
    }

    @Override
    protected void requestData() {
        if (idType) {
            // mCurrentPage comes from the base class; the callback's totalPage is not used here.
            Api.productList(type, id, mCurrentPage, new ApiBase.Datas<Product>() {

                @Override
                public void onDatas(List<Product> data, int totalPage) {
                    // On success the page goes to the base class and then the loading state ends;
                    // on error only executeOnLoadDataError runs.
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

    /**
     * The boolean parameter named type sets idType, not the category type; the activity passes
     * true in both of its calls.
     */
    public void refresh(long id, boolean type) {
        this.id = id;
        idType = type;
        // 2: loading state
        mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        onRefresh();
    }


    @Override
    public void onItermViewClick(int position, View v) {
        // Both row taps and cart-button taps land here. The picker is built for the product at
        // that adapter position and closes on a touch outside it.
        Product p = mAdapter.getItem(position);
        ProductParameterPickerDialog dialog = new ProductParameterPickerDialog(getActivity(), p);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap anywhere on the row behaves like the cart button.
        onItermViewClick(position, view);
    }

    /**
     * 回到顶部
     */
    public void rollTop() {
        // On API 11 and later, a smooth scroll brings row 0 to the top over 500 ms; older devices
        // jump there with setSelection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mListView.smoothScrollToPositionFromTop(0, 0, 500);
        } else {
            mListView.setSelection(0);
        }
    }

    public void rollTopShowState(final ImageButton btnRollTop) {
        // Setting this replaces the list's scroll listener, so both callbacks forward to the
        // fragment's own onScrollStateChanged and onScroll.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // 当不滚动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // Both animations are built anew on each idle event.
                        Animation tShowAnimation = viewShowAnimation();
                        Animation tHiddenAnimation = viewHiddenAnimation();

                        // 判断是否滚动到底部
                        if (view.getLastVisiblePosition() == view
                                .getCount() - 1) {

                            // The button hides at the last row and at the first, so it shows only
                            // when the list stops somewhere in between. For example, a 20-row list
                            // stopped with rows 5 to 9 visible shows it.
                            btnRollTop.setAnimation(tHiddenAnimation);
                            btnRollTop.setVisibility(View.INVISIBLE);
                        }
                        // 判断滚动到顶部
                        else if (view.getFirstVisiblePosition() == 0) {
                            btnRollTop.setAnimation(tHiddenAnimation);
                            btnRollTop.setVisibility(View.INVISIBLE);
                        } else {
                            btnRollTop.setAnimation(tShowAnimation);
                            btnRollTop.setVisibility(View.VISIBLE);
                        }
                        break;
                }
                // Runs for every scroll state, not only idle, after any button update.
                ProductCategoryListViewFragment.this.onScrollStateChanged(view, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                ProductCategoryListViewFragment.this.onScroll(view, firstVisibleItem,
                        visibleItemCount, totalItemCount);


            }
        });
    }

    public Animation viewShowAnimation() {
        AnimationSet mShowAction = new AnimationSet(true);
        // Slides up from one own height below its place over 500 ms while fading in over 800 ms;
        // true makes the parts share one interpolator.
        Animation buttomToTop = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        buttomToTop.setDuration(500);

        AlphaAnimation hideToShow = new AlphaAnimation(0, 1);
        hideToShow.setDuration(800);
        mShowAction.addAnimation(buttomToTop);
        mShowAction.addAnimation(hideToShow);
        return mShowAction;
    }

    public Animation viewHiddenAnimation() {
        AnimationSet mHiddenAction = new AnimationSet(true);
        // The reverse of the show animation: it slides down one own height and fades out, both
        // over 800 ms.
        Animation topToButtom = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        topToButtom.setDuration(800);

        AlphaAnimation showToHide = new AlphaAnimation(1, 0);
        showToHide.setDuration(800);
        mHiddenAction.addAnimation(topToButtom);
        mHiddenAction.addAnimation(showToHide);
        return mHiddenAction;
    }

    public int getType() {
        return type;
    }

    /**
     * Has to be set before refresh so the first request carries the right type.
     */
    public void setType(int type) {
        this.type = type;
    }
}
