/*
 * Adds a styled RadioButton to a RadioGroup. Each call builds the button with the group's context,
 * gives it a blue solid background, large padded text and a gray state-list text color, then
 * appends it to the group.
 */
package com.melreza.pcw_store.util;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.melreza.pcw_store.R;

public class RadioButtonUtil {

    private static LinearLayout.LayoutParams params;

    static {
        params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(15, 10, 15, 10);
    }

    public static RadioButton addRadioButton(RadioGroup rg) {
        RadioButton tRadioButton = new RadioButton(rg.getContext());
        tRadioButton.setBackgroundResource(R.drawable.btn_blue_solid);
        // A transparent color as the button drawable hides the radio circle, so only the
        // background shows.
        tRadioButton.setButtonDrawable(R.color.transparent);
        tRadioButton.setTextSize(20);
        tRadioButton.setPadding(35, 15, 35, 15);
        tRadioButton.setTextColor(rg.getResources().getColorStateList(R.color.btn_gray_text));
        // Every button added here holds the same params object, so changing it later would affect
        // all of them.
        rg.addView(tRadioButton, params);
        return tRadioButton;
    }
}
