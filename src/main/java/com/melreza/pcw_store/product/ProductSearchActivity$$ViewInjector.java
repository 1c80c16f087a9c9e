/*
 * Connects ProductSearchActivity to its layout: inject looks up four views by id in source, stores
 * three of them in the activity's fields and routes clicks on the search and left buttons to click
 * and back. reset drops the field references.
 */
package com.melreza.pcw_store.product;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.melreza.pcw_store.R;

public class ProductSearchActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.melreza.pcw_store.product.ProductSearchActivity target, Object source) {
    View view;
    // Each lookup is required, so a layout missing any of these ids makes inject fail with the
    // quoted description.
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.search, "field 'search' and method 'click'");
    target.search = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.click((Button) p0);
        }
      });
    view = finder.findRequiredView(source, R.id.edit, "field 'editText'");
    target.editText = (EditText) view;
    view = finder.findRequiredView(source, R.id.left_button, "method 'back'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.back(p0);
        }
      });
  }
  /**
   * Only the fields are cleared; the click listeners stay on the views.
   */
  public static void reset(com.melreza.pcw_store.product.ProductSearchActivity target) {
    target.layout = null;
    target.search = null;
    target.editText = null;
  }
}
