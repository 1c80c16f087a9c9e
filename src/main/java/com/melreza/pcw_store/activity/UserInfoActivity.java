/*
 * Lets the signed-in user edit their nickname. initView fills the field from the user held by
 * MyApp and turns the toolbar's right button into a save action. Saving sends the server a User
 * that carries only the new nickname, with a loading dialog shown meanwhile. On success the
 * returned user replaces the stored one, the screen closes and a "userinfo_update" broadcast goes
 * out; on failure the dialog closes and the error is shown.
 */
package com.melreza.pcw_store.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.melreza.pcw_store.MyApp;
import com.melreza.pcw_store.R;
import com.melreza.pcw_store.activity.base.ActionBarActivity;
import com.melreza.pcw_store.api.ApiClient;
import com.melreza.pcw_store.api.ApiError;
import com.melreza.pcw_store.api.callback.ApiCallback;
import com.melreza.pcw_store.dialog.LoadingDialog;
import com.melreza.pcw_store.pojo.User;
import com.melreza.pcw_store.util.EventTracker;
import com.melreza.pcw_store.views.ClearEditText;
import com.melreza.pcw_store.views.ToastUtils;

/**
 * 个人信息
 */
public class UserInfoActivity extends ActionBarActivity {

    @Bind(R.id.nick_name)
    ClearEditText nickName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    public void initView() {
        User user = MyApp.getInstance().getUser();

        nickName.setText(user.getNick());

        mRightButton.setVisibility(View.VISIBLE);
        mRightButton.setText(R.string.save);
        mRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.track("修改个人资料 [保存]");
                // Blank or whitespace-only input stops here and no request is made. The value sent
                // below is the untrimmed text.
                if (TextUtils.isEmpty(nickName.getText().toString().trim())) {
                    ToastUtils.show("");
                } else {
                    final Dialog dialog = new LoadingDialog(UserInfoActivity.this);
                    dialog.show();
                    User user = new User();
                    user.setNick(nickName.getText().toString());
                    ApiClient.updateUser(user, new ApiCallback<User>() {
                        @Override
                        public void onData(User data) {
                            dialog.dismiss();
                            ToastUtils.show("");

                            // The server's reply replaces the stored user as a whole, so the
                            // password already held locally is copied onto it first to keep it
                            // through setUser.
                            data.setPassword(MyApp.getInstance().getUser().getPassword());
                            MyApp.getInstance().setUser(data);
                            finish();
                            // Sent after finish(), which only schedules the close, so this line
                            // still runs.
                            MyApp.getInstance().broadcast("userinfo_update", null);
                        }

                        @Override
                        public void error(ApiError error) {
                            dialog.dismiss();
                            ToastUtils.show(error.toString());
                        }

                        @Override
                        public Object getTag() {
                            return getTAG();
                        }
                    });
                }
            }
        });
    }
}
