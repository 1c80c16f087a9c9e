/*
 * Binds the shopping cart screen's views into its fields and wires its checkout button. inject
 * looks up six required views by id, casts each to its field's type and stores it on the target,
 * then sends clicks on go_count to the target's btnGoCountOnClick. reset only nulls the six
 * fields, so it should run once the views are gone.
 */
package com.melreza.pcw_store.shoppingcart;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.views.EmptyLayout;

public class ShoppingCartFragment$$ViewInjector {
    /**
     * Every lookup is required, so a missing id stops injection at that point; the quoted text
     * names the field or method that needed it. source is the root that the finder searches.
     */
    public static void inject(ButterKnife.Finder finder, final com.melreza.pcw_store.shoppingcart.ShoppingCartFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.total_title, "field 'totalTitle'");
        target.totalTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
        target.mListView = (ExpandableListView) view;
        view = finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
        target.mErrorLayout = (EmptyLayout) view;
        view = finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = (SwipeRefreshLayout) view;
        view = finder.findRequiredView(source, R.id.total_price, "field 'totalAmount'");
        target.totalAmount = (TextView) view;
        view = finder.findRequiredView(source, R.id.head_layout, "field 'headLayout'");
        target.headLayout = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.go_count, "method 'btnGoCountOnClick'");
        // The listener reaches the target through the final parameter, so the checkout handler
        // runs on whichever fragment was injected.
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View p0) {
                        target.btnGoCountOnClick(p0);
                    }
                });
    }
    
    /**
     * The click listener set on go_count is left in place; only the field references are cleared.
     */
    public static void reset(com.melreza.pcw_store.shoppingcart.ShoppingCartFragment target) {
        target.totalTitle = null;
        target.mListView = null;
        target.mErrorLayout = null;
        target.mSwipeRefreshLayout = null;
        target.totalAmount = null;
        target.headLayout = null;
    }
}
