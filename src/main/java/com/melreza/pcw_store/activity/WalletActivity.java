/*
 * Shows the wallet balance and links to the wallet history and top-up screens. The balance is
 * fetched from the server when the screen is set up. It is fetched again whenever a
 * "rechargeSuccess" or "pay_success" broadcast arrives, so it refreshes after a payment or top-up
 * while this screen is alive.
 */
package com.melreza.pcw_store.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.StringUtils;
import com.melreza.pcw_store.activity.base.ActionBarActivity;
import com.melreza.pcw_store.api.ApiClient;
import com.melreza.pcw_store.api.ApiError;
import com.melreza.pcw_store.api.callback.ApiCallback;
import com.melreza.pcw_store.dialog.LoadingDialog;
import com.melreza.pcw_store.util.EventTracker;
import com.melreza.pcw_store.views.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletActivity extends ActionBarActivity {

    @Bind(R.id.wallet_balance)
    TextView walletBalance;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    public void initView() {
        getWalletBalance();
    }

    @Override
    protected void onBroadcastReceive(String action, Context context, Intent intent) {
        if (StringUtils.equalsAny(action, "rechargeSuccess", "pay_success")) {
            getWalletBalance();
        }
    }

    /**
     * Each call shows its own loading dialog. Two overlapping refreshes therefore stack two
     * dialogs, and each one is dismissed by its own callback.
     */
    private void getWalletBalance() {
        final Dialog dialog = new LoadingDialog(this);
        dialog.show();
        ApiClient.getWalletBalance(new ApiCallback<JSONObject>() {
            @Override
            public void onData(JSONObject data) {
                dialog.dismiss();
                try {
                    // getString throws when "total" is missing, and that case goes to error() with
                    // PARSE_ERROR. error() dismisses the dialog that was already dismissed, which
                    // Dialog ignores, and shows the error. An empty total leaves the previous
                    // balance on screen.
                    String amount = data.getString("total");
                    if (!TextUtils.isEmpty(amount)) {
                        walletBalance.setText(amount);
                    }
                } catch (JSONException e) {
                    error(ApiError.PARSE_ERROR);
                }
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

    @OnClick({R.id.wallet_detail, R.id.btn_top_up})
    public void onClick(View v) {
        // The view id picks the target screen; any other id falls through and does nothing.
        switch (v.getId()) {
            case R.id.wallet_detail:
                EventTracker.track("我的钱包 [钱包明细]");
                startActivity(null, WalletDetailActivity.class);
                break;
            case R.id.btn_top_up:
                EventTracker.track("我的钱包 [充值]");
                startActivity(null, RechargeActivity.class);
                break;
        }
    }
}
