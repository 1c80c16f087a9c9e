/*
 * Binds the six widgets of an address list row to a ViewHolder and clears them again. inject looks
 * up each id inside source through the finder, casts the view to the field's widget type and
 * stores it; the quoted text names the field when a lookup fails. The address id fills the field
 * called addressDefault. reset nulls the same six fields, so the holder keeps no views.
 */
package com.melreza.pcw_store.address;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melreza.pcw_store.R;

public class AddressManageAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AddressManageAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.is_default, "field 'isDefault'");
    target.isDefault = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.edit, "field 'edit'");
    target.edit = (Button) view;
    view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
    target.delete = (Button) view;
    view = finder.findRequiredView(source, R.id.address, "field 'addressDefault'");
    target.addressDefault = (TextView) view;
    view = finder.findRequiredView(source, R.id.mobile, "field 'mobile'");
    target.mobile = (TextView) view;
  }

  public static void reset(AddressManageAdapter.ViewHolder target) {
    target.isDefault = null;
    target.name = null;
    target.edit = null;
    target.delete = null;
    target.addressDefault = null;
    target.mobile = null;
  }
}
