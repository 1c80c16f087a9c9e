/*
 * Binds the cart payment screen's total text and checkout button, and sends long presses on its
 * list to the target's onItemLongClick. reset clears only the two fields and leaves the long-press
 * listener attached.
 */
package com.melreza.pcw_store.shoppingcart;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melreza.pcw_store.R;

public class ShoppingCartPayFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.melreza.pcw_store.shoppingcart.ShoppingCartPayFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.total_price, "field 'txtTotalPrice'");
        target.txtTotalPrice = (TextView) view;
        view = finder.findRequiredView(source, R.id.go_count, "field 'btnGoCount'");
        target.btnGoCount = (Button) view;
        // The list view is looked up only to attach the listener and is not stored. The boolean
        // the target returns passes straight back as the consumed flag.
        view = finder.findRequiredView(source, R.id.listview, "method 'onItemLongClick'");
        ((AdapterView<?>) view).setOnItemLongClickListener(
                new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(android.widget.AdapterView<?> p0, android.view.View p1, int p2, long p3) {
                        return target.onItemLongClick(p0, p1, p2, p3);
                    }
                });
    }
    
    public static void reset(com.melreza.pcw_store.shoppingcart.ShoppingCartPayFragment target) {
        target.txtTotalPrice = null;
        target.btnGoCount = null;
    }
}
