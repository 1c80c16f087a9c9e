/*
 * Wires LoginActivity to its layout. It assigns the mobile and password ClearEditText inputs and
 * three buttons, and routes clicks on the login, find-password and next views to login,
 * findPassword and regist respectively; reset nulls all five fields.
 */
package com.melreza.pcw_store.usercenter;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.views.ClearEditText;

public class LoginActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LoginActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login, "field 'btnLogin' and method 'login'");
    target.btnLogin = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.login(p0);
        }
      });
    // The mobile field is cast straight from the lookup, since no listener needs the view
    // afterwards.
    target.etMobile = (ClearEditText) finder.findRequiredView(source, R.id.mobile, "field 'etMobile'");
    view = finder.findRequiredView(source, R.id.passowrd, "field 'etPassword'");
    target.etPassword = (ClearEditText) view;
    view = finder.findRequiredView(source, R.id.find_password, "field 'btnFindPassword' and method 'findPassword'");
    target.btnFindPassword = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.findPassword(p0);
        }
      });
    // The view with id next backs btnRegist, and its clicks call regist.
    view = finder.findRequiredView(source, R.id.next, "field 'btnRegist' and method 'regist'");
    target.btnRegist = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.regist(p0);
        }
      });
  }

  /**
   * Clears references only; the listeners set by inject are left on the views.
   */
  public static void reset(LoginActivity target) {
    target.btnLogin = null;
    target.etMobile = null;
    target.etPassword = null;
    target.btnFindPassword = null;
    target.btnRegist = null;
  }
}
