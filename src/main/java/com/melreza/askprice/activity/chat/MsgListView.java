/*
 * A ListView with a fixed text header that calls IXListViewListener.onRefresh when a press starts
 * while the top of the list is showing and the release lands more than 60 dp lower. The refreshing
 * flag blocks further triggers until the owner calls stopRefresh, which also restores the header
 * text. setPullRefreshEnable hides the header and turns the gesture off.
 */
package com.melreza.askprice.activity.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 聊天消息列表：在顶部下拉超过一段距离后松手，通知监听器加载更早的消息
 */
public class MsgListView extends ListView {

    public interface IXListViewListener {
        void onRefresh();
    }

    private TextView header;
    private IXListViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean refreshing;
    private float downY = -1;

    public MsgListView(Context context) {
        this(context, null);
    }

    public MsgListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setText("下拉加载更早的消息");
        // Passing false makes the header row unselectable, so taps on it are not reported as item
        // clicks.
        addHeaderView(header, null, false);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        header.setVisibility(enable ? VISIBLE : GONE);
        header.setText(enable ? "下拉加载更早的消息" : "");
    }

    public void stopRefresh() {
        refreshing = false;
        header.setText(pullRefreshEnable ? "下拉加载更早的消息" : "");
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A start point is kept only when the first visible position is 0; otherwise -1
                // marks that this gesture cannot trigger a load.
                downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_UP:
                // A gesture with no start point counts as a pull of 0, and downY is reset so the
                // next press starts fresh.
                float pulled = downY < 0 ? 0 : ev.getY() - downY;
                downY = -1;
                // The distance scales with screen density: at density 3 the finger must travel
                // more than 180 pixels downward.
                if (pullRefreshEnable && !refreshing && listener != null
                        && pulled > 60 * getResources().getDisplayMetrics().density) {
                    refreshing = true;
                    header.setText("加载中...");
                    listener.onRefresh();
                }
                break;
        }
        // Every event still goes to ListView, so normal scrolling and item clicks keep working.
        return super.onTouchEvent(ev);
    }
}
