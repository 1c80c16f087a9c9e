/*
 * Wires SettingActivity to its layout by finding five required views by id in the given source and
 * attaching one click listener to each. Every listener forwards the click to target.onClick, so
 * one switch in the activity handles all five buttons. Only the add_invitation view is also
 * stored, in target.addInvitation. reset clears that stored field.
 */
package com.melreza.pcw_store.usercenter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.melreza.pcw_store.R;

public class SettingActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.melreza.pcw_store.usercenter.SettingActivity target, Object source) {
        View view;
        // The description string passed to findRequiredView is the text used in its failure report
        // if the id is missing from the source.
        view = finder.findRequiredView(source, R.id.add_invitation, "field 'addInvitation' and method 'onClick'");
        target.addInvitation = (LinearLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        // The four remaining views are not stored in fields; each one is reached only through the
        // listener attached here.
        view = finder.findRequiredView(source, R.id.user_info, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.modify_pwd, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.feedback, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.exit, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * Only addInvitation is cleared; the listeners attached during inject stay on their views.
     */
    public static void reset(com.melreza.pcw_store.usercenter.SettingActivity target) {
        target.addInvitation = null;
    }
}
