/*
 * inject looks up the required action_title view into SuitFragment's title field, and reset clears
 * that field again.
 */
package com.melreza.pcw_store.category;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melreza.pcw_store.R;

public class SuitFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, SuitFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.action_title, "field 'title'");
    target.title = (TextView) view;
  }

  public static void reset(SuitFragment target) {
    target.title = null;
  }
}
