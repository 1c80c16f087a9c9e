/*
 * Runs a one-to-one chat screen with the peer passed in as a JSON "user" intent extra, backed by
 * an Easemob conversation keyed by that peer's mobile number. init fixes the setup order: initData
 * resolves both users, initWidget builds the ChatAdapter and preloads history, and then the
 * new-message receiver and the touch and text listeners are attached. Outgoing text and uploaded
 * images become Message beans that ChatUtil.turn converts. Each one is appended to the local
 * conversation and shown before it is handed to the chat manager for sending. Incoming broadcasts
 * from the open peer trigger an adapter refresh that scrolls to the newest row.
 */
package com.melreza.askprice.activity.chat;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.InjectView;

import com.melreza.pcw_store.MyApp;
import com.melreza.pcw_store.R;
import com.melreza.pcw_store.api.Api;
import com.melreza.pcw_store.api.ApiBase;
import com.melreza.pcw_store.api.AppError;
import com.melreza.pcw_store.base.ActionBarActivity;
import com.melreza.pcw_store.bean.Message;
import com.melreza.pcw_store.bean.User;
import com.melreza.pcw_store.dialog.LoadingDialog;
import com.melreza.pcw_store.util.ImageUtils;
import com.melreza.pcw_store.util.TDevice;
import com.melreza.pcw_store.views.TLog;
import com.melreza.pcw_store.views.Toast;
import com.alibaba.fastjson.JSON;
import com.easemob.EMCallBack;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

