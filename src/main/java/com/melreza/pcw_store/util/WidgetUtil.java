/*
 * Helpers for buttons. addRadioButton repeats RadioButtonUtil's styling. The enable overloads set
 * a button's enabled state and text. When asked to animate a disabling, they start a Handler loop
 * that redraws the text every 300 ms with zero to three dots. The loop runs on the Looper of the
 * calling thread, so enable must be called on a thread that has one, normally the UI thread.
 */
package com.melreza.pcw_store.util;

import android.os.Handler;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.melreza.pcw_store.R;

public class WidgetUtil {
	private static LinearLayout.LayoutParams params;

	private static String[] dot, spance;
	
	static {
		params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.setMargins(15, 10, 15, 10);
		
		// Index i of each array holds i dots or i spaces, so each frame pads both sides equally
		// and keeps the text centered.
		dot = new String[] {"", ".", "..", "..."};
		spance = new String[] {"", " ", "  ", "   "};
	}
	
	public static RadioButton addRadioButton(RadioGroup rg) {
        RadioButton tRadioButton = new RadioButton(rg.getContext());
        tRadioButton.setBackgroundResource(R.drawable.btn_blue_solid);
        tRadioButton.setButtonDrawable(R.color.transparent);
		tRadioButton.setTextSize(20);
		tRadioButton.setPadding(35, 15, 35, 15);
		tRadioButton.setTextColor(rg.getResources().getColorStateList(R.color.btn_gray_text));
		rg.addView(tRadioButton, params);
		return tRadioButton;
	}
	
	public static void enable(Button btn, boolean b, CharSequence text) {
		enable(btn, b, text, false);
	}
	
	public static void enable(Button btn, boolean b, CharSequence text, boolean anim) {
		btn.setEnabled(b);
		btn.setText(text);
		
		// Only a disable with anim starts the loop; a plain call just sets the state and the text.
		if (anim && !b) {
			enable(btn, text, 0);
		}
	}
	
	/**
	 * This is not recursion on the stack: each run posts a new Runnable on a new Handler 300 ms
	 * later, with count one higher.
	 */
	private static void enable(final Button btn, final CharSequence text, final int count) {
		Handler tHandler = new Handler();
		tHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// Enabling the button ends the loop, leaving the text set by the enabling call; so
				// does the button leaving its window when the screen closes.
				if (!btn.isEnabled() && btn.getWindowToken() != null) {
					// count % 4 picks the frame, so count 5 shows " text." and count 7 shows "
					// text...".
					btn.setText(spance[count % 4] + text + dot[count % 4]);
					enable(btn, text, count + 1);
				}
			}
		}, 300);
	}
	
	public static void enable(Button btn, boolean b, int textId) {
		enable(btn, b, textId, false);
	}
	
	public static void enable(Button btn, boolean b, int textId, boolean anim) {
		// Resolves the string resource first, so the int overloads behave exactly like the
		// CharSequence ones.
		enable(btn, b, btn.getResources().getText(textId), anim);
	}
}
