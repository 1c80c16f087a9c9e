/*
 * Converts between Easemob EMMessage objects and the app's Message bean, and builds a short
 * preview text. Outgoing messages are always plain TXT messages whose payload travels in
 * attributes. "type" holds 0 for text or 1 for image, and "body" holds the text or a JSON object
 * with img_url and thumb_url; the visible text is a fixed placeholder. Reading reverses this,
 * falls back to the plain text body when "body" is absent, and turns anything unreadable into a
 * text message with a fixed notice.
 */
package com.melreza.askprice.activity.chat;

import android.text.TextUtils;

import com.melreza.pcw_store.MyApp;
import com.melreza.pcw_store.bean.Message;
import com.melreza.pcw_store.bean.User;
import com.melreza.pcw_store.views.TLog;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息转化处理
 */
public class ChatUtil {

    /**
     * Returns null for null input. A message counts as sent when its sender equals the logged-in
     * user's mobile number.
     */
    public static Message turn(EMMessage message) {
        if (message == null)
            return null;

        final User u = MyApp.getApp().getLoginUser();
        final Message msg = new Message();
        msg.setDate(new Date(message.getMsgTime()));
        msg.setIsSend(message.getFrom().equals(u.getMobile()));

        // Non-TXT messages become text rows showing the body's toString.
        if (message.getType() != EMMessage.Type.TXT) {
            msg.setType(0);
            msg.setContxt(message.getBody().toString());
        } else {
            int type = 0;
            // The "type" attribute may arrive as an int or a string, so the string form is parsed
            // when the int read fails. For example, "1" gives 1, while an unparsable string leaves
            // 0.
            try {
                type = message.getIntAttribute("type", 0);
            } catch (ClassCastException e) {
                TLog.e("e1:" + e);
                try {
                    type = Integer.parseInt(message.getStringAttribute("type", "0"));
                } catch (NumberFormatException e2) {
                    TLog.e("e2:" + e2);
                }
            }
            String body = message.getStringAttribute("body", null);
            // Without a "body" attribute, the plain text body is shown as a type-0 message and
            // "type" is ignored.
            if (TextUtils.isEmpty(body)) {
                msg.setType(0);
                msg.setContxt(((TextMessageBody) message.getBody()).getMessage().toString());
            } else {
                msg.setType(type);
                TLog.e(body + "");
                switch (type) {
                    case 0:
                        msg.setContxt(body);
                        break;
                    case 1:
                        // Image JSON must carry both img_url and thumb_url; otherwise the row
                        // falls back to the unknown-type notice.
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            msg.setContxt(jsonObject.getString("img_url"));
                            msg.setThumb(jsonObject.getString("thumb_url"));
                        } catch (JSONException e) {
                            msg.setType(0);
                            msg.setContxt("未知的文件类型");
                        }
                        break;
                    default:
                        msg.setType(0);
                        msg.setContxt("未知的文件类型");
                        break;
                }
            }
        }

        return msg;
    }

    /**
     * Returns null for null input, for types other than 0 and 1, and when no body string could be
     * built. "device" is always set to 2.
     */
    public static EMMessage turn(Message msg) {
        if (msg == null)
            return null;

        final EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        final TextMessageBody txtBody = new TextMessageBody("pcw msg look ext");
        message.addBody(txtBody);
        message.setAttribute("type", msg.getType());
        message.setAttribute("device", 2);
        String body = null;
        switch (msg.getType()) {
            case 0:
                body = msg.getContent();
                break;
            case 1:
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("img_url", msg.getContent());
                    jsonObject.put("thumb_url", msg.getThumb());
                    body = jsonObject.toString();
                } catch (JSONException e) {
                }
                break;
        }
        if (body == null)
            return null;

        message.setAttribute("body", body);
        return message;
    }

    /**
     * Image messages get a fixed placeholder; unknown types and null input give an empty string.
     */
    public static String desc(Message msg) {
        if (msg == null)
            return "";

        String body = "";
        switch (msg.getType()) {
            case 0:
                body = msg.getContent();
                break;
            case 1:
                body = "[图片]";
                break;
        }
        return body;
    }
}
