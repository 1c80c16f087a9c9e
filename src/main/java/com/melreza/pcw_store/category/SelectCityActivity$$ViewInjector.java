/*
 * Binds SelectCityActivity's list and three text views from the layout by id, casting each to its
 * field type. findRequiredView stops with an error naming the field if an id is missing. reset
 * sets the same four fields to null, so the activity no longer holds those views.
 */
package com.melreza.pcw_store.category;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melreza.pcw_store.R;

public class SelectCityActivity$$ViewInjector {
  /**
   * Lookups run in field order; the first id not found ends the binding with that field's error.
   */
  public static void inject(ButterKnife.Finder finder, final com.melreza.pcw_store.category.SelectCityActivity target, Object source) {
    View view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = ((ListView)view);
    view = finder.findRequiredView(source, R.id.location_city, "field 'locationCity'");
    target.locationCity = ((TextView)view);
    view = finder.findRequiredView(source, R.id.location_city_error_text, "field 'locationCityErrorText'");
    target.locationCityErrorText = ((TextView)view);
    view = finder.findRequiredView(source, R.id.all_city_error_text, "field 'allCityErrorText'");
    target.allCityErrorText = ((TextView)view);
  }

  public static void reset(com.melreza.pcw_store.category.SelectCityActivity target) {
    target.mListView = null;
    target.locationCity = null;
    target.locationCityErrorText = null;
    target.allCityErrorText = null;
  }
}
