/*
 * Binds the four views of one wallet list row into a ViewHolder's fields, and reset clears all
 * four.
 */
package com.melreza.pcw_store.wallet;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melreza.pcw_store.R;

public class WalletDetailAdapter$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, com.melreza.pcw_store.wallet.WalletDetailAdapter.ViewHolder target, Object source) {
        // Each lookup is required, so list_item_wallet_detail must contain all four ids, with view
        // types that match the casts.
        View view = finder.findRequiredView(source, R.id.layout_item, "field 'layoutItem'");
        target.layoutItem = (android.widget.RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.amount, "field 'amount'");
        target.amount = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.time, "field 'time'");
        target.time = (android.widget.TextView) view;
    }

    public static void reset(com.melreza.pcw_store.wallet.WalletDetailAdapter.ViewHolder target) {
        target.layoutItem = null;
        target.title = null;
        target.amount = null;
        target.time = null;
    }
}
