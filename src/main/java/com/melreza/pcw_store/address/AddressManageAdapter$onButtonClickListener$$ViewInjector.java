/*
 * Wires the delete, edit and is_default views found in source so that a click on any of them goes
 * to the same target.onClick with the clicked view, which then tells them apart by id. Each lookup
 * is required, so source must contain all three views. reset is empty because nothing is stored on
 * the target.
 */
package com.melreza.pcw_store.address;

import android.view.View;

import butterknife.ButterKnife;

import com.melreza.pcw_store.R;

public class AddressManageAdapter$onButtonClickListener$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AddressManageAdapter.onButtonClickListener target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.delete, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.edit, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.is_default, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      }
    );
  }

  public static void reset(AddressManageAdapter.onButtonClickListener target) {
  }
}
