/*
 * Drives the paging shared by BaseListFragment and BaseListActivity, using a fake requestData that
 * records each page number asked for and answers from page(). A full page leaves the adapter in
 * the load-more state, so reaching the end asks for the next page. A short page moves it to
 * no-more, and later scrolls then ask for nothing. A failed page sets the network-error state, and
 * the next scroll asks for the same page again. onRefresh starts over from page 0, replacing what
 * was shown.
 */
package com.melreza.pcw_store.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PagingTest {

    /** Page n of a list whose first page is full and whose second is short. */
    static List<String> page(int n, int pageSize) {
        List<String> page = new ArrayList<String>();
        // Page 0 holds pageSize items and any later page holds 3. With the page size of 50 that
        // the assertions imply, pages 0 and 1 together give 50 + 3 = 53 items.
        for (int i = 0; i < (n == 0 ? pageSize : 3); i++) page.add("商品" + n + "-" + i);
        return page;
    }

    static ListBaseAdapter<String> adapter() {
        return new ListBaseAdapter<String>() {
            @Override
            protected View getRealView(int position, View convertView, ViewGroup parent) {
                TextView v = new TextView(parent.getContext());
                v.setText(getItem(position));
                return v;
            }
        };
    }

    public static class Pages extends BaseListFragment<String> {
        final List<Integer> requested = new ArrayList<Integer>();
        /**
         * When set, the next requestData reports an error instead of data and clears the flag, so
         * exactly one request fails.
         */
        boolean failNext;

        @Override
        protected void requestData() {
            // The page is recorded before answering, so failed requests appear in the list too.
            requested.add(mCurrentPage);
            if (failNext) {
                failNext = false;
                executeOnLoadDataError();
                return;
            }
            executeOnLoadDataSuccess(page(mCurrentPage, getPageSize()));
            executeOnLoadFinish();
        }

        @Override
        protected ListBaseAdapter<String> getListAdapter() {
            return adapter();
        }
    }

    public static class PagesActivity extends BaseListActivity<String> {
        final List<Integer> requested = new ArrayList<Integer>();
        boolean failNext;

        @Override
        protected void requestData() {
            requested.add(mCurrentPage);
            if (failNext) {
                failNext = false;
                executeOnLoadDataError();
                return;
            }
            executeOnLoadDataSuccess(page(mCurrentPage, getPageSize()));
            executeOnLoadFinish();
        }

        @Override
        protected ListBaseAdapter<String> getListAdapter() {
            return adapter();
        }
    }

    /**
     * Selects the last row and idles the main looper so the list lays out. It then hands the
     * listener the idle scroll state directly, as a finished scroll would.
     */
    private static void scrollToTheEnd(ListView list, AbsListView.OnScrollListener l) {
        list.setSelection(list.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        l.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void aFullPageLoadsTheNextAtTheEndAndAShortPageEndsTheList() {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Pages f = new Pages();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[0]", f.requested.toString());
        assertEquals(ListBaseAdapter.STATE_LOAD_MORE, f.mAdapter.getState());

        // A page that fails is asked for again at the end.
        f.failNext = true;
        scrollToTheEnd(f.mListView, f);
        assertEquals(ListBaseAdapter.STATE_NETWORK_ERROR, f.mAdapter.getState());
        scrollToTheEnd(f.mListView, f);
        // The list reads page 0, then page 1 failing, then page 1 again. The failure did not move
        // mCurrentPage on.
        assertEquals("[0, 1, 1]", f.requested.toString());
        assertEquals(53, f.mAdapter.getDataSize());
        assertEquals(ListBaseAdapter.STATE_NO_MORE, f.mAdapter.getState());

        scrollToTheEnd(f.mListView, f);
        // The count is unchanged because, in the no-more state, reaching the end asks for nothing.
        assertEquals("[0, 1, 1]", f.requested.toString());
        f.onRefresh();
        // Refresh reloads page 0 alone, so the 3 items from page 1 are dropped: 53 becomes 50.
        assertEquals(50, f.mAdapter.getDataSize());
    }

    @Test
    public void aListScreenAsksForAFailedPageAgain() {
        PagesActivity a = Robolectric.buildActivity(PagesActivity.class).setup().get();
        // The flag is set after setup has already loaded page 0, so the failure hits page 1.
        a.failNext = true;
        scrollToTheEnd(a.mListView, a);
        assertEquals(ListBaseAdapter.STATE_NETWORK_ERROR, a.mAdapter.getState());
        scrollToTheEnd(a.mListView, a);
        assertEquals("[0, 1, 1]", a.requested.toString());
        assertEquals(53, a.mAdapter.getDataSize());
    }
}
