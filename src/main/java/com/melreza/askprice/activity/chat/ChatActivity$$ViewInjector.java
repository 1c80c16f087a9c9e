/*
 * Binds the six chat-screen views into ChatActivity's fields by id, and clears them again. inject
 * looks up each id through the finder and casts the view to the field's type. A required id that
 * is missing fails with the quoted field name. reset nulls the same six fields so the activity
 * stops holding the views.
 */
package com.melreza.askprice.activity.chat;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.melreza.pcw_store.R;

public class ChatActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.melreza.askprice.activity.chat.ChatActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit, "field 'editText'");
    target.editText = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_more, "field 'more'");
    target.more = (Button) view;
    view = finder.findRequiredView(source, R.id.btn_send, "field 'send'");
    target.send = (Button) view;
    // chatMessageBox is declared as a plain View, so this view is stored without a cast.
    view = finder.findRequiredView(source, R.id.chat_message_box, "field 'chatMessageBox'");
    target.chatMessageBox = view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (MsgListView) view;
    view = finder.findRequiredView(source, R.id.ll_more, "field 'moreContainer'");
    target.moreContainer = (LinearLayout) view;
  }

  public static void reset(com.melreza.askprice.activity.chat.ChatActivity target) {
    target.editText = null;
    target.more = null;
    target.send = null;
    target.chatMessageBox = null;
    target.listview = null;
    target.moreContainer = null;
  }
}
