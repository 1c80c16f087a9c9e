/*
 * Binds a chat row's views into ChatAdapter.Holder. text and img are looked up as optional, so a
 * row layout may omit either one and the field then stays null. head, layout and date are required
 * in every row layout and fail with the quoted field name when absent. reset nulls all five
 * fields.
 */
package com.melreza.askprice.activity.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melreza.pcw_store.R;

public class ChatAdapter$Holder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.melreza.askprice.activity.chat.ChatAdapter.Holder target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.text);
    target.text = (TextView) view;
    view = finder.findRequiredView(source, R.id.head, "field 'head'");
    target.head = (ImageView) view;
    view = finder.findOptionalView(source, R.id.img);
    target.img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = (TextView) view;
  }

  public static void reset(com.melreza.askprice.activity.chat.ChatAdapter.Holder target) {
    target.text = null;
    target.head = null;
    target.img = null;
    target.layout = null;
    target.date = null;
  }
}
