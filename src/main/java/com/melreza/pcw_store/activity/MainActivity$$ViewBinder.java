/*
 * Binds MainActivity's bottom tab group, cart badge, main tab button and the view_main view to
 * their fields by id, and nulls them on unbind. Every lookup is required, so a missing id fails
 * during bind.
 */
package com.melreza.pcw_store.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melreza.pcw_store.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.menu_bottom, "field 'rg'");
    target.rg = finder.castView(view, R.id.menu_bottom, "field 'rg'");
    view = finder.findRequiredView(source, R.id.cart_num, "field 'mCartNum'");
    target.mCartNum = finder.castView(view, R.id.cart_num, "field 'mCartNum'");
    view = finder.findRequiredView(source, R.id.main_tab_main, "field 'btnZC'");
    target.btnZC = finder.castView(view, R.id.main_tab_main, "field 'btnZC'");
    view = finder.findRequiredView(source, R.id.view_main, "field 'viewZC'");
    // view_main is assigned without castView because the field is a plain View, so no type
    // conversion is needed.
    target.viewZC = view;
  }

  @Override public void unbind(T target) {
    target.rg = null;
    target.mCartNum = null;
    target.btnZC = null;
    target.viewZC = null;
  }
}
