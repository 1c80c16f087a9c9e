/*
 * Shows the loading layout in a small dialog sized to its content and centered in the window,
 * which stays up when the user touches outside it.
 */
package com.melreza.pcw_store.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.melreza.pcw_store.R;

public class LoadingDialog extends Dialog {
    private View view;

    public LoadingDialog(Context context) {
        super(context, R.style.dialog_default);
        // Inflating with a null parent leaves the root without layout params, so WRAP_CONTENT
        // params are passed to setContentView explicitly.
        view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.CENTER;

        onWindowAttributesChanged(wl);
        this.setCanceledOnTouchOutside(false);
    }
}
