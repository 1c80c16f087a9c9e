/*
 * Binds each of the ten view fields of the order row holder to the view with the matching id found
 * through the finder in a source, and later sets them back to null. inject must run before any
 * holder field is read, and reset drops every reference that inject set.
 */
package com.melreza.pcw_store.order;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melreza.pcw_store.R;

public class OrderManageAdapter$ViewHolder$$ViewInjector {
    /**
     * Each lookup passes a field description that the finder puts in its error when the id is
     * absent, then casts the view to the field's type. A layout that uses another widget type for
     * one of these ids fails here with a ClassCastException.
     */
    public static void inject(ButterKnife.Finder finder, final OrderManageAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.relative_bottom_action, "field 'bottom'");
        target.bottom = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.amount, "field 'amount'");
        target.amount = (TextView) view;
        view = finder.findRequiredView(source, R.id.btn_refund, "field 'btnRefund'");
        target.btnRefund = (Button) view;
        view = finder.findRequiredView(source, R.id.number, "field 'number'");
        target.number = (TextView) view;
        view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
        target.listView = (ListView) view;
        view = finder.findRequiredView(source, R.id.layout_more, "field 'layoutMore'");
        target.layoutMore = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.btn_status, "field 'btnStatus'");
        target.btnStatus = (Button) view;
        view = finder.findRequiredView(source, R.id.type, "field 'type'");
        target.type = (TextView) view;
        view = finder.findRequiredView(source, R.id.item, "field 'item'");
        target.item = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.status, "field 'status'");
        target.status = (TextView) view;
    }

    /**
     * Nulls the same ten fields that inject sets. The holder's adapter field is left alone because
     * inject never sets it.
     */
    public static void reset(OrderManageAdapter.ViewHolder target) {
        target.bottom = null;
        target.amount = null;
        target.btnRefund = null;
        target.number = null;
        target.listView = null;
        target.layoutMore = null;
        target.btnStatus = null;
        target.type = null;
        target.item = null;
        target.status = null;
    }
}
