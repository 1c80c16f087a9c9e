/*
 * Hosts a web page where the user enters a recharge amount and picks a payment method. The page
 * calls WebJSBridge.recharge2(money, index), which moves to the UI thread. recharge then checks
 * the amount, creates an order through Api.reCharge, and sends it to Alipay when index is 0 or to
 * WXPay when index is 1. A successful payment on either path ends in sendRechargeSuccess, which
 * broadcasts rechargeSuccess to the wallet screens and closes this page. A WXPay completion
 * arrives as a local weiXinPaySuccess broadcast rather than through its callback.
 */
package com.melreza.pcw_store.wallet;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.melreza.pcw_store.MyApp;
import com.melreza.pcw_store.api.Api;
import com.melreza.pcw_store.api.ApiBase;
import com.melreza.pcw_store.api.AppError;
import com.melreza.pcw_store.base.BaseBrowerActivity;
import com.melreza.pcw_store.bean.Order;
import com.melreza.pcw_store.dialog.AlertDialog;
import com.melreza.pcw_store.dialog.LoadingDialog;
import com.melreza.pcw_store.pay.alipay.Alipay;
import com.melreza.pcw_store.views.Toast;
import com.melreza.pcw_store.wxapi.WXPay;

import org.json.JSONObject;

public class RechargeActivity extends BaseBrowerActivity {

    private BroadcastReceiver weiXinPaySuccessReceiver;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is null when init did not run, so the check avoids unregistering a receiver
        // that was never registered.
        if (weiXinPaySuccessReceiver != null)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(weiXinPaySuccessReceiver);
    }

    @Override
    public void init() {
        super.init();

        mWebView.loadUrl("https://www.shop.example/ecshop2/MobileAPI/h5/web/recharge2.html");
        // Page scripts reach this object under the name WebJSBridge, and only the methods
        // annotated with @JavascriptInterface are exposed to them.
        mWebView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void recharge(String money) {

            }

            @JavascriptInterface
            public void recharge2(final String money, final int index) {
                // 网页调用在浏览器的桥接线程上，对话框要在主线程里建
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RechargeActivity.this.recharge(money, index);
                    }
                });
            }
        }, "WebJSBridge");

        // WXPay's own success callback only closes the loading dialog, so this receiver is the
        // WXPay path's only route to sendRechargeSuccess.
        weiXinPaySuccessReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sendRechargeSuccess();
            }
        };
        // Registered with LocalBroadcastManager, so only in-process local broadcasts with this
        // action trigger it, unlike the global rechargeSuccess.
        LocalBroadcastManager.getInstance(this).registerReceiver(weiXinPaySuccessReceiver, new IntentFilter("com.melreza.askprice.weiXinPaySuccess"));
    }

    private void recharge(String money, final int index) {
        try {
            // Zero and negative amounts are rejected. A non-numeric or null string makes
            // parseDouble throw, and the catch below handles it. For example, "0" and "abc" both
            // show the toast, while "10" continues.
            if (Double.parseDouble(money) <= 0) {
                Toast.show("请输入有效的金额");
                return;
            }
        } catch (Exception e) {
            Toast.show("请输入有效的金额");
            return;
        }

        // The dialog covers order creation and is dismissed in both the success and the error
        // callback.
        final Dialog dialog = new LoadingDialog(mContext);
        dialog.show();
        Api.reCharge(money, new ApiBase.Data<Order>() {
            @Override
            public void onData(Order order) {
                dialog.dismiss();
                // The page picks index: 0 pays through Alipay and 1 through WXPay. Any other
                // value, such as 2, shows an alert asking the user to upgrade the app.
                if (index == 0) {
                    rechargeByAli(order);
                } else if (index == 1) {
                    reChargeByWX(order);
                } else {
                    new AlertDialog.Builder(mContext)
                            .setTitle("该APP版本暂不支持该支付方式，请升级到最新版本")
                            .setPositiveButton(android.R.string.ok, null)
                            .show();
                }
            }

            @Override
            public void error(AppError error) {
                Toast.show(error);
                dialog.dismiss();
            }
        });
    }

    private void rechargeByAli(Order order) {
        // The amount and order number come from the Order the server returned, not from the string
        // the page passed in.
        Alipay.pay(mContext, order.getMoney(), order.getOrderNo(), "找材猫充值", new Alipay.PayListener() {
            @Override
            public void result(String resultStatus, String memo) {
                // "9000" is Alipay's status for a successful payment
                if (TextUtils.equals("9000", resultStatus)) {
                    sendRechargeSuccess();
                } else {
                    // Any other status shows the memo and leaves the page open so the user can try
                    // again.
                    Toast.show(memo);
                }
            }
        });
    }

    private void reChargeByWX(Order order) {
        final Dialog dialog = new LoadingDialog(this);
        dialog.show();
        // A second loading dialog covers the WXPay request. Its success callback only dismisses
        // the dialog, because completion arrives through the local broadcast.
        WXPay.pay(this, order.getOrderNo(), new ApiBase.Success() {
            @Override
            public void success(JSONObject json) {
                dialog.dismiss();
            }

            @Override
            public void error(AppError error) {
                Toast.show(error);
                dialog.dismiss();
            }
        });
    }

    private void sendRechargeSuccess() {
        // Sent through the application context, so the receivers that MyWalletActivity and
        // LuckyMoneyActivity registered get it. finish then closes this page.
        Intent intent = new Intent("com.melreza.askprice.rechargeSuccess");
        MyApp.getApp().sendBroadcast(intent);
        finish();
    }
}
