/*
 * Adapter that shows City names in list rows, using the given Context to inflate a fixed row
 * layout.
 */
package com.melreza.pcw_store.category;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.bean.City;

import java.util.List;

/**
 * 城市列表
 */
public class SelectCityAdapter extends BaseAdapter {

    private Context context;
    /**
     * May be null, which getCount reports as zero rows; the other lookups assume a non-null list.
     */
    private List<City> datas;

    public SelectCityAdapter(Context context, List<City> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public City getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the city's own id as the row id.
        return datas.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled view; a reused row keeps its views and gets new
        // text.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.list_item_select_city, null);
        }
        ((TextView) convertView.findViewById(R.id.text)).setText(getItem(position).getName());
        return convertView;
    }
}
