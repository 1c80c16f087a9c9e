/*
 * Lists the user's addresses and lets them add, edit or delete one; when opened with
 * isSelectAddress, it also lets them pick one to return. requestData fetches the list, shows a
 * warning header when any entry has areaId 0, passes the items to the base list, and keeps the
 * passed-in selection in step with the fresh data. convert renders each row and owns the edit and
 * delete actions. Add and edit open AddressAddActivity for a result and reload on RESULT_OK, and
 * an empty list sends the user straight to the add form.
 */
package com.melreza.pcw_store.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.OnClick;
import butterknife.OnItemClick;

import com.adapter.helper.AdapterHelper;
import com.melreza.pcw_store.R;
import com.melreza.pcw_store.api.ApiClient;
import com.melreza.pcw_store.api.ApiError;
import com.melreza.pcw_store.api.callback.ApiCallback;
import com.melreza.pcw_store.activity.base.BaseListActivity;
import com.melreza.pcw_store.utils.AppUtils;
import com.melreza.pcw_store.utils.ButtonStateHelper;
import com.melreza.pcw_store.utils.EventTracker;
import com.melreza.pcw_store.utils.TextStyler;
import com.melreza.pcw_store.dialog.AlertDialog;
import com.melreza.pcw_store.dialog.LoadingDialog;
import com.melreza.pcw_store.pojo.Address;
import com.melreza.pcw_store.views.ToastUtils;

import java.util.List;

import org.json.JSONObject;

public class AddressManageActivity extends BaseListActivity<Address> {

