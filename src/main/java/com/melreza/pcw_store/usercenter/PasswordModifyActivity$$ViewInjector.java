/*
 * Binds PasswordModifyActivity's commit button and its old, new and confirm password boxes from a
 * source, and forwards commit clicks to the activity's method named View; reset nulls the four
 * fields.
 */
package com.melreza.pcw_store.usercenter;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.views.ClearEditText;

public class PasswordModifyActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PasswordModifyActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.commit, "field 'btnCommit' and method 'View'");
    target.btnCommit = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          // The target method is literally named View and receives the clicked view.
          target.View(p0);
        }
      });
    target.passwordOrigin = (ClearEditText) finder.findRequiredView(source, R.id.password_origin, "field 'passwordOrigin'");
    view = finder.findRequiredView(source, R.id.password_new, "field 'passwordNew'");
    target.passwordNew = (ClearEditText) view;
    view = finder.findRequiredView(source, R.id.password_confirm, "field 'passwordConfirm'");
    target.passwordConfirm = (ClearEditText) view;
  }

  /**
   * The listener on the commit view is not removed here.
   */
  public static void reset(PasswordModifyActivity target) {
    target.btnCommit = null;
    target.passwordOrigin = null;
    target.passwordNew = null;
    target.passwordConfirm = null;
  }
}
