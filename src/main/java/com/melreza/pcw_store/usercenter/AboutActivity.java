/*
 * Displays, in the inherited web view, whatever page the starting intent names under the "url"
 * extra.
 */
package com.melreza.pcw_store.usercenter;

import com.melreza.pcw_store.base.BaseBrowerActivity;

public class AboutActivity extends BaseBrowerActivity {

    @Override
    public void init() {
        super.init();
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }
}
