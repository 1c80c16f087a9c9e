/*
 * Binds LuckyMoneyActivity's two text fields and two buttons to views in its layout. The fields
 * are filled by view lookups, and each button gets a click listener that forwards to a method on
 * the activity; reset later clears the fields.
 */
package com.melreza.pcw_store.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melreza.pcw_store.R;

public class LuckyMoneyActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.melreza.pcw_store.wallet.LuckyMoneyActivity target, Object source) {
        // findRequiredView fails with this description in its message when the layout has no view
        // with this id, so a renamed id breaks the screen as soon as it is injected.
        View view = finder.findRequiredView(source, R.id.wallet_number, "field 'number'");
        // The cast needs the layout to declare a TextView, or another view type that extends
        // TextView, for this id.
        target.number = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.wallet_balance, "field 'amount'");
        target.amount = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.btn_invitation, "method 'invitation'");
        // The listener keeps the final target and passes the clicked view on to invitation.
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View p0) {
                        target.invitation(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.btn_recharge, "method 'recharge'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View p0) {
                        target.recharge(p0);
                    }
                }
        );
    }

    /**
     * Only the fields are cleared; the click listeners stay attached to the views.
     */
    public static void reset(com.melreza.pcw_store.wallet.LuckyMoneyActivity target) {
        target.number = null;
        target.amount = null;
    }
}
