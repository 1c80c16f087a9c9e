/*
 * Connects a SelectDialog to its layout. bind finds the list view and the cancel button in the
 * source, stores the list in the target's field, and sends cancel clicks to the target's handler.
 * unbind clears only the list field.
 */
package com.melreza.pcw_store.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melreza.pcw_store.R;

public class SelectDialog$$ViewBinder<T extends SelectDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    // The cancel view is not stored in a field, so unbind has nothing to clear for it.
    view = (View) finder.findRequiredView(source, R.id.cancel, "method 'cancelOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelOnClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
