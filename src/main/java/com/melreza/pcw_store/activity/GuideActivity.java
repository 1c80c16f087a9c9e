/*
 * Shows a swipeable series of guide images and then opens MainActivity. initView builds one
 * RelativeLayout per image into the views list given to the pager adapter, and the last page also
 * gets a button. Both that button and the jump view call start, which opens the main screen and
 * finishes this one. The back key is consumed, so it does not close the guide.
 */
package com.melreza.pcw_store.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.activity.base.ActionBarActivity;
import com.melreza.pcw_store.adapter.ViewPagerAdapter;
import com.melreza.pcw_store.util.AppUtils;

import java.util.ArrayList;

public class GuideActivity extends ActionBarActivity {

    private ArrayList<View> views;

    private static final int[] pics = {R.drawable.bg_guide_1, R.drawable.bg_guide_2, R.drawable.bg_guide_3, R.drawable.bg_guide_4};

    @Bind(R.id.guide)
    protected ViewPager pagerGuide;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public View getActionbar() {
        return null;
    }

    @Override
    protected void initView() {
        getTintManager().setStatusBarTintColor(Color.WHITE);
        views = new ArrayList<View>();
        // The adapter is built on the still-empty views list and is only attached to the pager
        // after the loop has added every page to that same list.
        ViewPagerAdapter vpa = new ViewPagerAdapter(views);
        for (int i = 0; i < pics.length; i++) {
            RelativeLayout rl = new RelativeLayout(this);
            rl.setBackgroundResource(pics[i]);
            // Only the last of the four pages gets the enter button.
            if (i == pics.length - 1) {
                Button button = new Button(this);
                rl.addView(button);
                button.setText("点击进入找材猫");
                button.setTextColor(getResources().getColorStateList(R.color.blue));
                button.setBackgroundResource(R.drawable.bg_whith_border_blue);
                int size = (int) AppUtils.dp2px(10);
                button.setPadding(size, size, size, size);
                button.setTextSize(20);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                // The bottom margin is 13.4% of the screen height; e.g. a height of 1920 gives
                // (int)(1920 × 0.134) = 257.
                params.setMargins(0, 0, 0, (int) (AppUtils.getScreenHeight() * 0.134));
                button.setLayoutParams(params);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        start();
                    }
                });
            }
            views.add(rl);
        }
        pagerGuide.setAdapter(vpa);
    }

    @OnClick(R.id.jump)
    protected void start(){
        startActivity(new Intent(this,MainActivity.class));
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so it does nothing here; every other key goes to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
