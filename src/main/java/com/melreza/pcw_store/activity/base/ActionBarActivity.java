/*
 * Builds each screen by placing the subclass layout under an inflated action bar, tints the status
 * bar by theme, binds views, and can register a shared broadcast receiver before calling initView.
 * onCreate fixes that order: getActionbar fills the title and button fields, the layout is
 * attached, ButterKnife binds, the receiver is registered, and initView runs last. The receiver is
 * owned here and is unregistered on its first broadcast by default, or in onDestroy.
 */
package com.melreza.pcw_store.activity.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.activity.MainActivity;
import com.melreza.pcw_store.activity.shop.ShopDetailActivity;
import com.melreza.pcw_store.util.ThemeSettings;
import com.melreza.pcw_store.util.EventTracker;
import com.melreza.pcw_store.util.LogUtils;
import com.readystatesoftware.systembartint.SystemBarTintManager;

public abstract class ActionBarActivity extends BaseActivity {

    protected Button mLeftButton;

    protected Button mRightButton;
    protected TextView mTip;

    protected ImageView mRightImg;
    protected TextView mTitle;

    protected RelativeLayout titleLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On the else branch the returned root is cast to LinearLayout, so an override returning
        // non-null must return one; returning null shows the subclass layout alone and leaves the
        // title and button fields unset.
        View actionbar = getActionbar();
        if(actionbar == null) {
            setContentView(getLayoutId());
        }else {
            setContentView(actionbar);
            View view = View.inflate(this, getLayoutId(), null);
            // MATCH_PARENT on both sides lets the subclass content fill the rest of the
            // LinearLayout under the bar.
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            ((LinearLayout)actionbar).addView(view);
        }
        // MainActivity and ShopDetailActivity get no tint, so getTintManager returns null for
        // them.
        if(!(this instanceof MainActivity) && !(this instanceof ShopDetailActivity)) {
            mTintManager = new SystemBarTintManager(this);
            mTintManager.setStatusBarTintEnabled(true);
            mTintManager.setNavigationBarTintEnabled(false);

            ThemeSettings themeSettings = ThemeSettings.getInstance();
            if(themeSettings.isOrangeTheme()) {
                mTintManager.setTintResource(R.color.orange);
            }else {
                mTintManager.setTintResource(R.color.blue);
            }
        }

        // Binding comes after setContentView so the views it injects are already in the hierarchy.
        ButterKnife.bind(this);

        if(needBroadcastReciver()) {
            mCommonReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getStringExtra("action");
                    onBroadcastReceive(action, context, intent);
                    LogUtils.d("broadcast", action + getTAG());
                }
            };
            // Only broadcasts with this action reach onReceive; their "action" extra, which may be
            // null, is passed to onBroadcastReceive.
            registerReceiver(mCommonReceiver, new IntentFilter("com.melreza.pcw_store.commone_action"));
        }

        // Runs after binding and receiver setup, so subclasses can use bound views and the action
        // bar fields here.
        initView();
    }

    protected boolean needBroadcastReciver() {
        return true;
    }

    /**
     * By default the first broadcast received unregisters the receiver, so only one is handled
     * unless a subclass overrides this.
     */
    protected void onBroadcastReceive(String action, Context context, Intent intent) {
        cancelBroadcastReceiver();
    }

    /**
     * The null check and reset make later calls, including the cleanup in onDestroy, do nothing
     * once the receiver is gone.
     */
    public void  cancelBroadcastReceiver() {
        if(mCommonReceiver != null) {
            this.unregisterReceiver(mCommonReceiver);
            mCommonReceiver = null;
        }
    }

    private SystemBarTintManager mTintManager;
    protected final SystemBarTintManager getTintManager() {
        return mTintManager;
    }

    protected void initView(){

    }

    private BroadcastReceiver mCommonReceiver;
    /**
     * Fills the title, button, tip and image fields as a side effect; because it runs before
     * setContentView, the title shown is whatever getTitle returns at that moment.
     */
    protected View getActionbar() {
        View view = View.inflate(this, R.layout.view_actionbar, null);
        mTitle = ButterKnife.findById(view, R.id.action_title);
        mLeftButton = ButterKnife.findById(view, R.id.left_button);
        mRightButton = ButterKnife.findById(view, R.id.right_button);
        titleLayout = ButterKnife.findById(view, R.id.title_layout);
        mTip = (TextView) ButterKnife.findById(view, R.id.tip);
        mRightImg=(ImageView) ButterKnife.findById(view,R.id.right_img);
        mRightImg.setVisibility(View.GONE);
        mTitle.setText(getTitle());

        mLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.onEvent("返回");
                onBackPressed();
            }
        });
        return view;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Keeps the custom bar title in step with the window title; before getActionbar runs
        // mTitle is null and only the window title changes.
        if(mTitle != null) {
            mTitle.setText(title);
        }
    }

    protected abstract int getLayoutId();

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so the receiver registered on this context is not
        // left behind.
        if(mCommonReceiver != null) {
            unregisterReceiver(mCommonReceiver);
            mCommonReceiver=null;
        }
        super.onDestroy();
    }
}
