/*
 * Screen that lists the user's delivery addresses. requestData loads them through Api.addressList
 * into a new AddressManageAdapter, and EmptyLayout shows loading, error or no-data states; tapping
 * that layout retries. The right button opens AddressAddActivity for a result, and a new address
 * is inserted at the top of the list. When canClick is true, tapping a row returns that address as
 * JSON in "data" and finishes. Going back returns the address whose id matches addressId, if the
 * list holds one.
 */
package com.melreza.pcw_store.address;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.InjectView;
import butterknife.OnItemClick;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.api.Api;
import com.melreza.pcw_store.api.ApiBase;
import com.melreza.pcw_store.api.AppError;
import com.melreza.pcw_store.base.ActionBarActivity;
import com.melreza.pcw_store.bean.Order;
import com.melreza.pcw_store.views.EmptyLayout;
import com.melreza.pcw_store.views.TLog;
import com.alibaba.fastjson.JSON;

import java.util.List;

public class AddressManageActivity extends ActionBarActivity implements AdapterView.OnItemClickListener {


    @InjectView(R.id.address_add)
    Button addressAdd;
    @InjectView(R.id.listview)
    ListView listView;
    @InjectView(R.id.error_layout)
    EmptyLayout mErrorLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_manage;
    }

    @Override
    public void init() {
        super.init();
        rightButton.setText("新增");
        rightButton.setVisibility(View.VISIBLE);
        // Callers can pass false to make rows not selectable, leaving the list view-only.
        canClick = getIntent().getBooleanExtra("canClick", true);
        initData();
        registerEvents();
    }


    /**
     * Each successful load builds a new adapter and replaces the old one, so earlier local edits
     * are dropped.
     */
    public void requestData() {
        mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        Api.addressList(new ApiBase.Datas<Order.Address>() {

            @Override
            public void onDatas(List<Order.Address> list, int totalPage) {
                TLog.e("address list:" + list);
                mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                adapter = new AddressManageAdapter(AddressManageActivity.this, list);
                listView.setAdapter(adapter);
                // An empty list switches from hidden back to the no-data state.
                if (list.size() == 0) {
                    mErrorLayout.setErrorType(EmptyLayout.NODATA);
                }
            }

            @Override
            public void error(AppError error) {
                mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);

            }
        });
    }

    private AddressManageAdapter adapter;
    boolean canClick = true;
    private int addressId; //onBackPressed 时返回的地址 id

    public void initData() {
        requestData();
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                requestData();
            }
        });
    }


    /**
     * The request codes decide in onActivityResult how a returned address is merged. An edit
     * result replaces its entry through adapter.edit, and an add result inserts at position 0.
     */
    public static final int REQUEST_CODE_ADDRESS_EDIT = 100;
    public static final int REQUEST_CODE_ADDRESS_ADD = 101;

    public void registerEvents() {

        // The left button goes through onBackPressed so it returns the same result as the system
        // back key.
        leftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(AddressManageActivity.this, AddressAddActivity.class);
                startActivityForResult(intent, REQUEST_CODE_ADDRESS_ADD);
            }
        });

    }

    /**
     * If the list never loaded, it finishes with no result set. If no row matches addressId, it
     * returns RESULT_OK with a null Intent, so callers must handle null data.
     */
    @Override
    public void onBackPressed() {

        if (adapter != null) {

            Order.Address defaultAddr = null;
            for (Order.Address addr : adapter.getDatas()) {
                if (addr.getId() == addressId) {
                    defaultAddr = addr;
                    break;
                }
            }

            if (defaultAddr == null) {
                this.setResult(RESULT_OK, null);
                finish();
                return;
            }
            Intent data = new Intent();
            data.putExtra("data", JSON.toJSONString(defaultAddr));
            setResult(RESULT_OK, data);
            finish();
        } else {
            finish();
        }
    }

    @Override
    @OnItemClick(R.id.listview)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (canClick) {
            Intent intent = new Intent();
            // Uses the adapter's item at the tapped position and returns the whole address
            // serialised as JSON.
            intent.putExtra("data", JSON.toJSONString(adapter.getItem(position)));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results from the child screen are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_ADDRESS_EDIT:
                    Order.Address address = JSON.parseObject(data.getStringExtra("data"), Order.Address.class);
                    adapter.edit(address);
                    break;
                case REQUEST_CODE_ADDRESS_ADD:
                    address = JSON.parseObject(data.getStringExtra("data"), Order.Address.class);
                    if (adapter == null) {
                        // The list never loaded, so it is loaded again, new address included.
                        requestData();
                        break;
                    }
                    // A missing or unparsable "data" extra gives null, which is not inserted, but
                    // the empty layout is still hidden.
                    if (address != null) {
                        adapter.add(address, 0);
                    }
                    mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    break;
            }
        }
    }


    /**
     * Shows the no-data state when the adapter reaches zero rows. It never hides the layout again
     * when rows exist.
     */
    public void adatperDataChange(AddressManageAdapter adapter) {
        if (adapter.getCount() == 0) {
            mErrorLayout.setErrorType(EmptyLayout.NODATA);
        }
    }
}
