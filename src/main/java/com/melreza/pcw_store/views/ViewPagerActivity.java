/*
 * Swipeable gallery for the image URLs passed in the "urls" extra. It starts at the page index in
 * "id" and keeps a "current/total" label in step as pages change. The base activity takes the
 * layout from getLayoutId, and init uses the injected pager and label, so they must be bound
 * before init runs. Each page is a PhotoView built on demand by the inner adapter: it shows a
 * cached thumbnail if one exists, loads the full image with the shared options, and closes the
 * activity on tap.
 */
package com.melreza.pcw_store.views;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.base.ActionBarActivity;
import com.melreza.pcw_store.util.ImageUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ViewPagerActivity extends ActionBarActivity {

    @InjectView(R.id.viewpage)
    ViewPager mViewPager;

    @InjectView(R.id.position)
    TextView txtPosition;

    private String[] urls;

    private int id;

    private DisplayImageOptions options;

    @Override
    public int getLayoutId() {
        return R.layout.activity_viewpage;
    }

    @Override
    public void init() {
        super.init();

        // The caller must supply "urls", because init reads its length without a null check.
        urls = this.getIntent().getStringArrayExtra("urls");
        // Zero-based start page; a missing extra gives 0.
        id = this.getIntent().getIntExtra("id", 0);

        // Same settings as the single-image viewer: one placeholder for every state, no memory
        // cache, disk cache on.
        options = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.ic_product_no_image)
                .showImageForEmptyUri(R.drawable.ic_product_no_image)
                .showImageOnLoading(R.drawable.ic_product_no_image)
                .resetViewBeforeLoading(false)
                .cacheInMemory(false)
                .cacheOnDisc(true)
                .build();

        // The adapter is set before setCurrentItem, so the pager has pages to move to.
        mViewPager.setAdapter(new SamplePagerAdapter(urls));
        mViewPager.setCurrentItem(id);
        // The label is one-based, so id 2 with 5 urls shows "3/5".
        txtPosition.setText((id + 1) + "/" + urls.length);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                // Fires once a new page becomes selected, not during the drag.
                txtPosition.setText(position+1+"/"+urls.length);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    class SamplePagerAdapter extends PagerAdapter {

        private String[] urls;

        public SamplePagerAdapter(String[] urls) {
            this.urls = urls;
        }

        @Override
        public int getCount() {

            return urls.length;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {

            // Each page gets a new PhotoView, which handles zoom itself without a separate
            // attacher.
            PhotoView photoView = new PhotoView(container.getContext());

            String url = urls[position];

            List<Bitmap> bitmaps = ImageUtils.getMemoryCache(url);

            // Show the cached thumbnail while the full image loads
            if (bitmaps.size() <= 0) {
                bitmaps = ImageUtils.getMemoryCache(ImageUtils.thumbUrl(url));
                if (bitmaps.size() > 0) {
                    photoView.setImageBitmap(bitmaps.get(0));
                }
            }

            // Reads the activity's options field, which init sets before installing the adapter,
            // so it is already built when pages are created.
            ImageLoader.getInstance().displayImage(url, photoView, options);

            // The page must be added to the container here, because ViewPager only hands the
            // returned object back to destroyItem and isViewFromObject.
            container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT,
                    ViewPager.LayoutParams.MATCH_PARENT);

            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    finish();
                }
            });

            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pairs with the add in instantiateItem; pages that the pager stops keeping near the
            // current one are removed and rebuilt when the user comes back to them.
            container.removeView((View) object);

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so an identity check is
            // enough.
            return view == object;
        }
    }
}
