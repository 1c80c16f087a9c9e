/*
 * Binds the nickname edit field of UserInfoActivity by its id and clears it on unbind. The lookup
 * is required, so the layout must contain that id or binding throws.
 */
package com.melreza.pcw_store.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.melreza.pcw_store.R;

public class UserInfoActivity$$ViewBinder<T extends com.melreza.pcw_store.activity.UserInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nick_name, "field 'nickName'");
    target.nickName = finder.castView(view, R.id.nick_name, "field 'nickName'");
  }

  @Override
  public void unbind(T target) {
    target.nickName = null;
  }
}
