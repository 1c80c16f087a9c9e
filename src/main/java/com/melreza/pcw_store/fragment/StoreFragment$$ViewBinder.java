/*
 * Binds the store fragment's views and click handlers to its fields and methods. Each required
 * view is looked up by resource id and cast into its field, and the same view then receives its
 * listener. `bind` must run before any of these fields are used, and `unbind` clears the fields
 * afterwards.
 */
package com.melreza.pcw_store.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.views.EmptyLayout;

public class StoreFragment$$ViewBinder<T extends com.melreza.pcw_store.fragment.StoreFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view found here is used twice: it is cast into `mListView`, and it also receives the
    // item-click listener that forwards all four arguments to `onListItemClick`.
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView' and method 'onListItemClick'");
    target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onListItemClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.gridview, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.gridview, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mEmptyLayout'");
    target.mEmptyLayout = finder.castView(view, R.id.error_layout, "field 'mEmptyLayout'");
    view = finder.findRequiredView(source, R.id.btn_name, "field 'btnSearch' and method 'search'");
    target.btnSearch = finder.castView(view, R.id.btn_name, "field 'btnSearch'");
    // The debouncing listener collapses rapid repeated taps, so `search` is not fired several
    // times by one quick burst of clicks.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.search();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_address, "field 'btnCity' and method 'changeCity'");
    target.btnCity = finder.castView(view, R.id.btn_address, "field 'btnCity'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.changeCity();
        }
      });
    view = finder.findRequiredView(source, R.id.tip, "");
    target.mTip = finder.castView(view, R.id.tip, "");
    // The chat view gets no field, only a click listener. That is why `unbind` has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.chat, "method 'chat'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.chat(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.mListView = null;
    target.mGridView = null;
    target.mEmptyLayout = null;
    target.btnSearch = null;
    target.btnCity = null;
    target.mTip = null;
  }
}
