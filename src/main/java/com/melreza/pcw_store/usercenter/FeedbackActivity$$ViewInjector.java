/*
 * Binds FeedbackActivity's views from a source. The content field gets the content EditText, and a
 * click on the commit view is forwarded to the activity's onClick; reset clears the field again.
 */
package com.melreza.pcw_store.usercenter;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.melreza.pcw_store.R;

public class FeedbackActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FeedbackActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (EditText) view;
    view = finder.findRequiredView(source, R.id.commit, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only content is nulled; the click listener stays attached to the commit view.
   */
  public static void reset(FeedbackActivity target) {
    target.content = null;
  }
}
