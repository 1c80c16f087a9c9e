/*
 * Collects a room layout as five spinner choices plus a floor area, checks the area, and starts
 * SmartPurchase2Activity with the choices as an int array and the area as text. initView fills
 * each spinner from the string array that matches its view id. onClick validates the area and
 * converts each selected entry to a number through spinnerDataToInt, which looks up the same array
 * by the same id, so position and entry stay aligned. A "smart_order" broadcast closes the screen.
 */
package com.melreza.pcw_store.activity.smart;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.OnClick;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.StringUtils;
import com.melreza.pcw_store.activity.base.ActionBarActivity;
import com.melreza.pcw_store.util.EventTracker;
import com.melreza.pcw_store.views.ToastUtils;

public class SmartPurchaseActivity extends ActionBarActivity {
    @Bind(R.id.shi)
    Spinner shi;
    @Bind(R.id.ting)
    Spinner ting;
    @Bind(R.id.chu)
    Spinner chu;
    @Bind(R.id.wei)
    Spinner wei;
    @Bind(R.id.tai)
    Spinner tai;
    @Bind(R.id.area)
    EditText area;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_smart_purchase;
    }


    @Override
    protected void initView() {
        // Spinner Drop down elements
        initSpinner(shi);
        initSpinner(ting);
        initSpinner(chu);
        initSpinner(wei);
        initSpinner(tai);

        // Index 1 preselects the second entry of the shi and chu lists; the other three spinners
        // start at their first entry.
        shi.setSelection(1);
        chu.setSelection(1);
    }

    private void initSpinner(Spinner shi) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_spinner) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Passing null instead of convertView makes the adapter inflate a fresh row on
                // every call rather than reuse one; the same holds for the dropdown rows below.
                return super.getView(position, null, parent);
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                return super.getDropDownView(position, null, parent);
            }
        };
        // An id that no case matches leaves this array empty, so that spinner gets no entries.
        String[] a = new String[0];
        switch (shi.getId()) {
            case R.id.shi:
                a = getResources().getStringArray(R.array.shi);
                break;
            case R.id.ting:
                a = getResources().getStringArray(R.array.ting);
                break;
            case R.id.chu:
                a = getResources().getStringArray(R.array.chu);
                break;
            case R.id.wei:
                a = getResources().getStringArray(R.array.wei);
                break;
            case R.id.tai:
                a = getResources().getStringArray(R.array.tai);
                break;
        }
        adapter.addAll(a);
        adapter.setDropDownViewResource(R.layout.item_spinner_dropdown);
        shi.setAdapter(adapter);
        // The popup background and vertical offset calls need API 16, so older devices keep the
        // default popup.
        if (Build.VERSION.SDK_INT >= 16) {
            shi.setPopupBackgroundResource(R.drawable.spinner_popuwindow);
            shi.setDropDownVerticalOffset(0);
        }
    }

    @OnClick(R.id.next)
    public void onClick() {
        EventTracker.track("智能下单 [下一步]");
        if (TextUtils.isEmpty(area.getText())) {
            ToastUtils.show("请输入房间面积");
            return;
        }
        double s = 0;
        // Any parse failure, such as "12a" or a lone ".", shows the invalid-area toast and stops
        // before any navigation.
        try {
            s = Double.parseDouble(area.getText().toString());
        } catch (Exception e) {
            ToastUtils.show("无效的房间面积");
            return;
        }
        // Only areas from 30 to 300 inclusive pass: 29.5 is rejected as too small, while 30 and
        // 300.0 are accepted.
        if (s < 30) {
            ToastUtils.show("房间太小了，挤到喵掌柜都进不来了");
            return;
        }
        if (s > 300) {
            ToastUtils.show("面积这么大，是别墅吧");
            return;
        }
        Intent intent = new Intent(this, SmartPurchase2Activity.class);
        // The next screen receives "data" in the order shi, ting, chu, wei, tai; "area" carries
        // the raw text, not the parsed double.
        int[] datas = {spinnerDataToInt(shi), spinnerDataToInt(ting), spinnerDataToInt(chu), spinnerDataToInt(wei),
                spinnerDataToInt(tai)};
        intent.putExtra("data", datas);
        intent.putExtra("area", area.getText().toString());
        startActivity(intent);
    }

    private int spinnerDataToInt(Spinner s) {
        String[] a = new String[0];
        switch (s.getId()) {
            case R.id.shi:
                a = getResources().getStringArray(R.array.shi);
                break;
            case R.id.ting:
                a = getResources().getStringArray(R.array.ting);
                break;
            case R.id.chu:
                a = getResources().getStringArray(R.array.chu);
                break;
            case R.id.wei:
                a = getResources().getStringArray(R.array.wei);
                break;
            case R.id.tai:
                a = getResources().getStringArray(R.array.tai);
                break;
        }
        // Only the first character of the selected entry is parsed, so an entry beginning with "3"
        // yields 3. The entry must start with a digit, or parseInt throws.
        return Integer.parseInt(a[s.getSelectedItemPosition()].substring(0, 1));
    }

    @Override
    protected void onBroadcastReceive(String action, Context context, Intent intent) {
        // Whenever a "smart_order" action arrives, this screen finishes.
        if (StringUtils.equals(action, "smart_order")) {
            finish();
        }
    }
}
