/*
 * Supplies only its layout to ActionBarActivity; any content the screen shows comes from
 * activity_wallet_detail.
 */
package com.melreza.pcw_store.wallet;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.base.ActionBarActivity;

public class WalletDetailActivity extends ActionBarActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet_detail;
    }
}
