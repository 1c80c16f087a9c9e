// Stand-in for the AllinPay SDK's payment screen: returns at once with the result JSON the app
// reads, saying the payment did not go through.
package com.allinpay.appayassistex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class APPayAssistExActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSONObject result = new JSONObject();
        try {
            result.put("allinpay_pay_res", "allinpay_pay_fail");
            result.put("payAmount", "0");
            result.put("payTime", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        setResult(RESULT_OK, new Intent().putExtra("result", result.toString()));
        finish();
    }
}
