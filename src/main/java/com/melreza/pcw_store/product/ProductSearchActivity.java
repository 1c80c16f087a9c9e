/*
 * Lets the user type a keyword and lists products of one type that match it, using the base list
 * screen; the type comes from the launching intent. Enter or the search button copies the text
 * into key and calls the base list's onRefresh. requestData sends key, type and the base list's
 * mCurrentPage to Api.productSearch and reports the outcome through the base list's executeOnLoad
 * methods. While the field is empty, the button reads cancel and closes the screen. Tapping a
 * result opens a parameter picker dialog for that product.
 */
package com.melreza.pcw_store.product;

import android.app.Dialog;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.InjectView;
import butterknife.OnClick;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.api.Api;
import com.melreza.pcw_store.api.ApiBase;
import com.melreza.pcw_store.api.AppError;
import com.melreza.pcw_store.base.BaseListActivity;
import com.melreza.pcw_store.base.ListBaseAdapter;
import com.melreza.pcw_store.bean.Product;
import com.melreza.pcw_store.category.ProductCategoryAdapter;
import com.melreza.pcw_store.dialog.ProductParameterPickerDialog;
import com.melreza.pcw_store.util.TDevice;

import java.util.List;

public class ProductSearchActivity extends BaseListActivity<Product> {

    @InjectView(R.id.layout)
    RelativeLayout layout;
    @InjectView(R.id.search)
    Button search;
    @InjectView(R.id.edit)
    EditText editText;

    private String key;

    private int type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_search;
    }

    @Override
    public boolean showActionBar() {
        return false;
    }

    @Override
    public void init() {
        // Product type sent with every search; it is 1 when the intent carries no type extra.
        type = getIntent().getIntExtra("type", 1);
        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        getWindow().setLayout(-1, -1);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button label tracks the field: cancel while it is empty and search
                // otherwise, which matches what click does in each case.
                if (TextUtils.isEmpty(editText.getText())) search.setText(android.R.string.cancel);
                else search.setText(android.R.string.search_go);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter acts. An empty field clears key and consumes the
                // event without searching, while a search returns false, so the event is not
                // consumed.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (TextUtils.isEmpty(editText.getText())) {
                        key = null;
                        return true;
                    }
                    key = editText.getText().toString();
                    onRefresh();
                }
                return false;
            }
        });

        // The soft keyboard is opened half a second after init rather than at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                TDevice.showSoftKeyboard(editText);
            }
        }, 500);
    }

    @OnClick(R.id.search)
    void click(Button btn) {
        if (TextUtils.isEmpty(editText.getText())) {
            key = null;
            finish();
        } else {
            key = editText.getText().toString();
            onRefresh();
        }
    }


    @Override
    protected void requestData() {
        // A null key, which holds before the first search or after an empty Enter, makes no
        // request.
        if (key != null) {
            TDevice.hideSoftKeyboard(editText);
            // The results container is shown once a search is sent.
            layout.setVisibility(View.VISIBLE);
            Api.productSearch(type, key, mCurrentPage, new ApiBase.Datas<Product>() {
                @Override
                public void onDatas(List<Product> list, int totalPage) {
                    executeOnLoadDataSuccess(list);
                    executeOnLoadFinish();
                }

                @Override
                public void error(AppError error) {
                    executeOnLoadDataError();
                }
            });
        }
    }

    @OnClick(R.id.left_button)
    public void back(View v) {
        finish();
    }

    @Override
    public void finish() {
        // After super.finish the keyboard is hidden and the close uses a fade instead of the
        // default transition.
        super.finish();
        TDevice.hideKeyboard(this);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onItermViewClick(int position, View v) {
        Product p = mAdapter.getItem(position);
        Dialog dialog = new ProductParameterPickerDialog(mContext, p);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onItermViewClick(position, view);
    }

    @Override
    protected ListBaseAdapter<Product> getListAdapter() {
        return new ProductCategoryAdapter(this, true);
    }
}
