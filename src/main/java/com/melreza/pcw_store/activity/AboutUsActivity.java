/*
 * Shows the app version and an update status line, sends taps on info rows to web or feature
 * screens, and asks the server for a newer build. initView fills the version label and runs a
 * silent check that only updates the status text. The check-update button runs the same request in
 * visible mode, which adds a loading dialog and then an update dialog or a toast. Both modes share
 * checkUpdate(boolean) and differ only in what they show the user.
 */
package com.melreza.pcw_store.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.api.ApiClient;
import com.melreza.pcw_store.api.ApiError;
import com.melreza.pcw_store.api.callback.ApiCallback;
import com.melreza.pcw_store.activity.base.ActionBarActivity;
import com.melreza.pcw_store.activity.base.BrowerActivity;
import com.melreza.pcw_store.utils.AppUtils;
import com.melreza.pcw_store.utils.EventTracker;
import com.melreza.pcw_store.utils.UpdateDialog;
import com.melreza.pcw_store.dialog.LoadingDialog;
import com.melreza.pcw_store.pojo.Update;
import com.melreza.pcw_store.views.ToastUtils;

public class AboutUsActivity extends ActionBarActivity {

    @Bind(R.id.update_tip)
    TextView updateTip;
    @Bind(R.id.version)
    TextView version;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @OnClick({R.id.about_company, R.id.about_policy, R.id.tools, R.id.contact_us, R.id.feedback})
    public void onClick(View view) {
        // Each branch records a tracking event before navigating; the feedback row passes null
        // where the other rows pass a page address.
        switch (view.getId()) {
            case R.id.about_company:
                EventTracker.track("关于我们 [关于公司]");
                startActivity("http://www.shop.example/ecshop2/MobileAPI/h5/web/about-us.html", BrowerActivity.class);
                break;
            case R.id.about_policy:
                EventTracker.track("关于我们 [隐私政策]");
                startActivity("http://www.shop.example/ecshop2/MobileAPI/h5/web/yszc.html", BrowerActivity.class);
                break;
            case R.id.tools:
                EventTracker.track("关于我们 [实用工具]");
                startActivity("http://www.shop.example/ecshop2/MobileAPI/h5/web/practical-tool-android.html",
                        ToolsActivity.class);
                break;
            case R.id.contact_us:
                EventTracker.track("关于我们 [运费说明]");
                startActivity("http://www.shop.example/ecshop2/MobileAPI/h5/web/logistic-detail.html",
                        BrowerActivity.class);
                break;
            case R.id.feedback:
                EventTracker.track("关于我们 [用户反馈]");
                startActivity(null, FeedbackActivity.class);
                break;
        }
    }

    @OnClick(R.id.check_update)
    public void checkUpdate() {
        checkUpdate(true);
    }

    @Override
    protected void initView() {
        // The silent check runs here so updateTip reflects the server's answer soon after the
        // screen opens.
        version.setText("v" + AppUtils.getVersionName());
        checkUpdate(false);
    }

    /**
     * isShow selects the visible mode; the loading dialog is built either way but is only shown
     * and dismissed when isShow is true, so both must use the same flag.
     */
    private void checkUpdate(final boolean isShow) {
        final LoadingDialog dialog = new LoadingDialog(this);
        if (isShow) {
            dialog.show();
        }
        ApiClient.checkUpdate(new ApiCallback<Update>() {
            @Override
            public void onData(Update update) {
                if (isShow) {
                    dialog.dismiss();
                }
                // Only a strictly greater server versionCode counts as new; an equal value, for
                // example 12 against a local 12, falls to the up-to-date branch.
                if (update.versionCode > AppUtils.getVersionCode()) {
                    updateTip.setText("发现新版本");
                    if (isShow) {
                        // force is set to false on the received object before it reaches
                        // UpdateDialog, so this screen always passes a non-forced update whatever
                        // the server sent.
                        update.force = false;
                        new UpdateDialog(AboutUsActivity.this).show(update);
                    }
                } else {
                    updateTip.setText("已是最新版");
                    if (isShow) {
                        ToastUtils.show("已经是最新版");
                    }
                }

            }

            @Override
            public Object getTag() {
                return getTAG();
            }

            @Override
            public void error(ApiError error) {
                // In silent mode a failure leaves updateTip unchanged and shows nothing.
                if (isShow) {
                    dialog.dismiss();
                    ToastUtils.show(error);
                }
            }
        });
    }

}
