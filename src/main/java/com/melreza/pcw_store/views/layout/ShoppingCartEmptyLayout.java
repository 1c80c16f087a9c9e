/*
 * The shopping cart's empty state. Its view is inflated and added once, then restyled on each
 * createEmptyView call by login state. Logged-in users get the no-data tip and an orange shopping
 * action, and others get a login tip and a blue login action. Either way, a tap logs the same
 * event and calls the registered OnGoShoppingListener.
 */
package com.melreza.pcw_store.views.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.melreza.pcw_store.MyApp;
import com.melreza.pcw_store.R;
import com.melreza.pcw_store.util.EventTracker;

public class ShoppingCartEmptyLayout extends EmptyLayout2 {

    private View emptyView;
    private OnGoShoppingListener listener;
    private TextView tipView , actionView ;

    public void setOnClickGoShoppingListener(OnGoShoppingListener listener) {
        this.listener = listener;
    }

    public interface OnGoShoppingListener {
        void onGoShopping();
    }

    public ShoppingCartEmptyLayout(Context context) {
        super(context);
    }

    public ShoppingCartEmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View createEmptyView() {
        // tipView and actionView are looked up only on first inflation and reused after that.
        if(emptyView == null) {
            emptyView = View.inflate(getContext(),
                    R.layout.activity_shoppingcart_empty, null);
            addView(emptyView);
            tipView = (TextView) emptyView.findViewById(R.id.tip);
            actionView = (TextView) emptyView.findViewById(R.id.action);
        }
        // Login state is read on each call, so calling again after logging in or out refreshes the
        // text and colours.
        if(MyApp.getInstance().isLoggedIn()) {
            tipView.setText(getResources().getString(R.string.tip_shopingcart_nodata));
            actionView.setBackgroundResource(R.drawable.bg_orange_border);
            actionView.setTextColor(getResources().getColor(R.color.orange));
            actionView.setText(getResources().getString(R.string.action_shopping));
        } else {
            tipView.setText(getResources().getString(R.string.tip_login));
            actionView.setBackgroundResource(R.drawable.bg_whith_border_blue);
            actionView.setTextColor(getResources().getColor(R.color.text_blue));
            actionView.setText(getResources().getString(R.string.action_login));
        }
        // setOnClickGoShoppingListener must run before any tap, since the click calls listener
        // without a check. A new click listener replaces the old one on every call.
        actionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.track("购物车 [去登录]");
                listener.onGoShopping();
            }
        });
        return emptyView;
    }
}
