/*
 * Shows the wallet balance from Api.getWalletBalance and refreshes it whenever the rechargeSuccess
 * broadcast arrives, which RechargeActivity sends after a successful payment. The receiver is
 * registered in init and removed in onDestroy. Three clickable views are routed by id: two open
 * other screens and one shows an instructions toast.
 */
package com.melreza.pcw_store.wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.api.Api;
import com.melreza.pcw_store.api.ApiBase;
import com.melreza.pcw_store.api.AppError;
import com.melreza.pcw_store.base.ActionBarActivity;
import com.melreza.pcw_store.util.NumberFormat;
import com.melreza.pcw_store.views.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public class MyWalletActivity extends ActionBarActivity {

    @InjectView(R.id.wallet_balance)
    TextView walletBalance;

    private BroadcastReceiver receiver;

    @Override
    protected void onDestroy() {
        // The receiver is null when init did not run, and unregistering an unregistered receiver
        // throws IllegalArgumentException.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    public void init() {
        // Fetches the balance immediately; the receiver below keeps it current after each
        // recharge.
        getWalletBalance();

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                getWalletBalance();
            }
        };
        // The action is the one RechargeActivity.sendRechargeSuccess broadcasts through the
        // application context.
        registerReceiver(receiver, new IntentFilter("com.melreza.askprice.rechargeSuccess"));
    }

    private void getWalletBalance() {
        Api.getWalletBalance(new ApiBase.Success() {
            @Override
            public void success(JSONObject json) {
                try {
                    JSONObject data = json.getJSONObject("data");
                    String temp = data.getString("total");
                    // An empty total keeps the previous text. A value such as "12.5" is parsed to
                    // 12.5 and formatted by formatSpecialPrice2.
                    if (!TextUtils.isEmpty(temp)) {
                        walletBalance.setText(NumberFormat.formatSpecialPrice2(Double.parseDouble(temp), null));
                    }
                } catch (JSONException e) {
                    // A JSON error is shown to the user as a toast through error().
                    error(new AppError(AppError.JSONFormatError));
                }
            }

            @Override
            public void error(AppError error) {
                Toast.show(error);
            }
        });
    }

    @OnClick({R.id.btn_top_up, R.id.wallet_detail, R.id.instructions})
    public void onClick(View v) {
        // The intent stays null for the instructions case and for any unlisted id, so only the
        // toast appears and no screen opens.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.btn_top_up:
                intent = new Intent(mContext, RechargeActivity.class);
                break;
            case R.id.wallet_detail:
                intent = new Intent(mContext, WalletDetailActivity.class);
                break;
            case R.id.instructions:
                Toast.showShort(R.string.instructions);
                break;
        }

        if (intent != null) {
            startActivity(intent);
        }
    }
}
