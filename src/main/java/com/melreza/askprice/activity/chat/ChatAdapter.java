/*
 * Supplies chat list rows from an in-memory copy of the peer's conversation. Every refresh goes
 * through a Handler bound to the thread that created the adapter. A refresh message rebuilds datas
 * by converting each EMMessage with ChatUtil.turn and then notifies the list. Select-last and
 * seek-to messages are queued behind it, so they scroll the ChatActivity list only after the new
 * data is in. Rows use four layouts chosen by Message.getType2, and a timestamp header appears
 * only when a message is not close enough in time to the one before it.
 */
package com.melreza.askprice.activity.chat;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.melreza.pcw_store.MyApp;
import com.melreza.pcw_store.R;
import com.melreza.pcw_store.bean.Message;
import com.melreza.pcw_store.bean.User;
import com.melreza.pcw_store.util.DateFormat;
import com.melreza.pcw_store.util.ImageUtils;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends BaseAdapter {

    private Activity mActivity;
    private LayoutInflater mInflater;
    /**
     * Rebuilt wholesale on each refresh; it is never edited item by item.
     */
    private List<Message> datas;
    private EMConversation conversation;
    private DisplayImageOptions userHeadOptions;

    /**
     * These must be set before any row is drawn, since getView reads their avatars.
     */
    public User meUser, otherUser;

    /**
     * username is the conversation key, which ChatActivity passes as the peer's mobile number.
     */
    public ChatAdapter(Activity activity, String username) {
        this.mActivity = activity;
        this.mInflater = LayoutInflater.from(activity);
        datas = new ArrayList<Message>();
        userHeadOptions = MyApp.getApp().defaultHeadImageOption();

        conversation = EMChatManager.getInstance().getConversation(username);
    }

    static class Holder {
        @InjectView(R.id.text)
        @Optional
        TextView text;
        @InjectView(R.id.head)
        ImageView head;
        @InjectView(R.id.img)
        @Optional
        ImageView img;
        @InjectView(R.id.layout)
        LinearLayout layout;
        @InjectView(R.id.date)
        TextView date;

        public Holder(View v) {
            ButterKnife.inject(this, v);
        }
    }

    /**
     * Indexed by Message.getType2(), so that value must stay in 0..3, matching getViewTypeCount.
     */
    private static int[] layoutRes = new int[]{
            R.layout.list_cell_chat_right_text,
            R.layout.list_cell_chat_right_image,
            R.layout.list_cell_chat_left_text,
            R.layout.list_cell_chat_left_image};

    @Override
    public int getCount() {
        return datas.size();
    }

    /**
     * Out-of-range positions give null; getView relies on this for the row before position 0.
     */
    @Override
    public Message getItem(int position) {
        return (position < 0 || position >= datas.size() ? null : datas.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Message msg = getItem(position);
        final Holder holder;

        if (convertView == null) {
            // Inflates the layout that matches the row's view type, so recycled views reaching the
            // else branch already have the right holder.
            convertView = mInflater.inflate(layoutRes[msg.getType2()], null);
            holder = new Holder(convertView);
            convertView.setTag(holder);

            float de = mActivity.getResources().getDisplayMetrics().density;
            // Converts dp to pixels with rounding. At density 2.0, 8 dp gives 8*2+0.5 = 16.5,
            // which truncates to 16 px, and 20 dp gives 40 px.
            convertView.setPadding((int) (8 * de + 0.5), (int) (20 * de + 0.5), (int) (8 * de + 0.5), (int) (10 * de + 0.5));

            if (msg.isSend()) {
                ImageLoader.getInstance().displayImage(meUser.getHead(), holder.head, userHeadOptions);
            } else {
                ImageLoader.getInstance().displayImage(otherUser.getHead(), holder.head, userHeadOptions);
            }
        } else {
            holder = (Holder) convertView.getTag();
        }

        Message preMsg = getItem(position - 1);
        // The first row has no previous message and always shows its date.
        if (preMsg != null && DateFormat.isCloseEnough(preMsg.getDate(), msg.getDate())) {
            holder.date.setVisibility(View.GONE);
        } else {
            holder.date.setVisibility(View.VISIBLE);
            holder.date.setText(DateFormat.getTimestampString(msg.getDate()));
        }

        // Type 0 fills the text view and type 1 the image view; other types leave the row's
        // content as it is.
        switch (msg.getType()) {
            case 0:
                handleTextMessage(msg, holder);
                break;
            case 1:
                handleImageMessage(msg, holder);
                break;
            default:
                break;
        }

        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with the layoutRes index used in getView, or recycled views could have the
        // wrong layout.
        return getItem(position).getType2();
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    private void handleTextMessage(Message message, Holder holder) {
        holder.text.setText(message.getContent());
    }

    /**
     * The row shows the thumbnail, and a tap opens the full image URL stored as the content.
     */
    private void handleImageMessage(final Message msg, Holder holder) {
        ImageLoader.getInstance().displayImage(msg.getThumb(), holder.img);

        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageUtils.viewPicture(mActivity, msg.getContent());
            }
        });
    }

    /**
     * A refresh that is already queued absorbs this one, so bursts of calls rebuild the list once.
     */
    public void refresh() {
        if (handler.hasMessages(HANDLER_MESSAGE_REFRESH_LIST)) {
            return;
        }
        android.os.Message msg = handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST);
        handler.sendMessage(msg);
    }

    /**
     * Both messages are queued in order, so the scroll to the end runs after the rebuild.
     */
    public void refreshSelectLast() {
        handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST));
        handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_SELECT_LAST));
    }

    /**
     * The target position travels in arg1.
     */
    public void refreshSeekTo(int position) {
        handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST));
        android.os.Message msg = handler.obtainMessage(HANDLER_MESSAGE_SEEK_TO);
        msg.arg1 = position;
        handler.sendMessage(msg);
    }

    private static final int HANDLER_MESSAGE_REFRESH_LIST = 0;

    private static final int HANDLER_MESSAGE_SELECT_LAST = 1;

    private static final int HANDLER_MESSAGE_SEEK_TO = 2;

    /**
     * The no-argument Handler uses the looper of the creating thread, so the adapter has to be
     * built on the UI thread.
     */
    Handler handler = new Handler() {
        // Converts each message the conversation holds, reading it by index, then tells the list
        // the data changed.
        private void refreshList() {
            datas.clear();
            List<EMMessage> messages = conversation.getAllMessages();
            for (int i = 0; i < messages.size(); i++) {
                EMMessage m = conversation.getMessage(i);
                datas.add(ChatUtil.turn(m));
            }
            notifyDataSetChanged();
        }

        @Override
        public void handleMessage(android.os.Message message) {
            switch (message.what) {
                case HANDLER_MESSAGE_REFRESH_LIST:
                    refreshList();
                    break;
                case HANDLER_MESSAGE_SELECT_LAST:
                    // mActivity is a plain Activity, so scrolling only happens when it is a
                    // ChatActivity.
                    if (mActivity instanceof ChatActivity) {
                        ListView listView = ((ChatActivity) mActivity).getListView();
                        // An empty list is skipped to avoid selecting position -1.
                        if (datas.size() > 0) {
                            listView.setSelection(datas.size() - 1);
                        }
                    }
                    break;
                case HANDLER_MESSAGE_SEEK_TO:
                    int position = message.arg1;
                    if (mActivity instanceof ChatActivity) {
                        ListView listView = ((ChatActivity) mActivity).getListView();
                        listView.setSelection(position);
                    }
                    break;

                default:
                    break;
            }
        }
    };

}
