/*
 * Hosts the cart fragment declared in the layout and hides its head section.
 */
package com.melreza.pcw_store.shoppingcart;

import android.view.View;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.base.ActionBarActivity;

public class ShoppingCartActivity extends ActionBarActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_shopping_cart;
    }

    @Override
    public void init() {
        super.init();
        // The fragment must be in activity_shopping_cart under R.id.fragment, or the lookup
        // returns null.
        ShoppingCartFragment fragment = (ShoppingCartFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        fragment.setHeadVisibility(View.GONE);
    }
}
