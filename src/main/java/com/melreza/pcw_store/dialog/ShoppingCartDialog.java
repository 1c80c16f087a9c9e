/*
 * Dialog for editing or removing one cart product. show() fills the views from the product each
 * time. A text watcher and the add and sub buttons keep the count field between 1 and
 * Integer.MAX_VALUE - 10. Confirm checks the product's minimum amount and writes the new count
 * into the product; when synced is true it also sends the count to the server and rolls it back on
 * failure. Delete removes the item on the server when synced is true. A loading dialog covers each
 * action, and the listener hears the result through dataChange or success.
 */
package com.melreza.pcw_store.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.api.ApiClient;
import com.melreza.pcw_store.api.ApiError;
import com.melreza.pcw_store.api.callback.ApiCallback;
import com.melreza.pcw_store.dialog.base.BaseDialog;
import com.melreza.pcw_store.util.AppUtils;
import com.melreza.pcw_store.util.EventTracker;
import com.melreza.pcw_store.pojo.Product;
import com.melreza.pcw_store.views.ToastUtils;

/**
 * 购物车
 */
public class ShoppingCartDialog extends BaseDialog {

    @Bind(R.id.title)
    TextView tvProductDesc;

    @Bind(R.id.desc)
    TextView tvDesc;

    @Bind(R.id.number)
    EditText etCount;

    @Bind(R.id.btn_confirm)
    Button btnConfirm;

    @Bind(R.id.btn_delete)
    Button btnDelete;

    @Bind(R.id.min_amount)
    TextView minAmount;

    @Bind(R.id.root)
    View activityRootView;

    /**
     * Edited in place: confirm sets the new count on this same object that the caller passed in.
     */
    private Product product;

    private ShoppingCartListener listener;

    private Context context;

