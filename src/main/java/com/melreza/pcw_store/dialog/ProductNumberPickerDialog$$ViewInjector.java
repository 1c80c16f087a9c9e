/*
 * Binds the picker's two action buttons, title, count field and description into the target's
 * fields, and attaches click listeners to four buttons. Delete and confirm call onActionClick,
 * while add and sub call onClick, and each method splits the cases by view id. reset clears only
 * the five fields and leaves the listeners in place.
 */
package com.melreza.pcw_store.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melreza.pcw_store.R;

public class ProductNumberPickerDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.melreza.pcw_store.dialog.ProductNumberPickerDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onActionClick'");
    target.btnDelete = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onActionClick(p0);
        }
      });
    // The view with id title feeds tvProductDesc, which later receives the product name.
    view = finder.findRequiredView(source, R.id.title, "field 'tvProductDesc'");
    target.tvProductDesc = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onActionClick'");
    target.btnConfirm = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onActionClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.count, "field 'etCount'");
    target.etCount = (EditText) view;
    view = finder.findRequiredView(source, R.id.desc, "field 'tvDesc'");
    target.tvDesc = (TextView) view;
    // The add and sub buttons are looked up only to attach listeners; no field keeps them, so
    // reset has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.add, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.sub, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(com.melreza.pcw_store.dialog.ProductNumberPickerDialog target) {
    target.btnDelete = null;
    target.tvProductDesc = null;
    target.btnConfirm = null;
    target.etCount = null;
    target.tvDesc = null;
  }
}
