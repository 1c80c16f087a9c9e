/*
 * Starts a WeChat payment for an order. It first checks that the app is installed, then asks the
 * server through Api.payByWeixin for the prepay fields, copies them into a PayReq and hands that
 * to the SDK. Each path ends in one call to the caller's listener, either success or error.
 */
package com.melreza.pcw_store.wxapi;

import android.app.Activity;

import com.melreza.pcw_store.api.Api;
import com.melreza.pcw_store.api.ApiBase;
import com.melreza.pcw_store.api.AppError;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付：向服务器下单取得预支付参数，再调起微信。支付结果由微信回调后以应用内的本地广播（LocalBroadcastManager）weiXinPaySuccess 通知。
 */
public class WXPay {

    public static void pay(final Activity activity, String orderNo, final ApiBase.Success l) {
        final IWXAPI api = WXAPIFactory.createWXAPI(activity, Constants.APP_ID);
        // Returns before any network call when the app is missing, so the server is never asked.
        if (!api.isWXAppInstalled()) {
            l.error(new AppError(AppError.NormalError, "未安装微信，无法使用微信支付"));
            return;
        }
        Api.payByWeixin(orderNo, new ApiBase.Success() {
            @Override
            public void success(JSONObject json) {
                try {
                    JSONObject data = json.getJSONObject("data");
                    PayReq req = new PayReq();
                    req.appId = Constants.APP_ID;
                    req.partnerId = data.getString("partnerid");
                    req.prepayId = data.getString("prepayid");
                    req.nonceStr = data.getString("noncestr");
                    req.timeStamp = data.getString("timestamp");
                    req.packageValue = data.getString("package");
                    req.sign = data.getString("sign");
                    // Success here means only that sendReq handed the request to the SDK. The
                    // payment's outcome comes later, by the broadcast.
                    api.registerApp(Constants.APP_ID);
                    if (api.sendReq(req)) {
                        l.success(json);
                    } else {
                        l.error(new AppError(AppError.NormalError, "微信支付未完成"));
                    }
                } catch (JSONException e) {
                    // A missing data object or any missing field ends here as a JSON format error.
                    l.error(new AppError(AppError.JSONFormatError));
                }
            }

            @Override
            public void error(AppError error) {
                // Server and network errors pass through unchanged.
                l.error(error);
            }
        });
    }
}
