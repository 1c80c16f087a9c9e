/*
 * Logs the user in with mobile number and password, and offers links to registration and password
 * recovery. The fields start filled from the user held by MyApp. A successful login copies the
 * typed password onto the returned user and hands that user to MyApp.login. The screen closes when
 * a broadcast with the action login arrives, not in the success callback itself.
 */
package com.melreza.pcw_store.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.melreza.pcw_store.MyApp;
import com.melreza.pcw_store.R;
import com.melreza.pcw_store.StringUtils;
import com.melreza.pcw_store.activity.base.ActionBarActivity;
import com.melreza.pcw_store.api.ApiClient;
import com.melreza.pcw_store.api.ApiError;
import com.melreza.pcw_store.api.callback.ApiCallback;
import com.melreza.pcw_store.dialog.LoadingDialog;
import com.melreza.pcw_store.pojo.User;
import com.melreza.pcw_store.util.EventTracker;
import com.melreza.pcw_store.views.ClearEditText;
import com.melreza.pcw_store.views.ToastUtils;

public class LoginActivity extends ActionBarActivity {
    @Bind(R.id.mobile)
    protected ClearEditText etMobile;

    @Bind(R.id.passowrd)
    protected ClearEditText etPassword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onBroadcastReceive(String action, Context context, Intent intent) {
        if (StringUtils.isEqual(action, "login")) {
            finish();
        }
    }

    @Override
    protected void initView() {
        // Expects MyApp.getInstance().getUser() to return a non-null user here, even before any
        // login, since its mobile and password are read without a check.
        User user = MyApp.getInstance().getUser();
        etMobile.setText(user.getMobile());
        etPassword.setText(user.getPassword());
    }

    @OnClick(R.id.login)
    public void login(View view) {
        EventTracker.log("登录 [登录]");
        final Dialog dialog = new LoadingDialog(this);
        dialog.show();
        // Both fields are read when the request is made. The callbacks read etMobile again for
        // their log lines, so those lines record the field's contents at reply time.
        ApiClient.login(etMobile.getText2(), etPassword.getText2(), new ApiCallback<User>() {
            @Override
            public void onData(User data) {
                EventTracker.log("登录成功 [" + etMobile.getText2() + "]");
                dialog.dismiss();
                // The returned user is given the password from the field before MyApp.login
                // receives it, so the object MyApp stores carries that password too.
                data.setPassword(etPassword.getText2());
                MyApp.getInstance().login(data);
            }

            @Override
            public void error(ApiError error) {
                EventTracker.log("登录失败 [" + etMobile.getText2() + "]");
                if (dialog != null) {
                    dialog.dismiss();
                }
                ToastUtils.showError(error);
            }

            @Override
            public Object getTag() {
                return LoginActivity.this.getTAG();
            }
        });
    }

    @OnClick(R.id.regist)
    public void regist(View view) {
        EventTracker.log("注册");
        // Neither the register screen nor the password-recovery screen is given any data; both are
        // started with null.
        startActivity(null, RegisterActivity.class);
    }

    @OnClick(R.id.find_password)
    public void findPassword(View view) {
        EventTracker.log("忘记密码");
        startActivity(null, PasswordVerificationActivity.class);
    }
}
