/*
 * Collects a mobile number, password and invite code and sends them to Api.registVerify. On
 * success it hands the same User to UIHelp.openRegisterVerificationActivity and closes. Error code
 * 4800 instead shows a dialog saying the invite code is wrong and asking whether to continue;
 * continuing takes the same path. The password_toggle checkbox switches the password field between
 * masked and visible input.
 */
package com.melreza.pcw_store.usercenter;

import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.InjectView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.api.Api;
import com.melreza.pcw_store.api.ApiBase;
import com.melreza.pcw_store.api.AppError;
import com.melreza.pcw_store.base.ActionBarActivity;
import com.melreza.pcw_store.bean.User;
import com.melreza.pcw_store.dialog.AlertDialog;
import com.melreza.pcw_store.util.UIHelp;
import com.melreza.pcw_store.util.WidgetUtil;
import com.melreza.pcw_store.views.ClearEditText;
import com.melreza.pcw_store.views.Toast;

import org.json.JSONObject;

public class RegisterActivity extends ActionBarActivity implements CompoundButton.OnCheckedChangeListener {

    @InjectView(R.id.invite_code)
    ClearEditText inviteCode;

    @InjectView(R.id.passowrd)
    ClearEditText password;

    @InjectView(R.id.password_toggle)
    CheckBox toggle;

    @InjectView(R.id.register)
    Button btnRegister;


    @InjectView(R.id.mobile)
    ClearEditText mobile;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @OnClick(R.id.register)
    public void View(View v) {
        switch (v.getId()) {
            case R.id.register:
                register();
                break;
        }
    }

    private void register() {

        // Disables btnRegister with a pending label until the callback answers.
        WidgetUtil.enable(btnRegister, false, "注册中", true);

        // final so both the success callback and the dialog's positive button reuse this exact
        // User.
        final User user = new User();
        user.setMobile(mobile.getText2());
        user.setPassword(password.getText2());
        user.setInvitation(inviteCode.getText2());

        Api.registVerify(user, new ApiBase.Success() {
            @Override
            public void success(JSONObject json) {
                WidgetUtil.enable(btnRegister, false, "Success");

                UIHelp.openRegisterVerificationActivity(user, mContext);

                // Closing here means Back from the verification screen does not return to this
                // form.
                finish();
            }

            @Override
            public void error(AppError error) {
                // Re-enabled before branching, so the button is usable again whether the dialog or
                // a toast follows.
                WidgetUtil.enable(btnRegister, true, R.string.regist);
                if (error.getCode() == 4800) {
                    new AlertDialog.Builder(mContext).setMessage("您输入的邀请码不正确，是否继续注册？")
                            .setPositiveButton("继续注册", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Continuing proceeds with the same User, still carrying the
                                    // invite code the server rejected.
                                    UIHelp.openRegisterVerificationActivity(user, mContext);
                                    finish();
                                }
                            }).setNegativeButton("取消", null).show();
                } else {
                    Toast.show(error);
                }

            }
        });
    }


    @OnCheckedChanged(R.id.password_toggle)
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            // The variation must be combined with TYPE_CLASS_TEXT; checked shows the characters
            // and unchecked masks them.
            password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }
}
