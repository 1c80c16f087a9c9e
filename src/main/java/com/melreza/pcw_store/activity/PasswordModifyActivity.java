/*
 * Lets a signed-in user change their password. Tapping commit puts a busy label on the button and
 * sends the current, new and repeated password to ApiClient.modifyPassword. On success the new
 * password is saved into MyApp's stored user and the screen closes. On failure the button gets
 * back its commit label and the error is shown as a toast.
 */
package com.melreza.pcw_store.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.melreza.pcw_store.MyApp;
import com.melreza.pcw_store.R;
import com.melreza.pcw_store.api.ApiClient;
import com.melreza.pcw_store.api.ApiError;
import com.melreza.pcw_store.api.callback.ApiCallback;
import com.melreza.pcw_store.activity.base.ActionBarActivity;
import com.melreza.pcw_store.pojo.User;
import com.melreza.pcw_store.util.ButtonStateHelper;
import com.melreza.pcw_store.util.EventTracker;
import com.melreza.pcw_store.views.ClearEditText;
import com.melreza.pcw_store.views.ToastUtils;

import org.json.JSONObject;

public class PasswordModifyActivity extends ActionBarActivity {

    @Bind(R.id.password_origin)
    ClearEditText passwordOrigin;
    @Bind(R.id.password_new)
    ClearEditText passwordNew;
    @Bind(R.id.password_confirm)
    ClearEditText passwordConfirm;
    @Bind(R.id.commit)
    Button btnCommit;

    @Override
    public int getLayoutId() {
        return R.layout.activity_password_modify;
    }

    /**
     * Butter Knife reaches this method through the generated binder's debounced listener, which
     * calls it by the name View.
     */
    @OnClick(R.id.commit)
    public void View(View view) {
        EventTracker.trackEvent("修改密码 [提交]");
        ButtonStateHelper.setState(btnCommit, false, "修改中", true);
        ApiClient.modifyPassword(passwordOrigin.getText2(), passwordNew.getText2(), passwordConfirm.getText2(), new ApiCallback<JSONObject>() {
            @Override
            public void onData(JSONObject jsonObject) {
                // The button is not restored to its commit label here, since finish follows
                // straight after.
                ButtonStateHelper.setState(btnCommit, false, "Success");

                ToastUtils.show("密码修改成功");
                User user = MyApp.getInstance().getUser();
                // The stored password comes from passwordNew, whereas the forgotten-password
                // screen saves its confirmation field.
                user.setPassword(passwordNew.getText2());
                MyApp.getInstance().saveUser(user);
                finish();
            }

            @Override
            public void error(ApiError error) {
                ButtonStateHelper.setState(btnCommit, true, R.string.commit);
                ToastUtils.show(error);
            }

            @Override
            public Object getTag() {
                return PasswordModifyActivity.this.getTAG();
            }
        });

    }
}
