/*
 * A full-screen overlay that pages through photos loaded with Universal Image Loader. It starts
 * hidden and fades in a black backdrop and a page counter once the first image has loaded. Callers
 * call show, which attaches an adapter holding one PhotoView and stores the URL list and the a
 * value for the first photo, and then loadAndShow. loadAndShow loads photoUrls[0] into that view.
 * When the load completes, it grows the adapter to all the URLs and makes the layout visible. hide
 * reverses this, and the shown flag links the two.
 */
package com.bm.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.util.AppUtils;
import com.melreza.pcw_store.util.EventTracker;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PhotoViewLayout extends RelativeLayout {

    private ViewPager viewPager;
    private ImageView backgroundView;
    private TextView pageIndexView;

    /**
     * Both animations are shared by the backdrop and the page counter, and init gives each a 500
     * ms duration.
     */
    AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
    AlphaAnimation fadeOut = new AlphaAnimation(1, 0);

    private PhotoPagerAdapter adapter;
    /**
     * Built in init from a zero-size rectangle at the screen centre. hide passes it for any page
     * other than page 0.
     */
    private a defaultInfo;
    /**
     * Supplied by show. It is passed to the first PhotoView when the overlay opens, and again in
     * hide when page 0 is current.
     */
    private a firstInfo;
    /**
     * The full URL list from show. loadAndShow reads index 0, so it must hold at least one entry.
     */
    String[] photoUrls;
    /**
     * True from the first completed load until hide, so a second completion cannot rerun the
     * opening steps.
     */
    private boolean shown;

    public PhotoViewLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public PhotoViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setVisibility(GONE);

        LayoutParams matchParent = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        backgroundView = new ImageView(getContext());
        backgroundView.setBackgroundColor(Color.BLACK);
        backgroundView.setLayoutParams(matchParent);
        addView(backgroundView);

        // Added after the backdrop so it draws above the black background. The counter added next
        // draws above both.
        viewPager = new ViewPager(getContext());
        viewPager.setLayoutParams(matchParent);
        addView(viewPager);

        pageIndexView = new TextView(getContext());
        pageIndexView.setTextColor(Color.WHITE);
        LayoutParams wrap_content = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        wrap_content.addRule(ALIGN_PARENT_BOTTOM);
        wrap_content.addRule(CENTER_HORIZONTAL);
        wrap_content.setMargins(0, 0, 0, (int) AppUtils.dpToPx(20));
        pageIndexView.setLayoutParams(wrap_content);
        addView(pageIndexView);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position,
                                       float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                if(adapter != null) {
                    // The counter is 1-based: position 2 of 5 pages reads "3/5".
                    pageIndexView.setText((position + 1) + "/" + adapter.getCount());
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        fadeIn.setDuration(500);
        fadeOut.setDuration(500);

        // Uses the screen size from the display metrics, because this view's own size is still
        // zero during construction. On a 1080x1920 screen all four rectangles are the same
        // zero-area RectF at (540, 960).
        int centerX = (int) (getScreenWidth(getContext()) / 2);
        int centerY = (int) (getScreenHeight(getContext()) / 2);
        RectF rect = new RectF(centerX, centerY, centerX, centerY);
        defaultInfo = new a(rect, rect, rect, rect, 1, 0, ImageView.ScaleType.FIT_CENTER);
    }

    public void setPhotos(String[] photos) {
        if(adapter == null || adapter.views.size() == 0) {
            throw new RuntimeException("设置photo 必须先调用initPhoto(String url)");
        }
    }

    /**
     * Replaces any previous adapter with one built from the single url, so the pager has exactly
     * one page until loadAndShow's completion expands it. Nothing becomes visible here.
     */
    public void show(String url, a info, String[] urls) {
        adapter = new PhotoPagerAdapter(this, new String[]{url});
        viewPager.setAdapter(adapter);
        this.firstInfo = info;
        this.photoUrls = urls;
    }

    /**
     * show must have run first, since adapter is used directly. shown is cleared at once so a
     * later loadAndShow can open the overlay again. The layout itself is set GONE only from the
     * Runnable handed to the current view's a call.
     */
    public void hide() {
        shown = false;
        backgroundView.startAnimation(fadeOut);
        pageIndexView.startAnimation(fadeOut);
        // Page 0 gets firstInfo from show, and every other page gets defaultInfo.
        int currentItem = viewPager.getCurrentItem();
        adapter.views.get(currentItem).a(currentItem == 0 ? firstInfo : defaultInfo, new Runnable() {
            @Override
            public void run() {
                setVisibility(View.GONE);
            }
        });
    }

    public boolean isShowing() {
        return shown;
    }

    /**
     * Loads into views.get(0), the adapter's only view after show. All opening work waits for this
     * load. Failure and cancellation are ignored, so the overlay stays hidden if the first image
     * fails.
     */
    public void loadAndShow() {
        ImageLoader.getInstance().displayImage(photoUrls[0],
                adapter.views.get(0), adapter.displayOptions,
                new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }
                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    }
                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (!shown) {
                            PhotoViewLayout.this.setVisibility(VISIBLE);
                            shown = true;
                            backgroundView.startAnimation(fadeIn);
                            pageIndexView.startAnimation(fadeIn);
                            // Grows the view list from one to photoUrls.length and notifies the
                            // pager. With 4 URLs, three new PhotoViews are appended.
                            adapter.setUrls(photoUrls);
                            // A single photo shows no counter, and three photos start at "1/3".
                            if (photoUrls.length > 1) {
                                pageIndexView.setText("1/" + photoUrls.length);
                            } else {
                                pageIndexView.setText(null);
                            }
                            viewPager.setCurrentItem(0, false);
                            adapter.views.get(0).a(firstInfo);
                            for (int i = 1; i < adapter.views.size(); i++) {
                                adapter.views.get(i).clearAnimation();
                                adapter.views.get(i).b();
                            }
                        }
                    }
                });
    }

    /**
     * Keeps one PhotoView per URL and gives the pager the view itself as each page object, which
     * is why isViewFromObject compares by identity.
     */
    static class PhotoPagerAdapter extends PagerAdapter {
        List<PhotoView> views = new ArrayList<PhotoView>();
        private String[] urls;
        private DisplayImageOptions displayOptions;
        private PhotoViewLayout layout;
        public PhotoPagerAdapter(PhotoViewLayout layout, String[] urls) {
            this.layout = layout;
            setUrls(urls);
            // Loading, an empty URI and failure all show the same placeholder drawable. Images are
            // cached in memory and on disk, and each view is reset before a new load.
            displayOptions = new DisplayImageOptions.Builder()
                    .showImageOnFail(R.drawable.ic_product_no_image)
                    .showImageForEmptyUri(R.drawable.ic_product_no_image)
                    .showImageOnLoading(R.drawable.ic_product_no_image)
                    .resetViewBeforeLoading(true)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .build();
        }
        /**
         * Resizes views to urls.length by appending FIT_CENTER PhotoViews or dropping them from
         * the end, and keeps the existing views in place. For example, 3 views and 1 URL removes
         * index 2, then index 1.
         */
        public void setUrls(String[] urls) {
            this.urls = urls;
            while (urls.length > views.size()) {
                PhotoView photo = new PhotoView(layout.getContext());
                photo.setScaleType(ImageView.ScaleType.FIT_CENTER);
                views.add(photo);
            }
            while (urls.length < views.size()) {
                views.remove(views.size() - 1);
            }
            notifyDataSetChanged();
        }
        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
        @Override
        public int getCount() {
            return views.size();
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view. It stays in views, and instantiateItem reattaches it and
            // reloads its image.
            container.removeView((View) object);
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each time a page is created, a is called on its view and urls[position] is loaded
            // again. On completion the view's animation is cleared and b is called.
            PhotoView photoView = views.get(position);
            photoView.a();
            ImageLoader.getInstance().displayImage(urls[position], photoView, displayOptions,
                    new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }
                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        }
                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                        }
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            PhotoView photoView = (PhotoView) view;
                            photoView.clearAnimation();
                            photoView.b();
                        }
                    });
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.track("Dialog [关闭]");
                    // Tapping any page logs an event and closes the overlay.
                    layout.hide();
                }
            });
            container.addView(photoView);
            return photoView;
        }
    }

    /**
     * Reads the default display's metrics through the window service. The two size helpers below
     * return its pixel width and height.
     */
    public static DisplayMetrics getDisplayMetrics(Context c) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    public static float getScreenHeight(Context context) {
        DisplayMetrics dm = getDisplayMetrics(context);
        return dm.heightPixels;
    }

    public static float getScreenWidth(Context context) {
        DisplayMetrics dm = getDisplayMetrics(context);
        return dm.widthPixels;
    }
}
