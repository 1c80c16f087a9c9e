/*
 * Shows the products of a category as swipeable pages, one per child category, with a tab strip
 * for switching between them. initView reads the category from the intent, builds the pager
 * adapter from its children and links the strip to the pager. The right action-bar button leads to
 * the cart, and setCartNumber keeps the cart badge in step with CartManager, running again
 * whenever a cartCountChange broadcast arrives.
 */
package com.melreza.pcw_store.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.StringUtils;
import com.melreza.pcw_store.activity.base.ActionBarActivity;
import com.melreza.pcw_store.fragment.ProductFragmentFactory;
import com.melreza.pcw_store.pojo.Category;
import com.melreza.pcw_store.util.CartManager;
import com.melreza.pcw_store.util.EventTracker;
import com.astuetz.PagerSlidingTabStrip;

import java.util.List;

public class ProductListActivity extends ActionBarActivity {

    @Bind(R.id.tab_slide)
    PagerSlidingTabStrip mTabStrip;

    @Bind(R.id.pager)
    ViewPager mViewPager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_list;
    }

    @Override
    public void initView() {
        setCartNumber();
        mRightButton.setVisibility(View.VISIBLE);
        mRightButton.setText("购物车");
        mRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.track("商品列表 [购物车]");
                // When the isShoppCartJump extra is set, the screen just closes rather than
                // starting another cart screen on top.
                if (getIntent().getBooleanExtra("isShoppCartJump", false))
                    finish();
                else
                    startActivity(null, ShoppingCartActivity.class);
            }
        });

        Category temp = getIntentObject(Category.class);
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), temp));
        // setViewPager must come after setAdapter, because the strip builds its tabs from the
        // adapter's page titles and rejects a pager without an adapter.
        mTabStrip.setViewPager(mViewPager);
        mTabStrip.setTextSize(18);
        mTabStrip.setTextColorResource(R.color.color_black_white);
        // The listener is set on the strip, which passes page events through to it; each page
        // switch is tracked.
        mTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                EventTracker.track("商品列表 [品牌]");
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Gives one page per child category. With children A and B there are two tabs titled by their
     * names, and each page's fragment gets that child's id plus the parent's type and cement-sand
     * flag.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        private List<Category> data;
        int type = 1;
        private boolean isCementSand;

        public MyPagerAdapter(FragmentManager fm, Category category) {
            super(fm);
            // The category must carry a children list, since getCount and getPageTitle read it
            // directly.
            data = category.getChildren();
            type = category.getType();
            isCementSand = category.isCementSand();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return data.get(position ).getName();//设置标题
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Fragment getItem(int pos) {
            return ProductFragmentFactory.create(type,data.get(pos).getId(), isCementSand);
        }
    }

    @Override
    protected void onBroadcastReceive(String action, Context context, Intent intent) {
        if (StringUtils.isEqual(action, "cartCountChange")) {
            setCartNumber();
        }
    }

    /**
     * Hides the badge for zero or negative counts and caps the text: a count of 5 shows as 5, and
     * 150 shows as 99+.
     */
    public void setCartNumber() {
        int count = CartManager.getInstance().getCount();
        if (count <= 0) {
            mTip.setVisibility(View.GONE);
        } else {
            mTip.setVisibility(View.VISIBLE);
            mTip.setText(count > 99 ? "99+" : "" + count);
        }
    }
}
