/*
 * Binds the nine option TextViews and the commit Button of SmartPurchase2Activity, and wires their
 * clicks. Each option view passes itself to Onclick(TextView), while commit calls the no-argument
 * onClick. Each view is looked up with findRequiredView, cast to the type of its field, and given
 * a DebouncingOnClickListener that ignores clicks arriving too soon after a previous one. unbind
 * sets the ten fields back to null.
 */
package com.melreza.pcw_store.activity.smart;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melreza.pcw_store.R;

public class SmartPurchase2Activity$$ViewBinder<T extends SmartPurchase2Activity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names both the field and the method, so if the waterpipe id is missing
        // from source, the error mentions both uses.
        view = finder.findRequiredView(source, R.id.waterpipe, "field 'waterpipe' and method 'Onclick'");
        target.waterpipe = finder.castView(view, R.id.waterpipe, "field 'waterpipe'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // castParam casts the clicked view to TextView for Onclick's single parameter. The
                // method names and indices are used only in the error message if that cast fails.
                target.Onclick(finder.<TextView>castParam(p0, "doClick", 0, "Onclick", 0));
            }
        });
        view = finder.findRequiredView(source, R.id.wirepipe, "field 'wirepipe' and method 'Onclick'");
        target.wirepipe = finder.castView(view, R.id.wirepipe, "field 'wirepipe'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Onclick(finder.<TextView>castParam(p0, "doClick", 0, "Onclick", 0));
            }
        });
        view = finder.findRequiredView(source, R.id.switchseat, "field 'switchseat' and method 'Onclick'");
        target.switchseat = finder.castView(view, R.id.switchseat, "field 'switchseat'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Onclick(finder.<TextView>castParam(p0, "doClick", 0, "Onclick", 0));
            }
        });
        view = finder.findRequiredView(source, R.id.mudwater, "field 'mudwater' and method 'Onclick'");
        target.mudwater = finder.castView(view, R.id.mudwater, "field 'mudwater'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Onclick(finder.<TextView>castParam(p0, "doClick", 0, "Onclick", 0));
            }
        });
        view = finder.findRequiredView(source, R.id.woodworking, "field 'woodworking' and method 'Onclick'");
        target.woodworking = finder.castView(view, R.id.woodworking, "field 'woodworking'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Onclick(finder.<TextView>castParam(p0, "doClick", 0, "Onclick", 0));
            }
        });
        view = finder.findRequiredView(source, R.id.partition, "field 'partition' and method 'Onclick'");
        target.partition = finder.castView(view, R.id.partition, "field 'partition'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Onclick(finder.<TextView>castParam(p0, "doClick", 0, "Onclick", 0));
            }
        });
        // Here the ids and field names differ (condole_top becomes condoleTop, oil_paint becomes
        // oilPaint). The field name quoted in the description follows the Java field.
        view = finder.findRequiredView(source, R.id.condole_top, "field 'condoleTop' and method 'Onclick'");
        target.condoleTop = finder.castView(view, R.id.condole_top, "field 'condoleTop'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Onclick(finder.<TextView>castParam(p0, "doClick", 0, "Onclick", 0));
            }
        });
        view = finder.findRequiredView(source, R.id.keel, "field 'keel' and method 'Onclick'");
        target.keel = finder.castView(view, R.id.keel, "field 'keel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Onclick(finder.<TextView>castParam(p0, "doClick", 0, "Onclick", 0));
            }
        });
        view = finder.findRequiredView(source, R.id.oil_paint, "field 'oilPaint' and method 'Onclick'");
        target.oilPaint = finder.castView(view, R.id.oil_paint, "field 'oilPaint'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Onclick(finder.<TextView>castParam(p0, "doClick", 0, "Onclick", 0));
            }
        });
        // commit is both a bound field, which SmartPurchase2Activity restyles once an option is
        // chosen, and the trigger for the no-argument onClick.
        view = finder.findRequiredView(source, R.id.commit, "field 'commit' and method 'onClick'");
        target.commit = finder.castView(view, R.id.commit, "field 'commit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are reset; the click listeners set in bind remain on their views.
        target.waterpipe = null;
        target.wirepipe = null;
        target.switchseat = null;
        target.mudwater = null;
        target.woodworking = null;
        target.partition = null;
        target.condoleTop = null;
        target.keel = null;
        target.oilPaint = null;
        target.commit = null;
    }
}
