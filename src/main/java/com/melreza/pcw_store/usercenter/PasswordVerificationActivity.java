/*
 * Handles password recovery up to the code check. The user enters a mobile number, requests a
 * verification code, types it and checks the privacy box. The code is then verified with the
 * server before moving on to PasswordForgetActivity. One TextWatcher on both inputs and the
 * privacy check-change handler apply the same rule for enabling Next. After a code request
 * succeeds, TimeCount drives the gain_code button's label for 60 seconds, and onDestroy cancels
 * it. Both server calls are asynchronous and report back through ApiBase.Success callbacks.
 */
package com.melreza.pcw_store.usercenter;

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

import butterknife.InjectView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.api.Api;
import com.melreza.pcw_store.api.ApiBase;
import com.melreza.pcw_store.api.AppError;
import com.melreza.pcw_store.base.ActionBarActivity;
import com.melreza.pcw_store.util.WidgetUtil;
import com.melreza.pcw_store.views.ClearEditText;
import com.melreza.pcw_store.views.Toast;

import org.json.JSONObject;

public class PasswordVerificationActivity extends ActionBarActivity implements View.OnClickListener {

    // 1:注册 2:忘记密码
    public static final int TYPE_FORGETPSW = 2;
    @InjectView(R.id.mobile)
    protected ClearEditText editMoblie;

    @InjectView(R.id.verification_code)
    protected ClearEditText editVerificationCode;

    @InjectView(R.id.next)
    protected Button btnNext;

    @InjectView(R.id.gain_code)
    protected Button btnGainCode;

    /**
     * Created in init with a 60000 ms total and 1000 ms interval; getCheckCode starts it and
     * onDestroy cancels it.
     */
    private TimeCount time;

    @InjectView(R.id.scan_privacy)
    TextView scanPrivacy;

    @InjectView(R.id.privacy)
    CheckBox privacy;

    @InjectView(R.id.relative_privacy)
    RelativeLayout relativePrivacy;


    @Override
    public int getLayoutId() {
        return R.layout.activity_password_verification;
    }

    @Override
    public void init() {
        time = new TimeCount(60000, 1000);
        setTitle(R.string.forget_password_label);
        relativePrivacy.setVisibility(View.GONE);
        registerEvents();
    }

    private void registerEvents() {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }


            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                // Next is enabled only when both fields are non-empty and privacy is checked. For
                // example, a typed mobile and code with privacy unchecked leaves it disabled.
                btnNext.setEnabled(editMoblie.length() != 0
                        && editVerificationCode.length() != 0 && privacy.isChecked());

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };


        // One watcher serves both fields, so editing either one re-evaluates the same condition.
        editMoblie.addTextChangedListener(watcher);
        editVerificationCode.addTextChangedListener(watcher);
    }

    @OnCheckedChanged(R.id.privacy)
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Repeats the watcher's condition because toggling the checkbox changes no text and would
        // otherwise leave btnNext's state stale.
        btnNext.setEnabled(editMoblie.length() != 0
                && editVerificationCode.length() !=0 && privacy.isChecked());

    }


    @OnClick({R.id.next, R.id.gain_code, R.id.scan_privacy})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next:
                vertifyCheckout();
                break;
            case R.id.gain_code:
                getCheckCode(Api.TYPE_FORGET_CHECK_CODE);
                break;
            case R.id.scan_privacy:
                Intent intent = new Intent(this, AboutActivity.class);
                intent.putExtra("title", "用户隐私协议");
                intent.putExtra("url", "http://www.store.example/yszc.html");
                startActivity(intent);
                break;
        }

    }

    public void getCheckCode(int type) {
        // Disables btnGainCode with an in-progress label while the request is pending.
        WidgetUtil.enable(btnGainCode, false, "获取中", false);
        Api.getCheckCode(editMoblie.getText2(), type
                , new ApiBase.Success() {
            @Override
            public void success(JSONObject json) {
                // The countdown starts only after the server accepts the request; its ticks keep
                // btnGainCode disabled until onFinish re-enables it.
                time.start();
            }

            @Override
            public void error(AppError error) {
                Toast.show(error.toString());
                // On failure the countdown never started, so the button is re-enabled here with
                // its normal label.
                WidgetUtil.enable(btnGainCode, true, R.string.gain);

            }
        });

    }



    /**
     * 忘记密码
     */
    public void vertifyCheckout() {
        WidgetUtil.enable(btnNext, false, "验证中", true);
        Api.vertifyCheckCode(editMoblie.getText2(), editVerificationCode.getText2()
                , Api.TYPE_FORGET_CHECK_CODE, new ApiBase.Success() {
            @Override
            public void success(JSONObject json) {
                WidgetUtil.enable(btnNext, false, "Success");
                // Passes the verified mobile and code to PasswordForgetActivity as the mobile and
                // checkCode extras.
                Intent intent = new Intent();
                intent.putExtra("mobile", editMoblie.getText2());
                intent.putExtra("checkCode", editVerificationCode.getText2());
                intent.setClass(mContext, PasswordForgetActivity.class);
                startActivity(intent);


                // Finishing removes this screen, so Back from PasswordForgetActivity does not
                // return here.
                finish();
            }

            @Override
            public void error(AppError error) {
                // Only error code 4110 clears the entered code; other errors keep the typed code.
                if (error.getCode() == 4110) {
                    editVerificationCode.setText("");
                }

                WidgetUtil.enable(btnNext, true, R.string.next);
                Toast.show(error.toString());

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so TimeCount no longer updates btnGainCode after the activity is
        // destroyed.
        time.cancel();
        super.onDestroy();
    }

    /**
     * 定时器
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval); // 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            // Restores btnGainCode with a retry label once the full 60 seconds have elapsed.
            WidgetUtil.enable(btnGainCode, true, "重新获取");
        }

        @Override
        public void onTick(long millisUntilFinished) { // 计时过程显示
            // Integer division truncates, e.g. 59500 ms left shows 59.
            WidgetUtil.enable(btnGainCode, false, millisUntilFinished / 1000L + " 秒");
        }
    }
}
