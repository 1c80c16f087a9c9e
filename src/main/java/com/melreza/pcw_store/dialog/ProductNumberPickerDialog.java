/*
 * Lets the user change how many of one cart product they want, or remove it, from a full-width
 * sheet anchored to the bottom of the screen. The constructor binds the views and installs a text
 * watcher that clamps the typed count. show then checks login and fills the views from the product
 * before displaying. The add and sub buttons only adjust the text locally, while confirm and
 * delete call the Cart singleton behind a LoadingDialog. Results come back through
 * DataChangeListener: success() after a removal, dataChange() after a count change.
 */
package com.melreza.pcw_store.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.melreza.pcw_store.MyApp;
import com.melreza.pcw_store.R;
import com.melreza.pcw_store.api.ApiBase;
import com.melreza.pcw_store.api.AppError;
import com.melreza.pcw_store.bean.Cart;
import com.melreza.pcw_store.bean.Product;
import com.melreza.pcw_store.usercenter.LoginActivity;
import com.melreza.pcw_store.views.Toast;

import org.json.JSONObject;

public class ProductNumberPickerDialog extends Dialog{
    private static final int MIN_COUNT = 1;
    /**
     * This bound sits ten below Integer.MAX_VALUE, so incrementing a clamped count stays within
     * int range.
     */
    private static final int MAX_COUNT = 2147483637;
    private Window window;

    @InjectView(R.id.btn_delete)
    Button btnDelete;
    @InjectView(R.id.title)
    TextView tvProductDesc;
    @InjectView(R.id.btn_confirm)
    Button btnConfirm;
    @InjectView(R.id.count)
    EditText etCount;
    @InjectView(R.id.desc)
    TextView tvDesc;

    /**
     * Held by reference; confirm writes the new count onto this same object.
     */
    private Product currentProduct;
    private DataChangeListener mDeleteListener;

    private Context context;

    public ProductNumberPickerDialog(Context context, Product product) {
        super(context, R.style.dialog_default);
        setContentView(R.layout.dialog_product_number_picker);
        ButterKnife.inject(this);

        this.context = context;

        window = getWindow();

        window.setWindowAnimations(R.style.dialog_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();

        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Removing the decor view's padding lets the full-width layout reach the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);

        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);

        // Keep the typed count within [MIN_COUNT, MAX_COUNT]
        etCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is left alone so the field can be cleared while typing. Text that
                // fails to parse, such as a number past int range, keeps t at 0 and is replaced by
                // "1", and "0" also becomes "1". The rewritten text fires this watcher again, but
                // it then passes both checks, so there is no loop.
                if(!TextUtils.isEmpty(s)) {
                    int t = 0;
                    try{
                        t = Integer.parseInt(s.toString());
                    } catch (Exception e) {

                    }

                    if(t < MIN_COUNT) {
                        t = MIN_COUNT;
                        etCount.setText(t + "");
                    }

                    if(t > MAX_COUNT) {
                        t = MAX_COUNT;
                        etCount.setText(t + "");
                    }
                }
            }
        });

        currentProduct = product;
    }

    @OnClick({R.id.btn_confirm, R.id.btn_delete})
    void onActionClick(View v) {
        // Every path below dismisses this loading dialog: both callbacks of either request and the
        // unchanged-count shortcut.
        final Dialog dialog = new LoadingDialog(context);
        dialog.show();

        switch (v.getId()) {
            case R.id.btn_delete:
                Cart.getInstance().removeProduct(currentProduct, new ApiBase.Success() {
                    @Override
                    public void success(JSONObject json) {
                        dialog.dismiss();
                        Toast.show("该商品已从购物车删除");
                        ProductNumberPickerDialog.this.dismiss();

                        if(mDeleteListener != null) {
                            mDeleteListener.success();
                        }
                    }

                    @Override
                    public void error(AppError error) {
                        dialog.dismiss();
                        Toast.show(error);
                    }
                });
                break;
            case R.id.btn_confirm:
                int t = 0;
                try{
                    t = Integer.parseInt(etCount.getText().toString());
                } catch (Exception e) {

                }
                // An empty or unparsable field falls back to 1, since the watcher leaves empty
                // text as it is.
                if(t == 0) t = 1;
                final int numberBackup = currentProduct.getNumber();
                // The count is set before the request so changeProduct carries the new value;
                // numberBackup lets the error path undo it.
                currentProduct.setNumber(t);
                // With the count unchanged, for example 3 kept as 3, no request is sent and both
                // dialogs close.
                if(numberBackup == t) {
                    dialog.dismiss();
                    this.dismiss();
                    break;
                }
                Cart.getInstance().changeProduct(currentProduct, new ApiBase.Success() {
                    @Override
                    public void success(JSONObject json) {
                        dialog.dismiss();
                        Toast.show("修改成功");

                        if(mDeleteListener != null) {
                            mDeleteListener.dataChange();
                        }

                        ProductNumberPickerDialog.this.dismiss();
                    }

                    @Override
                    public void error(AppError error) {
                        dialog.dismiss();
                        // Restore the previous count when the change fails
                        currentProduct.setNumber(numberBackup);
                        Toast.show(error);
                    }
                });
                break;
        }
    }

    @OnClick({R.id.add, R.id.sub})
    void onClick(View v) {
        // An empty or unparsable field counts as 0, so add yields 1 and sub yields -1, which is
        // clamped to 1. Likewise "1" with sub becomes 0 and then 1.
        int t = 0;
        try{
            t = Integer.parseInt(etCount.getText().toString());
        } catch (Exception e) {

        }

        switch (v.getId()) {
            case R.id.add:
                t++;
                break;
            case R.id.sub:
                t--;
                break;
        }

        if(t < MIN_COUNT) t = MIN_COUNT;
        if(t > MAX_COUNT) t = MAX_COUNT;

        etCount.setText(t + "");
    }

    /**
     * Clamps only the displayed value, so a stored count of 0 shows as 1 while the product itself
     * keeps 0.
     */
    private void setValue(int t) {
        if(t > MAX_COUNT) t = MAX_COUNT;
        if(t < MIN_COUNT) t = MIN_COUNT;

        etCount.setText(t + "");
    }

    /**
     * Runs from show, so every showing refreshes the views from the product's current fields.
     */
    private void init() {
        tvProductDesc.setText(currentProduct.getName());
        tvDesc.setText(currentProduct.getModel() + "; " + currentProduct.getColor());
        setValue(currentProduct.getNumber());
    }

    /**
     * The same listener gets success() after a removal and dataChange() after a count change;
     * returns this for chaining.
     */
    public ProductNumberPickerDialog setDeleteSuccessListener(DataChangeListener listener) {
        mDeleteListener = listener;
        return this;
    }

    @Override
    public void show() {
        // When logged out, the dialog is not shown; the login screen opens instead, and show has
        // to be called again afterwards.
        if(!MyApp.getApp().isLogin()) {
            Toast.show("请登录");
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
            return;
        }
        // A null product makes show do nothing.
        if(currentProduct != null){
            init();
            super.show();
        }
    }

    public interface DataChangeListener {
        void dataChange();
        void success();
    }
}
