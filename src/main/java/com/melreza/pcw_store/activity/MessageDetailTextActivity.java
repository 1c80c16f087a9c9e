/*
 * Shows one message passed in through the intent: its title, its formatted time, and its extent as
 * the body text.
 */
package com.melreza.pcw_store.activity;

import android.widget.TextView;

import butterknife.Bind;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.activity.base.ActionBarActivity;
import com.melreza.pcw_store.pojo.Message;
import com.melreza.pcw_store.util.DateFormatter;

public class MessageDetailTextActivity extends ActionBarActivity {
    @Bind(R.id.title)
    protected TextView textTitle;
    @Bind(R.id.time)
    protected TextView textTime;
    @Bind(R.id.body)
    protected TextView textBody;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_detail_text;
    }

    @Override
    protected void initView() {
        // Expects the launching intent to carry a Message, as MessageActivity passes for type 1.
        // The message's extent field serves as the body.
        Message message = getIntentObject(Message.class);
        textTitle.setText(message.getTitle());
        textTime.setText(DateFormatter.format(message.getTime()));
        textBody.setText(message.getExtent());
    }

}
