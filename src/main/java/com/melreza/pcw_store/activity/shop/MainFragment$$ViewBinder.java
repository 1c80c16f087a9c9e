/*
 * Connects MainFragment to its layout. bind finds each required view in source, casts it when the
 * field has a specific type, and stores it in the fragment's fields. It then attaches debounced
 * click listeners that call search() and chat(v). unbind nulls the six view fields.
 */
package com.melreza.pcw_store.activity.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.views.EmptyLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class MainFragment$$ViewBinder<T extends MainFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    // btnSearch is read from R.id._btn_name, while the search click listener below is attached
    // separately to R.id.btn_name.
    view = finder.findRequiredView(source, R.id._btn_name, "field 'btnSearch'");
    target.btnSearch = view;
    view = finder.findRequiredView(source, R.id.tip, "field 'mTip'");
    target.mTip = finder.castView(view, R.id.tip, "field 'mTip'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mEmptyLayout'");
    target.mEmptyLayout = finder.castView(view, R.id.error_layout, "field 'mEmptyLayout'");
    view = finder.findRequiredView(source, R.id.action_bar, "field 'actionBar'");
    target.actionBar = view;
    view = finder.findRequiredView(source, R.id.ptr_layout, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = finder.castView(view, R.id.ptr_layout, "field 'ptrFrameLayout'");
    view = finder.findRequiredView(source, R.id.btn_name, "method 'search'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          // This listener drops its view argument and calls search() with none; the chat listener
          // below passes the clicked view on.
          target.search();
        }
      });
    view = finder.findRequiredView(source, R.id.chat, "method 'chat'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.chat(v);
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.btnSearch = null;
    target.mTip = null;
    target.mEmptyLayout = null;
    target.actionBar = null;
    target.ptrFrameLayout = null;
  }
}
