/*
 * Lets a web page open a native share panel: initView exposes an object named WebJSBridge to
 * script in the inherited web view, and its share(title, text, url) method calls g.a with a fixed
 * label and then, unless b.a() returns true, calls shareInvitationCode. That method builds a
 * OnekeyShare from the three strings and adjusts parameters per platform just before each share.
 */
package com.melreza.pcw_store.activity;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.webkit.JavascriptInterface;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.melreza.pcw_store.activity.base.BrowerActivity;
import com.melreza.pcw_store.b.b;
import com.melreza.pcw_store.b.g;

public class RecommendActivity extends BrowerActivity {
    public static void shareInvitationCode(final Activity activity, final String title, final String text, final String url) {
        ShareSDK.initSDK(activity);
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        oks.setText(text);
        oks.setUrl(url);
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // The three WeChat targets (chat, favorites, moments) get share type 4 plus image
                // data decoded from a resource of the passed activity.
                if (platform.getName().equals(Wechat.NAME) || platform.getName().equals(WechatFavorite.NAME) || WechatMoments.NAME.equals(platform.getName())) {
                    paramsToShare.setShareType(4);
                    paramsToShare.setImageData(BitmapFactory.decodeResource(activity.getResources(), 2130837609));
                }
                // Only favorites and moments replace the title with the text, so plain WeChat chat
                // keeps the given title.
                if (platform.getName().equals(WechatFavorite.NAME) || WechatMoments.NAME.equals(platform.getName())) {
                    paramsToShare.setTitle(text);
                }
            }
        });

        // 启动分享GUI
        oks.show(activity);
    }


    @Override
    protected void initView() {
        super.initView();
        mWebView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void share(final String title, final String text, final String url) {
                g.a("推荐有奖 [推荐给您的朋友]");
                // The share panel opens only when b.a() returns false.
                if (!b.a()) {
                    shareInvitationCode(RecommendActivity.this, title, text, url);
                }
            }
        }, "WebJSBridge");
    }

}
