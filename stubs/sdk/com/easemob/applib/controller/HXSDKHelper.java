// Stand-in for the Easemob chat SDK's helper: starts the in-memory chat service and gives the
// notifier for new messages (no sound or vibration here; it counts what it was told).
package com.easemob.applib.controller;

import android.content.Context;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

public class HXSDKHelper {
    private static HXSDKHelper instance;
    private final HXNotifier notifier = new HXNotifier();

    public HXSDKHelper() {
        instance = this;
    }

    public static HXSDKHelper getInstance() {
        return instance;
    }

    public synchronized boolean onInit(Context context) {
        EMChatManager.getInstance().init(context);
        return true;
    }

    public HXNotifier getNotifier() {
        return notifier;
    }

    public static class HXNotifier {
        public int notified;

        public void onNewMsg(EMMessage message) {
            notified++;
        }

        public void viberateAndPlayTone(EMMessage message) {
            notified++;
        }
    }
}
