/*
 * Completes registration. It reads the User passed as JSON in the data extra, shows its mobile
 * number spaced for reading, and requests a registration code right away. TimeCount then drives
 * the get_verification button for 60 seconds after each successful request. register sends the
 * User and the typed code to Api.register. On success the returned user is given the earlier
 * password, saved through MyApp and announced with an updateUserInfo broadcast before the screen
 * closes. Back and left_button both open a confirmation dialog instead of leaving directly.
 */
package com.melreza.pcw_store.usercenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.melreza.pcw_store.MyApp;
import com.melreza.pcw_store.R;
import com.melreza.pcw_store.api.Api;
import com.melreza.pcw_store.api.ApiBase;
import com.melreza.pcw_store.api.AppError;
import com.melreza.pcw_store.base.ActionBarActivity;
import com.melreza.pcw_store.bean.User;
import com.melreza.pcw_store.dialog.AlertDialog;
import com.melreza.pcw_store.util.WidgetUtil;
import com.melreza.pcw_store.views.Toast;
import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

/**
 * 注册验证页面
 */
public class RegisterVerificationActivity extends ActionBarActivity {

    private final int VERIFICATION_TYPE_REGISTER = 1;   // 注册验证码标识

    @InjectView(R.id.verification)
    TextView TextVerification;

    @InjectView(R.id.register)
    Button btnRegister;

    @InjectView(R.id.mobile)
    TextView TextMobile;

    @InjectView(R.id.get_verification)
    Button btnGetVerification;

    private StringBuffer mobile;

    private String verificationCode;

    private User user;

    private TimeCount time;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_verification;
    }

    @Override
    public void init() {
        // 计时器
        time = new TimeCount(60000, 1000);

        // 获取用户数据
        String strUser = getIntent().getStringExtra("data");
        user = JSON.parseObject(strUser, User.class);

        // 将手机号格式化
        mobile = new StringBuffer(user.getMobile());
        // Inserts spaces for a 3-4-4 layout: 12345678901 becomes 123 45678901, then 123 4567 8901,
        // since the second index counts the first space. The mobile needs at least seven
        // characters, or the second insert is out of range.
        mobile.insert(3, ' ');
        mobile.insert(8, ' ');

        TextMobile.setText(mobile);

        // 获取验证码
        getVerification();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so its ticks stop touching btnGetVerification after destruction.
        time.cancel();
    }

    /**
     * 拦截返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the Back press by returning true, so the activity stays open until the dialog's
        // confirm button calls finish.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Passes null because registerUnfinishedDialog never reads its view argument.
            registerUnfinishedDialog(null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.register, R.id.get_verification, R.id.error_hint})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.register:
                register();
                break;
            case R.id.get_verification:
                getVerification();
                break;
            case R.id.error_hint:
                Toast.showShort("接收不到验证码");
                break;
        }

    }

    @OnClick(R.id.left_button)
    public void registerUnfinishedDialog(View v) {
        // Only the positive button calls finish; the negative one is given no listener.
        new AlertDialog.Builder(this).setMessage("当前注册未完成，确定要取消吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).setNegativeButton("取消", null).show();
    }

    /**
     * 获取验证码
     */
    public void getVerification() {
        // Gray text and a disabled button mark the request as pending. Both are restored to
        // main_blue and enabled on error or after the countdown.
        btnGetVerification.setTextColor(getResources().getColor(R.color.gray));
        WidgetUtil.enable(btnGetVerification, false, "获取中");
        Api.getCheckCode(user.getMobile(), VERIFICATION_TYPE_REGISTER, new ApiBase.Success() {
            @Override
            public void success(JSONObject json) {
                // Starting only on success keeps the button disabled through the countdown, with
                // each tick rewriting its label.
                time.start();
            }

            @Override
            public void error(AppError error) {
                Toast.showShort(error.toString());
                btnGetVerification.setTextColor(getResources().getColor(R.color.main_blue));
                WidgetUtil.enable(btnGetVerification, true, "重新获取");
            }
        });
    }

    /**
     * 注册
     */
    public void register() {
        WidgetUtil.enable(btnRegister, false, "验证中", true);
        verificationCode = TextVerification.getText().toString();
        Api.register(user, verificationCode, new ApiBase.Data<User>() {
            @Override
            public void onData(User o) {
                WidgetUtil.enable(btnRegister, false, "Success");
                Toast.show("恭喜你，注册成功");
                // The saved user takes its password from the User passed in, so the stored copy
                // holds what was typed on the previous screen.
                o.setPassword(user.getPassword());
                MyApp.getApp().saveUser(o);
                Intent intent = new Intent();
                // Receivers registered for this action can refresh user info after the save above.
                intent.setAction("com.melreza.askprice.updateUserInfo");
                sendBroadcast(intent);

                finish();

            }

            @Override
            public void error(AppError error) {
                Toast.showShort(error.toString());
                WidgetUtil.enable(btnRegister, true, R.string.accomplish);

            }
        });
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
            WidgetUtil.enable(btnGetVerification, true, "重新获取");
            btnGetVerification.setTextColor(getResources().getColor(R.color.main_blue));

        }
        @Override
        public void onTick(long millisUntilFinished) { // 计时过程显示
            // Integer division shows whole seconds, e.g. 42800 ms left reads as 42.
            WidgetUtil.enable(btnGetVerification, false, millisUntilFinished / 1000 + "秒后重发");
            btnGetVerification.setTextColor(getResources().getColor(R.color.gray));

        }
    }
}
