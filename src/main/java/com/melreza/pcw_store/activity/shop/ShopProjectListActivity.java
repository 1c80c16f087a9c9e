/*
 * Shows one category's child categories as swipeable pages, with a tab strip above them and a cart
 * icon with a count badge in the action bar; each page is a ShopSupplierFragment for one child.
 * initView must run first, because it reads the Category from the intent and builds the fragments
 * and titles in the same child order. Later code relies on the page index, the tab index and the
 * dropdown radio-button id all meaning the same child. The expand icon opens a full-width popup
 * that lists every child as a radio button, and picking one moves the pager to that index. The
 * badge is refreshed at start and on every cartCountChange broadcast.
 */
package com.melreza.pcw_store.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.StringUtils;
import com.melreza.pcw_store.activity.ShoppingCartActivity;
import com.melreza.pcw_store.activity.base.ActionBarActivity;
import com.melreza.pcw_store.activity.shop.base.HeaderViewPagerFragment;
import com.melreza.pcw_store.utils.AppUtils;
import com.melreza.pcw_store.utils.CartManager;
import com.melreza.pcw_store.utils.EventTracker;
import com.melreza.pcw_store.pojo.Category;
import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class ShopProjectListActivity extends ActionBarActivity {
    @Bind(R.id.tab_slide)
    PagerSlidingTabStrip mTabStrip;
    @Bind(R.id.pager)
    ViewPager mViewPager;
    @Bind(R.id.on_all)
    ImageView onAll;
    /**
     * Set from the intent in initView; its children drive the pages, the tab titles and the
     * dropdown entries.
     */
    private Category category;
    public List<HeaderViewPagerFragment> fragments;
    /**
     * Holds the most recently shown dropdown, so the icon toggle and the popup's own listeners can
     * dismiss it.
     */
    private PopupWindow popupWindow;
    /**
     * Read by onAll to decide whether a tap opens the dropdown or closes it.
     */
    private boolean isShowAll = false;
    Handler mHandler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_project_list;
    }

    @Override
    protected void initView() {
        // The badge is set first, so the count is right before any broadcast arrives.
        setCartNumber();
        category = getIntentObject(Category.class);
        mRightButton.setVisibility(View.GONE);
        mRightImg.setVisibility(View.VISIBLE);
        // If this screen was opened from the cart (isShoppCartJump extra true), finishing returns
        // there instead of stacking another cart screen.
        mRightImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackEvent("商品列表 [购物车]");
                if (getIntent().getBooleanExtra("isShoppCartJump", false)) {
                    finish();
                } else {
                    startActivity(null, ShoppingCartActivity.class);
                }
            }
        });
        fragments = new ArrayList<>();
        // titles and fragments are filled in one loop, so index i in each refers to child i; a
        // category with three children gives three pages titled with their names.
        final String[] titles = new String[category.getChildren().size()];
        for (int i = 0; i < category.getChildren().size(); i++) {
            // Each page gets the child's id cast to int and type 1, which in ShopSupplierFragment
            // selects the non-zero-type add-to-cart dialog.
            ShopSupplierFragment fragment_temp = ShopSupplierFragment.newInstance((int) category.getChildren().get(i).getId(), 1);
            titles[i] = category.getChildren().get(i).getName();
            fragments.add(fragment_temp);
        }
        MyPagerAdapter adapter = new MyPagerAdapter(this.getSupportFragmentManager());
        adapter.setData(fragments, titles);
        mViewPager.setAdapter(adapter);
        mTabStrip.setViewPager(mViewPager);
        mTabStrip.setTextSize(16);
        mTabStrip.setTextColorResource(R.color.color_black_blue);
        mViewPager.setCurrentItem(0);
    }

    @OnClick(R.id.on_all)
    public void onAll(View view) {
        EventTracker.trackEvent("主材商城 [商品列表/展开]");
        // With no children list there is nothing to show, so the tap is ignored.
        if (category.getChildren() != null) {
            if (!isShowAll) {
                // When opening, the icon switches to its pressed image; the popup's dismiss
                // listener switches it back.
                onAll.setImageResource(R.drawable.bg_supplier_press);
                showDropDown(mTabStrip);
            } else {
                onAll.setImageResource(R.drawable.bg_supplier_nor);
                isShowAll = !isShowAll;
                popupWindow.dismiss();
            }
        }
    }

    Category currentCategory;

    /**
     * Builds the dropdown and shows it under the given view, which is the tab strip. Nothing is
     * shown when the category has no children.
     */
    private void showDropDown(View view) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.popupwindow_shop_on_all, null);
        int checkId = 0;
        RadioGroup group = (RadioGroup) contentView.findViewById(R.id.group_color);
        final ScrollView scrollView = (ScrollView) contentView.findViewById(R.id.scrollview);
        View alpha = contentView.findViewById(R.id.alpha);
        if (category.getChildren() != null && category.getChildren().size() != 0) {
            // The child on the current page; its entry starts checked.
            currentCategory = category.getChildren().get(mViewPager.getCurrentItem());
            int paddingPx = (int) AppUtils.dpToPx(10.0F);
            int paddingTv = (int) AppUtils.dpToPx(10.0F);
            for (int i = 0; i < category.getChildren().size(); i++) {
                Category category = this.category.getChildren().get(i);
                RadioButton rb = new RadioButton(getApplicationContext());
                rb.setBackgroundResource(R.drawable.cb_white_blue);
                rb.setButtonDrawable(R.color.transparent);
                Resources resource = getResources();
                ColorStateList csl = resource.getColorStateList(R.color.color_black_white);
                rb.setTextColor(csl);
                rb.setPadding(paddingPx, paddingTv, paddingPx, paddingTv);
                // The button id equals the child index, so the checked id can be passed straight
                // to the pager as a page index.
                rb.setId(i);
                rb.setText(category.getName() + "");
                // Matched by id rather than position; if the pager is on page 2, the button with
                // id 2 is the one checked.
                if (currentCategory.getId() == category.getId()) {
                    checkId = i;
                }
                group.addView(rb);
            }
            // The button is checked before the change listener is attached, so this initial check
            // neither moves the pager nor closes the popup.
            group.check(checkId);
            // After one second the list scrolls down 100dp, and one second later it scrolls back
            // by the same amount; at density 2.0 that is 200 px each way.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final int y = (int) (100 * getResources().getDisplayMetrics().density);
                    scrollView.smoothScrollBy(0, y);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.smoothScrollBy(0, -y);
                        }
                    }, 1000);
                }
            }, 1000);
            group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    EventTracker.trackEvent("主材商城 [商品列表/展开/供应商名称]");
                    // checkedId is the child index set above, so this jumps to that child's page
                    // and then closes the popup.
                    mViewPager.setCurrentItem(checkedId);
                    popupWindow.dismiss();
                }
            });
            // Tapping the alpha view also closes the popup.
            alpha.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                }
            });
            WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            // The popup spans the full screen width and wraps its content height.
            int screenWidth = wm.getDefaultDisplay().getWidth();
            popupWindow = new PopupWindow(contentView, screenWidth, WindowManager.LayoutParams.WRAP_CONTENT);
            // 设置各个参数
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // 设置背景，点击空白处时弹窗同样能消失
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // Every dismissal, whatever causes it, restores the normal icon.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    onAll.setImageResource(R.drawable.bg_supplier_nor);
                }
            });
            popupWindow.update();
            int[] LocationInWidow = new int[2];
            view.getLocationOnScreen(LocationInWidow);
            popupWindow.showAsDropDown(view);
        }
    }

    /**
     * Serves the pages and their tab titles; setData supplies the list that sets the count and the
     * array that supplies the titles.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        List<HeaderViewPagerFragment> fragment;
        private String[] titles;

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setData(List<HeaderViewPagerFragment> fragment, String[] titles) {
            this.fragment = fragment;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragment != null ? fragment.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // titles must have at least getCount entries; initView builds both from the same
            // children, so their sizes match.
            return titles[position];
        }
    }

    @Override
    protected void onBroadcastReceive(String action, Context context, Intent intent) {
        if (StringUtils.equals(action, "cartCountChange")) {
            setCartNumber();
        }
    }

    /**
     * Shows the cart count on the badge. It is hidden for zero or less, 5 shows "5", and anything
     * above 99 (such as 150) shows "99+".
     */
    public void setCartNumber() {
        int count = CartManager.getInstance().getCount();
        if (count <= 0) {
            mTip.setVisibility(View.GONE);
        } else {
            mTip.setVisibility(View.VISIBLE);
            mTip.setText(count > 99 ? "99+" : count + "");
        }
    }
}
