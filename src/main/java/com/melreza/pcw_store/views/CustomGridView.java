/*
 * A GridView that measures to the full height of all its rows instead of a bounded, scrolling
 * height; only the two-argument constructor is declared.
 */
package com.melreza.pcw_store.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class CustomGridView extends GridView {

	public CustomGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 按全部内容高度测量
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		// The width spec passes through unchanged; only the height gets the huge AT_MOST bound.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	
}
