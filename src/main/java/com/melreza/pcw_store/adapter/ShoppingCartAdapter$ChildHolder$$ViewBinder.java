/*
 * Binds the nine views of a cart product row into a ChildHolder by id: five text fields, the
 * product image, and the add and sub image buttons. The ChildHolder constructor in
 * ShoppingCartAdapter triggers bind through ButterKnife.bind. unbind nulls the same nine fields.
 */
package com.melreza.pcw_store.adapter;

import android.view.View;

import com.melreza.pcw_store.R;

// Generated code from Butter Knife. Do not modify!
public class ShoppingCartAdapter$ChildHolder$$ViewBinder<T extends com.melreza.pcw_store.adapter.ShoppingCartAdapter.ChildHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView throws with the quoted description when the id is absent, so
    // item_cart_child must contain every one of these ids.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.model, "field 'model'");
    target.model = finder.castView(view, R.id.model, "field 'model'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.color, "field 'color'");
    target.color = finder.castView(view, R.id.color, "field 'color'");
    view = finder.findRequiredView(source, R.id.spec, "field 'spec'");
    target.spec = finder.castView(view, R.id.spec, "field 'spec'");
    view = finder.findRequiredView(source, R.id.number, "field 'number'");
    target.number = finder.castView(view, R.id.number, "field 'number'");
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    // The add and sub ids fill the fields btnAdd and btnSub; the adapter attaches their click
    // listeners after binding.
    view = finder.findRequiredView(source, R.id.add, "field 'btnAdd'");
    target.btnAdd = finder.castView(view, R.id.add, "field 'btnAdd'");
    view = finder.findRequiredView(source, R.id.sub, "field 'btnSub'");
    target.btnSub = finder.castView(view, R.id.sub, "field 'btnSub'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.model = null;
    target.price = null;
    target.color = null;
    target.spec = null;
    target.number = null;
    target.img = null;
    target.btnAdd = null;
    target.btnSub = null;
  }
}
