/*
 * A ListView that reports the summed height of all its rows, like BaseListView, but with a
 * protected onMeasure.
 */
package com.melreza.pcw_store.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MyListview extends ListView {

	public MyListview(Context context) {
		super(context);
	}

	public MyListview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyListview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 按全部内容高度测量
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		// With AT_MOST and a huge bound, ListView measures every row rather than just those that
		// fit, so the list needs no scrolling of its own.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
