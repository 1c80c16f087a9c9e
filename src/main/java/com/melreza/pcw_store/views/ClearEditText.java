/*
 * EditText subclass that only adds getText2, which returns the current text without leading or
 * trailing whitespace; the constructors pass straight through to EditText.
 */
package com.melreza.pcw_store.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 输入框
 */
public class ClearEditText extends EditText {

    public ClearEditText(Context context) {
        super(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 去掉首尾空白的输入内容
     */
    public String getText2() {
        // trim removes characters up to U+0020, so tabs and newlines go too, but full-width spaces
        // stay.
        return getText().toString().trim();
    }
}
