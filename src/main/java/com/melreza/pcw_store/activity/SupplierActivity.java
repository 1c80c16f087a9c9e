/*
 * Shows the details of one supplier passed in through the launching intent, and lets the user
 * phone that supplier. initView reads the supplier object, then fills each text view only when its
 * value is non-empty, making that view or its surrounding row visible at the same time. An empty
 * value leaves its row with whatever visibility the layout gives it. The phone icon's click, wired
 * by the generated binder, hands the stored number to the dialer helper.
 */
package com.melreza.pcw_store.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.activity.base.ActionBarActivity;
import com.melreza.pcw_store.pojo.Order;
import com.melreza.pcw_store.util.AppUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SupplierActivity extends ActionBarActivity {

    @Bind(R.id.head_img)
    ImageView headImg;
    @Bind(R.id.company_name)
    TextView companyName;
    @Bind(R.id.user_name)
    TextView userName;
    @Bind(R.id.phone)
    TextView phone;
    @Bind(R.id.qq)
    TextView qq;
    @Bind(R.id.pay_type)
    TextView payType;
    @Bind(R.id.address)
    TextView address;
    @Bind(R.id.business_scope)
    TextView businessScope;
    @Bind(R.id.layout_user_name)
    LinearLayout layoutUserName;
    @Bind(R.id.layout_phone)
    LinearLayout layoutPhone;
    @Bind(R.id.layout_qq)
    LinearLayout layoutQq;
    @Bind(R.id.layout_pay_type)
    LinearLayout layoutPayType;
    @Bind(R.id.layout_address)
    LinearLayout layoutAddress;
    @Bind(R.id.layout_business_scope)
    LinearLayout layoutBusinessScope;

    /**
     * Set once in initView and read again by call(), so a click can only use it after initView has
     * run.
     */
    private Order.Supplier mSupplier;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_supplier;
    }

    @Override
    protected void initView() {
        // Read from the intent by the base class helper; the checks below dereference it without
        // testing for null.
        mSupplier = getIntentObject(Order.Supplier.class);

        // Universal Image Loader fetches and sets the image asynchronously. Without a URL the
        // ImageView keeps its layout default.
        if (!TextUtils.isEmpty(mSupplier.getHeadImg())) {
            ImageLoader.getInstance().displayImage(mSupplier.getHeadImg(), headImg);
        }

        // Here the text view itself is made visible, whereas each field below reveals its wrapping
        // row.
        if (!TextUtils.isEmpty(mSupplier.getCompanyName())) {
            companyName.setText(mSupplier.getCompanyName());
            companyName.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(mSupplier.getUserName())) {
            userName.setText(mSupplier.getUserName());
            layoutUserName.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(mSupplier.getPhone())) {
            phone.setText(mSupplier.getPhone());
            layoutPhone.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(mSupplier.getQq())) {
            qq.setText(mSupplier.getQq());
            layoutQq.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(mSupplier.getPayType())) {
            payType.setText(mSupplier.getPayType());
            layoutPayType.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(mSupplier.getAddress())) {
            address.setText(mSupplier.getAddress());
            layoutAddress.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(mSupplier.getBusinessScope())) {
            businessScope.setText(mSupplier.getBusinessScope());
            layoutBusinessScope.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.img_phone)
    public void call() {
        // Reads the number from the supplier captured in initView and hands it, as stored, to
        // AppUtils.callPhone with this activity as the context.
        AppUtils.callPhone(this, mSupplier.getPhone());
    }
}
