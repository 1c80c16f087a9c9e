/*
 * Shows a supplier's shop. The shop object from the launching intent fills the header name and
 * logo, and four fragments built from it become the pages of a ViewPager with an icon tab strip. A
 * HeaderViewPager wraps the header and the pager, and the selected page is handed to it as the
 * current scroll container. Its scroll position drives a parallax shift of the header and fades in
 * the title bar. initView writes into bound views and builds the fragment list before initFragment
 * reads it.
 */
package com.melreza.pcw_store.activity.shop;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.activity.base.ActionBarActivity;
import com.melreza.pcw_store.activity.shop.base.HeaderViewPagerFragment;
import com.melreza.pcw_store.util.EventTracker;
import com.melreza.pcw_store.pojo.Shop;
import com.astuetz.PagerSlidingTabStrip;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lzy.widget.HeaderViewPager;

import java.util.Arrays;
import java.util.List;

public class ShopDetailActivity extends ActionBarActivity {
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.shop_name)
    TextView shopName;
    @Bind(R.id.icon)
    ImageView shopLogo;
    @Bind(R.id.layout)
    RelativeLayout layout;
    private Shop shop;
    @Bind(R.id.scrollableLayout)
    HeaderViewPager scrollableLayout;
    @Bind(R.id.tabal)
    View titleBar;
    /**
     * Page order matters: index 0 is home, 1 products, 2 company introduction and 3 contact. The
     * adapter's titles and icons and ShopHomeFragment's setCurrentItem calls assume this order.
     */
    public List<HeaderViewPagerFragment> fragments;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_detail;
    }

    @Override
    protected View getActionbar() {
        return null;
    }

    @Override
    protected void initView() {
        shop = getIntentObject(Shop.class);
        shopName.setText(shop.getCompanyName());
        // The supplier logo drawable is shown while loading, on failure and for an empty URL, and
        // the loaded image is cached in memory and on disc.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.ic_supplier_logo)
                .showImageForEmptyUri(R.drawable.ic_supplier_logo)
                .showImageOnLoading(R.drawable.ic_supplier_logo).resetViewBeforeLoading(true)
                .cacheInMemory(true).cacheOnDisc(true).build();
        ImageLoader.getInstance().displayImage(shop.getHead(), shopLogo, options);
        fragments = Arrays.asList(ShopHomeFragment.newInstance(shop),
                ShopSupplierFragment.newInstance(shop.getId(), 0),
                ShopCompanyIntroductionFragment.newInstance(shop),
                ShopRelationFragment.newInstance(shop));
        initFragment();
    }

    @Override
    @OnClick(value = R.id.left_button)
    public void onBackPressed() {
        EventTracker.trackEvent("主材商城 [供应商店铺详情/返回]");
        super.onBackPressed();
    }

    private void initFragment() {
        PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabStrip.setTextColorResource(R.color.color_black_orange);
        tabStrip.setTextSize(13);
        ContentAdapter adapter = new ContentAdapter(getSupportFragmentManager());
        adapter.setData(fragments);
        viewPager.setAdapter(adapter);
        tabStrip.setViewPager(viewPager);
        // The first page is registered directly because ViewPager does not call onPageSelected for
        // the page shown initially.
        scrollableLayout.setCurrentScrollableContainer(fragments.get(0));
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                scrollableLayout.setCurrentScrollableContainer(fragments.get(i));
            }
        });
        scrollableLayout.setOnScrollListener(new HeaderViewPager.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                // The header moves at half the scroll speed and the title bar alpha grows
                // linearly. With currentY 100 and maxY 200, the layout shifts 50 px and alpha is
                // 25500 / 200 = 127 in integer math, reaching 255 when fully scrolled.
                layout.setTranslationY(currentY / 2);
                int alpha = 255 * currentY / maxY;
                titleBar.setBackgroundColor(Color.argb(alpha, 0, 172, 255));
            }
        });
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The title bar's height is only known after layout, so the header pager's top offset is
        // set here rather than in initView.
        scrollableLayout.setTopOffset(titleBar.getHeight());
    }

    /**
     * Lets hosted fragments switch pages; ShopHomeFragment's more links jump to index 1, 2 or 3.
     */
    public void setCurrentItem(int index) {
        viewPager.setCurrentItem(index);
    }

    private class ContentAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.IconTabProvider {

        List<HeaderViewPagerFragment> fragment;
        /**
         * Titles and icon ids are indexed by page position and must stay aligned with the
         * fragments list.
         */
        public final String[] titles = new String[]{"首页", "产品中心", "公司介绍", "联系我们"};
        public final int ids[] = {R.drawable.btn_tab_home,
                R.drawable.btn_tab_project_center,
                R.drawable.btn_tab_company_introduction,
                R.drawable.btn_tab_relation};

        public ContentAdapter(FragmentManager fm) {
            super(fm);

        }

        public void setData(List<HeaderViewPagerFragment> fragment) {
            this.fragment = fragment;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            // Before setData is called the count is 0, so the pager shows no pages.
            return fragment != null ? fragment.size() : 0;
        }

        @Override
        public View getPageIconResId(int i) {
            // Each tab is a centered single-line TextView with the page's icon drawn above its
            // title.
            TextView textView = new TextView(getApplicationContext());
            textView.setText(titles[i]);
            textView.setCompoundDrawablesWithIntrinsicBounds(0, ids[i], 0, 0);
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine();
            return textView;
        }
    }
}
