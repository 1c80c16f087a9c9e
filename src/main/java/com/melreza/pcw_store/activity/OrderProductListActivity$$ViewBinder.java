/*
 * Wires OrderProductListActivity's list view and swipe-refresh layout to their fields by resource
 * id in bind, and drops both references in unbind. If a required view is missing from the layout,
 * Butter Knife's error uses the quoted field name.
 */
package com.melreza.pcw_store.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.melreza.pcw_store.R;

// Generated code from Butter Knife. Do not modify!
public class OrderProductListActivity$$ViewBinder<T extends com.melreza.pcw_store.activity.OrderProductListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails at once when the id is absent, so the field is never silently
    // left null.
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mListView = null;
    target.swipeRefreshLayout = null;
  }
}
