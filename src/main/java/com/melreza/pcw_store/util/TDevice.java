/*
 * Static device helpers that all use the application Context from MyApp. They check the network,
 * read the version code, and show or hide the soft keyboard for the activity's focused view or for
 * a given view.
 */
package com.melreza.pcw_store.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.melreza.pcw_store.MyApp;

/**
 * 设备相关：网络、版本号、软键盘
 */
public class TDevice {

    public static boolean hasInternet() {
        ConnectivityManager cm = (ConnectivityManager) MyApp.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // False when there is no active network, as well as when it exists but is not connected.
        return info != null && info.isConnected();
    }

    public static int getVersionCode() {
        try {
            return MyApp.getApp().getPackageManager().getPackageInfo(MyApp.getApp().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns -1 when the package manager cannot find the package.
            return -1;
        }
    }

    private static InputMethodManager imm() {
        return (InputMethodManager) MyApp.getApp().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void hideKeyboard(Activity activity) {
        // With nothing focused there is no window token, so the call is skipped.
        View v = activity.getCurrentFocus();
        if (v != null) imm().hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public static void showKeyboard(Activity activity) {
        View v = activity.getCurrentFocus();
        if (v != null) imm().showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftKeyboard(View view) {
        imm().hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSoftKeyboard(View view) {
        // Requests focus first, because the input method works on the focused view.
        view.requestFocus();
        imm().showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
