/*
 * Connects a VerificationCodeDialog to its inflated views. bind looks up each required view by id,
 * stores the code input, mobile label and countdown button in the dialog's fields, and sends
 * clicks on the countdown, cancel and confirm views to the dialog's one onClick method. unbind
 * clears those fields again.
 */
package com.melreza.pcw_store.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melreza.pcw_store.R;

public class VerificationCodeDialog$$ViewBinder<T extends VerificationCodeDialog> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.verification_code, "field 'editVerificationCode'");
        target.editVerificationCode = finder.castView(view, R.id.verification_code, "field 'editVerificationCode'");
        view = finder.findRequiredView(source, R.id.mobile, "field 'textMobile'");
        target.textMobile = finder.castView(view, R.id.mobile, "field 'textMobile'");
        view = finder.findRequiredView(source, R.id.count_down, "field 'btnGetVerification' and method 'onClick'");
        target.btnGetVerification = finder.castView(view, R.id.count_down, "field 'btnGetVerification'");
        // The debouncing listener drops rapid repeat taps, so one burst of taps fires the dialog's
        // handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Cancel and confirm only need click handling, so no field receives them.
        view = finder.findRequiredView(source, R.id.cancel, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.affirm, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Only the three fields are cleared here; the click listeners stay set on the views.
     */
    @Override public void unbind(T target) {
        target.editVerificationCode = null;
        target.textMobile = null;
        target.btnGetVerification = null;
    }
}
