/*
 * Shows a full-width dialog with a list of strings where one item can be chosen. The constructor
 * sets the layout, binds the views, and fills the list with rows that each hold a check box.
 * Tapping a row's check box passes its text to the listener and closes the dialog, while cancel
 * only closes it.
 */
package com.melreza.pcw_store.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.adapter.AdapterViewHolder;
import com.melreza.pcw_store.adapter.BaseItemAdapter;
import com.chad.library.a.a.b_2;

import java.util.List;

/**
 * 单项选择对话框,带 Recycler View 和 CheckBox,单选
 */
public class SelectDialog extends Dialog {

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    public OnItemSelectListener listener;

    public SelectDialog(Context context, List<String> items, OnItemSelectListener listener) {
        super(context, R.style.dialog_default);
        setContentView(R.layout.dialog_select);
        // Binding must come after setContentView, because it looks up recycler_view and cancel in
        // the inflated layout; before that, recyclerView would stay null.
        ButterKnife.bind(this);
        this.listener = listener;
        // Sets the window to the full screen width with height following the content, then applies
        // the changed attributes.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(params);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new ItemAdapter(R.layout.item_dialog_select, items));
    }

    @OnClick(R.id.cancel)
    public void cancelOnClick(View view) {
        dismiss();
    }


    class ItemAdapter extends BaseItemAdapter {

        public ItemAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        protected void convertItem(AdapterViewHolder helper, String item) {
            final CheckBox checkBox = (CheckBox) helper.getView(R.id.check_box);
            checkBox.setText(item);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // 回调外部
                    listener.onItemSelected(checkBox.getText().toString());
                    dismiss();
                }
            });
        }

        @Override
        protected void convert(b_2 holder, Object item) {
            // Casts the generic holder and item, so every entry in the list data must be a String.
            convertItem((AdapterViewHolder) holder, (String) item);
        }
    }

    public interface OnItemSelectListener {

        void onItemSelected(String value);
    }

}
