/*
 * Connects the product parameter dialog's fields to the views in its inflated layout and sends
 * their clicks to its two handler methods. For each id, inject looks up the view in source through
 * the Finder, casts it to the field's widget type and stores it on target, then attaches a
 * listener where a handler is bound. The dialog's constructor calls it right after setContentView,
 * so every id must already exist in that layout. reset undoes only the field assignments.
 */
package com.melreza.pcw_store.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melreza.pcw_store.R;

public class ProductParameterPickerDialog$$ViewInjector {
    /**
     * Each findRequiredView call passes a text naming the field and method bound to that id, for
     * use in the failure report when the id is not found in source.
     */
    public static void inject(ButterKnife.Finder finder, final com.melreza.pcw_store.dialog.ProductParameterPickerDialog target, Object source) {
        View view;
        // The favorite checkbox is both stored and wired to onActionClick, which tells its clicks
        // apart from the other buttons' by comparing view ids.
        view = finder.findRequiredView(source, R.id.collect, "field 'btnCollect' and method 'onActionClick'");
        target.btnCollect = (CheckBox) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View v) {
                        target.onActionClick(v);
                    }
                });
        // No listener is bound to this id, so the looked-up view is cast and stored directly
        // without going through the shared view variable.
        target.tvProductDesc = (TextView) finder.findRequiredView(source, R.id.title, "field 'tvProductDesc'");
        view = finder.findRequiredView(source, R.id.count, "field 'etCount'");
        target.etCount = (EditText) view;
        view = finder.findRequiredView(source, R.id.product_img, "field 'productImg' and method 'onActionClick'");
        target.productImg = (ImageView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View v) {
                        target.onActionClick(v);
                    }
                });
        target.tvProductPrice = (TextView) finder.findRequiredView(source, R.id.price, "field 'tvProductPrice'");
        // Only the field is set here; the dialog registers itself as the group's checked-change
        // listener in its own constructor.
        view = finder.findRequiredView(source, R.id.group_color, "field 'groupColor'");
        target.groupColor = (RadioGroup) view;
        view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onActionClick'");
        target.btnConfirm = (Button) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View v) {
                        target.onActionClick(v);
                    }
                });
        // The wrapping favorite row and the cancel button get a listener but no field;
        // onActionClick handles the row by toggling the stored checkbox and handles cancel by
        // dismissing.
        view = finder.findRequiredView(source, R.id.layout_collect, "method 'onActionClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View v) {
                        target.onActionClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.cancel, "method 'onActionClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View v) {
                        target.onActionClick(v);
                    }
                });
        // The plus and minus buttons go to onClick instead, which steps the quantity text by one.
        view = finder.findRequiredView(source, R.id.add, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View v) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.sub, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            View v) {
                        target.onClick(v);
                    }
                });
    }

    /**
     * Only the seven stored fields are cleared; the click listeners attached in inject stay on
     * their views.
     */
    public static void reset(com.melreza.pcw_store.dialog.ProductParameterPickerDialog target) {
        target.btnCollect = null;
        target.tvProductDesc = null;
        target.etCount = null;
        target.productImg = null;
        target.tvProductPrice = null;
        target.groupColor = null;
        target.btnConfirm = null;
    }
}
