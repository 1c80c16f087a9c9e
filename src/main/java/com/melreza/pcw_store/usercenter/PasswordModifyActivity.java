/*
 * Changes the signed-in user's password. Commit disables and relabels the button, then sends the
 * old, new and confirm text to Api.passwordModify. On success the new password is saved into the
 * stored login user and the screen closes; on failure the button is re-enabled with its normal
 * label and the error is shown.
 */
package com.melreza.pcw_store.usercenter;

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
import com.melreza.pcw_store.util.WidgetUtil;
import com.melreza.pcw_store.views.ClearEditText;
import com.melreza.pcw_store.views.Toast;

import org.json.JSONObject;

public class PasswordModifyActivity extends ActionBarActivity {

    @InjectView(R.id.commit)
    Button btnCommit;
    @InjectView(R.id.password_origin)
    ClearEditText passwordOrigin;
    @InjectView(R.id.password_new)
    ClearEditText passwordNew;
    @InjectView(R.id.password_confirm)
    ClearEditText passwordConfirm;

    @Override
    public int getLayoutId() {
        return R.layout.activity_password_modify;
    }

    @OnClick(R.id.commit)
    public void View(View view) {
        // Disabling the button first stops a second tap from sending another request while this
        // one is pending.
        WidgetUtil.enable(btnCommit, false, "修改中", true);
        Api.passwordModify(passwordOrigin.getText2(), passwordNew.getText2(), passwordConfirm.getText2(), new ApiBase.Success() {
            @Override
            public void success(JSONObject json) {
                // The button stays disabled on success because the screen is about to finish.
                WidgetUtil.enable(btnCommit, false, "Success");
                Toast.show("密码修改成功");
                User u = MyApp.getApp().getLoginUser();
                // The new box's text, not the confirm box's, is what gets stored.
                u.setPassword(passwordNew.getText2());
                MyApp.getApp().saveUser(u);
                finish();
            }

            @Override
            public void error(AppError e) {
                WidgetUtil.enable(btnCommit, true, R.string.commit);
                Toast.show(e);
            }
        });
    }
}
