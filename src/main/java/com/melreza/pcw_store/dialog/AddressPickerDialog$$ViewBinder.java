/*
 * Wires an AddressPickerDialog to its layout. bind finds the three wheel views and the confirm
 * button by id, stores them in the dialog's fields, and routes confirm clicks to target.confirm().
 * unbind clears those fields again.
 */
package com.melreza.pcw_store.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melreza.pcw_store.R;

public class AddressPickerDialog$$ViewBinder<T extends AddressPickerDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.provincesView = finder.castView((View) finder.findRequiredView(source, R.id.loopview1, "field 'provincesView'"), R.id.loopview1, "field 'provincesView'");
    target.cityView = finder.castView((View) finder.findRequiredView(source, R.id.loopview2, "field 'cityView'"), R.id.loopview2, "field 'cityView'");
    target.areaView = finder.castView((View) finder.findRequiredView(source, R.id.loopview3, "field 'areaView'"), R.id.loopview3, "field 'areaView'");
    View view;
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'confirm'");
    target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
    // The debouncing listener filters out rapid repeat taps, so a quick double tap doesn't call
    // confirm() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.confirm();
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listener stays attached to the button view.
   */
  @Override public void unbind(T target) {
    target.provincesView = null;
    target.cityView = null;
    target.areaView = null;
    target.confirm = null;
  }
}
