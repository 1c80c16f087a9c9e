/*
 * Binds MyWalletActivity's balance text and hooks three views to its single onClick. The listeners
 * are separate objects, but each one forwards the clicked view, and onClick tells them apart by
 * view id. reset clears only the balance field.
 */
package com.melreza.pcw_store.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melreza.pcw_store.R;

public class MyWalletActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.melreza.pcw_store.wallet.MyWalletActivity target, Object source) {
        // This view is required, so a layout without wallet_balance fails at injection and never
        // shows a blank balance.
        View view = finder.findRequiredView(source, R.id.wallet_balance, "field 'walletBalance'");
        target.walletBalance = (android.widget.TextView) view;
        // All three listeners call the same method. Adding a fourth view here also needs a
        // matching case in MyWalletActivity.onClick, or the click does nothing.
        view = finder.findRequiredView(source, R.id.btn_top_up, "method 'onClick'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View p0) {
                        target.onClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.wallet_detail, "method 'onClick'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View p0) {
                        target.onClick(p0);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.instructions, "method 'onClick'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View p0) {
                        target.onClick(p0);
                    }
                }
        );
    }

    /**
     * Only walletBalance is cleared; the three click listeners stay on their views.
     */
    public static void reset(com.melreza.pcw_store.wallet.MyWalletActivity target) {
        target.walletBalance = null;
    }
}
