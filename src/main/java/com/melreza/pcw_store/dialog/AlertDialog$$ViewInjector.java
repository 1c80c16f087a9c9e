/*
 * Copies the AlertDialog's message view and its two buttons from the source into the target's
 * fields. findRequiredView fails when an id is absent. Clicks on both buttons go to the target's
 * single onClick, which tells them apart by view id.
 */
package com.melreza.pcw_store.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melreza.pcw_store.R;

public class AlertDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.melreza.pcw_store.dialog.AlertDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.message, "field 'message'");
    target.message = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_negative, "field 'negativeButton' and method 'onClick'");
    target.negativeButton = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_positive, "field 'positiveButton' and method 'onClick'");
    target.positiveButton = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears only the three view fields; the click listeners stay attached to the buttons.
   */
  public static void reset(com.melreza.pcw_store.dialog.AlertDialog target) {
    target.message = null;
    target.negativeButton = null;
    target.positiveButton = null;
  }
}
