/*
 * A checkable category row that inflates view_category_left into itself, with a CheckedTextView
 * title and a top divider that can be hidden. Checked state is kept in a field. When it changes,
 * it is pushed to the title's checked state and to the inflated container's selected state, so
 * drawables keyed on either one follow it. Text, a two-state icon and the row height are set after
 * construction.
 */
package com.melreza.pcw_store.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.util.ButtonStateHelper;

public class StoreLeftView extends LinearLayout implements Checkable {

    private CheckedTextView title;
    private boolean checked;
    private View topLine;
    private RelativeLayout container;

    public StoreLeftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();

    }

    private void initView() {
        // Given explicit params because the view is inflated with a null root, so the layout's own
        // root params are not applied.
        container = (RelativeLayout) View.inflate(getContext(), R.layout.view_category_left, null);
        container.setLayoutParams(
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        topLine = container.findViewById(R.id.line_top);
        title = (CheckedTextView) container.findViewById(R.id.title);
        addView(container);
    }

    public StoreLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void setTopLineVisible(boolean visible) {
        topLine.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setText(CharSequence text) {
        title.setText(text);
    }

    /**
     * Builds one drawable from the on and off resources with ButtonStateHelper and places it above
     * the text.
     */
    public void setIconDrawable(int res_on, int res_off) {
        title.setCompoundDrawablesWithIntrinsicBounds(null,
                ButtonStateHelper.createStateDrawable(getContext(), res_on, res_off), null, null);
    }

    @Override
    public void setChecked(boolean checked) {
        // Does nothing when the state is unchanged. getChildAt(0) is the container added in
        // initView, this row's only child.
        if (this.checked != checked) {
            title.setChecked(checked);
            getChildAt(0).setSelected(checked);
            this.checked = checked;
        }
    }

    @Override
    public boolean isChecked() {
        return this.checked;
    }

    @Override
    public void toggle() {
        setChecked(!this.checked);
    }

    public void setHeight(int height) {
        // Replaces the container's params, so the row's height becomes this value and its width
        // stays MATCH_PARENT.
        container.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
    }
}
