/*
 * Screen whose content comes entirely from the activity_order_all layout, adding nothing of its
 * own.
 */
package com.melreza.pcw_store.order;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.base.ActionBarActivity;

public class OrderAllActivity extends ActionBarActivity {
	@Override
	public int getLayoutId() {
		return R.layout.activity_order_all;
	}
}
