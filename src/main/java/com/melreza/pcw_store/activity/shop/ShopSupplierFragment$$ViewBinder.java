/*
 * Connects ShopSupplierFragment to its layout. bind finds the two list views and the empty-state
 * layout by id and stores them in the target's fields. Item clicks on the left list go to
 * onLeftListItemClick, and those on the right list go to onRightListItemClick, each with the same
 * four arguments. unbind clears the three fields.
 */
package com.melreza.pcw_store.activity.shop;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.views.EmptyLayout;

public class ShopSupplierFragment$$ViewBinder<T extends ShopSupplierFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listleft, "field 'listleft' and method 'onLeftListItemClick'");
    // The view is cast to AdapterView so an item listener can be set; a view of any other kind
    // would make this cast fail.
    target.listleft = finder.castView(view, R.id.listleft, "field 'listleft'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onLeftListItemClick(parent, itemView, position, id);
      }
    });
    view = finder.findRequiredView(source, R.id.listright, "field 'listright' and method 'onRightListItemClick'");
    target.listright = finder.castView(view, R.id.listright, "field 'listright'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onRightListItemClick(parent, itemView, position, id);
      }
    });
    // No handler is bound here; the fragment sets the layout's click listener itself in initView.
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mEmptyLayout'");
    target.mEmptyLayout = finder.castView(view, R.id.error_layout, "field 'mEmptyLayout'");
  }

  @Override public void unbind(T target) {
    target.listleft = null;
    target.listright = null;
    target.mEmptyLayout = null;
  }
}
