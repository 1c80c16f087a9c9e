/*
 * Shows a shop's company name, description, transportation text and sell-info labels inside a
 * scroll view for a header view pager. newInstance stores the Shop as a JSON string under the
 * "data" argument, and onCreate parses it back. initView reads shop, so it depends on onCreate
 * having run first. getScrollableView gives the scroll view to the HeaderViewPagerFragment base.
 */
package com.melreza.pcw_store.activity.shop;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.melreza.pcw_store.R;
import com.melreza.pcw_store.activity.shop.base.HeaderViewPagerFragment;
import com.melreza.pcw_store.util.AppUtils;
import com.melreza.pcw_store.pojo.Shop;

public class ShopCompanyIntroductionFragment extends HeaderViewPagerFragment {
    @Bind(R.id.srcollview)
    ScrollView srcollview;
    @Bind(R.id.company_desc)
    TextView companyDesc;
    @Bind(R.id.company_name)
    TextView companyName;
    @Bind(R.id.address)
    TextView address;
    @Bind(R.id.layout)
    LinearLayout layout;

    private Shop shop;

    public static ShopCompanyIntroductionFragment newInstance(Shop shop) {
        ShopCompanyIntroductionFragment instance = new ShopCompanyIntroductionFragment();
        Bundle args = new Bundle();
        args.putString("data", JSON.toJSONString(shop));
        instance.setArguments(args);
        return instance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_company_introduction;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shop is parsed from the arguments instead of kept as the passed object, so a
        // recreated fragment rebuilds it from the bundle.
        shop = JSON.parseObject(getArguments().getString("data"), Shop.class);

    }

    @Override
    protected void initView(View parent) {

        companyName.setText(shop.getCompanyName());
        companyDesc.setText(shop.getCompanyDesc());
        address.setText(shop.getTransportationDesc());
        // Empty or null sell info skips the labels, since splitting an empty string would build
        // one blank label.
        if (!TextUtils.isEmpty(shop.getCompanySellinfo())) {
            getCompanySellinfo();
        }
    }

    // Adds one label per entry of the "、"-separated sell info
    private void getCompanySellinfo() {
        // Clears earlier labels so repeated calls don't stack duplicates; "A、B、C" gives three
        // labels.
        layout.removeAllViews();
        String string = new String(shop.getCompanySellinfo());
        String tmp[] = string.split("、");
        // Labels get 15dp horizontal and 8dp vertical padding, and the same 8dp serves as the
        // right margin between labels.
        int hml = (int) AppUtils.dpToPx(15);
        int vml = (int) AppUtils.dpToPx(8);
        for (int i = 0; i < tmp.length; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, vml, 0);
            TextView textView = new TextView(getActivity());
            textView.setLayoutParams(params);
            textView.setText(tmp[i]);
            textView.setTextColor(getResources().getColor(R.color.font_gary));
            textView.setTextSize(15);
            textView.setBackgroundResource(R.color.backgroud_gray);
            textView.setPadding(hml, vml, hml, vml);
            layout.addView(textView);
        }

    }

    @Override
    public View getScrollableView() {
        return srcollview;
    }
}
