/*
 * Lets the user pick a city, either the one found from the current location or one from a full
 * list. init starts two independent requests, one for the located city and one for all cities.
 * Each request has a status text that shows progress, turns into a tap-to-retry prompt on failure
 * and hides on success. The located city and the list rows both end in switchCity, which rejects a
 * city with id 0 and otherwise stores the city on the app object and closes the screen.
 */
package com.melreza.pcw_store.category;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.melreza.pcw_store.MyApp;
import com.melreza.pcw_store.R;
import com.melreza.pcw_store.api.Api;
import com.melreza.pcw_store.api.ApiBase;
import com.melreza.pcw_store.api.AppError;
import com.melreza.pcw_store.base.ActionBarActivity;
import com.melreza.pcw_store.bean.City;
import com.melreza.pcw_store.views.Toast;

import java.util.List;

public class SelectCityActivity extends ActionBarActivity {

    @InjectView(R.id.listview)
    ListView mListView;

    /**
     * Built only once the city list arrives and rebuilt on each successful reload; list taps read
     * their city from it.
     */
    private SelectCityAdapter adapter;

    @InjectView(R.id.location_city)
    TextView locationCity;

    @InjectView(R.id.location_city_error_text)
    TextView locationCityErrorText;
    @InjectView(R.id.all_city_error_text)
    TextView allCityErrorText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_city;
    }

    @Override
    public void init() {
        // The two requests run independently, so one can fail and be retried while the other
        // succeeds.
        requestLocationCity();
        requestAllCity();

        // The status text doubles as the retry button. It is disabled while a request runs, so
        // taps during loading start nothing.
        allCityErrorText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestAllCity();
            }
        });

        locationCityErrorText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestLocationCity();
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switchCity(adapter.getItem(position));
            }
        });
    }

    public void requestLocationCity() {
        // Shows the in-progress text and disables the view so it cannot start another request
        // until this one ends.
        locationCityErrorText.setText("定位中...");
        locationCityErrorText.setVisibility(View.VISIBLE);
        locationCityErrorText.setEnabled(false);
        Api.locationCity(new ApiBase.Data<City>() {
            @Override
            public void onData(City o) {
                // On success the status text hides and the located city becomes tappable.
                locationCityErrorText.setEnabled(true);
                locationCityErrorText.setVisibility(View.GONE);
                locationCityClickListener(o);
            }

            @Override
            public void error(AppError error) {
                // On failure the text stays visible as a retry prompt and is enabled again.
                locationCityErrorText.setText("定位失败(点击重新定位)");
                locationCityErrorText.setEnabled(true);
            }
        });
    }

    public void requestAllCity() {
        allCityErrorText.setText("加载中...");
        allCityErrorText.setVisibility(View.VISIBLE);
        allCityErrorText.setEnabled(false);
        Api.cityList(new ApiBase.Datas<City>() {
            @Override
            public void onDatas(List<City> list, int totalPage) {
                allCityErrorText.setEnabled(true);
                allCityErrorText.setVisibility(View.GONE);
                initView(list);
            }

            @Override
            public void error(AppError error) {
                allCityErrorText.setText("加载失败(点击重新加载)");
                allCityErrorText.setEnabled(true);
            }
        });
    }

    public void initView(List<City> data) {
        // Each successful load replaces the adapter with one built over the new list.
        adapter = new SelectCityAdapter(mContext, data);
        mListView.setAdapter(adapter);
    }

    public void locationCityClickListener(final City city) {
        // Id 0 marks an unsupported city. It is shown in gray but stays tappable, and switchCity
        // then only shows a notice.
        if (city.getId() == 0) {
            //当前城市暂不支持配送
            locationCity.setTextColor(getResources().getColor(R.color.main_dark_gray));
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
     * Only a city with a nonzero id is saved to the app and closes the screen; with id 0 the user
     * stays here and sees a notice.
     */
    public void switchCity(City city) {
        if (city.getId() == 0) {
            Toast.showShort("当前城市暂不支持配送");
        } else {
            Toast.showShort(city.getName());
            MyApp.getApp().setCity(city);
            finish();
        }
    }

}
