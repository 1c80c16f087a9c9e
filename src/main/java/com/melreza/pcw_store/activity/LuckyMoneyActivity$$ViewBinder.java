/*
 * Looks up the four views of LuckyMoneyActivity by resource id, assigns them to its fields, and
 * clears those fields again on unbind. Each lookup is required, so a layout missing any of the ids
 * fails in bind instead of leaving a field null. The quoted field names only label that failure.
 */
package com.melreza.pcw_store.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.views.ObservableScrollView;

public class LuckyMoneyActivity$$ViewBinder<T extends LuckyMoneyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wallet_number, "field 'number'");
    target.number = finder.castView(view, R.id.wallet_number, "field 'number'");
    view = finder.findRequiredView(source, R.id.wallet_balance, "field 'amount'");
    target.amount = finder.castView(view, R.id.wallet_balance, "field 'amount'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
  }

  /**
   * Drops the view references so the activity no longer holds them after unbinding.
   */
  @Override public void unbind(T target) {
    target.number = null;
    target.amount = null;
    target.scrollview = null;
    target.layout = null;
  }
}
