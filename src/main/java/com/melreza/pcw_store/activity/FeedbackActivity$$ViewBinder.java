/*
 * Binds FeedbackActivity's content field to the view with id content and sends clicks on the
 * commit view to the activity's onClick. Binding fails if either view is missing. Clicks go
 * through DebouncingOnClickListener, which ignores rapid repeat clicks, and unbind clears only the
 * content field.
 */
package com.melreza.pcw_store.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melreza.pcw_store.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.content = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.content, "field 'content'"), R.id.content, "field 'content'");
    ((View) finder.findRequiredView(source, R.id.commit, "method 'onClick'")).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
  }

  @Override public void unbind(T target) {
    target.content = null;
  }
}