    /**
     * Two distinct request codes (1001 and 1002) separate a normal add or edit from the automatic
     * add opened for an empty list, which onActivityResult handles differently.
     */
    public static final int REQUEST_ADDRESS = 0x3e9;
    public static final int REQUEST_ADDRESS_NONE = 0x3ea;
    /**
     * Read from the intent; it shows the select buttons and makes item taps return an address.
     */
    private boolean isSelectAddress = false;
    /**
     * Selection passed in by the caller; after each load it is replaced by the fresh item with the
     * same id, or set to null when that id is missing.
     */
    private Address address = null;
    private TextView textView;
    /**
     * One instance is reused to format every row's address text.
     */
    private TextStyler autoSpliText = new TextStyler();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_2;
    }

    @Override
    public void initView() {
        super.initView();
        isSelectAddress = getIntent().getBooleanExtra("isSelectAddress", false);
        address = (Address) getIntent().getSerializableExtra("address");
        mRightButton.setText("新增");
        mRightButton.setVisibility(View.VISIBLE);
    }
    /**
     * Builds the warning banner and keeps it in textView, the same instance that addHeadView later
     * attaches or removes; padding is 10 dp converted to pixels.
     */
    @Override
    public View getHeadView() {
        textView = new TextView(this);
        textView.setText("因地址功能更新,请重新编辑后使用!");
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setTextSize(18);
        textView.setPadding(0, (int) AppUtils.dpToPx(10), 0, (int) AppUtils.dpToPx(10));
        textView.setTextColor(getResources().getColor(R.color.orange));
        textView.setBackgroundColor(getResources().getColor(R.color.yellow));
        textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        return textView;
    }
    /**
     * Shows the banner if any address has areaId 0 and hides it otherwise. Each nonzero entry
     * before the first zero one removes the banner, and the first zero one adds it and stops the
     * scan. For areaIds [5, 0] the banner is removed and then added; for [5, 7] it ends removed;
     * an empty list leaves it as it was.
     */
    public void addHeadView(List<Address> result){
        for(Address address : result){
            if (address.getAreaId() == 0){
                if(mListView.getHeaderViewsCount() == 0){
                    mListView.addHeaderView(textView);
                }
                break;
            }else {
                 if(mListView.getHeaderViewsCount() != 0){
                     mListView.removeHeaderView(textView);
                 }
            }
        }
    }

    @Override
    protected int getPageSize() {
        return super.getPageSize();
    }

    @Override
    public void requestData() {
        ApiClient.getAddressList(new ApiCallback<List<Address>>() {
            @Override
            public void onData(List<Address> result) {
                // An empty result opens the add form with REQUEST_ADDRESS_NONE, yet the empty list
                // is still passed on below.
                if (result.size() == 0) {
                    //当地址为空的时候显示填写地址的页面
                    Intent intent = new Intent(AddressManageActivity.this, AddressAddActivity.class);
                    startActivityForResult(intent, REQUEST_ADDRESS_NONE);
                }
                addHeadView(result);
                executeOnLoadDataSuccess(result);
                // Matching is by id; on a match the fresh item becomes both the result extra and
                // the new selection, and the method returns.
                if (address != null) {
                    for (Address item : result) {
                        if (item.getId() == address.getId()) {
                            Intent dataIntent = new Intent();
                            dataIntent.putExtra("data", item);
                            AddressManageActivity.this.setResult(RESULT_OK, dataIntent);
                            address = item;
                            return;
                        }
                    }
                    // When no item has the selected id, the result carries no "data" extra and the
                    // selection is cleared.
                    Intent dataIntent = new Intent();
                    AddressManageActivity.this.setResult(RESULT_OK, dataIntent);
                    address = null;
                }
            }

            @Override
            public Object getTag() {
                return getTAG();
            }

            @Override
            public void error(ApiError error) {
                // Errors go only to the base list's error handling; no toast is shown here.
                executeOnLoadDataError();
            }
        });
    }

    @Override
    @OnItemClick(R.id.listview)
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (isSelectAddress) {
            // List positions count header rows, so with the banner shown a tap at i = 1 reads
            // adapter item 0, and a tap on the banner itself (i = 0) is ignored.
            if (i >= mListView.getHeaderViewsCount()) {//排除掉头部
                Address ad = mAdapter.getItem(i - mListView.getHeaderViewsCount());
                // Addresses with areaId 0 cannot be chosen until they are edited, and the toast
                // repeats the banner text.
                if (ad.getAreaId() == 0){
                    ToastUtils.show("因地址功能更新,请重新编辑后使用!");
                }else {
                    Intent data = new Intent();
                    data.putExtra("data", ad);
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_address_manage;
    }

    @Override
    protected void convert(AdapterHelper helper, final Address item) {
        helper.setPadding(R.id.name, 0, 0, 0, 0);
        helper.setPadding(R.id.address, 0, 0, 0, 0);
        helper.setText(R.id.name, item.getName());
        helper.setText(R.id.mobile, ButtonStateHelper.formatMobile(item.getMobile()));
        // The select button shows only in selection mode, and it reads as selected for the row
        // whose id matches address.
        if (isSelectAddress) {
            helper.setVisible(R.id.check_address, true);
        } else {
            helper.setVisible(R.id.check_address, false);
        }
        if (address != null && address.getId() == item.getId()) {
            helper.setText(R.id.check_address, "已选择");
            helper.getView(R.id.check_address).setSelected(true);
        } else {
            helper.setText(R.id.check_address, "选择");
            helper.getView(R.id.check_address).setSelected(false);
        }
        // Runs after the button setup, so a row with areaId 0 always hides the button, even in
        // selection mode or when it is selected; such rows show only the street text and a blue
        // edit label.
        if (item.getAreaId() == 0){
            helper.setVisible(R.id.check_address, false);
            helper.setText(R.id.check_address, "");
            helper.setTextColor(R.id.edit,getResources().getColor(R.color.blue));
            helper.setText(R.id.address,item.getAddress());
        }else {
            helper.setTextColor(R.id.edit,getResources().getColor(R.color.black));
            // Full rows join province, city and area with no separators, then two spaces, then the
            // street.
            helper.setText(R.id.address,item.getProvince()+item.getCity()+item.getArea()+"  "+ item.getAddress());
        }
        // Applied only after the final address text has been set, so it works on what the row will
        // show.
        autoSpliText.autoSplit((TextView) helper.getView(R.id.address));
        helper.setOnClickListener(R.id.edit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.track("地址管理 [编辑]");
                Intent intent = new Intent(AddressManageActivity.this, AddressAddActivity.class);
                intent.putExtra("data", item);
                // Uses REQUEST_ADDRESS, so onActivityResult reloads the list when the edit form
                // returns RESULT_OK.
                startActivityForResult(intent, REQUEST_ADDRESS);
            }
        });
        helper.setOnClickListener(R.id.delete, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.track("地址管理 [删除]");
                // Deletion runs only after the user confirms; the cancel button passes no listener
                // and does nothing.
                new AlertDialog.Builder(AddressManageActivity.this)
                        .setTitle("提示").setMessage("是否删除该地址")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                final LoadingDialog tDialog = new LoadingDialog(AddressManageActivity.this);
                                tDialog.show();
                                ApiClient.deleteAddress(item, new ApiCallback<JSONObject>() {
                                    @Override
                                    public void onData(JSONObject result) {
                                        // Only deleting the selected address clears the selection.
                                        if (address != null && address.getId() == item.getId()) {
                                            // Sets RESULT_OK with no data extra, as requestData
                                            // does when the selected id is missing.
                                            Intent data = new Intent();
                                            AddressManageActivity.this.setResult(RESULT_OK, data);
                                            address = null;
                                        }
                                        tDialog.dismiss();
                                        // Reloads from the server instead of removing the row
                                        // locally, which also re-runs the header and selection
                                        // checks.
                                        requestData();
                                    }

                                    @Override
                                    public Object getTag() {
                                        return getTAG();
                                    }

                                    @Override
                                    public void error(ApiError error) {
                                        // On failure the list is left as it was.
                                        tDialog.dismiss();
                                        ToastUtils.show(error);
                                    }
                                });
                            }
                        }).setNegativeButton("取消", null).show();
            }
        });
    }

    @OnClick(R.id.right_button)
    public void onClick(View view) {
        EventTracker.track("地址管理 [新增]");
        Intent intent = new Intent(this, AddressAddActivity.class);
        startActivityForResult(intent, REQUEST_ADDRESS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either request code with RESULT_OK reloads the list.
        if ((requestCode == REQUEST_ADDRESS || requestCode == REQUEST_ADDRESS_NONE) && resultCode == RESULT_OK) {
            requestData();
        }
        //地址为空时从新增页面返回，则关闭本页面
        if (requestCode == REQUEST_ADDRESS_NONE && resultCode == RESULT_CANCELED) {
            this.finish();
        }
    }
}
