/*
 * Lets the logged-in user edit nickname and introduction, prefilled from the stored user, and
 * saves them through the API when the action bar's right button is tapped. A successful save
 * stores the returned user locally, closes the screen and broadcasts an update action.
 */
package com.melreza.pcw_store.usercenter;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.InjectView;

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

public class UserInfoActivity extends ActionBarActivity {
    @InjectView(R.id.nick_name)
    ClearEditText nickName;
    @InjectView(R.id.introduce)
    ClearEditText introduce;

    @Override
    public void init() {
        User u = MyApp.getApp().getLoginUser();
        nickName.setText(u.getNick());
        introduce.setText(u.getInfo());
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(R.string.save);
        // An empty nickname is rejected before any request is made; the introduction may be empty.
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(nickName.getText())) {
                    Toast.show("请输入昵称！");
                } else {
                    final Dialog dialog = new LoadingDialog(mContext);
                    dialog.show();
                    // A fresh User carries only the nickname and introduction to the edit request.
                    User user = new User();
                    user.setNick(nickName.getText().toString());
                    user.setInfo(introduce.getText().toString());
                    Api.userInfoEdit(user, new ApiBase.Data<User>() {
                        @Override
                        public void onData(User savedUser) {
                            dialog.dismiss();
                            Toast.show("保存成功！");
                            User u = MyApp.getApp().getLoginUser();
                            // The saved password is copied over so saveUser keeps the login
                            // credentials.
                            savedUser.setPassword(u.getPassword());
                            MyApp.getApp().saveUser(savedUser);
                            finish();
                            // Broadcast after finish so other screens can reload the user; finish
                            // only schedules closing, so the broadcast still goes out.
                            Intent intent = new Intent("com.melreza.askprice.updateUserInfo");
                            sendBroadcast(intent);
                        }

                        @Override
                        public void error(AppError error) {
                            // On error the dialog closes and the screen stays open for another
                            // try.
                            dialog.dismiss();
                            Toast.show(error.toString());
                        }
                    });
                }

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info;
    }
}
