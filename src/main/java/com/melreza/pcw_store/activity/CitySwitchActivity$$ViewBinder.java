/*
 * Binds CitySwitchActivity's mListView to the view with id listview, failing if that view is
 * missing, and clears the field again on unbind.
 */
package com.melreza.pcw_store.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.melreza.pcw_store.R;

public class CitySwitchActivity$$ViewBinder<T extends CitySwitchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mListView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.listview, "field 'mListView'"), R.id.listview, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
