/*
 * Static helpers that show Android toasts through the application Context, so they work without an
 * activity. The long form takes text, an AppError or an exception; the short form takes text or a
 * string resource.
 */
package com.melreza.pcw_store.views;

import com.melreza.pcw_store.MyApp;
import com.melreza.pcw_store.api.AppError;

/**
 * 全局提示，用应用的 Context 显示
 */
public class Toast {

    public static void show(String msg) {
        android.widget.Toast.makeText(MyApp.getApp(), msg, android.widget.Toast.LENGTH_LONG).show();
    }

    public static void show(AppError error) {
        // String.valueOf gives "null" for a null error and the error's toString otherwise.
        show(String.valueOf(error));
    }

    public static void show(Exception e) {
        // Falls back to the exception's toString when it carries no message.
        show(e.getMessage() == null ? e.toString() : e.getMessage());
    }

    public static void showShort(String msg) {
        android.widget.Toast.makeText(MyApp.getApp(), msg, android.widget.Toast.LENGTH_SHORT).show();
    }

    public static void showShort(int resId) {
        showShort(MyApp.getApp().getString(resId));
    }
}
