/*
 * Full-screen viewer for one image, whose URL arrives in the "url" extra. It first looks in
 * ImageUtils' memory cache, and if the full URL has no bitmap, it shows a cached thumbnail when
 * one exists. It then asks Universal Image Loader to load the full image into the same ImageView.
 * Only when that load completes is a PhotoViewAttacher added, which gives pinch zoom and closes
 * the screen on tap. Until then, and after a failed load, the view has neither.
 */
package com.melreza.pcw_store.views;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.util.ImageUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageZoomActivity extends Activity {

    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // This must run before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.view_image_zoom);

        imageView = (ImageView) findViewById(R.id.image);

        // One placeholder covers failure, an empty URI and loading. Memory caching is off and disk
        // caching is on, so a repeat view reloads from disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.ic_product_no_image)
                .showImageForEmptyUri(R.drawable.ic_product_no_image)
                .showImageOnLoading(R.drawable.ic_product_no_image)
                .resetViewBeforeLoading(false)
                .cacheInMemory(false)
                .cacheOnDisc(true)
                .build();

                String  url = getIntent().getStringExtra("url");

        // An empty list means the full image is not in memory; only then is the thumbnail cache
        // checked.
        List<Bitmap> bitmaps = ImageUtils.getMemoryCache(url);

        // Show the cached thumbnail while the full image loads
        if (bitmaps.size() <= 0) {
            bitmaps = ImageUtils.getMemoryCache(ImageUtils.thumbUrl(url));
            if (bitmaps.size() > 0) {
                imageView.setImageBitmap(bitmaps.get(0));
            }

        }

        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage(url, imageView, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                // Created inside the completion callback, so zoom and tap-to-close exist only once
                // the full image is in place.
                final PhotoViewAttacher mAttacher = new PhotoViewAttacher(
                        imageView);

                mAttacher.setZoomable(true);
                mAttacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                    @Override
                    public void onViewTap(View view, float x, float y) {
                        // A single tap anywhere on the image closes the viewer.
                        finish();
                    }
                });

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });


    }
}
