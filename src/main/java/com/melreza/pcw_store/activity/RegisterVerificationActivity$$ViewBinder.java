/*
 * Attaches RegisterVerificationActivity's mobile and code text views and its two buttons to the
 * target's fields, and routes clicks. The get-code, register and error-hint views all go to the
 * single OnClick handler, which tells them apart by id, while the left button goes to
 * registerUnfinishedDialog. unbind clears the four fields but leaves the listeners in place.
 */
package com.melreza.pcw_store.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melreza.pcw_store.R;

// Generated code from Butter Knife. Do not modify!
public class RegisterVerificationActivity$$ViewBinder<T extends com.melreza.pcw_store.activity.RegisterVerificationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mobile, "field 'TextMobile'");
    target.TextMobile = finder.castView(view, R.id.mobile, "field 'TextMobile'");
    view = finder.findRequiredView(source, R.id.verification, "field 'TextVerification'");
    target.TextVerification = finder.castView(view, R.id.verification, "field 'TextVerification'");
    // One lookup serves two purposes: the same view fills btnGetVerification and receives the
    // click listener.
    view = finder.findRequiredView(source, R.id.get_verification, "field 'btnGetVerification' and method 'OnClick'");
    target.btnGetVerification = finder.castView(view, R.id.get_verification, "field 'btnGetVerification'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.OnClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.register, "field 'btnRegister' and method 'OnClick'");
    target.btnRegister = finder.castView(view, R.id.register, "field 'btnRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.OnClick(clickedView);
      }
    });
    // error_hint has no field; it is looked up only to receive clicks.
    view = finder.findRequiredView(source, R.id.error_hint, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.OnClick(clickedView);
      }
    });
    // left_button must exist in the activity's layout even though no field is bound to it.
    view = finder.findRequiredView(source, R.id.left_button, "method 'registerUnfinishedDialog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.registerUnfinishedDialog(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.TextMobile = null;
    target.TextVerification = null;
    target.btnGetVerification = null;
    target.btnRegister = null;
  }
}
