/*
 * Binds AddressManageActivity's add button, address list and empty/error layout by view id. Item
 * clicks on the list are forwarded to the activity's onItemClick with all four arguments. reset
 * nulls the three fields.
 */
package com.melreza.pcw_store.address;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.views.EmptyLayout;

public class AddressManageActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AddressManageActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.address_add, "field 'addressAdd'");
    target.addressAdd = (Button) view;
    // The list is bound and cast to ListView first, then cast to AdapterView to attach the
    // item-click listener.
    view = finder.findRequiredView(source, R.id.listview, "field 'listView' and method 'onItemClick'");
    target.listView = (ListView) view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          android.widget.AdapterView<?> p0,
          android.view.View p1,
          int p2,
          long p3
        ) {
          target.onItemClick(
            p0,
            p1,
            p2,
            p3
          );
        }
      });
    // findRequiredView fails if error_layout is missing from the layout.
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    target.mErrorLayout = (EmptyLayout) view;
  }

  public static void reset(AddressManageActivity target) {
    target.addressAdd = null;
    target.listView = null;
    target.mErrorLayout = null;
  }
}
