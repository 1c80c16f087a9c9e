// Stand-in for the AllinPay SDK (a billing service that can't be had here): startPay opens its
// payment screen for request code 1356, which answers unpaid.
package com.allinpay.appayassistex;

import android.app.Activity;
import android.content.Intent;

public class APPayAssistEx {
    public static final String MODE_PRODUCT = "00";
    public static final int REQUEST_CODE = 1356;

    public static void startPay(Activity activity, String payData, String mode) {
        Intent intent = new Intent(activity, APPayAssistExActivity.class);
        intent.putExtra("payData", payData);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
