/*
 * Binds BankCardListSupportDialog's listView to the view with id list, and clears that field again
 * in unbind.
 */
package com.melreza.pcw_store.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.melreza.pcw_store.R;

public class BankCardListSupportDialog$$ViewBinder<T extends BankCardListSupportDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.listView = finder.castView((View) finder.findRequiredView(source, R.id.list, "field 'listView'"), R.id.list, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
