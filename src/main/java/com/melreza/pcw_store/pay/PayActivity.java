/*
 * Runs the payment screen for one order. It shows the order number, the total and any amount
 * already paid from the wallet, fetches the wallet balance, and offers balance, Alipay, WeChat, an
 * online bank channel or cash on delivery. The balance response decides through the checkbox tag
 * whether paying by balance is allowed, and the radio and checkbox handlers enable the confirm
 * button. onClick dispatches to one payment path, and each path reports through sendPaySuccess,
 * which broadcasts an order status update. A local broadcast delivers WeChat results, and
 * onActivityResult delivers the online bank result.
 */
package com.melreza.pcw_store.pay;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.melreza.pcw_store.MyApp;
import com.melreza.pcw_store.R;
import com.melreza.pcw_store.api.Api;
import com.melreza.pcw_store.api.ApiBase;
import com.melreza.pcw_store.api.AppError;
import com.melreza.pcw_store.base.ActionBarActivity;
import com.melreza.pcw_store.bean.Order;
import com.melreza.pcw_store.dialog.AlertDialog;
import com.melreza.pcw_store.dialog.LoadingDialog;
import com.melreza.pcw_store.pay.alipay.Alipay;
import com.melreza.pcw_store.pay.allinpay.AllinPay;
import com.melreza.pcw_store.util.NumberFormat;
import com.melreza.pcw_store.util.TDevice;
import com.melreza.pcw_store.views.TLog;
import com.melreza.pcw_store.views.Toast;
import com.melreza.pcw_store.wxapi.WXPay;
import com.alibaba.fastjson.JSON;

