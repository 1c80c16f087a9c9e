/*
 * Loads the invitation-code web page with the logged-in user's invitation code appended as a query
 * parameter. It also exposes a WebJSBridge object whose share method lets page script start the
 * app's share flow with an image address, text and link.
 */
package com.melreza.pcw_store.usercenter;

import android.webkit.JavascriptInterface;

import com.melreza.pcw_store.MyApp;
import com.melreza.pcw_store.base.BaseBrowerActivity;
import com.melreza.pcw_store.util.UIHelp;

public class InvitationCodeActivity extends BaseBrowerActivity {
    @Override
    public void init() {
        super.init();
        mWebView.loadUrl("http://www.store.example/ecshop2/MobileAPI/h5/web/my-invitation-code.html?invitationCode=" + MyApp.getApp().getLoginUser().getInvitation());
        // Lets the page trigger the native share dialog
        mWebView.addJavascriptInterface(new Object() {
            // The @JavascriptInterface annotation is what makes share callable from page script on
            // API 17 and later.
            @JavascriptInterface
            public void share(String imgUrl, String content, String url) {
                UIHelp.shareInvitationCode(mContext, imgUrl, content, url);
            }
        }, "WebJSBridge");
    }
}
