/*
 * Shows the money the user has received as a paged list of PayInfo rows, under a header with the
 * total and the count. Api.luckyMoneyList returns the totals and one page of entries. The header
 * is filled only for page 0, and the entries go to the base list activity's success and finish
 * hooks. A receiver registered in initView reloads from page 0 whenever the rechargeSuccess
 * broadcast arrives, which RechargeActivity sends after a payment. onDestroy unregisters that
 * receiver. The two buttons open the recharge screen and the invitation code screen.
 */
package com.melreza.pcw_store.wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.api.Api;
import com.melreza.pcw_store.api.ApiBase;
import com.melreza.pcw_store.api.AppError;
import com.melreza.pcw_store.base.BaseListActivity;
import com.melreza.pcw_store.base.ListBaseAdapter;
import com.melreza.pcw_store.bean.PayInfo;
import com.melreza.pcw_store.usercenter.InvitationCodeActivity;
import com.melreza.pcw_store.util.NumberFormat;
import com.melreza.pcw_store.views.EmptyLayout;
import com.alibaba.fastjson.JSON;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LuckyMoneyActivity extends BaseListActivity<PayInfo> {

    @InjectView(R.id.wallet_number)
    TextView number;
    @InjectView(R.id.wallet_balance)
    TextView amount;

    private BroadcastReceiver receiver;

    @Override
    protected void onDestroy() {
        // The receiver is still null if initView never ran, and unregistering a receiver that was
        // never registered throws IllegalArgumentException.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lucky_money;
    }

    @OnClick(R.id.btn_recharge)
    void recharge(View v) {
        Intent intent = new Intent(mContext, RechargeActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.btn_invitation)
    void invitation(View v) {
        Intent intent = new Intent(this, InvitationCodeActivity.class);
        startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();

        // Setting mCurrentPage back to 0 means the reload fetches the first page and also
        // refreshes the header totals.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mCurrentPage = 0;
                getLuckyMoneyList();
            }
        };
        // This is a context-registered receiver, so it picks up the normal broadcast that
        // RechargeActivity sends through the application context.
        registerReceiver(receiver, new IntentFilter("com.melreza.askprice.rechargeSuccess"));

        // The first load uses whatever page number the base class holds in mCurrentPage.
        getLuckyMoneyList();
    }

    private void getLuckyMoneyList() {
        Api.luckyMoneyList(mCurrentPage, new ApiBase.Success() {
            @Override
            public void success(JSONObject json) {
                try {
                    // Hides the error or empty overlay before parsing, so a parse failure brings
                    // it back through executeOnLoadDataError.
                    mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    JSONObject mJsonObject = json.getJSONObject("data");
                    // getString throws JSONException when the key is missing, and the catch below
                    // sends that case to error().
                    String temp = mJsonObject.getString("total_money");
                    String strNum = mJsonObject.getString("num");

                    // Later pages leave the header unchanged. For example, loading page 2 appends
                    // rows but does not rewrite the total or the count.
                    if (mCurrentPage == 0) {
                        amount.setText(NumberFormat.formatSpecialPrice2(Double.parseDouble(temp), null));
                        number.setText("共收到" + strNum + "个红包");
                    }

                    JSONArray jsonArray = mJsonObject.getJSONArray("list");
                    // The list is written back to a JSON string so that fastjson can map each
                    // element onto a PayInfo.
                    List<PayInfo> data = JSON.parseArray(jsonArray.toString(), PayInfo.class);
                    executeOnLoadDataSuccess(data);
                    executeOnLoadFinish();
                } catch (JSONException e) {
                    // Malformed JSON takes the same path as a network error, so the list shows its
                    // error state.
                    error(new AppError(AppError.JSONFormatError));
                }
            }

            @Override
            public void error(AppError error) {
                executeOnLoadDataError();
            }
        });
    }

    @Override
    protected void requestData() {
        // This override of the base class's loading hook reuses the same request, and the page it
        // loads follows mCurrentPage.
        getLuckyMoneyList();
    }

    @Override
    protected ListBaseAdapter<PayInfo> getListAdapter() {
        // The no-argument constructor selects TYPE_LUCKY_MONEY, so every amount shows as "+" in
        // orange on white.
        return new WalletDetailAdapter();
    }
}
