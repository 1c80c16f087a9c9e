/*
 * Form screen for adding or editing one delivery address. An "address" extra in the intent
 * switches it to edit mode and prefills the fields from it. Save copies the fields back into that
 * object and calls addressEdit or addressAdd. On success it returns the address as JSON in the
 * "data" extra with RESULT_OK and finishes.
 */
package com.melreza.pcw_store.address;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import butterknife.InjectView;
import butterknife.OnClick;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.api.Api;
import com.melreza.pcw_store.api.ApiBase;
import com.melreza.pcw_store.api.AppError;
import com.melreza.pcw_store.base.ActionBarActivity;
import com.melreza.pcw_store.bean.Order;
import com.melreza.pcw_store.dialog.LoadingDialog;
import com.melreza.pcw_store.views.ClearEditText;
import com.melreza.pcw_store.views.Toast;
import com.alibaba.fastjson.JSON;

public class AddressAddActivity extends ActionBarActivity implements View.OnClickListener {


    @InjectView(R.id.mobile)
    ClearEditText mobile;
    @InjectView(R.id.receiver)
    ClearEditText receiver;
    @InjectView(R.id.address)
    ClearEditText detailAddress;
    @InjectView(R.id.save)
    Button save;

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_add;
    }

    @Override
    public void init() {
        super.init();
        initData();
    }

    /**
     * Holds the object passed in for editing, or a fresh one. Save writes into this same object
     * and sends it.
     */
    private Order.Address mAddress;
    /**
     * Set only when an address came in with the intent; it picks the API call and which address is
     * returned.
     */
    private boolean isEdit;

    public void initData() {
        mAddress = (Order.Address) getIntent().getSerializableExtra("address");
        if (mAddress != null) {
            receiver.setText(mAddress.getName());
            mobile.setText(mAddress.getMobile());
            detailAddress.setText(mAddress.getAddress());
            setTitle("编辑地址");
            isEdit = true;
        } else {
            mAddress = new Order.Address();
        }
    }

    @Override
    @OnClick(R.id.save)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save:

                mAddress.setName(receiver.getText2());
                mAddress.setMobile(mobile.getText2());
                mAddress.setAddress(detailAddress.getText2());

                // Dismissed in both callbacks, whether the request succeeds or fails.
                final Dialog dialog = new LoadingDialog(mContext);
                ApiBase.Data<Order.Address> resultBack = new ApiBase.Data<Order.Address>() {

                    @Override
                    public void error(AppError error) {
                        dialog.dismiss();
                        // On error the screen stays open with the entered text, so the user can
                        // press save again.
                        Toast.showShort(error.toString());
                    }

                    @Override
                    public void onData(Order.Address o) {

                        dialog.dismiss();
                        Intent intent = new Intent();
                        // In edit mode the locally changed mAddress is returned and the server's
                        // object is ignored. In add mode the object from the API response is
                        // returned instead.
                        intent.putExtra("data", JSON.toJSONString(isEdit ? mAddress : o));
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                };
                if (isEdit) {
                    Api.addressEdit(mAddress, resultBack);
                } else {
                    // New addresses are always sent as not default.
                    mAddress.setDefault(false);
                    Api.addressAdd(mAddress, resultBack);
                }

                break;
        }
    }
}
