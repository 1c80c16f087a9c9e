/*
 * Assigns PasswordForgetActivity's two password boxes and its confirm button from a source without
 * attaching any listener, since the activity sets its own click handlers; reset nulls the three
 * fields.
 */
package com.melreza.pcw_store.usercenter;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.views.ClearEditText;

public class PasswordForgetActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, PasswordForgetActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.passowrd_affirm, "field 'editPassWordAffirm'");
    target.editPassWordAffirm = (ClearEditText) view;
    view = finder.findRequiredView(source, R.id.passowrd, "field 'editPassWord'");
    target.editPassWord = (ClearEditText) view;
    // The affirm view is cast to a Button despite the field name editAffirm.
    view = finder.findRequiredView(source, R.id.affirm, "field 'editAffirm'");
    target.editAffirm = (Button) view;
  }

  public static void reset(PasswordForgetActivity target) {
    target.editPassWordAffirm = null;
    target.editPassWord = null;
    target.editAffirm = null;
  }
}
