/*
 * Binds seven views of PasswordVerificationActivity and hooks up their events. The gain-code
 * button, the next button and the privacy-policy text all call the activity's single onClick,
 * which tells them apart by view id. The privacy checkbox calls onCheckedChanged. The two inputs
 * and the privacy container are bound as plain fields, and unbind nulls every field but leaves the
 * listeners on the views.
 */
package com.melreza.pcw_store.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melreza.pcw_store.R;

// Generated code from Butter Knife. Do not modify!
public class PasswordVerificationActivity$$ViewBinder<T extends com.melreza.pcw_store.activity.PasswordVerificationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gain_code, "field 'btnGainCode' and method 'onClick'");
    target.btnGainCode = finder.castView(view, R.id.gain_code, "field 'btnGainCode'");
    // Each click listener is its own DebouncingOnClickListener and forwards the view it received,
    // which is what lets onClick switch on view.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.next, "field 'btnNext' and method 'onClick'");
    target.btnNext = finder.castView(view, R.id.next, "field 'btnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mobile, "field 'editMoblie'");
    target.editMoblie = finder.castView(view, R.id.mobile, "field 'editMoblie'");
    view = finder.findRequiredView(source, R.id.verification_code, "field 'editVerificationCode'");
    target.editVerificationCode = finder.castView(view, R.id.verification_code, "field 'editVerificationCode'");
    // The looked-up View is cast to CompoundButton because only that type carries
    // setOnCheckedChangeListener, so this id must point at a checkable widget in the layout.
    view = finder.findRequiredView(source, R.id.privacy, "field 'privacy' and method 'onCheckedChanged'");
    target.privacy = finder.castView(view, R.id.privacy, "field 'privacy'");
    ((android.widget.CompoundButton) view).setOnCheckedChangeListener(
      new android.widget.CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(android.widget.CompoundButton p0, boolean p1) {
          target.onCheckedChanged(p0, p1);
        }
      });
    // relativePrivacy gets no listener; the activity only changes its visibility.
    view = finder.findRequiredView(source, R.id.relative_privacy, "field 'relativePrivacy'");
    target.relativePrivacy = finder.castView(view, R.id.relative_privacy, "field 'relativePrivacy'");
    view = finder.findRequiredView(source, R.id.scan_privacy, "field 'scanPrivacy' and method 'onClick'");
    target.scanPrivacy = finder.castView(view, R.id.scan_privacy, "field 'scanPrivacy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.btnGainCode = null;
    target.btnNext = null;
    target.editMoblie = null;
    target.editVerificationCode = null;
    target.privacy = null;
    target.relativePrivacy = null;
    target.scanPrivacy = null;
  }
}
