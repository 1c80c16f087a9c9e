/*
 * Connects RegisterVerificationActivity to its layout. inject stores four views in target fields
 * and attaches click listeners for register, get_verification and error_hint, all forwarding to
 * target.OnClick. It adds one more listener on left_button that calls registerUnfinishedDialog.
 * reset nulls only the four stored fields.
 */
package com.melreza.pcw_store.usercenter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melreza.pcw_store.R;

public class RegisterVerificationActivity$$ViewInjector {
    /**
     * target is final so the listeners can capture it; findRequiredView fails with the quoted
     * description when an id is missing from source.
     */
    public static void inject(ButterKnife.Finder finder, final RegisterVerificationActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.verification, "field 'TextVerification'");
        target.TextVerification = (TextView) view;
        view = finder.findRequiredView(source, R.id.register, "field 'btnRegister' and method 'OnClick'");
        target.btnRegister = (Button) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.OnClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.mobile, "field 'TextMobile'");
        target.TextMobile = (TextView) view;
        view = finder.findRequiredView(source, R.id.get_verification, "field 'btnGetVerification' and method 'OnClick'");
        target.btnGetVerification = (Button) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.OnClick(p0);
                    }
                }
        );
        // left_button and error_hint are looked up only to attach listeners and are kept in no
        // field, which is why reset leaves them alone.
        view = finder.findRequiredView(source, R.id.left_button, "method 'registerUnfinishedDialog'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.registerUnfinishedDialog(p0);
                    }
                }
        );
        // error_hint shares target.OnClick with register and get_verification; OnClick picks the
        // action by view id.
        view = finder.findRequiredView(source, R.id.error_hint, "method 'OnClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.OnClick(p0);
                    }
                }
        );
    }

    /**
     * Listeners attached in inject are not removed here.
     */
    public static void reset(RegisterVerificationActivity target) {
        target.TextVerification = null;
        target.btnRegister = null;
        target.TextMobile = null;
        target.btnGetVerification = null;
    }
}
