/*
 * Wires the views of the shopping-cart dialog's layout to the dialog's fields and click handlers,
 * in ButterKnife's binder form. bind looks up each required view in source through the Finder,
 * casts it to the field's type and stores it. For clickable ids it also attaches a debouncing
 * listener that forwards to onActionClick or onClick. unbind nulls the same fields. bind must run
 * before the dialog touches any bound field, and the ids, fields and methods here must match the
 * @Bind and @OnClick annotations on the dialog.
 */
package com.melreza.pcw_store.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melreza.pcw_store.R;

public class ShoppingCartAddDialog$$ViewBinder<T extends ShoppingCartAddDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Handles one id at a time and reuses the local view, so each setOnClickListener must directly
   * follow its own findRequiredView. A missing required view makes findRequiredView fail, and the
   * quoted text names the field or method in that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'tvProductDesc'");
    target.tvProductDesc = finder.castView(view, R.id.title, "field 'tvProductDesc'");
    view = finder.findRequiredView(source, R.id.price, "field 'tvProductPrice'");
    target.tvProductPrice = finder.castView(view, R.id.price, "field 'tvProductPrice'");
    view = finder.findRequiredView(source, R.id.collect, "field 'btnCollect' and method 'onActionClick'");
    target.btnCollect = finder.castView(view, R.id.collect, "field 'btnCollect'");
    // Captures the final target and passes the clicked view to onActionClick, which switches on
    // its id; the debouncing base class filters rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onActionClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.number, "field 'etCount'");
    target.etCount = finder.castView(view, R.id.number, "field 'etCount'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onActionClick'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onActionClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.group_color, "field 'groupColor'");
    target.groupColor = finder.castView(view, R.id.group_color, "field 'groupColor'");
    view = finder.findRequiredView(source, R.id.product_img, "field 'productImg' and method 'onActionClick'");
    target.productImg = finder.castView(view, R.id.product_img, "field 'productImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onActionClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.photo_layout, "field 'photoViewLayout'");
    target.photoViewLayout = finder.castView(view, R.id.photo_layout, "field 'photoViewLayout'");
    view = finder.findRequiredView(source, R.id.product_img2, "field 'productImgAnim'");
    target.productImgAnim = finder.castView(view, R.id.product_img2, "field 'productImgAnim'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scrollview, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.min_amount, "field 'minAmount'");
    target.minAmount = finder.castView(view, R.id.min_amount, "field 'minAmount'");
    view = finder.findRequiredView(source, R.id.put_pig, "field 'putPig'");
    target.putPig = finder.castView(view, R.id.put_pig, "field 'putPig'");
    view = finder.findRequiredView(source, R.id.root, "field 'activityRootView'");
    // The field is declared as a plain View, so it is stored without castView; layoutAdd below is
    // stored the same way.
    target.activityRootView = view;
    view = finder.findRequiredView(source, R.id.tip, "field 'tipCount'");
    target.tipCount = finder.castView(view, R.id.tip, "field 'tipCount'");
    view = finder.findRequiredView(source, R.id.service, "field 'customService' and method 'onActionClick'");
    target.customService = finder.castView(view, R.id.service, "field 'customService'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onActionClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.connect, "field 'supplier' and method 'onActionClick'");
    target.supplier = finder.castView(view, R.id.connect, "field 'supplier'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onActionClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.shopping_cat_add_layout, "field 'layoutAdd'");
    target.layoutAdd = view;
    view = finder.findRequiredView(source, R.id.shopping_cat_update_layout, "field 'layoutUpdate'");
    target.layoutUpdate = finder.castView(view, R.id.shopping_cat_update_layout, "field 'layoutUpdate'");
    // These ids are bound only for clicks and have no field, so unbind has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.btn_delete, "method 'onActionClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onActionClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_update, "method 'onActionClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onActionClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.go_shop_car, "method 'onActionClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onActionClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel, "method 'onActionClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onActionClick(v);
      }
    });
    // The plus and minus buttons go to onClick, which rewrites the count text, not to
    // onActionClick.
    view = finder.findRequiredView(source, R.id.add, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.sub, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears exactly the eighteen fields set in bind, so the dialog no longer holds the views; the
   * click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.tvProductDesc = null;
    target.tvProductPrice = null;
    target.btnCollect = null;
    target.etCount = null;
    target.btnConfirm = null;
    target.groupColor = null;
    target.productImg = null;
    target.photoViewLayout = null;
    target.productImgAnim = null;
    target.mScrollView = null;
    target.minAmount = null;
    target.putPig = null;
    target.activityRootView = null;
    target.tipCount = null;
    target.customService = null;
    target.supplier = null;
    target.layoutAdd = null;
    target.layoutUpdate = null;
  }
}
