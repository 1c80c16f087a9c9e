/*
 * Shows the account recharge page in the shared browser screen and closes itself when a
 * pay_success broadcast arrives.
 */
package com.melreza.pcw_store.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.melreza.pcw_store.activity.base.BrowerActivity;

public class RechargeActivity extends BrowerActivity {

    @Override
    @SuppressLint("JavascriptInterface")
    public void initView() {
        super.initView();
        mWebView.loadUrl("https://www.shop.example/ecshop2/MobileAPI/h5/web/recharge2.html");
    }

    @Override
    protected void onBroadcastReceive(String action, Context context, Intent intent) {
        // Only pay_success closes the screen; other actions are ignored.
        if ("pay_success".equals(action))
            finish();
    }

}
