/*
 * Same full-height measuring as CustomGridView, but it also declares a context-only constructor so
 * it can be created in code.
 */
package com.melreza.pcw_store.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 按全部内容高度测量
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		// Height is measured against a bound shifted right by two, so the size still fits the 30
		// bits a MeasureSpec holds.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
