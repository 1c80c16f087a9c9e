/*
 * Receives Baidu push callbacks and routes them into the app. onBind stores the channel id in a
 * static field and uploads it if a user is logged in; uploadChannelId can be called again later to
 * send it. Arrived and clicked notifications set the pushMessageRead flag in the pcw_store
 * preferences and broadcast a pushMessage event. A click also parses the custom content as a
 * Message and opens a screen chosen by its type. The other callbacks only log.
 */
package com.melreza.pcw_store.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.melreza.pcw_store.MyApp;
import com.melreza.pcw_store.api.ApiCallback;
import com.melreza.pcw_store.api.ApiClient;
import com.melreza.pcw_store.api.ApiError;
import com.melreza.pcw_store.activity.MessageActivity;
import com.melreza.pcw_store.activity.MessageDetailTextActivity;
import com.melreza.pcw_store.activity.OrderDetailActivity;
import com.melreza.pcw_store.activity.base.BrowerActivity;
import com.melreza.pcw_store.pojo.Message;
import com.melreza.pcw_store.pojo.Order;
import com.melreza.pcw_store.util.LogUtils;
import com.melreza.pcw_store.views.ToastUtils;
import com.baidu.android.pushservice.PushMessageReceiver;

import java.util.List;

import org.json.JSONObject;

public class PushReceiver extends PushMessageReceiver {

    @Override
    public void onBind(Context context, int errorCode, String appId,
                       String userId, String channelId, String requestId) {
        LogUtils.debug("push", "***onBind***" + " context:" + context.toString() + " errorCode:" + errorCode + " appid:"
                + appId + " userId:" + userId + " channelId:" + channelId
                + " requestId:" + requestId);
        // The id is kept even when the upload below sends nothing, so a later uploadChannelId can
        // still use it; it stays null until onBind runs in this process.
        PushReceiver.channelId = channelId;
        uploadChannelId();
    }

