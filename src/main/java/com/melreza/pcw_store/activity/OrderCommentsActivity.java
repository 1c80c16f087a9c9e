/*
 * Collects a review of the order passed in the intent: three star ratings plus free text,
 * submitted through the right-hand title button. initView reads the order and listens to all three
 * rating bars so none can stay at zero stars. submit sends the ratings as whole numbers together
 * with the text. On success it broadcasts orderStatusUpdate, shows a toast and closes the screen.
 */
package com.melreza.pcw_store.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.Bind;
import butterknife.OnClick;

import com.melreza.pcw_store.MyApp;
import com.melreza.pcw_store.R;
import com.melreza.pcw_store.api.ApiClient;
import com.melreza.pcw_store.api.ApiError;
import com.melreza.pcw_store.api.callback.ApiCallback;
import com.melreza.pcw_store.activity.base.ActionBarActivity;
import com.melreza.pcw_store.dialog.LoadingDialog;
import com.melreza.pcw_store.pojo.Order;
import com.melreza.pcw_store.views.ToastUtils;

public class OrderCommentsActivity extends ActionBarActivity implements RatingBar.OnRatingBarChangeListener {

    @Bind(R.id.logistics_bar)
    protected RatingBar barLogistics;
    @Bind(R.id.goods_bar)
    protected RatingBar barGoods;
    @Bind(R.id.service_bar)
    protected RatingBar barService;
    @Bind(R.id.content)
    protected EditText editContent;
    private Order order;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_comments;
    }

    @Override
    protected void initView() {
        order = getIntentObject(Order.class);
        mRightButton.setText("\u63d0\u4ea4");
        mRightButton.setVisibility(View.VISIBLE);
        barLogistics.setOnRatingBarChangeListener(this);
        barGoods.setOnRatingBarChangeListener(this);
        barService.setOnRatingBarChangeListener(this);
    }

    // keeps every rating at least one star
    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Only zero is corrected; for example, clearing the goods bar resets it to 1. setRating
        // calls this listener again with 1, which ends the cycle.
        if (rating == 0) {
            switch (ratingBar.getId()) {
                case R.id.logistics_bar:
                    barLogistics.setRating(1);
                    break;
                case R.id.goods_bar:
                    barGoods.setRating(1);
                    break;
                case R.id.service_bar:
                    barService.setRating(1);
                    break;
            }
        }
    }

    @OnClick(R.id.right_button)
    public void submit() {
        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();
        // The ratings are cast with (int), which drops fractions, so a 3.5-star bar is sent as 3.
        ApiClient.submitComment(order.getId(), editContent.getText().toString()
                , (int) barLogistics.getRating(), (int) barGoods.getRating(), (int) barService.getRating(), new ApiCallback<String>() {
                    @Override
                    public void onData(String data) {
                        dialog.dismiss();
                        // The broadcast is sent before finish so that listeners for order status
                        // can refresh.
                        MyApp.getInstance().sendAction("orderStatusUpdate", null);
                        ToastUtils.show("\u611f\u8c22\u60a8\u7684\u8bc4\u4ef7");
                        finish();
                    }

                    @Override
                    public void error(ApiError error) {
                        dialog.dismiss();
                        ToastUtils.showError(error);
                    }

                    @Override
                    public Object getTag() {
                        return getTAG();
                    }
                });
    }
}
