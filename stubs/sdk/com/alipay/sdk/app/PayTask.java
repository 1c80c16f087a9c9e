// Stand-in for the Alipay SDK (a billing service that can't be had here): every payment answers
// unpaid, in the SDK's result format, with status 6001 (not completed).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={支付未完成};result={}";
    }
}