import java.io.File;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatActivity extends ActionBarActivity {

    public static final int REQUEST_CODE_NEW_INQUIRY = 100;
    public static final int REQUEST_CODE_NEW_QUOTE = 101;

    @InjectView(R.id.edit)
    EditText editText;
    @InjectView(R.id.btn_more)
    Button more;
    @InjectView(R.id.btn_send)
    Button send;
    @InjectView(R.id.chat_message_box)
    View chatMessageBox;
    @InjectView(R.id.listview)
    MsgListView listview;
    @InjectView(R.id.ll_more)
    LinearLayout moreContainer;

    /**
     * The logged-in user; the adapter uses it for the avatar on sent rows.
     */
    private User meUser;
    /**
     * The chat peer, parsed from the intent extra; its mobile number keys the conversation and is
     * the receipt of every sent message.
     */
    private User otherUser;
    /**
     * Camera output URI kept between onClick and onActivityResult, which reads it for request code
     * 1 because the camera result is not taken from the returned intent.
     */
    private Uri orignUri;
    private ChatAdapter adapter;
    /**
     * Filled lazily by getEmConversation; use that method rather than this field.
     */
    private EMConversation conversation;

    /**
     * initWidget and the receiver both dereference otherUser, so initData must run first.
     */
    @Override
    public void init() {
        initData();
        initWidget();
        registerBroadcast();
        registerEvents();
    }

    /**
     * If the "user" extra is absent or parses to null, the process exits instead of opening a
     * screen with no peer. A peer whose mobile is "admin" gets a read-only screen with the input
     * box hidden.
     */
    public void initData() {
        meUser = MyApp.getApp().getLoginUser();
        String userStr = getIntent().getStringExtra("user");
        if (userStr != null) {
            otherUser = JSON.parseObject(userStr, User.class);
        }
        if (otherUser == null) {
            System.exit(0);
        } else {
            // 聊天遇到的用户存进本地数据库，会话列表用它显示名字
            DB.getInstance().add(otherUser);
            setTitle(otherUser.getNick());
            if ("admin".equals(otherUser.getMobile())) {
                chatMessageBox.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Wires the adapter to both users and preloads history. For a non-empty conversation, up to 5
     * older messages before the oldest one in memory are loaded from the database. Pull-to-refresh
     * is turned off once getAllMsgCount equals getMsgCount, meaning nothing older is left. For
     * example, with 12 stored and 1 in memory, loading 5 gives 6 in memory, so pull stays enabled.
     */
    public void initWidget() {
        adapter = new ChatAdapter(ChatActivity.this, otherUser.getMobile());
        adapter.meUser = meUser;
        adapter.otherUser = otherUser;
        listview.setAdapter(adapter);

        EMConversation emCon = getEmConversation();
        if (emCon.getMsgCount() == 0) {
            listview.setPullRefreshEnable(false);
        } else {
            EMMessage msg = emCon.getAllMessages().get(0);
            getEmConversation().loadMoreMsgFromDB(msg.getMsgId(), 5);
            if (emCon.getAllMsgCount() == emCon.getMsgCount()) {
                listview.setPullRefreshEnable(false);
            }
        }

        adapter.refreshSelectLast();

        // Each pull loads up to 15 more messages older than the first one in memory. It reads
        // element 0, so it relies on pull being disabled for an empty conversation in initWidget.
        listview.setXListViewListener(new MsgListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                EMConversation emCon = getEmConversation();
                EMMessage msg = emCon.getAllMessages().get(0);
                getEmConversation().loadMoreMsgFromDB(msg.getMsgId(), 15);

                adapter.refresh();
                listview.stopRefresh();

                if (emCon.getAllMsgCount() == emCon.getMsgCount()) {
                    listview.setPullRefreshEnable(false);
                }
            }
        });
    }

    /**
     * Switches between the soft keyboard and the extras panel so that only one of them is shown at
     * a time.
     */
    public void toggleMore(View v) {
        if (moreContainer.getVisibility() == View.VISIBLE) {
            editText.requestFocus();
            TDevice.showKeyboard(ChatActivity.this);
            moreContainer.setVisibility(View.GONE);
        } else {
            moreContainer.setVisibility(View.VISIBLE);
            TDevice.hideKeyboard(ChatActivity.this);
        }
    }

    /**
     * Tapping the input scrolls to the last row and closes the extras panel so the keyboard has
     * room.
     */
    public void editClick(View v) {
        listview.setSelection(listview.getCount() - 1);
        if (moreContainer.getVisibility() == View.VISIBLE) {
            moreContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The extras panel closes for any button. Taking a photo keeps the output URI in orignUri;
     * picking an image returns the URI in the result intent instead.
     */
    public void onClick(View v) {
        moreContainer.setVisibility(View.GONE);
        switch (v.getId()) {
            case R.id.btn_send:
                sendText();
                break;
            case R.id.btn_take_photo:
                TDevice.hideKeyboard(ChatActivity.this);
                orignUri = ImageUtils.startTakePhoto(this);
                break;
            case R.id.btn_choose_picture:
                TDevice.hideKeyboard(ChatActivity.this);
                ImageUtils.startImagePick(this);
                break;
        }
    }

    /**
     * Fetches the conversation for the peer's mobile on first use and caches it in the field.
     */
    private EMConversation getEmConversation() {
        if (conversation == null) {
            conversation = EMChatManager.getInstance().getConversation(otherUser.getMobile());
        }
        return conversation;
    }

    /**
     * Uploads the file behind the URI while a loading dialog is shown. On success, the response's
     * "data" object supplies img_url as the content and thumb_url as the thumbnail of a type-1
     * message. Each key is read in its own try, so a missing thumbnail still leaves the image URL.
     * On error the dialog is closed and the error is toasted.
     */
    private void sendImage(Uri uri) {
        final Dialog dialog = new LoadingDialog(this);
        dialog.show();
        Api.uploadFile(new File(ImageUtils.getRealFilePath(this, uri)), new ApiBase.Success() {
            @Override
            public void success(JSONObject data) {
                dialog.dismiss();

                Message msg = new Message();
                msg.setDate(new Date());
                msg.setIsSend(true);
                msg.setType(1);
                try {
                    msg.setContxt(data.getJSONObject("data").getString("img_url"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    msg.setThumb(data.getJSONObject("data").getString("thumb_url"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                sendMessage(msg);
            }

            @Override
            public void error(AppError error) {
                dialog.dismiss();
                Toast.show(error);
            }
        });
    }

    /**
     * Input that is blank after trimming is ignored, but non-blank text is sent untrimmed. The box
     * is cleared before sending.
     */
    private void sendText() {
        String content = editText.getText().toString();
        if (!TextUtils.isEmpty(content.trim())) {
            Message msg = new Message();
            msg.setContxt(content);
            editText.setText("");

            msg.setDate(new Date());
            msg.setIsSend(true);
            msg.setType(0);

            sendMessage(msg);
        }
    }

    /**
     * The message is added to the conversation and the list refreshed before the network send, so
     * it appears at once. The send callbacks only log, so a failed send stays in the list.
     */
    private void sendMessage(final Message msg) {
        EMConversation conversation = getEmConversation();
        EMMessage message = ChatUtil.turn(msg);
        message.setReceipt(otherUser.getMobile());
        conversation.addMessage(message);

        adapter.refreshSelectLast();

        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
            @Override
            public void onSuccess() {
                TLog.e("text send success");
            }

            @Override
            public void onProgress(int progress, String status) {
                TLog.e("chat send progress...." + progress + status);
            }

            @Override
            public void onError(int code, String message) {
                TLog.e("chat send error:" + message);
            }
        });
    }

    /**
     * Touching the list hides the keyboard and the extras panel. Returning false lets the list
     * still scroll.
     */
    public void registerEvents() {
        listview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                TDevice.hideKeyboard(mContext);
                moreContainer.setVisibility(View.GONE);
                return false;
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    more.setVisibility(View.VISIBLE);
                    send.setVisibility(View.GONE);
                } else {
                    more.setVisibility(View.GONE);
                    send.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    TLog.e("orignUri:" + orignUri);
                    sendImage(orignUri);
                    break;
                case 2:
                    sendImage(data.getData());
                    break;
            }
            listview.setSelection(listview.getCount() - 1);
        }
    }

    /**
     * Removes the receiver that registerBroadcast added, so it no longer fires after the screen is
     * gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (msgReceiver != null)
            unregisterReceiver(msgReceiver);
    }

    /**
     * Priority 5 places this receiver ahead of lower-priority receivers when the new-message
     * broadcast is delivered in order.
     */
    public void registerBroadcast() {
        IntentFilter intentFilter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
        intentFilter.setPriority(5);
        registerReceiver(msgReceiver, intentFilter);
    }

    /**
     * Messages from the open peer refresh the list and go to the notifier; others just vibrate and
     * play a tone.
     */
    private BroadcastReceiver msgReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String msgId = intent.getStringExtra("msgid");
            String from = intent.getStringExtra("from");
            EMMessage message = EMChatManager.getInstance().getMessage(msgId);

            TLog.e("消息 来源处理：" + message.getFrom() + "title:" + otherUser.getMobile());
            if (message.getFrom().equals(otherUser.getMobile())) {
                refreshUIWithNewMessage();
                HXSDKHelper.getInstance().getNotifier().onNewMsg(message);
            } else {
                HXSDKHelper.getInstance().getNotifier().viberateAndPlayTone(message);
            }
        }
    };

    /**
     * Broadcasts may arrive off the UI thread, so the refresh-and-scroll is posted to it.
     */
    private void refreshUIWithNewMessage() {
        if (adapter != null) {
            runOnUiThread(new Runnable() {
                public void run() {
                    adapter.refreshSelectLast();

                }
            });
        }

    }

    private void refreshUI() {
        if (adapter != null) {
            runOnUiThread(new Runnable() {
                public void run() {
                    adapter.refresh();
                }
            });
        }

    }

    /**
     * ChatAdapter's handler calls this to move the selection after a refresh.
     */
    public ListView getListView() {
        return listview;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat;
    }
}
