/*
 * Base adapter for paged lists that adds one footer row after the data rows unless the state is
 * STATE_LESS_ONE_PAGE. Subclasses draw data rows in getRealView. The adapter inflates one footer
 * view, keeps it, and redraws it from the current state on each bind. BaseListFragment sets the
 * state before adding data, and finds the footer through getFooterView to detect the end of the
 * list.
 */
package com.melreza.pcw_store.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melreza.pcw_store.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表的适配器：数据行之后跟一个页脚行，页脚按状态显示。
 * 状态：0 没有数据，1 还有下一页，2 已全部加载，4 不显示页脚，5 加载出错（滚到底部会重试）。
 */
public abstract class ListBaseAdapter<T> extends BaseAdapter {

    public static final int STATE_EMPTY_ITEM = 0;
    public static final int STATE_LOAD_MORE = 1;
    public static final int STATE_NO_MORE = 2;
    public static final int STATE_LESS_ONE_PAGE = 4;
    public static final int STATE_NETWORK_ERROR = 5;

    public interface ItermViewClickListener {
        void onItermViewClick(int position, View v);
    }

    protected List<T> mDatas = new ArrayList<T>();
    protected ItermViewClickListener mItermViewClickListener;
    /**
     * Starting at STATE_LESS_ONE_PAGE keeps the footer hidden until a load result sets another
     * state.
     */
    private int state = STATE_LESS_ONE_PAGE;
    private View mFooterView;

    public void setItermViewClickListener(ItermViewClickListener l) {
        mItermViewClickListener = l;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getDataSize() {
        return mDatas.size();
    }

    protected boolean showFooter() {
        return state != STATE_LESS_ONE_PAGE;
    }

    @Override
    public int getCount() {
        // Three data rows with the footer shown give 4; in STATE_LESS_ONE_PAGE the count is just
        // the number of data rows.
        return getDataSize() + (showFooter() ? 1 : 0);
    }

    /**
     * 页脚行和越界的位置返回 null
     */
    @Override
    public T getItem(int position) {
        return position >= 0 && position < mDatas.size() ? mDatas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the live list, so a caller's changes show only after notifyDataSetChanged.
     */
    public List<T> getData() {
        return mDatas;
    }

    /**
     * A null list adds nothing, but the views are still refreshed, so a footer state set just
     * before is redrawn.
     */
    public void addData(List<T> data) {
        if (data != null) {
            mDatas.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        mDatas.add(item);
        notifyDataSetChanged();
    }

    public void removeItem(T item) {
        // Removes the first element that equals item, as List.remove does.
        mDatas.remove(item);
        notifyDataSetChanged();
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    public View getFooterView() {
        return mFooterView;
    }

    public void setFooterViewLoading() {
        // Does nothing until the footer has been bound at least once.
        if (mFooterView != null) {
            mFooterView.findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
            ((TextView) mFooterView.findViewById(R.id.text)).setText("加载中...");
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position < mDatas.size()) {
            // The footer view is never given to getRealView to recycle, since it has a different
            // layout; null makes the subclass create a fresh row.
            return getRealView(position, convertView == mFooterView ? null : convertView, parent);
        }
        if (mFooterView == null) {
            // Inflated once without a parent and kept, so every footer bind returns the same view.
            mFooterView = View.inflate(parent.getContext(), R.layout.list_cell_footer, null);
        }
        View progress = mFooterView.findViewById(R.id.progressbar);
        TextView text = (TextView) mFooterView.findViewById(R.id.text);
        // The spinner shows only for STATE_LOAD_MORE; STATE_LESS_ONE_PAGE never reaches this code,
        // and an unlisted state keeps the previous text.
        progress.setVisibility(state == STATE_LOAD_MORE ? View.VISIBLE : View.GONE);
        switch (state) {
            case STATE_EMPTY_ITEM:
                text.setText("暂无数据");
                break;
            case STATE_LOAD_MORE:
                text.setText("加载中...");
                break;
            case STATE_NO_MORE:
                text.setText("已加载全部");
                break;
            case STATE_NETWORK_ERROR:
                text.setText("加载失败");
                break;
        }
        return mFooterView;
    }

    protected abstract View getRealView(int position, View convertView, ViewGroup parent);
}
