/*
 * Sets a new password for the mobile number and check code passed in the starting intent's extras.
 * The confirm button sends both typed passwords with them through Api.passwordForget behind a
 * loading dialog. On success the stored login user gets that mobile and the confirmed password,
 * the result is set to RESULT_OK and the screen closes. Leaving by the back key or the left bar
 * button asks for confirmation first.
 */
package com.melreza.pcw_store.usercenter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import butterknife.InjectView;

import com.melreza.pcw_store.MyApp;
import com.melreza.pcw_store.R;
import com.melreza.pcw_store.api.Api;
import com.melreza.pcw_store.api.ApiBase;
import com.melreza.pcw_store.api.AppError;
import com.melreza.pcw_store.base.ActionBarActivity;
import com.melreza.pcw_store.bean.User;
import com.melreza.pcw_store.dialog.AlertDialog;
import com.melreza.pcw_store.dialog.LoadingDialog;
import com.melreza.pcw_store.views.ClearEditText;
import com.melreza.pcw_store.views.Toast;

import org.json.JSONObject;

public class PasswordForgetActivity extends ActionBarActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_password_forget;
    }

    @InjectView(R.id.passowrd_affirm)
    protected ClearEditText editPassWordAffirm;
    @InjectView(R.id.passowrd)
    protected ClearEditText editPassWord;
    @InjectView(R.id.affirm)
    protected Button editAffirm;

    @Override
    public void init() {
        setTitle(R.string.modify_password);
        // registerEvents uses editAffirm and leftButton, so both must already be set when init
        // runs.
        registerEvents();
    }

    public void registerEvents() {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing the bar button through onBackPressed gives it the same discard prompt as
                // the back key.
                onBackPressed();
            }
        });
        editAffirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras are read at click time; if the caller left them out, getStringExtra
                // yields null and null mobile and checkCode values are sent.
                Intent intent = getIntent();
                final String mobile = intent.getStringExtra("mobile");
                String checkCode = intent.getStringExtra("checkCode");

                final Dialog dialog = new LoadingDialog(mContext);
                dialog.show();
                Api.passwordForget(mobile, editPassWord.getText2(), editPassWordAffirm.getText2(), checkCode, new ApiBase.Success() {
                    @Override
                    public void success(JSONObject json) {
                        dialog.dismiss();
                        Toast.show("密码修改成功");
                        User u = MyApp.getApp().getLoginUser();
                        u.setMobile(mobile);
                        // The value saved is the confirm box's text, stored only after the server
                        // has accepted the request.
                        u.setPassword(editPassWordAffirm.getText2());
                        MyApp.getApp().saveUser(u);
                        // RESULT_OK tells a caller that started this screen for a result that the
                        // reset went through.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void error(AppError e) {
                        dialog.dismiss();
                        Toast.show(e.toString());
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The negative button has no listener, so cancel just closes the prompt and the screen
        // stays open.
        new AlertDialog.Builder(this).setMessage("你确定放弃修改密码").setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        }).setNegativeButton(android.R.string.cancel, null).create().show();
    }
}
