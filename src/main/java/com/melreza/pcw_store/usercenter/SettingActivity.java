/*
 * Settings screen for the logged-in user. init shows the invitation row only for a user who is not
 * VIP. onClick dispatches every injected click by view id: it opens another screen, asks for an
 * invitation code, or logs out. A submitted code goes to addInvitation, which shows a loading
 * dialog while the Api request runs. On success it hides the row, marks the cached user as VIP and
 * sends broadcasts.
 */
package com.melreza.pcw_store.usercenter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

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
import com.melreza.pcw_store.views.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends ActionBarActivity {

    @InjectView(R.id.add_invitation)
    protected LinearLayout addInvitation;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void init() {
        super.init();
        // This assumes a user is logged in, because the result is dereferenced at once; for a VIP
        // user the row keeps whatever visibility it already had.
        User u = MyApp.getApp().getLoginUser();
        if (!u.isVip()) {
            addInvitation.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.user_info, R.id.modify_pwd, R.id.feedback, R.id.exit, R.id.add_invitation})
    public void onClick(View v) {
        Intent intent;
        // Cases that set intent break to the shared startActivity at the end; the dialog, exit and
        // default cases return early because they start no screen here.
        switch (v.getId()) {
            case R.id.user_info:
                intent = new Intent(mContext, UserInfoActivity.class);
                break;
            case R.id.modify_pwd:
                intent = new Intent(mContext, PasswordModifyActivity.class);
                break;
            case R.id.add_invitation:
                final EditText editText = new EditText(mContext);
                // Entry is limited to 6 characters, and the key listener accepts only the
                // characters in the login_only_can_input string resource, with a password input
                // type so they are masked.
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                editText.setKeyListener(new DigitsKeyListener() {
                    @Override
                    public int getInputType() {
                        return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
                    }

                    @Override
                    protected char[] getAcceptedChars() {
                        char[] data = getString(R.string.login_only_can_input).toCharArray();
                        return data;
                    }
                });
                new AlertDialog.Builder(this).setView(editText)
                        .setTitle("请输入邀请码")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String  invitation = editText.getText().toString();
                                // The text is sent as typed, so an empty or shorter code still
                                // reaches the Api.
                                addInvitation(invitation);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
                return;
            case R.id.feedback:
                intent = new Intent(mContext, FeedbackActivity.class);
                break;
            case R.id.exit:
                // The logout runs first, then the update broadcast is sent, then this screen
                // closes.
                MyApp.getApp().logout();
                Intent intent1 = new Intent();
                intent1.setAction("com.melreza.askprice.updateUserInfo");
                sendBroadcast(intent1);
                finish();
                return;
            default:
                return;
        }
        startActivity(intent);
    }

    public void addInvitation(final String invitation) {
          final Dialog dialog = new LoadingDialog(mContext);
        dialog.show();
        // Both callbacks dismiss the loading dialog first, so it never stays open after a
        // response.
        Api.addInvitation(invitation, new ApiBase.Success() {
            @Override
            public void success(JSONObject json) {
                dialog.dismiss();
                // If the data or msg key is missing, only the toast is skipped; the row is still
                // hidden and the user still marked VIP below.
                try {
                   String msg = json.getJSONObject("data").getString("msg");
                    Toast.showShort(msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                addInvitation.setVisibility(View.GONE);
                MyApp.getApp().getLoginUser().setVip(true);
                // One Intent is reused by changing its action after the first send, so two
                // broadcasts go out in order, is_vip then cartUpdate, neither with extras.
                Intent intent = new Intent();
                intent.setAction("com.melreza.askprice.is_vip");
                sendBroadcast(intent);
                intent.setAction("com.melreza.askprice.cartUpdate");
                sendBroadcast(intent);
            }

            @Override
            public void error(AppError error) {
                dialog.dismiss();
                // The AppError's string form is shown, and the row stays visible, so another code
                // can be entered.
                Toast.showShort(error.toString());
            }
        });
    }
}
