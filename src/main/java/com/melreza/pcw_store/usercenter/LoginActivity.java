/*
 * Signs a user in with a mobile number and password. init prefills both boxes from the stored user
 * and registers a receiver for the update-user-info broadcast, which finishes the screen. login
 * calls Api.login behind a loading dialog; on success it saves the returned user with the typed
 * password, sends that same broadcast and finishes. The other two buttons open registration and
 * password recovery, and onDestroy unregisters the receiver.
 */
package com.melreza.pcw_store.usercenter;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.Button;

import butterknife.InjectView;
import butterknife.OnClick;

import com.melreza.pcw_store.MyApp;
import com.melreza.pcw_store.R;
import com.melreza.pcw_store.api.Api;
import com.melreza.pcw_store.api.ApiBase;
import com.melreza.pcw_store.api.AppError;
import com.melreza.pcw_store.base.ActionBarActivity;
import com.melreza.pcw_store.bean.User;
import com.melreza.pcw_store.dialog.LoadingDialog;
import com.melreza.pcw_store.views.ClearEditText;
import com.melreza.pcw_store.views.Toast;

public class LoginActivity extends ActionBarActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @InjectView(R.id.login)
    protected Button btnLogin;
    @InjectView(R.id.mobile)
    protected ClearEditText etMobile;
    @InjectView(R.id.passowrd)
    protected ClearEditText etPassword;
    @InjectView(R.id.find_password)
    protected Button btnFindPassword;
    @InjectView(R.id.next)
    protected Button btnRegist;

    @Override
    public void init() {

        // Prefilling relies on getLoginUser returning a user object; its stored mobile and
        // password fill the two boxes.
        User u = MyApp.getApp().getLoginUser();

        etMobile.setText(u.getMobile());
        etPassword.setText(u.getPassword());

        // Close this screen once user info has been updated (e.g. after registering)
        loginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        };
        // The receiver listens for the same action that login sends, so a successful login here
        // also triggers it, and any other sender of that action closes this screen too.
        registerReceiver(loginReceiver, new IntentFilter("com.melreza.askprice.updateUserInfo"));
    }

    @OnClick(R.id.login)
    public void login(View v) {
        final Dialog dialog = new LoadingDialog(mContext);
        dialog.show();
        Api.login(etMobile.getText2(), etPassword.getText2(), new ApiBase.Data<User>() {
            @Override
            public void onData(User u) {
                dialog.dismiss();
                // The user returned by the server is given the typed password before saving, so
                // the next visit can prefill it.
                u.setPassword(etPassword.getText2());
                MyApp.getApp().saveUser(u);
                Intent intent = new Intent();
                intent.setAction("com.melreza.askprice.updateUserInfo");
                sendBroadcast(intent);

                finish();
            }

            @Override
            public void error(AppError e) {
                dialog.dismiss();
                // On failure any saved login is cleared through logout before the error toast
                // appears.
                MyApp.getApp().logout();
                Toast.show(e);
            }
        });
    }

    @OnClick(R.id.next)
    public void regist(View v) {
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivity(intent);

    }

    @OnClick(R.id.find_password)
    public void findPassword(View v) {
        Intent intent = new Intent(this, PasswordVerificationActivity.class);
        startActivity(intent);

    }

    private BroadcastReceiver loginReceiver;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a screen destroyed before init created the receiver.
        if (loginReceiver != null) {
            unregisterReceiver(loginReceiver);
        }
    }
}
