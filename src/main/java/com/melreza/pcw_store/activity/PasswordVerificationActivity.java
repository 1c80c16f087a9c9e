/*
 * First step of the forgotten-password flow: the user enters a mobile number, requests a
 * verification code, types it in and taps next. requestCheckCode sends the code and, on success,
 * starts a 60-second countdown on the gain-code button. verifyCheckCode checks the code and, on
 * success, passes mobile and code to PasswordForgetActivity as the extras mobile and checkCode,
 * then closes this screen. The next button is enabled only while both inputs are non-empty and the
 * privacy box is checked, and this rule is recomputed on every text change and checkbox change.
 */
package com.melreza.pcw_store.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.api.ApiClient;
import com.melreza.pcw_store.api.ApiError;
import com.melreza.pcw_store.api.callback.ApiCallback;
import com.melreza.pcw_store.activity.base.ActionBarActivity;
import com.melreza.pcw_store.activity.base.BrowerActivity;
import com.melreza.pcw_store.util.ButtonStateHelper;
import com.melreza.pcw_store.util.EventTracker;
import com.melreza.pcw_store.views.ClearEditText;
import com.melreza.pcw_store.views.ToastUtils;

import org.json.JSONObject;

public class PasswordVerificationActivity extends ActionBarActivity implements View.OnClickListener {

    @Bind(R.id.gain_code)
    protected Button btnGainCode;
    @Bind(R.id.next)
    protected Button btnNext;
    @Bind(R.id.mobile)
    protected ClearEditText editMoblie;
    @Bind(R.id.verification_code)
    protected ClearEditText editVerificationCode;
    @Bind(R.id.privacy)
    CheckBox privacy;
    @Bind(R.id.relative_privacy)
    RelativeLayout relativePrivacy;
    @Bind(R.id.scan_privacy)
    TextView scanPrivacy;
    /**
     * Created in initView and shared by getCheckCode, which starts it, and onDestroy, which
     * cancels it.
     */
    private TimeCount time;

    @Override
    public void initView() {
        // 1000 * 60 gives a 60000 ms countdown that ticks every 1000 ms.
        time = new TimeCount(1000 * 60, 1000);
        setTitle(R.string.forget_password_label);
        relativePrivacy.setVisibility(View.GONE);
        registerEvents();
    }

    private void registerEvents() {
        // One watcher serves both inputs and recomputes the rule on every change, so clearing
        // either field turns next off at once.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                btnNext.setEnabled(editMoblie.length() != 0 && editVerificationCode.length() != 0 && privacy.isChecked());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        editMoblie.addTextChangedListener(watcher);
        editVerificationCode.addTextChangedListener(watcher);
    }

    @OnCheckedChanged(R.id.privacy)
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Same rule as in the text watcher, repeated here because toggling the box fires no text
        // change.
        btnNext.setEnabled(editMoblie.length() != 0 && editVerificationCode.length() != 0 && privacy.isChecked());
    }

    @Override
    @OnClick({R.id.next, R.id.gain_code, R.id.scan_privacy})
    public void onClick(View view) {
        Intent intent;
        // The three bound ids share this handler; any other id falls through the switch and does
        // nothing.
        switch (view.getId()) {
            case R.id.next:
                vertifyCheckout();
                break;
            case R.id.gain_code:
                EventTracker.trackEvent("忘记密码 [获取验证码]");
                getCheckCode(ApiClient.TYPE_FORGETPSW);
                break;
            case R.id.scan_privacy:
                intent = new Intent(PasswordVerificationActivity.this, BrowerActivity.class);
                intent.putExtra("title", "用户隐私协议");
                // Opens the privacy agreement in BrowerActivity, passing its title and page
                // address as the title and url extras.
                intent.putExtra("url", "http://store.example/ecshop2/MobileAPI/h5/web/yszc.html");
                startActivity(intent);
                break;
        }
    }

    public static final int TYPE_FORGETPSW = 2;

    public void getCheckCode(int type) {
        // Labels the button 获取中 before the request. On success the timer then takes over the label
        // on each tick and sets it again in onFinish. error() restores it at once with
        // R.string.gain.
        ButtonStateHelper.setState(btnGainCode, false, "获取中", false);
        ApiClient.requestCheckCode(editMoblie.getText2(), type, new ApiCallback<JSONObject>() {
            @Override
            public void onData(JSONObject jsonObject) {
                time.start();
            }

            @Override
            public void error(ApiError error) {
                ToastUtils.show(error.toString());
                ButtonStateHelper.setState(btnGainCode, true, R.string.gain);
            }

            @Override
            public Object getTag() {
                return PasswordVerificationActivity.this.getTAG();
            }
        });
    }

    public void vertifyCheckout() {
        ButtonStateHelper.setState(btnNext, false, "验证中", true);
        // Uses ApiClient.TYPE_FORGETPSW, the same type onClick passes when the code is requested.
        ApiClient.verifyCheckCode(editMoblie.getText2(), editVerificationCode.getText2(), ApiClient.TYPE_FORGETPSW,
                new ApiCallback<JSONObject>() {
                    @Override
                    public void onData(JSONObject jsonObject) {
                        ButtonStateHelper.setState(btnNext, false, "Success");

                        Intent intent = new Intent();
                        // The verified mobile and code are forwarded under the keys
                        // PasswordForgetActivity reads. finish() then removes this screen, so
                        // going back from the reset screen does not land here.
                        intent.putExtra("mobile", editMoblie.getText2());
                        intent.putExtra("checkCode", editVerificationCode.getText2());
                        intent.setClass(PasswordVerificationActivity.this, PasswordForgetActivity.class);
                        PasswordVerificationActivity.this.startActivity(intent);
                        finish();
                    }

                    @Override
                    public void error(ApiError error) {
                        // Only error code 4110 also clears the entered code; every error restores
                        // next to its R.string.next label and shows the error text.
                        if (error.getCode() == 4110) {
                            editVerificationCode.setText("");
                        }
                        ButtonStateHelper.setState(btnNext, true, R.string.next);
                        ToastUtils.show(error.toString());
                    }

                    @Override
                    public Object getTag() {
                        return PasswordVerificationActivity.this.getTAG();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks that would otherwise keep updating btnGainCode after the
        // activity is gone.
        time.cancel();
        super.onDestroy();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_password_verification;
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程
            // Integer division drops the fraction, so 59850 ms remaining shows 59 秒.
            ButtonStateHelper.setState(btnGainCode, false, millisUntilFinished / 1000 + " 秒");
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // When the countdown ends, the button gets the 重新获取 label so a new code can be
            // requested.
            ButtonStateHelper.setState(btnGainCode, true, "重新获取");
        }
    }


}
