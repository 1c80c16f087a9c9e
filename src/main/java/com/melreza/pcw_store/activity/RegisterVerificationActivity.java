/*
 * The second step of registration, which confirms the user's mobile number with a code before the
 * account is created. initView decodes the pending user from the intent, shows the number in
 * groups and requests a code at once. getVerification and the TimeCount countdown take turns
 * disabling and re-enabling the get-code button, and register sends the user together with the
 * typed code. Leaving early goes through a confirm dialog, and a login broadcast closes the
 * screen.
 */
package com.melreza.pcw_store.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.json.util.JsonUtils;
import com.melreza.pcw_store.MyApp;
import com.melreza.pcw_store.R;
import com.melreza.pcw_store.StringUtils;
import com.melreza.pcw_store.api.callback.ApiCallback;
import com.melreza.pcw_store.api.ApiClient;
import com.melreza.pcw_store.api.ApiError;
import com.melreza.pcw_store.activity.base.ActionBarActivity;
import com.melreza.pcw_store.dialog.AlertDialog;
import com.melreza.pcw_store.pojo.User;
import com.melreza.pcw_store.util.ButtonStateHelper;
import com.melreza.pcw_store.util.EventTracker;
import com.melreza.pcw_store.views.ToastUtils;

import org.json.JSONObject;

public class RegisterVerificationActivity extends ActionBarActivity {

    @Bind(R.id.mobile)
    TextView TextMobile;
    @Bind(R.id.verification)
    TextView TextVerification;

    @Bind(R.id.get_verification)
    Button btnGetVerification;
    @Bind(R.id.register)
    Button btnRegister;

    /**
     * Passed to sendVerification as the type of code requested.
     */
    private final int VERIFICATION_TYPE_REGISTER = 1;
    private StringBuffer mobile;
    private TimeCount time;
    private String verificationCode;
    private User user;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_verification;
    }

    @Override
    protected void onBroadcastReceive(String action, Context context, Intent intent) {
        if (StringUtils.isEqual(action, "login"))
            finish();
    }

    @Override
    public void initView() {
        // A 60 second countdown ticking every second; it starts only after a code has been sent
        // successfully and is cancelled in onDestroy.
        time = new TimeCount(60000, 1000);
        user = JsonUtils.fromJson(getIntent().getStringExtra("data"), User.class);

        mobile = new StringBuffer(user.getMobile());
        // Groups the number for display: 13812345678 becomes 138 1234 5678, since after the first
        // space, index 8 falls after the next four digits. The mobile must be at least 7
        // characters long, or the second insert is out of range.
        mobile.insert(3, ' ');
        mobile.insert(8, ' ');
        TextMobile.setText(mobile);

        // A code is requested as soon as the screen opens, without a tap.
        getVerification();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // null is passed as the view, and registerUnfinishedDialog never reads its argument. Back
        // is consumed, so leaving goes through the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            registerUnfinishedDialog(null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching the button after the activity is
        // gone.
        time.cancel();
    }

    @OnClick({R.id.register, R.id.get_verification, R.id.error_hint})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.register:
                register();
                break;
            case R.id.get_verification:
                EventTracker.track("注册 [获取验证码]");
                getVerification();
                break;
            case R.id.error_hint:
                ToastUtils.showError("接收不到验证码");
                break;
        }
    }

    @OnClick(R.id.left_button)
    public void registerUnfinishedDialog(View v) {
        new AlertDialog.Builder(this)
                .setMessage("当前注册未完成，确定要取消吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton("取消", null)
                .show();

    }

    public void getVerification() {
        btnGetVerification.setTextColor(getResources().getColor(R.color.gray));
        // The button stays disabled while the request is pending; success hands it to the
        // countdown, and failure re-enables it.
        ButtonStateHelper.setState(btnGetVerification, false, "获取中");

        ApiClient.sendVerification(user.getMobile(), VERIFICATION_TYPE_REGISTER,
                new ApiCallback<JSONObject>() {
                    @Override
                    public void onData(JSONObject QuestionData) {
                        time.start();
                    }

                    @Override
                    public void error(ApiError error) {
                        ToastUtils.showError(error.toString());
                        btnGetVerification.setTextColor(getResources().getColor(R.color.text_blue));
                        ButtonStateHelper.setState(btnGetVerification, true, "重新获取");
                    }

                    @Override
                    public Object getTag() {
                        return RegisterVerificationActivity.this.getTAG();
                    }
                });
    }

    public void register() {
        ButtonStateHelper.setState(btnRegister, false, "验证中", true);
        verificationCode = TextVerification.getText().toString();

        ApiClient.register(user, verificationCode, new ApiCallback<User>() {
            @Override
            public void onData(User u) {
                // On success the button stays disabled, so the registration cannot be sent twice.
                ButtonStateHelper.setState(btnRegister, false, "Success");
                ToastUtils.show("恭喜你，注册成功");
                // The password is copied from the local user onto the returned one before it is
                // saved.
                u.setPassword(user.getPassword());
                MyApp.getInstance().saveUser(u);
            }

            @Override
            public void error(ApiError error) {
                ToastUtils.showError(error.toString());
                // On failure the button becomes usable again with the accomplish label.
                ButtonStateHelper.setState(btnRegister, true, R.string.accomplish);
            }

            @Override
            public Object getTag() {
                return RegisterVerificationActivity.this.getTAG();
            }
        });
    }

    /* 自定义计时类 */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Once the 60 seconds are up, the button can request a new code.
            ButtonStateHelper.setState(btnGetVerification, true, "重新获取");
            btnGetVerification.setTextColor(getResources().getColor(R.color.text_blue));
        }

        @Override
        // 计时过程显示
        public void onTick(long millisUntilFinished) {
            // The label shows whole seconds left: with 59400 ms remaining, integer division gives
            // 59.
            ButtonStateHelper.setState(btnGetVerification, false, millisUntilFinished / 1000 + "秒后重发");
            btnGetVerification.setTextColor(getResources().getColor(R.color.gray));
        }
    }
}
