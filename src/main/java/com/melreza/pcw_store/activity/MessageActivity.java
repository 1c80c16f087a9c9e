/*
 * Shows the message list and opens the matching screen when a message is tapped. requestData loads
 * the messages, hands them to the base list, marks push messages read and broadcasts a pushMessage
 * action; on error it ends the load and shows a toast. onItemClick dispatches on message type.
 * Type 1 opens a text detail screen, and type 2 opens the extent in a browser activity. Type 3
 * parses the extent as an order id and fetches that order before opening its details.
 */
package com.melreza.pcw_store.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.melreza.pcw_store.MyApp;
import com.melreza.pcw_store.R;
import com.joanzapata.android.BaseAdapterHelper;
import com.melreza.pcw_store.api.ApiClient;
import com.melreza.pcw_store.api.ApiError;
import com.melreza.pcw_store.api.callback.ApiCallback;
import com.melreza.pcw_store.activity.base.BaseListActivity;
import com.melreza.pcw_store.activity.base.BrowerActivity;
import com.melreza.pcw_store.dialog.LoadingDialog;
import com.melreza.pcw_store.pojo.Message;
import com.melreza.pcw_store.pojo.Order;
import com.melreza.pcw_store.push.PushReceiver;
import com.melreza.pcw_store.util.DateFormatter;
import com.melreza.pcw_store.util.EventTracker;
import com.melreza.pcw_store.views.ToastUtils;

import java.util.List;

public class MessageActivity extends BaseListActivity<Message> {

    @Override
    protected void requestData() {
        // Unlike paged lists, no page index is passed to getMessages.
        ApiClient.getMessages(new ApiCallback<List<Message>>() {
            @Override
            public void onData(List<Message> data) {
                executeOnLoadDataSuccess(data);
                // Read state is set only after a successful load. The broadcast then lets
                // receivers of pushMessage react to the changed read state.
                PushReceiver.setPushMessageRead(MessageActivity.this, true);
                MyApp.sendAction(MessageActivity.this, "pushMessage", null);
            }

            @Override
            public void error(ApiError error) {
                executeOnLoadDataError();
                ToastUtils.showError(error);
            }

            @Override
            public Object getTag() {
                return getTAG();
            }
        });
    }

    @Override
    public void initView() {
        // Initialises the application if it has not been initialised yet, and does so before
        // super.initView sets up the list.
        if (!MyApp.getInstance().isInitialized()) {
            MyApp.getInstance().initialize();
        }
        super.initView();
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears every notification this app has posted, each time this screen's view is set up.
        notificationManager.cancelAll();
        mListView.setDivider(null);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_message;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, Message item) {
        helper.setText(R.id.time, DateFormatter.format(item.getTime()));
        helper.setText(R.id.title, item.getTitle());
        helper.setText(R.id.describe, item.getDescribe());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Message message = mAdapter.getItem(position);
        // Types other than 1, 2 and 3 match no case and do nothing.
        switch (message.getType()) {
            case 1:
                EventTracker.track("\u6d88\u606f [" + "\u6d88\u606f\u8be6\u60c5" + "]");
                startActivity(message, MessageDetailTextActivity.class);
                break;
            case 2:
                EventTracker.track("\u6d88\u606f [" + "\u6d4f\u89c8\u5668" + "]");
                startActivity(message.getExtent(), BrowerActivity.class);
                break;
            case 3:
                int orderId;
                try {
                    // A non-numeric extent shows the not-found toast and leaves the switch without
                    // sending any request.
                    orderId = Integer.parseInt(message.getExtent());
                } catch (NumberFormatException e) {
                    ToastUtils.show("\u8be5\u8ba2\u5355\u4e0d\u5b58\u5728");
                    break;
                }
                // The dialog is dismissed on both success and error. A null order from the server
                // is treated the same as a missing order.
                final LoadingDialog dialog = new LoadingDialog(this);
                dialog.show();
                ApiClient.getOrder(orderId, 1, new ApiCallback<Order>() {
                    @Override
                    public void onData(Order data) {
                        dialog.dismiss();
                        if (data == null) {
                            ToastUtils.show("\u8be5\u8ba2\u5355\u4e0d\u5b58\u5728");
                        } else {
                            startActivity(data, OrderDetailActivity.class);
                        }
                    }

                    @Override
                    public void error(ApiError error) {
                        dialog.dismiss();
                        ToastUtils.showError(error);
                    }

                    @Override
                    public Object getTag() {
                        return getTAG();
                    }
                });
                break;
        }
    }
}
