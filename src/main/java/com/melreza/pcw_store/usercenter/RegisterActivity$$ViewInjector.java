/*
 * Connects RegisterActivity to its layout. inject finds five required views by id in source and
 * stores each in the matching target field. It forwards check changes on password_toggle to
 * onCheckedChanged and clicks on register to the method named View. reset nulls the same five
 * fields.
 */
package com.melreza.pcw_store.usercenter;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.ButterKnife;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.views.ClearEditText;

public class RegisterActivity$$ViewInjector {
    /**
     * target is final so the anonymous listeners can capture it. A missing id makes
     * findRequiredView fail with the quoted field description rather than leave the field null.
     */
    public static void inject(ButterKnife.Finder finder, final RegisterActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.invite_code, "field 'inviteCode'");
        target.inviteCode = (ClearEditText) view;
        view = finder.findRequiredView(source, R.id.passowrd, "field 'password'");
        target.password = (ClearEditText) view;
        view = finder.findRequiredView(source, R.id.password_toggle, "field 'toggle' and method 'onCheckedChanged'");
        target.toggle = (CheckBox) view;
        ((CompoundButton) view).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override public void onCheckedChanged(
                            android.widget.CompoundButton p0,
                            boolean p1
                    ) {
                        target.onCheckedChanged(p0, p1);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.register, "field 'btnRegister' and method 'View'");
        target.btnRegister = (Button) view;
        // The click handler is the target method literally named View, not a constructor or a
        // type.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.View(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.mobile, "field 'mobile'");
        target.mobile = (ClearEditText) view;
    }

    public static void reset(RegisterActivity target) {
        target.inviteCode = null;
        target.password = null;
        target.toggle = null;
        target.btnRegister = null;
        target.mobile = null;
    }
}
