/*
 * Lists every chat conversation that holds at least one message, showing the other party and the
 * last message, and opens ChatActivity for a tapped row. requestData reads the conversations from
 * EMChatManager and passes the filtered list straight to executeOnLoadDataSuccess and then
 * executeOnLoadFinish. Row binding and clicks both find the other party through userOf. userOf
 * looks the user up in DB by the conversation's user name. If DB has no such user, it builds a
 * User whose mobile and nick are that name. Coming back to the screen reloads the whole list.
 */
package com.melreza.askprice.activity.chat;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melreza.pcw_store.MyApp;
import com.melreza.pcw_store.R;
import com.melreza.pcw_store.base.BaseListActivity;
import com.melreza.pcw_store.base.ListBaseAdapter;
import com.melreza.pcw_store.bean.User;
import com.alibaba.fastjson.JSON;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话列表：对方的名字（聊天里遇到并存进 DB 的用户）和最后一条消息，点击进入聊天
 */
public class MessageActivity extends BaseListActivity<EMConversation> {

    @Override
    public void init() {
        setTitle("我的消息");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when the activity returns from being stopped, such as after leaving
        // ChatActivity, so the rows pick up messages that arrived or were sent meanwhile.
        onRefresh();
    }

    @Override
    protected void requestData() {
        List<EMConversation> list = new ArrayList<EMConversation>();
        for (EMConversation c : EMChatManager.getInstance().getAllConversations().values()) {
            // Conversations with no messages get no row, so an opened but empty chat is not
            // listed.
            if (c.getMsgCount() > 0) {
                list.add(c);
            }
        }
        executeOnLoadDataSuccess(list);
        executeOnLoadFinish();
    }

    /**
     * 存过的用户取自 DB，没存过的只有手机号
     */
    private static User userOf(EMConversation c) {
        User u = DB.getInstance().getUser(c.getUserName());
        if (u == null) {
            u = new User();
            u.setMobile(c.getUserName());
            u.setNick(c.getUserName());
        }
        return u;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EMConversation c = mAdapter.getItem(position);
        if (c != null) {
            Intent intent = new Intent(this, ChatActivity.class);
            // The user travels to ChatActivity as a JSON string under the "user" extra; for
            // someone not stored in DB it carries only the mobile and nick filled in by userOf.
            intent.putExtra("user", JSON.toJSONString(userOf(c)));
            startActivity(intent);
        }
    }

    @Override
    protected ListBaseAdapter<EMConversation> getListAdapter() {
        return new ListBaseAdapter<EMConversation>() {
            @Override
            protected View getRealView(int position, View convertView, ViewGroup parent) {
                // A recycled view is reused only if it has a tag, which only views inflated here
                // get; the tag works as a marker and the stored position is never read back.
                if (convertView == null || convertView.getTag() == null) {
                    convertView = View.inflate(parent.getContext(), R.layout.list_item_message, null);
                    convertView.setTag(position);
                }
                EMConversation c = getItem(position);
                // The lookup runs on every bind, so DB is queried each time a row scrolls into
                // view.
                User u = userOf(c);
                ((TextView) convertView.findViewById(R.id.name)).setText(u.getNick());
                ((TextView) convertView.findViewById(R.id.text)).setText(ChatUtil.desc(ChatUtil.turn(c.getLastMessage())));
                ImageLoader.getInstance().displayImage(u.getHead(), (ImageView) convertView.findViewById(R.id.head),
                        MyApp.getApp().defaultHeadImageOption());
                TextView count = (TextView) convertView.findViewById(R.id.msg_count);
                // A zero count hides the badge with INVISIBLE, so its space stays in the layout.
                int unread = c.getUnreadMsgCount();
                count.setVisibility(unread == 0 ? View.INVISIBLE : View.VISIBLE);
                // Counts above 99 are capped in text: 150 shows "99+", while 7 shows "7".
                count.setText(unread > 99 ? "99+" : String.valueOf(unread));
                return convertView;
            }
        };
    }
}
