/*
 * Gives the page in the base browser activity a JavaScript object named WebJSBridge, which can ask
 * whether an app package is installed and then either open that app or download its APK.
 */
package com.melreza.pcw_store.activity;

import android.webkit.JavascriptInterface;

import com.melreza.pcw_store.activity.base.BrowerActivity;
import com.melreza.pcw_store.util.ApkUtils;

public class ToolsActivity extends BrowerActivity {

    @Override
    protected void initView() {
        super.initView();

        // Registered after super.initView() so that mWebView already exists. Methods marked
        // @JavascriptInterface are called on a WebView thread, not the UI thread.
        mWebView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public boolean isInstall(String packageName) {
                return ApkUtils.isInstalled(ToolsActivity.this, packageName);
            }

            @JavascriptInterface
            public void download(String packageName, String url) {
                if (ApkUtils.isInstalled(ToolsActivity.this, packageName)) {
                    ApkUtils.launchApp(ToolsActivity.this, packageName);
                } else {
                    int index = url.lastIndexOf("/");
                    ApkUtils.downloadApk(ToolsActivity.this, url, url.substring(index));
                }
            }

        }, "WebJSBridge");
    }
}
