/*
 * Base screen that can wrap a subclass layout under a shared title bar, binds views with
 * ButterKnife, and closes itself on a logout broadcast or a tap on the left bar button. onCreate
 * fixes the order of steps: build and set the content view, record mContext, inject views, run
 * doSomeBeforeInit, then run init. Subclasses can therefore rely on bound views in both hooks. The
 * title TextView stays null when showActionBar returns false, which is why both setTitle overrides
 * check it before writing.
 */
package com.melreza.pcw_store.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melreza.pcw_store.R;

public abstract class ActionBarActivity extends FragmentActivity {
    protected TextView title;
    protected Button leftButton;
    protected Button rightButton;
    public Activity mContext;
    private BroadcastReceiver logoutReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (showActionBar()) {
            // The bar layout is the root and the subclass layout is appended as its last child, so
            // the subclass content follows the bar inside the LinearLayout.
            LinearLayout v = (LinearLayout) View.inflate(this, R.layout.activity_action_bar, null);
            View contain = View.inflate(this, getLayoutId(), null);
            v.addView(contain);
            setContentView(v);
            initActionBar();
        } else {
            setContentView(getLayoutId());
        }
        mContext = this;
        // Injection must follow setContentView, since the bound views only exist once the content
        // view is set.
        ButterKnife.inject(this);
        doSomeBeforeInit();
        init();
        logoutReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ActionBarActivity.this.finish();
            }
        };
        // The action string joins to com.melreza.askprice.logout; each screen built on this class
        // registers for it in onCreate, so one broadcast finishes all of them that are still open.
        registerReceiver(logoutReceiver, new IntentFilter("com.melreza.askprice" + ".logout"));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in onCreate, so the receiver does not
        // outlive the activity.
        if (logoutReceiver != null)
            unregisterReceiver(logoutReceiver);
    }

    protected void doSomeBeforeInit() {

    }

    public boolean showActionBar() {
        return true;
    }

    public abstract int getLayoutId();

    private void initActionBar() {
        title = ButterKnife.findById(this, R.id.action_title);
        leftButton = ButterKnife.findById(this, R.id.left_button);
        rightButton = ButterKnife.findById(this, R.id.right_button);
        // Initial text comes from the activity's own title, since any setTitle call made before
        // this point found no TextView to update.
        title.setText(getTitle());
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionBarActivity.this.finish();
            }
        });

        // INVISIBLE, not GONE, keeps the button's space in the bar; a subclass has to make it
        // visible and attach its own listener.
        rightButton.setVisibility(View.INVISIBLE);

    }

    @Override
    public void setTitle(CharSequence title) {
        if (this.title != null)
            this.title.setText(title);
        super.setTitle(title);
    }

    @Override
    public void setTitle(int titleId) {
        if (title != null)
            title.setText(titleId);
        super.setTitle(titleId);
    }


    public void init() {

    }
}
