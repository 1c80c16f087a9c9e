/*
 * Lets the user pick one of nine options, shown as TextViews that act as a single-choice set, and
 * then queries a product list for that choice. Onclick keeps the single selection in
 * currentTextView and swaps the on/off drawables. onClick maps the selection to a numeric type and
 * then does one of three things: calls smartDate directly, asks a yes/no question first, or opens
 * a SmartDialog whose callbacks refreshArea and refreshArk call smartDate with the extra input.
 * smartDate sends the query with the intType and area extras and opens SmartCartActivity with the
 * results. A "smart_order" broadcast finishes this screen.
 */
package com.melreza.pcw_store.activity.smart;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.melreza.pcw_store.R;
import com.melreza.pcw_store.StringUtils;
import com.melreza.pcw_store.activity.base.ActionBarActivity;
import com.melreza.pcw_store.api.ApiClient;
import com.melreza.pcw_store.api.ApiError;
import com.melreza.pcw_store.api.callback.ApiCallback;
import com.melreza.pcw_store.util.EventTracker;
import com.melreza.pcw_store.dialog.AlertDialog;
import com.melreza.pcw_store.dialog.LoadingDialog;
import com.melreza.pcw_store.dialog.SmartDialog;
import com.melreza.pcw_store.pojo.Product;
import com.melreza.pcw_store.views.ToastUtils;

import java.util.List;

/**
 * 智能下单 工料单
 */
public class SmartPurchase2Activity extends ActionBarActivity implements SmartDialog.SmartDialogListener{

    @Bind(R.id.waterpipe)
    TextView waterpipe;

    @Bind(R.id.wirepipe)
    TextView wirepipe;

    @Bind(R.id.switchseat)
    TextView switchseat;

    @Bind(R.id.mudwater)
    TextView mudwater;

    @Bind(R.id.woodworking)
    TextView woodworking;

    @Bind(R.id.partition)
    TextView partition;

    @Bind(R.id.condole_top)
    TextView condoleTop;

    @Bind(R.id.keel)
    TextView keel;

    @Bind(R.id.oil_paint)
    TextView oilPaint;

    @Bind(R.id.commit)
    Button commit;

    /**
     * The selected option view. It is null until the first tap, and while it is null the commit
     * button does nothing.
     */
    private TextView currentTextView = null;
    private Drawable drawable;
    /**
     * The "data" extra. It is passed to queryProducts and forwarded to SmartCartActivity as
     * "purchase", where indices 0 to 4 are displayed.
     */
    private int[] intType;
    /**
     * Category number sent to queryProducts. onClick sets it, and refreshArea and refreshArk read
     * it later, so it must be set before a SmartDialog is shown.
     */
    private int type = 0;
    private String area;

