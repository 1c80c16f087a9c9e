/*
 * Adapter that binds a list of Category objects to rows and shows each name in the view with id
 * text. Subclasses change the row layout by overriding getItemLayoutId.
 */
package com.melreza.pcw_store.category;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.bean.Category;

import java.util.List;

/**
 * 商城左边的一级分类列表，选中的一行由 ListView 的单选状态标出
 */
public class CategoryListAdapter extends BaseAdapter {

    /**
     * May be null, which getCount reports as zero rows; getItem and getItemId assume a non-null
     * list and a valid position.
     */
    private List<Category> datas;

    public CategoryListAdapter(List<Category> datas) {
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Category getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the category's own id as the row id.
        return datas.get(position).getId();
    }

    /**
     * 每行的布局，其中 R.id.text 显示分类名
     */
    protected int getItemLayoutId() {
        return R.layout.list_item_category_child;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled view is given, and a reused row just has its text
        // overwritten, so any layout returned by getItemLayoutId must contain R.id.text.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), getItemLayoutId(), null);
        }
        ((TextView) convertView.findViewById(R.id.text)).setText(getItem(position).getName());
        return convertView;
    }
}
