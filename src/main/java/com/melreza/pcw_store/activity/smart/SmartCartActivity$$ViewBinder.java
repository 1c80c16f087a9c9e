/*
 * Binds SmartCartActivity's five view fields to their layout ids and sends clicks on the commit
 * view to the activity's onClick. unbind clears those five fields again.
 */
package com.melreza.pcw_store.activity.smart;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.views.EmptyLayout;
import com.baoyz.swipemenulistview.SwipeMenuListView;

public class SmartCartActivity$$ViewBinder<T extends SmartCartActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, quoting the description, if source has no view with this id.
        // castView then casts the view to the declared type of the field.
        view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.total_price, "field 'totalAmount'");
        target.totalAmount = finder.castView(view, R.id.total_price, "field 'totalAmount'");
        view = finder.findRequiredView(source, R.id.btn_layout, "field 'btnLayout'");
        target.btnLayout = finder.castView(view, R.id.btn_layout, "field 'btnLayout'");
        view = finder.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout'");
        target.mEmptyLayout = finder.castView(view, R.id.empty_layout, "field 'mEmptyLayout'");
        view = finder.findRequiredView(source, R.id.invis, "field 'invis'");
        target.invis = finder.castView(view, R.id.invis, "field 'invis'");
        view = finder.findRequiredView(source, R.id.commit, "method 'onClick'");
        // DebouncingOnClickListener drops clicks that follow too closely after a previous one, so
        // rapid taps on commit reach onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are set to null; the commit listener attached in bind stays on its view.
        target.mListView = null;
        target.totalAmount = null;
        target.btnLayout = null;
        target.mEmptyLayout = null;
        target.invis = null;
    }
}
