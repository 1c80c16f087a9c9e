/*
 * Binds LoginActivity's two input fields, etMobile to the mobile view and etPassword to the
 * passowrd view. It also attaches click handlers that call login, regist and findPassword for the
 * login, regist and find_password views. Each lookup fails if its view is missing, and each click
 * handler ignores rapid repeat clicks. unbind clears the two fields only; the click listeners stay
 * on their views.
 */
package com.melreza.pcw_store.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.views.ClearEditText;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.etMobile = (ClearEditText) finder.castView((View) finder.findRequiredView(source, R.id.mobile, "field 'etMobile'"), R.id.mobile, "field 'etMobile'");
    target.etPassword = (ClearEditText) finder.castView((View) finder.findRequiredView(source, R.id.passowrd, "field 'etPassword'"), R.id.passowrd, "field 'etPassword'");
    ((View) finder.findRequiredView(source, R.id.login, "method 'login'")).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.login(view);
        }
      });
    ((View) finder.findRequiredView(source, R.id.regist, "method 'regist'")).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.regist(view);
        }
      });
    ((View) finder.findRequiredView(source, R.id.find_password, "method 'findPassword'")).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.findPassword(view);
        }
      });
  }

  @Override public void unbind(T target) {
    target.etMobile = null;
    target.etPassword = null;
  }
}
