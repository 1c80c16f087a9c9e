/*
 * Connects PasswordVerificationActivity to its layout. inject looks up seven views by id in source
 * through the ButterKnife Finder and casts each one into the matching target field. It also
 * attaches listeners that forward clicks and check changes to the target's onClick and
 * onCheckedChanged. reset sets the same seven fields back to null. The activity's fields stay null
 * until inject has run, so inject must come before any use of them.
 */
package com.melreza.pcw_store.usercenter;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.views.ClearEditText;

public class PasswordVerificationActivity$$ViewInjector {
    /**
     * target is final so the anonymous listeners below can capture it. When an id is absent from
     * source, findRequiredView fails with the quoted field description instead of leaving the
     * field null.
     */
    public static void inject(ButterKnife.Finder finder, final PasswordVerificationActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.verification_code, "field 'editVerificationCode'");
        target.editVerificationCode = (ClearEditText) view;
        view = finder.findRequiredView(source, R.id.relative_privacy, "field 'relativePrivacy'");
        target.relativePrivacy = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.gain_code, "field 'btnGainCode' and method 'onClick'");
        target.btnGainCode = (Button) view;
        // gain_code, next and scan_privacy all route to the same target.onClick, which tells them
        // apart by view id.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.next, "field 'btnNext' and method 'onClick'");
        target.btnNext = (Button) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.scan_privacy, "field 'scanPrivacy' and method 'onClick'");
        target.scanPrivacy = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.privacy, "field 'privacy' and method 'onCheckedChanged'");
        target.privacy = (CheckBox) view;
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    // Forwards the toggled button and its new checked state so the activity can
                    // recompute whether btnNext is enabled.
                    @Override public void onCheckedChanged(
                            android.widget.CompoundButton p0,
                            boolean p1
                    ) {
                        target.onCheckedChanged(p0, p1);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.mobile, "field 'editMoblie'");
        target.editMoblie = (ClearEditText) view;
    }

    /**
     * Only clears the field references; the listeners set in inject stay attached to the views.
     */
    public static void reset(PasswordVerificationActivity target) {
        target.editVerificationCode = null;
        target.relativePrivacy = null;
        target.btnGainCode = null;
        target.btnNext = null;
        target.scanPrivacy = null;
        target.privacy = null;
        target.editMoblie = null;
    }
}
