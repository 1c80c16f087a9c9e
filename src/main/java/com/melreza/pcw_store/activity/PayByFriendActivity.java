/*
 * Lets the user ask another person, identified by a mobile number, to pay what remains of an
 * order. initView decodes the order from the intent's JSON extra and shows its number and unpaid
 * amount. The contact button opens a picker, and onActivityResult turns the picked contact into a
 * phone number in the mobile field. confirm sends the order id and that number to the server and,
 * on success, closes the screen and posts an order status event; it depends on initView having set
 * the order first.
 */
package com.melreza.pcw_store.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.json.util.JsonUtils;
import com.melreza.pcw_store.MyApp;
import com.melreza.pcw_store.R;
import com.melreza.pcw_store.api.callback.ApiCallback;
import com.melreza.pcw_store.api.ApiClient;
import com.melreza.pcw_store.api.ApiError;
import com.melreza.pcw_store.activity.base.ActionBarActivity;
import com.melreza.pcw_store.dialog.LoadingDialog;
import com.melreza.pcw_store.pojo.Order;
import com.melreza.pcw_store.util.PriceFormatter;
import com.melreza.pcw_store.views.ClearEditText;
import com.melreza.pcw_store.views.ToastUtils;

import org.json.JSONObject;

public class PayByFriendActivity extends ActionBarActivity {

    @Bind(R.id.order_no)
    protected TextView textOrderNo;

    @Bind(R.id.order_price)
    protected TextView textOrderPrice;

    @Bind(R.id.mobile)
    protected ClearEditText editMobile;

    private Order order;

    /**
     * Request code that onActivityResult matches to recognise the contact picker's result.
     */
    private final int SELECT_CONTACTS = 1001;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_by_friend;
    }

    @Override
    protected View getActionbar() {
        return null;
    }

    @Override
    protected void initView() {
        // The "data" extra must hold an Order as JSON; confirm later reads this order's id.
        order = JsonUtils.fromJson(getIntent().getStringExtra("data"), Order.class);

        textOrderNo.setText(order.getOrderNo());
        // Shows only what is still owed: for a total of 100 with 30 already paid from the wallet,
        // the text is ￥ followed by the formatted 70.
        textOrderPrice.setText("￥" + PriceFormatter.format(order.getTotalPrice() - order.getMoneyPayByWallet()));
    }

    @OnClick(R.id.select_contacts)
    public void selectContacts(View v) {
        Intent intent = new Intent(Intent.ACTION_PICK,
                ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(Intent.createChooser(intent, "选择联系人"),
                SELECT_CONTACTS);
    }

    @OnClick(R.id.confirm)
    public <T> void confirm(View v) {
        // The dialog is dismissed in both onData and error, so it closes whichever way the request
        // ends.
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        ApiClient.requestPayByFriend(order.getId(), editMobile.getText2(),
                new ApiCallback<JSONObject>() {
                    @Override
                    public void onData(JSONObject obj) {
                        loadingDialog.dismiss();
                        ToastUtils.show("请求成功,等待对方付款");
                        // The orderStatusUpdate event is posted after finishing, so other
                        // listeners can react to the order's new state.
                        PayByFriendActivity.this.finish();
                        MyApp.getInstance().postEvent("orderStatusUpdate", null);
                    }

                    @Override
                    public void error(ApiError error) {
                        loadingDialog.dismiss();
                        ToastUtils.show(error);
                    }

                    @Override
                    public Object getTag() {
                        return PayByFriendActivity.this.getTAG();
                    }
                });
    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        //选择联系人
        if (reqCode == SELECT_CONTACTS && resultCode == Activity.RESULT_OK) {
            ContentResolver reContentResolverol = getContentResolver();
            try {
                // The picked contact's URI yields a row whose _ID is then used to query the phone
                // table for every number of that contact.
                Uri contactData = data.getData();
                @SuppressWarnings("deprecation")
                Cursor cursor = managedQuery(contactData, null, null, null, null);
                cursor.moveToFirst();
                String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                Cursor phone = reContentResolverol.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id},
                        null);

                // Each number overwrites the field, so the last one the query returns is what
                // stays; a contact with no numbers leaves the field unchanged.
                while (phone.moveToNext()) {
                    String mobile = phone
                            .getString(phone
                                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    editMobile.setText(mobile);
                }
                phone.close();
            } catch (Exception e) {
                // Any failure in the lookup, such as an empty result that makes getString throw,
                // ends here with a prompt to pick again.
                ToastUtils.show("选取联系人有误，请重新选择");
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The fade transition applies to every close, including the one after a successful
        // request.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
