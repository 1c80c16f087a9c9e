/*
 * Binds the cart fragment's views to its fields and sends clicks on the checkout button to its
 * onClick handler, using ButterKnife's Finder. bind must run after the fragment's layout is
 * inflated, and unbind releases the bound views again.
 */
package com.melreza.pcw_store.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.melreza.pcw_store.R;

public class ShoppingCartFragment$$ViewBinder<T extends ShoppingCartFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Each required view is found by id and then cast into its field. The quoted description only
    // names the field in ButterKnife's error when the view is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.head_layout, "field 'headLayout'");
    target.headLayout = finder.castView(view, R.id.head_layout, "field 'headLayout'");
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.total_title, "field 'totalTitle'");
    target.totalTitle = finder.castView(view, R.id.total_title, "field 'totalTitle'");
    view = finder.findRequiredView(source, R.id.total_price, "field 'totalAmount'");
    target.totalAmount = finder.castView(view, R.id.total_price, "field 'totalAmount'");
    view = finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swiperefreshlayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    target.mErrorLayout = finder.castView(view, R.id.error_layout, "field 'mErrorLayout'");
    view = finder.findRequiredView(source, R.id.go_count, "method 'onClick'");
    // The debouncing listener drops rapid repeat taps before they reach target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the six view fields are nulled. The click listener stays attached to the go_count view.
    target.headLayout = null;
    target.mListView = null;
    target.totalTitle = null;
    target.totalAmount = null;
    target.mSwipeRefreshLayout = null;
    target.mErrorLayout = null;
  }
}
