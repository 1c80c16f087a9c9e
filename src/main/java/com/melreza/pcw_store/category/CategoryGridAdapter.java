package com.melreza.pcw_store.category;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.bean.Category;

import java.util.List;

/**
 * 商城右边的子分类网格；没有子分类时为空
 */
public class CategoryGridAdapter extends BaseAdapter {

    private List<Category> datas;

    public CategoryGridAdapter(List<Category> datas) {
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
        return datas.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.grid_item_category, null);
        }
        ((TextView) convertView.findViewById(R.id.text)).setText(getItem(position).getName());
        return convertView;
    }
}
