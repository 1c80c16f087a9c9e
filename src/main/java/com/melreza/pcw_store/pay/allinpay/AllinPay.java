/*
 * Starts an online payment through APPayAssistEx in product mode. It passes a JSON with the order
 * number and the amount still due after the wallet share. md5 gives an uppercase hex digest.
 */
package com.melreza.pcw_store.pay.allinpay;

import android.app.Activity;

import com.allinpay.appayassistex.APPayAssistEx;
import com.melreza.pcw_store.bean.Order;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;

/**
 * 通联在线支付，结果在 onActivityResult 的请求码 1356 里返回
 */
public class AllinPay {

    /**
     * 大写十六进制的 MD5
     */
    public static String md5(String s) {
        try {
            // A null argument fails inside the try and is rethrown wrapped in
            // IllegalStateException, like a missing algorithm.
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff and using %02X gives two uppercase digits per byte, so the
                // 16-byte digest always becomes 32 characters.
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void Pay(Activity activity, Order order) {
        JSONObject payData = new JSONObject();
        try {
            payData.put("orderNo", order.getOrderNo());
            // 金额以分为单位
            payData.put("orderAmount", Math.round((order.getMoney() - order.getMoneyPayByWallet()) * 100));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        APPayAssistEx.startPay(activity, payData.toString(), APPayAssistEx.MODE_PRODUCT);
    }
}
