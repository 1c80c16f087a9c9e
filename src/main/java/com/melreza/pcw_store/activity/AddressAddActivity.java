/*
 * Form for creating or editing a delivery address. initView checks for an Address passed under
 * "data"; when one is present it switches to edit mode, copies its id and region into a fresh
 * working Address and fills the inputs. The region picker writes an area id and names into that
 * working object. Save copies the three inputs into it before choosing between an add request, an
 * update request or no request. Every exit sets a result code, so the caller can tell a save from
 * a cancel.
 */
package com.melreza.pcw_store.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.api.ApiClient;
import com.melreza.pcw_store.api.ApiError;
import com.melreza.pcw_store.api.callback.ApiCallback;
import com.melreza.pcw_store.activity.base.ActionBarActivity;
import com.melreza.pcw_store.utils.EventTracker;
import com.melreza.pcw_store.dialog.AddressPickerDialog;
import com.melreza.pcw_store.dialog.LoadingDialog;
import com.melreza.pcw_store.pojo.Address;
import com.melreza.pcw_store.pojo.Area;
import com.melreza.pcw_store.views.ClearEditText;
import com.melreza.pcw_store.views.ToastUtils;

public class AddressAddActivity extends ActionBarActivity {

    @Bind(R.id.receiver)
    protected ClearEditText editReceiver;
    @Bind(R.id.mobile)
    protected ClearEditText editMobile;
    @Bind(R.id.address)
    protected ClearEditText editAddress;
    @Bind(R.id.select_cityregion)
    protected LinearLayout select_cityregion;
    @Bind(R.id.select_city)
    protected TextView select_city;
    /**
     * Created on the first tap of the region row and reused for later taps.
     */
    private AddressPickerDialog areadChooseDialog;
    /**
     * Null in add mode; in edit mode it holds the unmodified address and is used for the no-change
     * comparison on save.
     */
    private Address originAddress;
    /**
     * Working copy that is sent to the server, filled from originAddress, the picker and the text
     * inputs.
     */
    private Address address;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_add;
    }

    @Override
    protected void initView() {
        super.initView();
        leftButtonClick();
        originAddress = (Address) getIntent().getSerializableExtra("data");
        address = new Address();
        if (originAddress != null) {
            setTitle("编辑地址");
            // The id is carried over so the update request names the record being edited.
            address.setId(originAddress.getId());
            editReceiver.setText(originAddress.getName());
            editMobile.setText(originAddress.getMobile());
            editAddress.setText(originAddress.getAddress());
            address.setCity(originAddress.getCity());
            address.setProvince(originAddress.getProvince());
            address.setArea(originAddress.getArea());
            address.setAreaId(originAddress.getAreaId());
            // With areaId 0 the region label is left unset even though the province, city and area
            // strings were copied.
            if (originAddress.getAreaId() != 0) {
                select_city.setText(originAddress.getProvince() + originAddress.getCity() + originAddress.getArea());
            }
        }
    }

    @OnClick({R.id.select_cityregion})
    public void onClicks(View view) {
        if (areadChooseDialog == null) {
            areadChooseDialog = new AddressPickerDialog(this, new AddressPickerDialog.OnAddressChosenListener() {
                @Override
                public void choose(Area province, Area city, Area district) {
                    // The leading "" turns + into string concatenation of the three Area objects,
                    // so the label shows their toString values joined with no separator.
                    select_city.setText("" + province + city + district);
                    // Only the district's id is stored; province and city are kept as names only.
                    address.setAreaId(district.getId());
                    address.setProvince(province.getName());
                    address.setCity(city.getName());
                    address.setArea(district.getName());
                }
            });
        }
        areadChooseDialog.show();
    }

    @OnClick(R.id.save)
    public void onClick(View view) {
        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();
        EventTracker.track("编辑地址 [保存]");
        address.setName(editReceiver.getText2());
        address.setMobile(editMobile.getText2());
        address.setAddress(editAddress.getText2());
        // In edit mode with no changes (equalsOfMy is true) the form closes with RESULT_OK and
        // sends no request, so the list screen still reloads.
        if (originAddress != null) {
            if (address.equalsOfMy(originAddress)) {
                dialog.dismiss();
                setResult(RESULT_OK);
                finish();
            } else {
                // On success, RESULT_OK makes AddressManageActivity reload its list; on failure
                // the dialog closes but the form stays open with the entered values.
                ApiClient.updateAddress(address, new ApiCallback<Address>() {
                    @Override
                    public void onData(Address address) {
                        dialog.dismiss();
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public Object getTag() {
                        return getTAG();
                    }

                    @Override
                    public void error(ApiError error) {
                        dialog.dismiss();
                        ToastUtils.show(error);
                    }
                });
            }
        } else {
            // Add mode, with the same success and error handling as the update path.
            ApiClient.addAddress(address, new ApiCallback<Address>() {
                @Override
                public void onData(Address address) {
                    dialog.dismiss();
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void error(ApiError error) {
                    dialog.dismiss();
                    ToastUtils.show(error);
                }

                @Override
                public Object getTag() {
                    return getTAG();
                }
            });
        }
    }

    /**
     * Overrides the action bar back button so it reports RESULT_CANCELED; AddressManageActivity
     * closes itself when that result comes back from the form it opened for an empty list.
     */
    private void leftButtonClick() {//返回键
        mLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }


}
