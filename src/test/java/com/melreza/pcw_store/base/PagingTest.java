package com.melreza.pcw_store.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PagingTest {

    /** A list whose first page is full and whose second is short. */
    public static class Pages extends BaseListFragment<String> {
        final List<Integer> requested = new ArrayList<Integer>();

        @Override
        protected void requestData() {
            requested.add(mCurrentPage);
            List<String> page = new ArrayList<String>();
            for (int i = 0; i < (mCurrentPage == 0 ? getPageSize() : 3); i++) page.add("商品" + mCurrentPage + "-" + i);
            executeOnLoadDataSuccess(page);
            executeOnLoadFinish();
        }

        @Override
        protected ListBaseAdapter<String> getListAdapter() {
            return new ListBaseAdapter<String>() {
                @Override
                protected View getRealView(int position, View convertView, ViewGroup parent) {
                    TextView v = new TextView(parent.getContext());
                    v.setText(getItem(position));
                    return v;
                }
            };
        }
    }

    private static void scrollToTheEnd(Pages f) {
        f.mListView.setSelection(f.mAdapter.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        f.onScrollStateChanged(f.mListView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void aFullPageLoadsTheNextAtTheEndAndAShortPageEndsTheList() {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Pages f = new Pages();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[0]", f.requested.toString());
        assertEquals(ListBaseAdapter.STATE_LOAD_MORE, f.mAdapter.getState());

        scrollToTheEnd(f);
        assertEquals("[0, 1]", f.requested.toString());
        assertEquals(53, f.mAdapter.getDataSize());
        assertEquals(ListBaseAdapter.STATE_NO_MORE, f.mAdapter.getState());

        scrollToTheEnd(f);
        assertEquals("[0, 1]", f.requested.toString());
        f.onRefresh();
        assertEquals(50, f.mAdapter.getDataSize());
    }
}
