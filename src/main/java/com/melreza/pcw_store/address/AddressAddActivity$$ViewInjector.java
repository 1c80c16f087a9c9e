/*
 * Binds AddressAddActivity's three input fields and its save button by view id, and routes save
 * clicks to the activity's onClick. reset nulls the same four fields.
 */
package com.melreza.pcw_store.address;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.views.ClearEditText;

public class AddressAddActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AddressAddActivity target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from the layout. The text names the field for
    // that error message.
    view = finder.findRequiredView(source, R.id.mobile, "field 'mobile'");
    target.mobile = (ClearEditText) view;
    view = finder.findRequiredView(source, R.id.receiver, "field 'receiver'");
    target.receiver = (ClearEditText) view;
    // The layout id "address" fills the field named detailAddress.
    view = finder.findRequiredView(source, R.id.address, "field 'detailAddress'");
    target.detailAddress = (ClearEditText) view;
    view = finder.findRequiredView(source, R.id.save, "field 'save' and method 'onClick'");
    target.save = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(
            p0
          );
        }
      });
  }

  public static void reset(AddressAddActivity target) {
    target.mobile = null;
    target.receiver = null;
    target.detailAddress = null;
    target.save = null;
  }
}
