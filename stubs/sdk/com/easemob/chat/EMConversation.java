// Stand-in for the Easemob chat SDK: one user's conversation with one peer, in memory. Every
// message is stored (the SDK's database); at login only the latest ones are loaded, and older ones
// are loaded a page at a time.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    private final String userName;
    static final int LOADED_AT_LOGIN = 20;

    private final List<EMMessage> messages = new ArrayList<EMMessage>();
    /** Index in messages of the oldest loaded one. */
    private int loadedFrom;

    EMConversation(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public synchronized void addMessage(EMMessage message) {
        messages.add(message);
    }

    synchronized void keepLatest() {
        loadedFrom = Math.max(0, messages.size() - LOADED_AT_LOGIN);
    }

    /** The loaded messages, oldest first. */
    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<EMMessage>(messages.subList(loadedFrom, messages.size()));
    }

    /** A loaded message, by its position among the loaded ones; reading it marks it read. */
    public synchronized EMMessage getMessage(int position) {
        EMMessage m = messages.get(loadedFrom + position);
        m.unread = false;
        return m;
    }

    synchronized EMMessage getMessage(String msgId) {
        for (EMMessage m : messages)
            if (m.msgId.equals(msgId)) return m;
        return null;
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized int getMsgCount() {
        return messages.size() - loadedFrom;
    }

    public synchronized int getAllMsgCount() {
        return messages.size();
    }

    /** Loads up to pageSize stored messages older than the one with startMsgId. */
    public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        int start = messages.indexOf(getMessage(startMsgId));
        int from = Math.max(0, Math.min(loadedFrom, start) - pageSize);
        List<EMMessage> loaded = new ArrayList<EMMessage>(messages.subList(from, Math.min(loadedFrom, start)));
        loadedFrom = Math.min(loadedFrom, from);
        return loaded;
    }

    public synchronized int getUnreadMsgCount() {
        int n = 0;
        for (EMMessage m : messages)
            if (m.unread) n++;
        return n;
    }
}
