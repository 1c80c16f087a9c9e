// Stand-in for ShareSDK (a share service that can't be had here): only the members this app
// calls. What the app shares is recorded in `shared`, one entry per share.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ShareSDK {
    public static final List<Platform.ShareParams> shared = new ArrayList<Platform.ShareParams>();

    public static void initSDK(Context context) {

    }

}