    private SmartDialog smartDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_smart_purchase2;
    }

    @Override
    protected void initView() {
        super.initView();
        intType = getIntent().getIntArrayExtra("data");
        area = getIntent().getStringExtra("area");
        // commit starts with the grey style and is only switched to the blue style by the first
        // selection in Onclick.
        commit.setTextColor(getResources().getColor(R.color.no_text_gray));
        commit.setBackgroundResource(R.drawable.btn_no_blue);
    }

    @OnClick({R.id.waterpipe, R.id.wirepipe, R.id.switchseat, R.id.mudwater, R.id.woodworking, R.id.partition, R.id.condole_top, R.id.keel, R.id.oil_paint})
    public void Onclick(TextView textView) {
        // Tapping the view that is already selected does nothing. Otherwise the old selection gets
        // the off drawable and the new one gets the on drawable.
        if (currentTextView != textView) {
            if (currentTextView != null) {
                drawable = this.getResources().getDrawable(R.drawable.bg_smart_select_off);
                // setCompoundDrawables uses the drawable's current bounds, so they are set
                // explicitly to the drawable's minimum size; without bounds the drawable would not
                // show.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                currentTextView.setCompoundDrawables(drawable, null, null, null);
            }
            commit.setTextColor(getResources().getColor(R.color.white));
            commit.setBackgroundResource(R.drawable.btn_blue);
            drawable = this.getResources().getDrawable(R.drawable.bg_smart_select_on);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
            currentTextView = textView;
        }
    }

    @OnClick(R.id.commit)
    public void onClick() {
        EventTracker.onEvent("智能下单 [工料单]");
        // Without a selection, a tap on commit does nothing.
        if (currentTextView != null) {
            if (currentTextView == woodworking) { //木工
                type = 8;
                // The woodworking option opens a SmartDialog with mode 1 and sets no title or
                // hint. The partition, ceiling and keel options use mode 0, each with its own
                // title and hint.
                smartDialog = new SmartDialog(this,1,SmartPurchase2Activity.this);
                smartDialog.init();
            } else if (currentTextView == partition) {  //隔断
                type = 7;
                smartDialog = new SmartDialog(this,0,this);
                smartDialog.init();
                smartDialog.setTitle("隔墙面积");
                smartDialog.setHint("请输入隔墙面积");

            } else if (currentTextView == condoleTop) { //吊顶
                type = 6;
                smartDialog = new SmartDialog(this,0,this);
                smartDialog.init();
                smartDialog.setTitle("吊顶面积");
                smartDialog.setHint("请输入吊顶面积");

            } else if (currentTextView == keel) { //龙骨
                type = 3;
                smartDialog = new SmartDialog(this,0,this);
                smartDialog.init();
                smartDialog.setTitle("航空吊顶面积");
                smartDialog.setHint("请输入航空吊顶面积");

            } else if (currentTextView == oilPaint) { //油漆
                type = 4;
                // The paint option asks a yes/no question first. 是 queries with option 1 and 否
                // with option 0, both using the stored area.
                new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("是否选用腻子粉批墙？")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                smartDate(type, area, "", 0, "", 1);
                            }
                        })
                        .setNegativeButton("否", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                smartDate(type, area, "", 0, "", 0);
                            }
                        }).show();
            } else {
                // The remaining four options map directly (waterpipe 1, wirepipe 2, mudwater 5,
                // switchseat 9) and query at once with option 1.
                if (currentTextView == wirepipe) {
                    type = 2;
                } else if (currentTextView == mudwater) {
                    type = 5;
                } else if (currentTextView == switchseat) { //开关插座
                    type = 9;
                } else if (currentTextView == waterpipe) {
                    type = 1;
                }
                smartDate(type, area, "", 0, "", 1);
            }
        }
    }

    /**
     * Shows a loading dialog until the query answers. On data, it starts SmartCartActivity with
     * the four extras that activity reads, taking the type label from the selected view's text.
     * This activity stays open underneath.
     */
    private void smartDate(int type, String area, String areaValue, int index, String name, int option) {
        final Dialog dialog = new LoadingDialog(this);
        dialog.show();
        ApiClient.queryProducts(intType, type, area, areaValue, index, name, option, new ApiCallback<List<Product>>() {
            @Override
            public void onData(List<Product> data) {
                dialog.dismiss();
                Intent intent = new Intent(SmartPurchase2Activity.this, SmartCartActivity.class);
                intent.putExtra("purchase", intType);
                intent.putExtra("type", currentTextView.getText().toString());
                // The area field is sent here rather than the area parameter, which is empty when
                // the call comes from refreshArea.
                intent.putExtra("area", SmartPurchase2Activity.this.area);
                intent.putExtra("data", JSON.toJSONString(data));
                startActivity(intent);
            }

            @Override
            public void error(final ApiError error) {
                dialog.dismiss();
                ToastUtils.show(error);
            }

            @Override
            public Object getTag() {
                return getTAG();
            }
        });
    }

    @Override
    protected void onBroadcastReceive(String action, Context context, Intent intent) {
        // SmartCartActivity broadcasts "smart_order" after adding to the cart, so this screen
        // closes as well.
        if (StringUtils.isEqual(action, "smart_order")) {
            finish();
        }
    }

    @Override
    public void refreshArea(String areaValue) {
        // Sends the entered value as areaValue and passes an empty area.
        smartDate(type,"",areaValue,0,"",1);
    }

    @Override
    public void refreshArk(int arnP, String arnC) {
        // Passes the int and string from the dialog as index and name, keeping the stored area.
        smartDate(type,area,"",arnP,arnC,1);
    }
}
