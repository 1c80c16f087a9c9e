// Stand-in for the Easemob chat SDK's manager: a chat service kept in this process's memory.
// Login takes the account as given and loads the latest messages of each conversation; a sent
// message (from the user logged in, unless it names another sender) is delivered, unread, to the
// receiver's conversation with the sender; when the receiver is the user logged in here, the
// new-message broadcast goes out with the message id and sender.
package com.easemob.chat;

import android.content.Context;
import android.content.Intent;

import com.easemob.EMCallBack;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class EMChatManager {
    private static final EMChatManager instance = new EMChatManager();

    /** user -> (peer -> conversation) */
    private final Map<String, Hashtable<String, EMConversation>> accounts = new HashMap<String, Hashtable<String, EMConversation>>();
    private final Map<String, String> nicks = new HashMap<String, String>();
    private Context appContext;
    private String currentUser;

    public static EMChatManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public synchronized boolean isConnected() {
        return currentUser != null;
    }

    /**
     * The callback runs on the caller's thread before login returns, while the Easemob SDK logs in
     * asynchronously and answers from its own thread.
     */
    public void login(String user, String password, EMCallBack callback) {
        if (user == null || password == null) {
            callback.onError(-1, "invalid user or password");
            return;
        }
        synchronized (this) {
            currentUser = user;
        }
        callback.onSuccess();
    }

    public void logout(EMCallBack callback) {
        synchronized (this) {
            currentUser = null;
        }
        callback.onSuccess();
    }

    public synchronized void loadAllConversations() {
        for (EMConversation c : getAllConversations().values()) c.keepLatest();
    }

    public synchronized void updateCurrentUserNick(String nick) {
        if (currentUser != null) nicks.put(currentUser, nick);
    }

    private Hashtable<String, EMConversation> conversationsOf(String user) {
        Hashtable<String, EMConversation> c = accounts.get(user);
        if (c == null) {
            c = new Hashtable<String, EMConversation>();
            accounts.put(user, c);
        }
        return c;
    }

    private EMConversation conversation(String user, String peer) {
        Hashtable<String, EMConversation> c = conversationsOf(user);
        EMConversation conversation = c.get(peer);
        if (conversation == null) {
            conversation = new EMConversation(peer);
            c.put(peer, conversation);
        }
        return conversation;
    }

    public synchronized Hashtable<String, EMConversation> getAllConversations() {
        return currentUser == null ? new Hashtable<String, EMConversation>() : conversationsOf(currentUser);
    }

    public synchronized EMConversation getConversation(String username) {
        return conversation(currentUser, username);
    }

    public synchronized EMMessage getMessage(String msgId) {
        for (EMConversation c : getAllConversations().values()) {
            EMMessage m = c.getMessage(msgId);
            if (m != null) return m;
        }
        return null;
    }

    public String getNewMessageBroadcastAction() {
        return "easemob.newmsg." + (appContext == null ? "" : appContext.getPackageName());
    }

    public void sendMessage(EMMessage message, EMCallBack callback) {
        if (!isConnected() || message.to == null || message.from == null) {
            callback.onError(-1, "not logged in or no receiver");
            return;
        }
        boolean toMe;
        synchronized (this) {
            EMMessage received = message.copy();
            received.unread = true;
            conversation(message.to, message.from).addMessage(received);
            toMe = message.to.equals(currentUser);
        }
        callback.onSuccess();
        if (toMe && appContext != null) {
            Intent intent = new Intent(getNewMessageBroadcastAction());
            intent.putExtra("msgid", message.msgId);
            intent.putExtra("from", message.from);
            appContext.sendOrderedBroadcast(intent, null);
        }
    }
}
