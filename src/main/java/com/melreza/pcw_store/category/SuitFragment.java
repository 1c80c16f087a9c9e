/*
 * Shows a list of suit rows under a titled action bar, using BaseListFragment's loading cycle with
 * SuitAdapter for the rows. requestData builds nine empty Cart objects locally, with no network
 * call, and then reports load success followed by load finish.
 */
package com.melreza.pcw_store.category;

import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.base.BaseListFragment;
import com.melreza.pcw_store.base.ListBaseAdapter;
import com.melreza.pcw_store.bean.Cart;

import java.util.ArrayList;
import java.util.List;

public class SuitFragment extends BaseListFragment<Cart> {

    @InjectView(R.id.action_title)
    TextView title;

    @Override
    protected ListBaseAdapter<Cart> getListAdapter() {
        return new SuitAdapter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_actionbar;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // The title and the divider changes run after the base class has set up its view.
        title.setText("品材包");
        // A zero divider height together with a null divider lets the rows sit flush against each
        // other.
        mListView.setDividerHeight(0);
        mListView.setDivider(null);
    }

    @Override
    protected void requestData() {
        List<Cart> data = new ArrayList<Cart>();
        data.add(new Cart());
        data.add(new Cart());
        data.add(new Cart());
        data.add(new Cart());
        data.add(new Cart());
        data.add(new Cart());
        data.add(new Cart());
        data.add(new Cart());
        data.add(new Cart());
        executeOnLoadDataSuccess(data);
        executeOnLoadFinish();
    }
}
