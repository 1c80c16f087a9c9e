/*
 * Binds the category CheckBox and desc TextView of a cart group header into a GroupHolder by id,
 * throwing if either view is missing; unbind nulls both fields.
 */
package com.melreza.pcw_store.adapter;

import android.view.View;

import com.melreza.pcw_store.R;

// Generated code from Butter Knife. Do not modify!
public class ShoppingCartAdapter$GroupHolder$$ViewBinder<T extends com.melreza.pcw_store.adapter.ShoppingCartAdapter.GroupHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.category, "field 'category'");
    // castView casts to the field's declared type, so the category view must be a CheckBox.
    target.category = finder.castView(view, R.id.category, "field 'category'");
    view = finder.findRequiredView(source, R.id.desc, "field 'desc'");
    target.desc = finder.castView(view, R.id.desc, "field 'desc'");
  }

  @Override public void unbind(T target) {
    target.category = null;
    target.desc = null;
  }
}
