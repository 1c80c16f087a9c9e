/*
 * The bank card list's empty state: createEmptyView inflates activity_bankcardlist_empty once,
 * adds it here and returns that same view on later calls.
 */
package com.melreza.pcw_store.views.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.melreza.pcw_store.R;

public class BankCardListEmptyLayout extends EmptyLayout2 {

    private View emptyView;

    public BankCardListEmptyLayout(Context context) {
        super(context);
    }

    public BankCardListEmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View createEmptyView() {
        if(emptyView == null) {
            emptyView = View.inflate(getContext(),
                    R.layout.activity_bankcardlist_empty, null);
            addView(emptyView);
        }
        return emptyView;
    }

}
