/*
 * Robolectric tests of the chat screens against the stub server and the chat library. They cover
 * sending and receiving in ChatActivity, loading older history by a pull at the list's top, and
 * the conversation list in MessageActivity. They also cover ChatUtil's conversion between Message
 * and EMMessage, and the user table in DB. receive plays the other side: it builds a message with
 * ChatUtil.turn and sends it with the sender set to another id. Logins go through the login
 * screen, and AppTestCase logs the chat library out before each test.
 */
package com.melreza.askprice.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.melreza.pcw_store.AppTestCase;
import com.melreza.pcw_store.MainActivity;
import com.melreza.pcw_store.MyApp;
import com.melreza.pcw_store.R;
import com.melreza.pcw_store.bean.Message;
import com.melreza.pcw_store.bean.User;
import com.alibaba.fastjson.JSON;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ChatTest extends AppTestCase {

    /**
     * Chat id of the service side; the tests expect DB to hold it with the nick 在线客服.
     */
    private static final String SERVICE = "4000000000";

    /**
     * Callback for chat calls whose outcome is not awaited. An error throws AssertionError;
     * success and progress are ignored.
     */
    private static final EMCallBack NONE = new EMCallBack() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(int code, String message) {
            throw new AssertionError(message);
        }

        @Override
        public void onProgress(int progress, String status) {
        }
    };

    /** The other side sends a message through the chat service. */
    static void receive(String from, String to, int type, String content, String thumb) {
        Message m = new Message();
        m.setType(type);
        m.setContxt(content);
        m.setThumb(thumb);
        // turn builds the outgoing EMMessage. from and receipt are then overwritten so that the
        // message reads as sent by from to to.
        EMMessage message = ChatUtil.turn(m);
        message.setFrom(from);
        message.setReceipt(to);
        EMChatManager.getInstance().sendMessage(message, NONE);
    }

    private static ChatActivity chatWithService(MainActivity main) {
        // Waits until the main screen has shown the chat button, as a user could only tap it then.
        waitFor(() -> main.findViewById(R.id.chat).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.chat).performClick();
        return next(main, ChatActivity.class);
    }

    private static int rows(ChatActivity a) {
        // The adapter is a HeaderViewListAdapter (see the cast below), and its count has one row
        // that is not a message, so one is taken off.
        return ((ListView) a.findViewById(R.id.listview)).getAdapter().getCount() - 1;
    }

    @Test
    public void talkingToTheSellerFromTheStore() {
        MainActivity main = start(MainActivity.class);
        login("13800000001", "123456");
        ChatActivity a = chatWithService(main);
        assertEquals("在线客服", a.getTitle().toString());
        assertEquals("在线客服", DB.getInstance().getUser(SERVICE).getNick());

        // The chat service keeps its conversations for the whole run.
        int before = rows(a);
        // More opens the extra panel. Typing text then swaps the more button for the send button.
        a.findViewById(R.id.btn_more).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_more).getVisibility());
        type(a, R.id.edit, "你好，有货吗");
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_send).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.btn_more).getVisibility());
        click(a, R.id.btn_send);
        waitFor(() -> rows(a) == before + 1);
        // Sending clears the input box.
        assertEquals("", ((android.widget.TextView) a.findViewById(R.id.edit)).getText().toString());
        ChatAdapter adapter = (ChatAdapter) ((android.widget.HeaderViewListAdapter) ((ListView) a.findViewById(R.id.listview)).getAdapter()).getWrappedAdapter();
        // type2 is 0 for the sent text row; below, a received text is 2 and a received image is 3.
        assertEquals(0, adapter.getItem(before).getType2());

        // Each message received by the logged-in user adds one row to the open screen; waitFor
        // runs the looper until it does.
        receive(SERVICE, "13800000001", 0, "有货，今天可以送", null);
        waitFor(() -> rows(a) == before + 2);
        assertEquals("有货，今天可以送", adapter.getItem(before + 1).getContent());
        assertEquals(2, adapter.getItem(before + 1).getType2());
        receive(SERVICE, "13800000001", 1, "http://127.0.0.1:18080/files/a.png", "http://127.0.0.1:18080/files/thumb_a.png");
        waitFor(() -> rows(a) == before + 3);
        assertEquals(3, adapter.getItem(before + 2).getType2());
        assertEquals("http://127.0.0.1:18080/files/thumb_a.png", adapter.getItem(before + 2).getThumb());

        // The service's side has the message that was sent.
        EMChatManager.getInstance().login(SERVICE, "x", NONE);
        // Logged in as the service, its conversation with 13800000001 ends with the typed text,
        // turned back into a Message by ChatUtil.
        EMConversation theirs = EMChatManager.getInstance().getConversation("13800000001");
        assertEquals("你好，有货吗", ChatUtil.turn(theirs.getLastMessage()).getContent());
    }

    @Test
    public void olderMessagesLoadWhenPulled() {
        EMChatManager.getInstance().login(SERVICE, "x", NONE);
        // Thirty texts go into the conversation with 13800000002; receive sets their sender to
        // SERVICE.
        for (int i = 1; i <= 30; i++) receive(SERVICE, "13800000002", 0, "消息" + i, null);
        // Logging out lets the login below sign in as the customer.
        EMChatManager.getInstance().logout(NONE);
        User service = new User();
        service.setMobile(SERVICE);
        service.setNick("在线客服");
        login("13800000002", "123456");
        // The chat screen is opened directly, with the other user as JSON in the user extra.
        ChatActivity a = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("user", JSON.toJSONString(service))).setup().get();
        // The first load shows 25 of the 30 messages. The pull adds the other 5, so the oldest,
        // 消息1, ends up first.
        waitFor(() -> rows(a) == 25);
        MsgListView list = (MsgListView) a.findViewById(R.id.listview);
        // Scrolled to the top, as before pulling.
        list.scrollListBy(-100000);
        // Idling applies the scroll before the gesture.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        // A drag at the top from y 10 down to y 400 is the pull that asks for older messages.
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 400, 0));
        waitFor(() -> rows(a) == 30);
        assertEquals("消息1", ((ChatAdapter) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).getItem(0).getContent());
    }

    @Test
    public void theConversationListShowsTheOtherUserAndTheLastMessage() {
        MainActivity main = start(MainActivity.class);
        login("13800000001", "123456");
        ChatActivity chat = chatWithService(main);
        int before = rows(chat);
        receive(SERVICE, "13800000001", 1, "http://127.0.0.1:18080/files/b.png", "http://127.0.0.1:18080/files/thumb_b.png");
        // The image arrives while the chat screen is open, so it is in the conversation before the
        // list screen loads.
        waitFor(() -> rows(chat) == before + 1);

        MessageActivity a = start(MessageActivity.class);
        ListView list = (ListView) a.findViewById(R.id.listview);
        // The service's row shows its nick, then [图片] as the last message, the same as
        // ChatUtil.desc gives for an image.
        waitFor(() -> texts(list).startsWith("在线客服\n[图片]\n"));
        // Tapping the first row opens ChatActivity with that user as JSON in the user extra.
        list.performItemClick(null, 0, 0);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(SERVICE, JSON.parseObject(open.getStringExtra("user"), User.class).getMobile());
    }

    @Test
    public void messagesTurnBothWays() {
        login("13800000001", "123456");
        Message text = new Message();
        text.setType(0);
        text.setContxt("你好");
        text.setDate(new Date());
        // turn puts the text in a body attribute and device 2 on the outgoing message.
        EMMessage sent = ChatUtil.turn(text);
        assertEquals("你好", sent.getStringAttribute("body", null));
        assertEquals(2, sent.getIntAttribute("device", 0));
        // With from left as turn set it, the message counts as sent. Setting from to SERVICE below
        // makes it a received one.
        Message back = ChatUtil.turn(sent);
        assertTrue(back.isSend());
        assertEquals("你好", back.getContent());
        assertEquals("你好", ChatUtil.desc(back));

        Message image = new Message();
        image.setType(1);
        image.setContxt("http://x/a.png");
        image.setThumb("http://x/thumb_a.png");
        EMMessage sentImage = ChatUtil.turn(image);
        sentImage.setFrom(SERVICE);
        Message received = ChatUtil.turn(sentImage);
        assertFalse(received.isSend());
        assertEquals(1, received.getType());
        assertEquals("http://x/thumb_a.png", received.getThumb());
        assertEquals("[图片]", ChatUtil.desc(received));

        // A text without the app's attributes falls back to its TextMessageBody text.
        EMMessage plain = EMMessage.createSendMessage(EMMessage.Type.TXT);
        plain.addBody(new TextMessageBody("来自网页版"));
        assertEquals("来自网页版", ChatUtil.turn(plain).getContent());
        EMMessage other = EMMessage.createSendMessage(EMMessage.Type.TXT);
        other.addBody(new TextMessageBody("x"));
        // An unknown type attribute gives a placeholder content instead of the body.
        other.setAttribute("type", "9");
        other.setAttribute("body", "?");
        assertEquals("未知的文件类型", ChatUtil.turn(other).getContent());
        Message unknown = new Message();
        unknown.setType(5);
        // A Message of type 5 turns into null, and desc of null is the empty string.
        assertNull(ChatUtil.turn(unknown));
        assertEquals("", ChatUtil.desc(null));
    }

    @Test
    public void theDatabaseKeepsTheUsersMetByMobile() {
        // add then update on the same mobile keeps one user with the new nick and vip flag. An
        // unknown mobile gives null, and the count of 1 shows that the table started empty.
        User u = new User();
        u.setMobile("13800000009");
        u.setNick("王五");
        u.setVip(true);
        DB.getInstance().add(u);
        u.setNick("王师傅");
        DB.getInstance().update(u);
        User found = DB.getInstance().getUser("13800000009");
        assertEquals("王师傅", found.getNick());
        assertTrue(found.isVip());
        assertNull(DB.getInstance().getUser("13800000010"));
        assertEquals(1, DB.getInstance().getAllUser().size());
        assertTrue(MyApp.getApp() != null);
    }
}
