/*
 * Lets the user pick a city, either the one found by location in the list header or one from the
 * full city list, and stores the choice on MyApp before closing. initView builds the header and a
 * one-row placeholder list, then starts both the location request and the city-list request. Their
 * callbacks rewrite the header or replace the list contents. Two sentinel ids mark rows that are
 * not real cities: -100 for the loading placeholder, which ignores taps, and -99 for the
 * load-failed row, which retries. A city with id 0 can be shown but is refused by switchCity.
 */
package com.melreza.pcw_store.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melreza.pcw_store.MyApp;
import com.melreza.pcw_store.R;
import com.melreza.pcw_store.activity.base.ActionBarActivity;
import com.melreza.pcw_store.api.ApiClient;
import com.melreza.pcw_store.api.ApiError;
import com.melreza.pcw_store.api.callback.ApiCallback;
import com.melreza.pcw_store.pojo.City;
import com.melreza.pcw_store.views.ToastUtils;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * 切换城市
 */
public class CitySwitchActivity extends ActionBarActivity {

    @Bind(R.id.listview)
    ListView mListView;
    /**
     * Holds only the rows below the header, so a list position is one ahead of its adapter
     * position.
     */
    private QuickAdapter<City> adapter;
    private TextView locationCity;
    private TextView locationCityErrorText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_city;
    }

    @Override
    public void initView() {
        View headView = View.inflate(this, R.layout.layout_switch_city_head, null);
        mListView.addHeaderView(headView);
        // Placeholder row shown until requestAllCity answers; its id of -100 makes the item click
        // handler ignore it.
        City city = new City();
        city.setId(-100L);
        city.setName("加载中...");
        adapter = new QuickAdapter<City>(this, R.layout.list_item_select_city) {
            @Override
            protected void convert(BaseAdapterHelper viewHolder, City item) {
                viewHolder.setText(R.id.city, item.getName());
            }
        };
        adapter.replaceAll(Arrays.asList(city));
        mListView.setAdapter(adapter);
        locationCity = (TextView) ButterKnife.findById(headView, R.id.location_city);
        locationCityErrorText = (TextView) ButterKnife.findById(headView, R.id.location_city_error_text);
        requestLocationCity();
        requestAllCity();
        locationCityErrorText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestLocationCity();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header view added above. List position p maps to adapter item
                // p - 1, e.g. tapping position 2 selects adapter item 1.
                if (position == 0) {
                    return;
                }
                City city = adapter.getItem(position - 1);
                if (city.getId() == -100L) {
                    return;
                }

                // The failed row is turned back into the loading placeholder before the retry
                // starts, so a second tap during the retry hits the -100 check and is ignored.
                if (city.getId() == -99L) {
                    city.setId(-100L);
                    city.setName("加载中...");
                    adapter.replaceAll(Arrays.asList(city));
                    requestAllCity();
                } else {
                    switchCity(city);
                }
            }
        });
    }


    /**
     * The error text doubles as status line and retry button. It is disabled while the request is
     * in flight so a tap can't start another one, and both callbacks enable it again. On success
     * it is hidden; on failure it stays visible with the retry message.
     */
    public void requestLocationCity() {
        locationCityErrorText.setText("定位中...");
        locationCityErrorText.setVisibility(View.VISIBLE);
        locationCityErrorText.setEnabled(false);
        ApiClient.getLocationCity(new ApiCallback<City>() {
            @Override
            public void onData(City data) {
                locationCityErrorText.setEnabled(true);
                locationCityErrorText.setVisibility(View.GONE);
                locationCityClickListener(data);
            }

            @Override
            public void error(ApiError error) {
                locationCityErrorText.setText("定位失败(点击重新定位)");
                locationCityErrorText.setEnabled(true);
            }

            @Override
            public Object getTag() {
                return CitySwitchActivity.this.getTAG();
            }
        });
    }

    /**
     * On success the placeholder is replaced by the full list. On failure the list becomes a
     * single row with id -99, which the item click handler treats as a retry.
     */
    public void requestAllCity() {
        ApiClient.getAllCities(new ApiCallback<List<City>>() {
            @Override
            public void onData(List<City> data) {
                adapter.replaceAll(data);
            }

            @Override
            public void error(ApiError error) {
                City city = new City();
                city.setName("加载失败(点击重新加载)");
                city.setId(-99L);
                adapter.replaceAll(Arrays.asList(city));
            }

            @Override
            public Object getTag() {
                return CitySwitchActivity.this.getTAG();
            }
        });
    }

    /**
     * A located city with id 0 is still shown, in light gray, and stays clickable; switchCity then
     * rejects it with a warning.
     */
    public void locationCityClickListener(final City city) {
        if (city.getId() == 0) {
            locationCity.setTextColor(getResources().getColor(R.color.text_light_gray));
        }
        locationCity.setText(city.getName());
        locationCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchCity(city);
            }
        });
    }

    /**
     * Id 0 marks a city that isn't served: it only shows a warning and the screen stays open. Any
     * other id is stored through MyApp and the activity finishes.
     */
    public void switchCity(City city) {
        if (city.getId() == 0) {
            ToastUtils.showWarning("当前城市暂不支持配送");
        } else {//切换成功
            MyApp.getInstance().setCity(city);
            finish();
        }
    }
}
