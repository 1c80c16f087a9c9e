/*
 * Pager adapter that makes one ImageView page per Product and loads its goods image through
 * Universal Image Loader. Tapping a page opens that product's image list in the full-screen pager.
 * Pages are added to and removed from the container directly.
 */
package com.melreza.pcw_store.product;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.bean.Product;
import com.melreza.pcw_store.util.ImageUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 商品详情顶部的图片页，每页一个规格的图片；点击全屏查看该规格的图片
 */
public class ViewPagerAdapter extends PagerAdapter {

    private Activity activity;
    /**
     * May be null, which getCount reports as zero pages.
     */
    private List<Product> datas;

    public ViewPagerAdapter(Activity activity, List<Product> datas) {
        this.activity = activity;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Final so the click listener captures the product of this page.
        final Product p = datas.get(position);
        ImageView view = (ImageView) View.inflate(activity, R.layout.viewpager_goods_detail, null);
        ImageLoader.getInstance().displayImage(p.getGoodsUrl(), view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping does nothing when the product has no image list or an empty one.
                if (p.getImgs() != null && p.getImgs().size() != 0) {
                    ImageUtils.viewPictures(activity, p.getImgs());
                }
            }
        });
        container.addView(view);
        // The view itself is the page key, which isViewFromObject compares by identity.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes exactly the view returned by instantiateItem for this page.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