    @Override
    public void onDelTags(Context context, int errorCode, List<String> successTags,
                          List<String> failTags, String requestId) {
        // Assumes both tag lists are non-null, since toString is called on each.
        LogUtils.debug("push", "***onDelTags***" + " context:" + context.toString() + " errorCode:" + errorCode + " sucessTags:"
                + successTags.toString() + " failTags:" + failTags.toString() + " requestId:"
                + requestId);

    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {
        LogUtils.debug("push", "***onListTags***" + " context:" + context.toString() + " errorCode:" + errorCode + " tags:"
                + tags.toString() + " requestId:" + requestId);

    }

    @Override
    public void onMessage(Context context, String message,
                          String customContentString) {
        LogUtils.debug("push", "***onMessage***" + " context:" + context.toString() + " message:" + message
                + " customContentString:" + customContentString);
    }

    @Override
    public void onNotificationArrived(Context context,
                                      String title, String description, String customContentString) {
        LogUtils.debug("push", "***onNotificationArrived***" + " context:" + context.toString() + " title:"
                + title + " description:" + description
                + " customContentString:" + customContentString);
        // The flag is marked unread before listeners are notified, so a pushMessage handler that
        // reads isPushMessageRead sees false.
        setPushMessageRead(context, false);
        MyApp.notifyEvent(context, "pushMessage", null);
    }

    @Override
    public void onNotificationClicked(final Context context, String title,
                                      String description, String customContentString) {
        setPushMessageRead(context, true);
        MyApp.notifyEvent(context, "pushMessage", null);
        // The routing below runs whether or not a user was logged in.
        if (!MyApp.getInstance().isLoggedIn()) {
            MyApp.getInstance().login();
        }
        LogUtils.debug("push", "***onNotificationClicked***" + " context:" + context.toString() + " title:"
                + title + " description:" + description
                + " customContentString:" + customContentString);
        // customContentString must parse to a Message. Its type picks the screen, and its extent
        // carries the argument for types 2 and 3.
        Message message = JSON.parseObject(customContentString, Message.class);
        final Intent intent = new Intent();
        // Starting an activity from the application context, outside any activity, requires
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        switch (message.getType()) {
            case 1:
                intent.setClass(context, MessageDetailTextActivity.class);
                // Type 1 passes the whole raw payload as data, not just the extent.
                intent.putExtra("data", customContentString);
                context.getApplicationContext().startActivity(intent);
                break;
            case 2:
                intent.setClass(context, BrowerActivity.class);
                // Type 2 hands the extent string to the browser screen as data.
                intent.putExtra("data", message.getExtent());
                context.getApplicationContext().startActivity(intent);
                break;
            case 3:
                int id;
                try {
                    // Type 3 treats the extent as an order id. For "12", order 12 is fetched; for
                    // "abc", a not-found toast is shown and no screen opens.
                    id = Integer.parseInt(message.getExtent());
                } catch (NumberFormatException e) {
                    ToastUtils.show("该订单不存在");
                    break;
                }
                // The final intent is captured by the callback, which sets its target only after
                // the order result arrives.
                ApiClient.getOrder(id, 1, new ApiCallback.Listener() {
                    @Override
                    public Object getTag() {
                        return null;
                    }

                    @Override
                    public void onData(Object o) {
                        Order order = (Order) o;
                        // A null result means no such order: the user gets a toast and no screen
                        // opens.
                        if (order == null) {
                            ToastUtils.show("该订单不存在");
                        } else {
                            intent.setClass(context, OrderDetailActivity.class);
                            // The order is serialized back to JSON and passed as data.
                            intent.putExtra("data", JSON.toJSONString(order));
                            context.getApplicationContext().startActivity(intent);
                        }
                    }

                    @Override
                    public void error(ApiError error) {
                        ToastUtils.showError(error);
                        // On an API error the user still lands on the message list, after the
                        // error toast.
                        intent.setClass(context, MessageActivity.class);
                        context.getApplicationContext().startActivity(intent);
                    }
                });
                break;
            default:
                // Any other type, including 0, opens the message list.
                intent.setClass(context, MessageActivity.class);
                context.getApplicationContext().startActivity(intent);
                break;
        }
    }

    @Override
    public void onSetTags(Context context, int errorCode, List<String> successTags,
                          List<String> failTags, String requestId) {
        LogUtils.debug("push", "***onSetTags***" + " context:" + context.toString() + " errorCode:" + errorCode + " sucessTags:"
                + successTags.toString() + " failTags:" + failTags.toString() + " requestId:"
                + requestId);

    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        LogUtils.debug("push", "***onUnbind***" + " context:" + context.toString() + " errorCode:" + errorCode
                + " requestId:" + requestId);
    }


    /**
     * Defaults to true, so before any notification arrives, messages count as read.
     */
    public static boolean isPushMessageRead(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("pcw_store", Context.MODE_PRIVATE);
        return preferences.getBoolean("pushMessageRead", true);
    }

    public static void setPushMessageRead(Context context, boolean read) {
        SharedPreferences preferences = context.getSharedPreferences("pcw_store", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean("pushMessageRead", read);
        // commit writes to storage before returning, unlike apply.
        edit.commit();
    }

    public static String channelId = null;

    public static void uploadChannelId() {
        // Both conditions must hold; if either fails, nothing is sent and nothing is queued for
        // later.
        if (MyApp.getInstance().isLoggedIn() && channelId != null) {
            ApiClient.bindPushChannel(channelId, new ApiCallback.Listener() {
                @Override
                public Object getTag() {
                    return null;
                }

                @Override
                public void onData(Object result) {
                    JSONObject object = (JSONObject) result;
                    handleResult(object);
                }

                public void handleResult(JSONObject object) {
                }

                @Override
                public int retryTimes() {
                    return 3;
                }

                @Override
                public void error(ApiError error) {
                }
            });

        }
    }
}
