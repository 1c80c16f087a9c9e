/*
 * Base screen for web content: it uses the activity_about layout, takes its title from the "title"
 * extra when one is given, and prepares a WebView with JavaScript on, leaving the address to load
 * to subclasses.
 */
package com.melreza.pcw_store.base;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melreza.pcw_store.R;

/**
 * 网页界面：标题取 intent 的 "title"，子类在 init 里加载网址
 */
public class BaseBrowerActivity extends ActionBarActivity {

    protected WebView mWebView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void init() {
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            setTitle(title);
        }
        mWebView = (WebView) findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // 链接在本界面内打开
        mWebView.setWebViewClient(new WebViewClient());
    }
}
