/*
 * Helpers to get an image from the camera or the gallery and crop it. Each is started with
 * startActivityForResult under its own request code, so the caller's onActivityResult can tell the
 * results apart. Camera and crop output go to a new timestamped .jpg in the app cache, and the
 * method returns that Uri for the caller to keep until the result arrives. The class also maps
 * Uris to file paths, clears Universal Image Loader caches, derives thumbnail URLs and opens the
 * zoom or pager viewers.
 */
package com.melreza.pcw_store.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.melreza.pcw_store.views.ImageZoomActivity;
import com.melreza.pcw_store.views.ViewPagerActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;
import java.util.List;

/**
 * 拍照、选图、裁剪和图片查看。请求码：裁剪 0，拍照 1，相册 2。
 */
public class ImageUtils {

    public static final int REQUEST_CODE_CROP = 0;
    public static final int REQUEST_CODE_TAKE_PHOTO = 1;
    public static final int REQUEST_CODE_PICK = 2;

    private static Uri newImageUri(Context context, String prefix) {
        // Falls back to the internal cache when external storage is unavailable and
        // getExternalCacheDir returns null; the name is the prefix, the current millisecond count
        // and .jpg.
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return Uri.fromFile(new File(dir, prefix + System.currentTimeMillis() + ".jpg"));
    }

    private static Intent takePhotoIntent(Uri uri) {
        // EXTRA_OUTPUT makes the camera write the full image to the given file.
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri);
    }

    private static Intent pickIntent() {
        // Opens any app that can return an image; the chosen content Uri comes back in the result
        // data.
        return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
    }

    public static Uri startTakePhoto(Fragment fragment) {
        // The fragment must be attached, because the cache folder is taken from its activity.
        Uri uri = newImageUri(fragment.getActivity(), "photo_");
        fragment.startActivityForResult(takePhotoIntent(uri), REQUEST_CODE_TAKE_PHOTO);
        // The returned Uri is the only record of where the photo is written.
        return uri;
    }

    public static Uri startTakePhoto(Activity activity) {
        Uri uri = newImageUri(activity, "photo_");
        activity.startActivityForResult(takePhotoIntent(uri), REQUEST_CODE_TAKE_PHOTO);
        return uri;
    }

    public static void startImagePick(Fragment fragment) {
        fragment.startActivityForResult(pickIntent(), REQUEST_CODE_PICK);
    }

    public static void startImagePick(Activity activity) {
        activity.startActivityForResult(pickIntent(), REQUEST_CODE_PICK);
    }

    /**
     * 裁剪成正方形头像，返回裁剪结果写入的 Uri
     */
    public static Uri startActionCrop(Fragment fragment, Uri data) {
        // The crop result goes to its own new file, separate from the source image.
        Uri out = newImageUri(fragment.getActivity(), "crop_");
        // The system crop action, given the source Uri and an image type.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(data, "image/*");
        intent.putExtra("crop", "true");
        // An aspect of 1:1 and an output of 200 by 200 pixels give a square result.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, out);
        fragment.startActivityForResult(intent, REQUEST_CODE_CROP);
        return out;
    }

    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) return null;
        String scheme = uri.getScheme();
        // A file Uri or one with no scheme already holds the path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String path = null;
        // Other Uris are resolved through the media DATA column; a null cursor or an empty result
        // leaves path null.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            // Closed after the read whether or not a row was found.
            cursor.close();
        }
        return path;
    }

    public static List<Bitmap> getMemoryCache(String url) {
        // Returns every cached bitmap for this URL, since the image loader may keep several sizes
        // of one image.
        return MemoryCacheUtils.findCachedBitmapsForImageUri(url, ImageLoader.getInstance().getMemoryCache());
    }

    public static void removeCache(String url) {
        // Clears both memory and disk copies, so the next display fetches the image again.
        MemoryCacheUtils.removeFromCache(url, ImageLoader.getInstance().getMemoryCache());
        DiskCacheUtils.removeFromCache(url, ImageLoader.getInstance().getDiskCache());
    }

    /**
     * 缩略图与原图同目录，文件名加 thumb_ 前缀
     */
    public static String thumbUrl(String url) {
        if (url == null) return null;
        // Example: a/b.jpg becomes a/thumb_b.jpg; with no slash, i is -1 and b.jpg becomes
        // thumb_b.jpg.
        int i = url.lastIndexOf('/');
        return url.substring(0, i + 1) + "thumb_" + url.substring(i + 1);
    }

    public static void viewPicture(Activity activity, String url) {
        Intent intent = new Intent(activity, ImageZoomActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    public static void viewPictures(Activity activity, List<String> urls) {
        Intent intent = new Intent(activity, ViewPagerActivity.class);
        // The list is passed as a String array, together with 0 under the key id.
        intent.putExtra("urls", urls.toArray(new String[urls.size()]));
        intent.putExtra("id", 0);
        activity.startActivity(intent);
    }
}
