/*
 * Final step of the forgotten-password flow. It reads the mobile number and verification code that
 * PasswordVerificationActivity put into the intent, then sends them with the new password and its
 * repetition to ApiClient.resetPassword. On success it stores the new credentials in MyApp's user
 * and finishes with RESULT_OK. A loading dialog covers the request and is dismissed on both
 * outcomes, and backing out asks for confirmation first.
 */
package com.melreza.pcw_store.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;

import com.melreza.pcw_store.MyApp;
import com.melreza.pcw_store.R;
import com.melreza.pcw_store.api.ApiClient;
import com.melreza.pcw_store.api.ApiError;
import com.melreza.pcw_store.api.callback.ApiCallback;
import com.melreza.pcw_store.activity.base.ActionBarActivity;
import com.melreza.pcw_store.dialog.AlertDialog;
import com.melreza.pcw_store.dialog.LoadingDialog;
import com.melreza.pcw_store.pojo.User;
import com.melreza.pcw_store.views.ClearEditText;
import com.melreza.pcw_store.views.ToastUtils;

import org.json.JSONObject;

public class PasswordForgetActivity extends ActionBarActivity {

    @Bind(R.id.affirm)
    protected Button editAffirm;
    @Bind(R.id.passowrd)
    protected ClearEditText editPassWord;
    @Bind(R.id.passowrd_affirm)
    protected ClearEditText editPassWordAffirm;

    @Override
    public void initView() {
        setTitle(R.string.modify_password);
        registerEvents();
    }
    public void registerEvents() {
        editAffirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras are read at click time, so every retry after an error resends the
                // same mobile and code.
                Intent intent = getIntent();
                final String mobile = intent.getStringExtra("mobile");
                String code = intent.getStringExtra("checkCode");
                final Dialog dialog = new LoadingDialog(PasswordForgetActivity.this);
                dialog.show();
                ApiClient.resetPassword(mobile, editPassWord.getText2(), editPassWordAffirm.getText2(), code, new ApiCallback<JSONObject>() {
                    @Override
                    public void onData(JSONObject jsonObject) {
                        dialog.dismiss();
                        ToastUtils.show("密码修改成功");
                        // The saved password is taken from the confirmation field, and the mobile
                        // overwrites the stored user's value, so the local copy holds what was
                        // just sent.
                        User user = MyApp.getInstance().getUser();
                        user.setMobile(mobile);
                        user.setPassword(editPassWordAffirm.getText2());
                        MyApp.getInstance().saveUser(user);
                        // RESULT_OK tells any caller that started this activity for a result that
                        // the reset succeeded.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void error(ApiError error) {
                        dialog.dismiss();
                        ToastUtils.show(error.toString());
                    }

                    // Tags the request with this activity's TAG, the same tag every callback in
                    // these activities returns.
                    @Override
                    public Object getTag() {
                        return PasswordForgetActivity.this.getTAG();
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Only the positive button finishes the activity. Cancel passes a null listener, so the
        // screen stays open with its inputs intact.
        new AlertDialog.Builder(this)
                .setMessage("你确定放弃修改密码")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).setNegativeButton(android.R.string.cancel, null)
                .create()
                .show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_password_forget;
    }
}
