/*
 * Overlay FrameLayout that inflates its own progress bar and message view and switches between
 * them according to errorType. setErrorType also sets the overlay's visibility and its message
 * text. Clicks anywhere on the layout reach the registered listener only in the failed and no-data
 * states, so taps while loading do nothing. It starts in the loading state.
 */
package com.melreza.pcw_store.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melreza.pcw_store.R;

/**
 * 列表的空/错误/加载中覆盖层。类型：1 加载失败，2 加载中，3 没有数据，4 隐藏。
 * 失败和没有数据时点击会交给 setOnLayoutClickListener 的监听器。
 */
public class EmptyLayout extends FrameLayout implements View.OnClickListener {

    public static final int NETWORK_ERROR = 1;
    public static final int NETWORK_LOADING = 2;
    public static final int NODATA = 3;
    public static final int HIDE_LAYOUT = 4;

    private ProgressBar animProgress;
    private TextView tvError;
    private OnClickListener listener;
    /**
     * Current state, read by onClick and getErrorState.
     */
    private int errorType;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = View.inflate(context, R.layout.view_error_layout, null);
        animProgress = (ProgressBar) view.findViewById(R.id.animProgress);
        tvError = (TextView) view.findViewById(R.id.tv_error_layout);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Listens on itself, so a tap anywhere on the overlay counts.
        setOnClickListener(this);
        // Starts visible, with the spinner shown.
        setErrorType(NETWORK_LOADING);
    }

    @Override
    public void onClick(View v) {
        // Without a listener, clicks are ignored in every state.
        if (listener != null && (errorType == NETWORK_ERROR || errorType == NODATA)) {
            listener.onClick(v);
        }
    }

    public void setOnLayoutClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public int getErrorState() {
        return errorType;
    }

    public void setErrorType(int type) {
        errorType = type;
        // HIDE_LAYOUT removes the whole overlay, and the spinner shows only while loading.
        setVisibility(type == HIDE_LAYOUT ? View.GONE : View.VISIBLE);
        animProgress.setVisibility(type == NETWORK_LOADING ? View.VISIBLE : View.GONE);
        // HIDE_LAYOUT and any unknown value leave the message text as it was.
        switch (type) {
            case NETWORK_ERROR:
                tvError.setText("加载失败，点击重试");
                break;
            case NETWORK_LOADING:
                tvError.setText("加载中...");
                break;
            case NODATA:
                tvError.setText("暂无数据");
                break;
        }
    }
}