import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends ActionBarActivity {
    @InjectView(R.id.wallet_balance)
    TextView walletBalance;
    @InjectView(R.id.toggle)
    CheckBox btnToggle;
    @InjectView(R.id.downpay_price)
    TextView downPayPrice;
    @InjectView(R.id.total_price)
    TextView totalPrice;
    @InjectView(R.id.confirm)
    Button confirm;
    @InjectView(R.id.order_no)
    TextView orderNo;
    @InjectView(R.id.group)
    RadioGroup group;
    @InjectView(R.id.offline_pay)
    RadioButton rbOfflinepay;

    /**
     * Created and registered in init. onDestroy checks it for null because init can finish before
     * creating it.
     */
    private BroadcastReceiver weiXinPaySuccessReceiver;
    /**
     * True when the wallet balance covers the rest of the order, which is the total minus the
     * amount already paid by wallet; it is set only in the balance response.
     */
    private boolean canUseBalanceOnly = false;
    /**
     * Set by initDownPayPrice once some amount is paid; it makes Alipay and WeChat ask the user to
     * confirm the partial amount.
     */
    private boolean hasPaySome = false;
    /**
     * Read from the "switch" value of the balance response and stays false if that value is
     * missing.
     */
    private boolean mixPay = false; //允许混合支付
    /**
     * Parsed from the "data" extra. init finishes when it is null, so the handlers assume it is
     * set.
     */
    private Order order;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (weiXinPaySuccessReceiver != null)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(weiXinPaySuccessReceiver);
    }

    @Override
    public void init() {
        // Connectivity is checked first; without it the screen closes before the receiver exists.
        if (!TDevice.hasInternet()) {
            Toast.show(new AppError(AppError.NetworkError));
            finish();
            return;
        }
        super.init();
        weiXinPaySuccessReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A WeChat success arrives here and is reported as payType 6.
                sendPaySuccess(6);
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(weiXinPaySuccessReceiver, new IntentFilter("com.melreza.askprice.weiXinPaySuccess"));

        // The checkbox tag holds whether the balance option may be enabled. It starts false, and
        // confirm stays off until a payment choice is made.
        btnToggle.setChecked(false);
        btnToggle.setTag(false);
        btnToggle.setEnabled(false);
        confirm.setEnabled(false);

        order = JSON.parseObject(getIntent().getStringExtra("data"), Order.class);
        if (order == null) {
            finish();
            return;
        }
        Log.i("TAG","**********orderID*********" +order.getId());
        Log.i("TAG","**********areaID*********" + MyApp.getApp().getCity().getId());
        Log.i("TAG","**********goodsTable*********" + MyApp.getApp().getCity().getTable());

        // A positive amount already paid hides cash on delivery and locks the checkbox before the
        // balance request starts.
        initDownPayPrice(order.getMoneyPayByWallet());
        orderNo.setText(order.getOrderNo());
        totalPrice.setText("总价：" + NumberFormat.formatRound(order.getMoney()) + " 元");

        // The dialog can't be cancelled, so input is blocked until the balance request succeeds or
        // fails.
        final Dialog dialog = new LoadingDialog(this);
        dialog.show();
        dialog.setCancelable(false);
        Api.getWalletBalance(new ApiBase.Success() {
            @Override
            public void success(JSONObject json) {
                dialog.dismiss();
                try {
                    String switchStr = json.getJSONObject("data").getString("switch");
                    mixPay = Boolean.parseBoolean(switchStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    String temp = json.getJSONObject("data").getString("total");
                    // An empty "total" leaves the checkbox disabled as set above.
                    if (!TextUtils.isEmpty(temp)) {
                        double money = Double.parseDouble(temp);
                        walletBalance.setText(NumberFormat.formatSpecialPrice2(money, null));
                        // A positive balance sets the tag to true even if initDownPayPrice cleared
                        // it. Example: total 100, already paid 0 and balance 30 give 100 − 0 > 30,
                        // so canUseBalanceOnly is false; the tag then stays true only when mixPay
                        // allows a mixed payment.
                        if (money < 0.0001) {//<=0
                            btnToggle.setTag(false);
                        } else {
                            btnToggle.setTag(true);
                            canUseBalanceOnly = order.getMoney() - order.getMoneyPayByWallet() <= money;
                            if (!canUseBalanceOnly && !mixPay) {
                                btnToggle.setTag(false);
                            }
                        }
                        btnToggle.setEnabled((Boolean) btnToggle.getTag());
                    }
                } catch (JSONException e) {
                    // error() dismisses the dialog again, shows the message and closes the screen.
                    error(new AppError(AppError.JSONFormatError));
                }
            }

            @Override
            public void error(AppError error) {
                dialog.dismiss();
                Toast.show(error);
                finish();
            }
        });
    }

    @OnCheckedChanged(R.id.toggle)
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking the box enables confirm only when the balance covers everything; check(-1) then
        // clears any radio choice. Unchecking disables confirm only if no radio button is chosen.
        if (isChecked) {
            if (canUseBalanceOnly) {
                confirm.setEnabled(true);
                group.check(-1);
            }
        } else {
            if (group.getCheckedRadioButtonId() == -1) {
                confirm.setEnabled(false);
            }
        }
    }

    @OnClick({R.id.alipay, R.id.wxpay, R.id.online_bank, R.id.offline_pay})
    public void onRadioButonClick(RadioButton rb) {
        // Online methods restore the checkbox from its tag, so balance can be combined with them
        // when allowed. Cash on delivery disables the checkbox unless the balance covers
        // everything; in that case the box is only unchecked.
        switch (rb.getId()) {
            case R.id.alipay:
            case R.id.wxpay:
            case R.id.online_bank:
                btnToggle.setEnabled((Boolean) btnToggle.getTag());
                if (canUseBalanceOnly)
                    btnToggle.setChecked(false);
                break;
            case R.id.offline_pay:
                if (canUseBalanceOnly)
                    btnToggle.setChecked(false);
                else
                    btnToggle.setEnabled(false);
                break;
        }
        // Any payment choice makes confirm usable.
        confirm.setEnabled(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay;
    }

    @OnClick(R.id.confirm)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm:
                // The balance path wins when the box is enabled and checked, and payByBalance then
                // goes on to a chosen Alipay or WeChat. Otherwise those are charged the total
                // minus the wallet amount, for example 100 − 30 = 70. The final else covers cash
                // on delivery.
                if (btnToggle.isEnabled() && btnToggle.isChecked()) {
                    payByBalance();
                } else if (group.getCheckedRadioButtonId() == R.id.alipay) {
                    payByAli(order.getMoney() - order.getMoneyPayByWallet(), order.getOrderNo());
                } else if (group.getCheckedRadioButtonId() == R.id.wxpay) {
                    payByWeixin(order.getMoney() - order.getMoneyPayByWallet());
                }else if (group.getCheckedRadioButtonId() == R.id.online_bank) { //通联在线支付
                    payByUnion();
                } else
                    offlinePay();
                break;
        }
    }

    /**
     * Only the order number is sent. Success just closes the dialog, and the payment result comes
     * through weiXinPaySuccessReceiver.
     */
    private void _payByWeixin() {
        final Dialog dialog = new LoadingDialog(this);
        dialog.show();
        WXPay.pay(this, order.getOrderNo(), new ApiBase.Success() {
            @Override
            public void success(JSONObject json) {
                dialog.dismiss();
            }

            @Override
            public void error(AppError error) {
                dialog.dismiss();
                Toast.show(error);
            }
        });
    }

    /**
     * 设置已付金额
     */
    private void initDownPayPrice(double price) {
        // Amounts below 0.0001 count as nothing paid. Any larger amount hides cash on delivery,
        // locks the checkbox and turns on the confirmation prompts.
        if (price < 0.0001)//<=0
            return;
        rbOfflinepay.setVisibility(View.GONE);
        hasPaySome = true;
        btnToggle.setTag(false);
        btnToggle.setEnabled(false);
        downPayPrice.setText("已支付：" + NumberFormat.formatRound(price) + " 元");
        downPayPrice.setVisibility(View.VISIBLE);
    }

    /**
     * The server's "pay_money" is the amount still due. For example, a total of 100 and pay_money
     * 70 give 30 paid, which is shown and stored on the order, and the wallet then shows 0. A
     * chosen Alipay or WeChat then charges the 70, and status 1 is sent without closing. If
     * "pay_money" is missing, the order counts as fully paid: type 5, and the screen closes.
     */
    private void payByBalance() {
        Api.payByBalance(order.getId(), new ApiBase.Success() {
            @Override
            public void success(JSONObject json) {
                try {
                    JSONObject jsonObject = json.getJSONObject("data");
                    try {
                        String payMoney = jsonObject.getString("pay_money");
                        double paidAmount = order.getMoney() - NumberFormat.parseDouble(payMoney);
                        initDownPayPrice(paidAmount);
                        walletBalance.setText("" + NumberFormat.formatSpecialPrice2(0.0, null));
                        order.setMoneyPayByWallet(paidAmount);
                        if (group.getCheckedRadioButtonId() == R.id.alipay) {
                            payByAli(NumberFormat.parseDouble(payMoney), order.getOrderNo());
                        } else if (group.getCheckedRadioButtonId() == R.id.wxpay) {
                            payByWeixin(NumberFormat.parseDouble(payMoney));
                        }
                        sendPaySuccess(-1);
                    } catch (JSONException e) {
                        sendPaySuccess(5);
                        Toast.show("支付成功");
                    }
                } catch (JSONException e) {
                    error(new AppError(AppError.JSONFormatError));
                }
            }

            @Override
            public void error(AppError error) {
                Toast.show(error);
            }
        });
    }

    /**
     * Cash on delivery is reported as payType 1 and closes the screen.
     */
    private void offlinePay() {
        Api.offlinePay(order.getId(), new ApiBase.Success() {
            @Override
            public void success(JSONObject json) {
                Toast.show("付款方式<货到付款>设置成功");
                sendPaySuccess(1);
            }

            @Override
            public void error(AppError error) {
                Toast.show(error);
            }
        });
    }

    /**
     * Only request code 1356 with data is handled. A JSON error leaves payRes null and ends in the
     * failure toast. Success shows a "bank processing" notice and reports payType 4.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //通联计算支付结果
        if (1356 == requestCode && data != null){
            String payRes = null;
            String payAmount = null;
            String payTime = null;
            try {
                JSONObject resultJson = new JSONObject(data.getExtras().getString("result"));
                payRes = resultJson.getString("allinpay_pay_res");
                payAmount = resultJson.getString("payAmount");
                payTime = resultJson.getString("payTime");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (payRes != null && payRes.equals("allinpay_pay_success")){
                new AlertDialog.Builder(mContext).setPositiveButton(android.R.string.ok,null).setMessage("支付请求提交成功，银行处理中。").show();
                sendPaySuccess(4);
            }else{
                Toast.show("支付失败！");
            }
            TLog.e("payResult","payRes: " + payRes + "  payAmount: " + payAmount + "  payTime: " + payTime);
        }
    }

    /**
     * 通联在线支付
     */
    private void payByUnion(){
        // The whole order is handed over, and the outcome is read in onActivityResult.
        AllinPay.Pay(this,order);
    }

    /**
     * 支付宝支付
     */
    private void _payByAli(double money, String sn) {
        // Only result code "9000" counts as success and is reported as payType 0; any other code
        // shows the returned message.
        Alipay.pay(this, money, sn, "找材猫订单支付", new Alipay.PayListener() {
            @Override
            public void result(String code, String msg) {
                if (TextUtils.equals("9000", code)) {
                    sendPaySuccess(0);
                } else
                    Toast.show(msg);
            }
        });
    }

    /**
     * After a partial payment the user must confirm the amount, and cancelling does nothing.
     */
    private void payByAli(final double money, final String sn) {
        if (hasPaySome) {
            new AlertDialog.Builder(this)
                    .setMessage("支付宝将支付" + NumberFormat.formatRound(money) + "元")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            _payByAli(money, sn);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        } else
            _payByAli(money, sn);
    }

    /**
     * The amount only appears in the prompt; _payByWeixin charges by order number.
     */
    private void payByWeixin(double money) {
        if (hasPaySome) {
            new AlertDialog.Builder(this)
                    .setMessage("微信将支付" + NumberFormat.formatRound(money) + "元")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            _payByWeixin();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        } else
            _payByWeixin();
    }

    /**
     * payByMultiple is true when part of the order was paid from the wallet. payType -1 sends
     * status 1 and keeps the screen open for the next step; every other type sends status 2 and
     * closes it. The broadcast goes through the application's sendBroadcast, not the local
     * manager.
     */
    private void sendPaySuccess(int payType) {
        Intent intent = new Intent("com.melreza.askprice.orderStatusUpdate");
        intent.putExtra("orderId", order.getId());
        intent.putExtra("payType", payType);
        intent.putExtra("payByMultiple", order.getMoneyPayByWallet() > 0);
        if (payType == -1) {
            intent.putExtra("status", 1);
            MyApp.getApp().sendBroadcast(intent);
        } else {
            intent.putExtra("status", 2);
            MyApp.getApp().sendBroadcast(intent);
            finish();
        }
    }
}
