/*
 * Binds WalletActivity's balance text view, and routes clicks on the top-up button and the
 * wallet-detail entry to one onClick method that tells them apart by view id. Both views are
 * required lookups. unbind clears only the balance field and leaves both click listeners attached.
 */
package com.melreza.pcw_store.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melreza.pcw_store.R;

public class WalletActivity$$ViewBinder<T extends com.melreza.pcw_store.activity.WalletActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wallet_balance, "field 'walletBalance'");
    target.walletBalance = finder.castView(view, R.id.wallet_balance, "field 'walletBalance'");
    // Neither clickable view is kept in a field; only its debounced click is wired.
    view = finder.findRequiredView(source, R.id.btn_top_up, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.wallet_detail, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.walletBalance = null;
  }
}
