/*
 * Binds the title, time and body text views of MessageDetailTextActivity by id and clears them on
 * unbind. Each view is required, so a missing id fails during bind.
 */
package com.melreza.pcw_store.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melreza.pcw_store.R;

public class MessageDetailTextActivity$$ViewBinder<T extends MessageDetailTextActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.time, "field 'textTime'");
    target.textTime = finder.castView(view, R.id.time, "field 'textTime'");
    view = finder.findRequiredView(source, R.id.body, "field 'textBody'");
    target.textBody = finder.castView(view, R.id.body, "field 'textBody'");
  }

  /**
   * Releases the three view references once the activity unbinds.
   */
  @Override public void unbind(T target) {
    target.textTitle = null;
    target.textTime = null;
    target.textBody = null;
  }
}
