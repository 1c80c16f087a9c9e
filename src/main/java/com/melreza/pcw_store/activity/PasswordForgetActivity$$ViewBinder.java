/*
 * Binds three views of PasswordForgetActivity to their fields by id in bind, and clears them in
 * unbind: the confirm button and the two password inputs. No listener is set here; the click
 * handler is attached in the activity's registerEvents.
 */
package com.melreza.pcw_store.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.melreza.pcw_store.R;

// Generated code from Butter Knife. Do not modify!
public class PasswordForgetActivity$$ViewBinder<T extends com.melreza.pcw_store.activity.PasswordForgetActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.affirm, "field 'editAffirm'");
    target.editAffirm = finder.castView(view, R.id.affirm, "field 'editAffirm'");
    view = finder.findRequiredView(source, R.id.passowrd, "field 'editPassWord'");
    target.editPassWord = finder.castView(view, R.id.passowrd, "field 'editPassWord'");
    view = finder.findRequiredView(source, R.id.passowrd_affirm, "field 'editPassWordAffirm'");
    target.editPassWordAffirm = finder.castView(view, R.id.passowrd_affirm, "field 'editPassWordAffirm'");
  }

  @Override
  public void unbind(T target) {
    // Only the references are cleared; the click listener the activity put on the button stays on
    // the view.
    target.editAffirm = null;
    target.editPassWord = null;
    target.editPassWordAffirm = null;
  }
}
