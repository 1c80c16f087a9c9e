// Stand-in for ShareSDK's one-key share dialog: no dialog and no network here; show() shares to
// WeChat friends, after the app's customize callback, and records the share in ShareSDK.shared.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

public class OnekeyShare {
    private final Platform.ShareParams params = new Platform.ShareParams();
    private ShareContentCustomizeCallback callback;

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        params.setTitle(title);
    }

    public void setText(String text) {
        params.setText(text);
    }

    public void setUrl(String url) {
        params.setUrl(url);
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        Platform platform = new Platform(Wechat.NAME);
        params.platform = platform.getName();
        if (callback != null) {
            callback.onShare(platform, params);
        }
        ShareSDK.shared.add(params);
    }
}
