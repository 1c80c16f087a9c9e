/*
 * Binds the six views of ProductCategoryActivity from the layout by id onto its fields, casting
 * each to the field's widget type, and reset clears them again. findRequiredView stops with an
 * error naming the field when an id is absent. reset sets the same fields to null, so the activity
 * no longer holds those views.
 */
package com.melreza.pcw_store.category;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melreza.pcw_store.R;

public class ProductCategoryActivity$$ViewInjector {
  /**
   * The text passed with each lookup names the target field and is used only in the error reported
   * when that id is not found.
   */
  public static void inject(ButterKnife.Finder finder, final com.melreza.pcw_store.category.ProductCategoryActivity target, Object source) {
    View view = finder.findRequiredView(source, R.id.cart_count, "field 'cartCount'");
    target.cartCount = ((TextView)view);
    view = finder.findRequiredView(source, R.id.shopping_cart_button, "field 'shoppingCartButton'");
    target.shoppingCartButton = ((RelativeLayout)view);
    view = finder.findRequiredView(source, R.id.product_brand, "field 'groupProductBrand'");
    target.groupProductBrand = ((RadioGroup)view);
    view = finder.findRequiredView(source, R.id.left_button, "field 'leftButton'");
    target.leftButton = ((Button)view);
    view = finder.findRequiredView(source, R.id.btn_roll_top, "field 'btnRollTop'");
    target.btnRollTop = ((ImageButton)view);
    view = finder.findRequiredView(source, R.id.action_title, "field 'title'");
    target.title = ((TextView)view);
  }

  public static void reset(com.melreza.pcw_store.category.ProductCategoryActivity target) {
    target.cartCount = null;
    target.shoppingCartButton = null;
    target.groupProductBrand = null;
    target.leftButton = null;
    target.btnRollTop = null;
    target.title = null;
  }
}
