/*
 * Shows a paged list of lucky-money records under a header with the total amount and record count,
 * and fades in the title bar as the header scrolls away. requestData fetches the page given by
 * mCurrentPage, fills the header, and hands the parsed PayInfo list to the base list activity, and
 * convert then renders each row. The header height is measured after the first layout and drives
 * the alpha computed in onScrollChanged. The scroll listener is attached only once that height is
 * known.
 */
package com.melreza.pcw_store.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.melreza.pcw_store.R;
import com.joanzapata.android.BaseAdapterHelper;
import com.melreza.pcw_store.api.ApiClient;
import com.melreza.pcw_store.api.ApiError;
import com.melreza.pcw_store.api.callback.ApiCallback;
import com.melreza.pcw_store.activity.base.BaseListActivity;
import com.melreza.pcw_store.pojo.PayInfo;
import com.melreza.pcw_store.util.DateFormatter;
import com.melreza.pcw_store.util.PriceFormatter;
import com.melreza.pcw_store.views.ObservableScrollView;
import com.melreza.pcw_store.views.EmptyLayout;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LuckyMoneyActivity extends BaseListActivity<PayInfo> implements ObservableScrollView.ScrollViewListener {
    @Bind(R.id.wallet_balance)
    TextView amount;
    @Bind(R.id.wallet_number)
    TextView number;
    @Bind(R.id.scrollview)
    ObservableScrollView scrollview;
    @Bind(R.id.layout)
    RelativeLayout layout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lucky_money;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initListeners();
        scrollview.smoothScrollTo(0, 20);
    }

    @Override
    protected void requestData() {
        ApiClient.getLuckyMoneyList(mCurrentPage, new ApiCallback<JSONObject>() {
            @Override
            public void onData(JSONObject data) {
                try {
                    mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    // getString throws JSONException when total_money or num is absent. That
                    // exception is routed to error() and so to executeOnLoadDataError.
                    String total = data.getString("total_money");
                    String num = data.getString("num");
                    // Header values are taken from the first page only, so loading later pages
                    // leaves them unchanged.
                    if (mCurrentPage == 0) {
                        amount.setText(total);
                        number.setText("\u5171\u6536\u5230" + num + "\u4e2a\u7ea2\u5305");
                    }
                    // The list is re-serialised from org.json and parsed with fastjson into
                    // PayInfo objects. Success and then finish are reported to the base class, in
                    // that order.
                    List<PayInfo> array = JSON.parseArray(data.getJSONArray("list").toString(), PayInfo.class);
                    executeOnLoadDataSuccess(array);
                    executeOnLoadFinish();
                } catch (JSONException e) {
                    error(ApiError.PARSE_ERROR);
                }
            }

            @Override
            public void error(ApiError error) {
                executeOnLoadDataError();
            }

            @Override
            public Object getTag() {
                return getTAG();
            }
        });
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_wallet_detail;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, PayInfo item) {
        helper.setText(R.id.title, item.getName()).setTextColorRes(R.id.title, R.color.black);
        helper.setText(R.id.amount, item.getMoney());
        // Positive amounts get a leading "+" and the green colour resource. Zero and negative
        // amounts go through PriceFormatter with text_blue. Double.parseDouble throws
        // NumberFormatException if the money string is not numeric.
        if (Double.parseDouble(item.getMoney()) > 0) {
            helper.setText(R.id.amount, "+" + PriceFormatter.format(Double.parseDouble(item.getMoney())))
                    .setTextColorRes(R.id.amount, R.color.green);
        } else {
            helper.setText(R.id.amount, PriceFormatter.format(Double.parseDouble(item.getMoney())))
                    .setTextColorRes(R.id.amount, R.color.text_blue);
        }
        helper.setText(R.id.time, DateFormatter.format(item.getDate()));
        helper.setBackgroundRes(R.id.layout_item, R.color.white);
    }

    /**
     * Pixel height of the header layout, set once after its first layout and 0 until then. For
     * that reason the scroll listener is registered only after this is assigned.
     */
    private int imageHeight;

    private void initListeners() {
        layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed on its first call so the height is captured once rather
                // than on every layout pass.
                layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                imageHeight = layout.getHeight();
                scrollview.setScrollViewListener(LuckyMoneyActivity.this);
            }
        });
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int l, int t, int oldl, int oldt) {
        if (t > 0) {
            if (t > 0 && t <= imageHeight) {
                // Alpha grows linearly with the scroll offset. With imageHeight 400 and t 100,
                // alpha is 100/400*255 = 63.75, cast to 63. Beyond imageHeight the bar is drawn
                // fully opaque.
                float alpha = (float) t / imageHeight * 255;
                titleLayout.setBackgroundColor(Color.argb((int) alpha, 227, 29, 26));
            } else {
                titleLayout.setBackgroundColor(Color.argb(255, 227, 29, 26));
            }
        }
    }


}
