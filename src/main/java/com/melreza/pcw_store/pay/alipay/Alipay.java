/*
 * Builds an order string from the trade number, subject and amount, then runs the SDK's blocking
 * PayTask.pay on a new thread. The parsed resultStatus and memo are posted back to the UI thread
 * through the listener. field pulls one braced value out of the raw result text.
 */
package com.melreza.pcw_store.pay.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.melreza.pcw_store.util.NumberFormat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付宝支付：在后台线程调起支付，结果（resultStatus 和 memo）回到主线程。resultStatus 为 9000 表示支付成功。
 */
public class Alipay {

    public interface PayListener {
        void result(String resultStatus, String memo);
    }

    public static void pay(final Activity activity, double money, String sn, String subject, final PayListener l) {
        // Key=value pairs joined by &, with each value in double quotes and the amount formatted
        // by NumberFormat.formatRound.
        final String orderInfo = "out_trade_no=\"" + sn + "\"&subject=\"" + subject + "\"&total_fee=\""
                + NumberFormat.formatRound(money) + "\"";
        new Thread(new Runnable() {
            @Override
            public void run() {
                // pay blocks until the payment flow returns, which is why it runs on its own
                // thread and not on the main one.
                final String result = new PayTask(activity).pay(orderInfo, true);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the UI thread, so the listener may touch views; either argument
                        // is null when its key is missing from the result.
                        l.result(field(result, "resultStatus"), field(result, "memo"));
                    }
                });
            }
        }).start();
    }

    /**
     * 从 "resultStatus={9000};memo={...};result={...}" 里取出一项
     */
    static String field(String result, String name) {
        // Example: with "resultStatus={9000};memo={}", name resultStatus captures 9000 and memo
        // captures an empty string. A null result is matched as empty text and gives null.
        Matcher m = Pattern.compile(name + "=\\{([^}]*)\\}").matcher(result == null ? "" : result);
        return m.find() ? m.group(1) : null;
    }
}
