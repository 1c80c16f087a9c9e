/*
 * Dialog with take-photo, choose-picture and cancel buttons. Every click dismisses it first, then
 * calls the caller's listener that matches the button.
 */
package com.melreza.pcw_store.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.melreza.pcw_store.R;

/**
 * 选择头像来源：拍照或从相册选择
 */
public class ChoosePhotoDialog extends Dialog implements View.OnClickListener {

    private DialogInterface.OnClickListener takePhotoListener;
    private DialogInterface.OnClickListener pickListener;

    public ChoosePhotoDialog(Context context, DialogInterface.OnClickListener takePhotoListener,
                             DialogInterface.OnClickListener pickListener) {
        // Uses the app's dialog_default style before the content view is set.
        super(context, R.style.dialog_default);
        setContentView(R.layout.dialog_user_photo_change);
        this.takePhotoListener = takePhotoListener;
        this.pickListener = pickListener;
        findViewById(R.id.btn_take_photo).setOnClickListener(this);
        findViewById(R.id.btn_choose_picture).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);

        // Stretches the window to full width and anchors it to the bottom edge of the screen.
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(wl);
    }

    @Override
    public void onClick(View v) {
        // Dismisses before the switch for every button, so cancel needs no case of its own.
        dismiss();
        switch (v.getId()) {
            case R.id.btn_take_photo:
                // Passes 0 as the which argument for take-photo and 1 for pick; the listener for a
                // pressed button must be non-null.
                takePhotoListener.onClick(this, 0);
                break;
            case R.id.btn_choose_picture:
                pickListener.onClick(this, 1);
                break;
        }
    }
}
