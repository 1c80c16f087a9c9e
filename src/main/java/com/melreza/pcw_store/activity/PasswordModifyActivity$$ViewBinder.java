/*
 * Binds the three password inputs and the commit button of PasswordModifyActivity by id. Clicks on
 * the commit button go to the activity's method named View. The click goes through Butter Knife's
 * DebouncingOnClickListener, which ignores a second click posted before the first has been
 * handled, limiting double submissions. unbind clears the four fields but leaves the listener on
 * the view.
 */
package com.melreza.pcw_store.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melreza.pcw_store.R;

// Generated code from Butter Knife. Do not modify!
public class PasswordModifyActivity$$ViewBinder<T extends com.melreza.pcw_store.activity.PasswordModifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.password_origin, "field 'passwordOrigin'");
    target.passwordOrigin = finder.castView(view, R.id.password_origin, "field 'passwordOrigin'");
    view = finder.findRequiredView(source, R.id.password_new, "field 'passwordNew'");
    target.passwordNew = finder.castView(view, R.id.password_new, "field 'passwordNew'");
    view = finder.findRequiredView(source, R.id.password_confirm, "field 'passwordConfirm'");
    target.passwordConfirm = finder.castView(view, R.id.password_confirm, "field 'passwordConfirm'");
    // The lookup message names both the field and the method because this one view backs both.
    view = finder.findRequiredView(source, R.id.commit, "field 'btnCommit' and method 'View'");
    target.btnCommit = finder.castView(view, R.id.commit, "field 'btnCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.View(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.passwordOrigin = null;
    target.passwordNew = null;
    target.passwordConfirm = null;
    target.btnCommit = null;
  }
}
