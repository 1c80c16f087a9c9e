/*
 * Binds StoreFragment's view fields and listeners once its layout exists. inject looks up each
 * required view in source through the ButterKnife finder, casts it into the matching field on
 * target, and attaches listeners that pass clicks, long clicks and item clicks on to the
 * fragment's handlers. reset nulls the same seven fields. inject must run before the fragment
 * reads any of those fields or expects any handler to fire.
 */
package com.melreza.pcw_store.category;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.views.EmptyLayout;

public class StoreFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final StoreFragment target, Object source) {
    View view;
    // findRequiredView fails with this description when the id is missing, so a layout without one
    // of these ids stops injection rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.btn_address, "field 'btnCity' and method 'onClick'");
    target.btnCity = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.chat, "field 'btnChat', method 'onClick', and method 'onLongClick'");
    target.btnChat = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    // The chat button gets both a click and a long-click listener; whether the click also fires
    // after a long press depends on the boolean that onLongClick returns.
    view.setOnLongClickListener(
      new android.view.View.OnLongClickListener() {
        @Override
        public boolean onLongClick(android.view.View p0) {
          return target.onLongClick();
        }
      });
    view = finder.findRequiredView(source, R.id.radiogroup, "field 'mRadioGroup'");
    target.mRadioGroup = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mEmptyLayout'");
    target.mEmptyLayout = (EmptyLayout) view;
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView' and method 'onListItemClick'");
    // The list is wired through AdapterView's item-click listener, and all four arguments go
    // unchanged to onListItemClick; the grid below does the same with onGridItemClick.
    target.mListView = (ListView) view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onListItemClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.gridview, "field 'mGridView' and method 'onGridItemClick'");
    target.mGridView = (GridView) view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onGridItemClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_name, "field 'btnSearch' and method 'onClick'");
    target.btnSearch = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears exactly the fields that inject set; the listeners stay attached to the views
   * themselves.
   */
  public static void reset(StoreFragment target) {
    target.btnCity = null;
    target.btnChat = null;
    target.mRadioGroup = null;
    target.mEmptyLayout = null;
    target.mListView = null;
    target.mGridView = null;
    target.btnSearch = null;
  }
}