    /**
     * When true, confirm and delete go through ApiClient; when false, they only notify the
     * listener.
     */
    private boolean synced;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_product_number_picker;
    }

    /**
     * etCount and activityRootView are used right after super(context), so they must already be
     * bound by then.
     */
    public ShoppingCartDialog(Context context, Product product, boolean synced) {
        super(context);
        this.context = context;
        this.synced = synced;
        bindGlobalLayout();
        etCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text is left as it is, so the user can clear the field before typing.
                if (!TextUtils.isEmpty(editable)) {
                    int number = 0;

                    try {
                        // Text that isn't a valid int, such as a value past Integer.MAX_VALUE,
                        // leaves number at 0, so it becomes 1.
                        number = Integer.parseInt(editable.toString());
                    } catch (Exception e) {

                    }

                    if (number < 1) {
                        // setText re-enters this watcher, but the second pass reads "1" and
                        // changes nothing, so there is no loop.
                        etCount.setText(1 + "");
                        number = 1;
                    }


                    // Caps the value at 2147483637; typing 2147483640, for example, is replaced by
                    // that cap.
                    if (number > Integer.MAX_VALUE - 10) {
                        etCount.setText(Integer.MAX_VALUE - 10 + "");
                    }

                }
            }
        });
        this.product = product;
    }


    private void bindGlobalLayout() {
        // On every layout pass the cursor moves to the end of the count text.
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {


            @Override
            public void onGlobalLayout() {
                etCount.setSelection(etCount.length());
            }
        });
    }


    @OnClick({R.id.btn_delete, R.id.btn_confirm})
    void onActionClick(View view) {
        // The loading dialog is shown before the branch, so every path below must dismiss it.
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        switch (view.getId()) {
            case R.id.btn_confirm: {
                EventTracker.track("购物车 [数量修改确认]");
                int number = 0;
                try {
                    number = Integer.parseInt(etCount.getText().toString());
                } catch (Exception ignored) {

                }
                // Unparsable text and 0 both count as 1.
                if (number == 0) {
                    number = 1;
                }
                final int oldNumber = product.getNumber();
                // With a minimum of 5 and 3 entered, the toast shows 5 with the product's unit and
                // the product is left unchanged.
                if (product.getMinAmount() > number) {
                    loadingDialog.dismiss();
                    ToastUtils.show("该商品 " + product.getMinAmount() + " " + product.getUnit() + " 起售");
                    return;
                }

                if (oldNumber != number) {
                    // The count is set before the request, and error() restores oldNumber, so a
                    // failed update leaves the product as it was.
                    product.setNumber(number);
                    if (synced) {
                        ApiClient.updateCartItem(product, new ApiCallback<String>() {
                            @Override
                            public Object getTag() {
                                return getCartTag();
                            }

                            @Override
                            public void onData(String data) {
                                onUpdateSuccess(data);
                            }

                            public void onUpdateSuccess(String message) {
                                loadingDialog.dismiss();
                                if (listener != null) {
                                    listener.dataChange(product);
                                }
                                dismiss();
                            }

                            @Override
                            public void error(ApiError error) {
                                loadingDialog.dismiss();
                                product.setNumber(oldNumber);
                                ToastUtils.show(error);
                            }

                            public String getCartTag() {
                                return getRequestTag();
                            }
                        });
                        // update
                    } else {
                        // Local-only path: the listener gets the new count, and the dialog stays
                        // open.
                        loadingDialog.dismiss();
                        if (listener != null) {
                            listener.dataChange(product);
                        }
                    }
                } else {
                    // same
                    loadingDialog.dismiss();
                    // Unchanged count: there is nothing to send, so the dialog just closes.
                    dismiss();
                }

                break;
            }
            case R.id.btn_delete: {
                EventTracker.track("购物车 [删除商品]");
                if (synced) {
                    // The item is identified by its type, area id, cart id and database type; the
                    // product object itself is not changed.
                    ApiClient.deleteCartItem(product.getType(), product.getAreaId(), product.getShop_car_id(), product.getDatabaseType(), new ApiCallback<String>() {
                        @Override
                        public Object getTag() {
                            return getCartTag();
                        }

                        @Override
                        public void onData(String data) {
                            onDeleteSuccess(data);
                        }

                        public void onDeleteSuccess(String message) {
                            loadingDialog.dismiss();
                            ToastUtils.show("该商品已从购物车删除");
                            // dismiss runs before listener.success, so the dialog is already
                            // closing when the caller reacts.
                            dismiss();

                            if (listener != null) {
                                listener.success(product);
                            }

                        }

                        @Override
                        public void error(ApiError error) {
                            loadingDialog.dismiss();
                            ToastUtils.show(error);
                        }

                        public String getCartTag() {
                            return getRequestTag();
                        }
                    });
                } else {
                    // An unsynced delete only tells the listener; the dialog stays open and no
                    // toast is shown.
                    loadingDialog.dismiss();
                    if (listener != null) {
                        listener.success(product);
                    }

                }
                break;
            }
        }
    }


    @OnClick({R.id.add, R.id.sub})
    void onClick(View view) {
        EventTracker.track("购物车 [修改数量]");
        // Unparsable text counts as 0, so add gives 1 and sub gives -1, which is then raised to 1.
        int number = 0;
        try {
            number = Integer.parseInt(etCount.getText().toString());

        } catch (Exception ignored) {

        }

        switch (view.getId()) {
            case R.id.add:
                number++;
                break;
            case R.id.sub:
                number--;
                break;
        }

        // Same bounds as the text watcher. With "1" in the field, sub gives 0 and the field shows
        // 1 again.
        if (number < 1) {
            number = 1;
        }

        if (number > Integer.MAX_VALUE - 10) {
            number = Integer.MAX_VALUE - 10;
        }

        // setText also runs the text watcher, which finds the value already in range.
        etCount.setText("" + number);
        etCount.setSelection(etCount.getText().length());
    }

    /**
     * Clamps the product's stored count into the field's range before display; for example, 0
     * shows as 1.
     */
    private void setCount(int number) {
        if (number > Integer.MAX_VALUE - 10) {
            number = Integer.MAX_VALUE - 10;
        }

        if (number < 1) {
            number = 1;
        }
        etCount.setText("" + number);
        etCount.setSelection(etCount.length());
    }

    private void refreshViews() {
        tvProductDesc.setText(product.getName());
        tvDesc.setText(product.getModel() + "; " + product.getColor());
        setCount(product.getNumber());
        // The minimum label shows only for minimums above 1, as the amount followed by the unit
        // and 起售; otherwise it is hidden.
        if (product.getMinAmount() > 1) {
            minAmount.setText(product.getMinAmount() + product.getUnit() + "起售");
            minAmount.setVisibility(View.VISIBLE);
        } else {
            minAmount.setVisibility(View.GONE);
        }
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public ShoppingCartDialog setListener(ShoppingCartListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void show() {
        // Refreshing on every show means one dialog instance reflects changes made to the product
        // since it was last shown.
        refreshViews();
        super.show();
    }

    @Override
    public void dismiss() {
        // Hides the keyboard opened for etCount before the window goes away.
        AppUtils.hideKeyboard(etCount);
        super.dismiss();

    }

    /**
     * dataChange receives the product after its count changed; success receives it after it was
     * deleted.
     */
    public interface ShoppingCartListener {
        void dataChange(Product product);

        void success(Product product);
    }
}
