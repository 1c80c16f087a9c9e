/*
 * Wires the two views of a bank-card grid cell into a GridViewAdapter.ViewHolder. bind finds each
 * id in the source view and casts it into the holder's field, and unbind sets both fields back to
 * null so the holder no longer refers to the views.
 */
package com.melreza.pcw_store.pay.fastpay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melreza.pcw_store.R;

public class GridViewAdapter$ViewHolder$$ViewBinder<T extends GridViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img, "field 'icon'");
    target.icon = finder.castView(view, R.id.img, "field 'icon'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
  }

  @Override public void unbind(T target) {
    target.icon = null;
    target.name = null;
  }
}
