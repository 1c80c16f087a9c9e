/*
 * Shows the order-confirmation screen and submits the order. initView reads the products and an
 * optional existing order from JSON intent extras and sums the item prices into total and count.
 * It then loads either the supplier name or the wallet balance, depending on the first product's
 * database type. Picking an address goes through AddressManageActivity, and onActivityResult
 * fetches freight when the area changes and refreshes count. onCheckChanged recomputes the balance
 * deduction and the amount due from wallet and count. The confirm button builds the Order, passes
 * it to ApiClient.createOrder, and then either finishes or opens payment.
 */
package com.melreza.pcw_store.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.json.util.JsonUtils;
import com.melreza.pcw_store.MyApp;
import com.melreza.pcw_store.R;
import com.melreza.pcw_store.activity.base.ActionBarActivity;
import com.melreza.pcw_store.activity.base.BrowerActivity;
import com.melreza.pcw_store.activity.shop.ShopDetailActivity;
import com.melreza.pcw_store.api.ApiClient;
import com.melreza.pcw_store.api.ApiError;
import com.melreza.pcw_store.api.callback.ApiCallback;
import com.melreza.pcw_store.utils.AppUtils;
import com.melreza.pcw_store.utils.ButtonStateHelper;
import com.melreza.pcw_store.utils.ClickGuard;
import com.melreza.pcw_store.utils.EventTracker;
import com.melreza.pcw_store.utils.PriceFormatter;
import com.melreza.pcw_store.utils.TextStyler;
import com.melreza.pcw_store.dialog.AlertDialog;
import com.melreza.pcw_store.dialog.LoadingDialog;
import com.melreza.pcw_store.pay.PayActivity;
import com.melreza.pcw_store.pojo.Address;
import com.melreza.pcw_store.pojo.Order;
import com.melreza.pcw_store.pojo.Product;
import com.melreza.pcw_store.pojo.Shop;
import com.melreza.pcw_store.views.OrderInfoView;
import com.melreza.pcw_store.views.ToastUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderConfirmActivity extends ActionBarActivity {
    /**
     * Request code passed to startActivityForResult when picking an address, and matched again in
     * onActivityResult.
     */
    public static final int REQUEST_SELECT_ADDRESS = 1001;
    @Bind(R.id.layout_order_info)
    protected OrderInfoView layoutOrderInfo;
    @Bind(R.id.delivery)
    protected TextView textDelivery;
    @Bind(R.id.wallet)
    protected TextView textWallet;
    @Bind(R.id.total)
    protected TextView textTotal;
    @Bind(R.id.balance)
    protected TextView textBalance;
    @Bind(R.id.freight)
    protected TextView textFreight;
    @Bind(R.id.money)
    protected TextView textMoney;
    @Bind(R.id.check_box)
    protected CheckBox checkBox;
    @Bind(R.id.balance_layout)
    protected LinearLayout layoutBalance;
    @Bind(R.id.comment)
    protected EditText editComment;
    @Bind(R.id.explain)
    protected TextView textExplain;
    @Bind(R.id.freight_layout)
    protected LinearLayout layoutFreight;
    @Bind(R.id.select_address_layout)
    protected LinearLayout layoutSelectAddress;
    @Bind(R.id.address_layout)
    protected LinearLayout layoutAddress;
    @Bind(R.id.click)
    protected LinearLayout addressClick;
    @Bind(R.id.name)
    protected TextView textName;
    @Bind(R.id.mobile)
    protected TextView textMobile;
    @Bind(R.id.address)
    protected TextView textAddress;
    @Bind(R.id.wallet_layout)
    protected LinearLayout layoutWallet;
    @Bind(R.id.suppliers_info)
    protected LinearLayout suppliersInfo;
    @Bind(R.id.suppliers_name)
    protected TextView suppliersName;
    /**
     * Parsed from the data extra in initView. Both initView and onCheckChanged read
     * products.get(0), so at least one product is expected.
     */
    private List<Product> products;
    /**
     * Stays null until an address comes from a passed-in order or from a successful pick.
     * Confirming refuses to submit while it is null.
     */
    private Address address;

    /**
     * Filled by initInfo once the supplier request succeeds; supplierClick does nothing while it
     * is null.
     */
    private Order.Supplier supplier = null;

    /**
     * count is the payable sum, total plus transportation. transportation is the freight of an
     * order passed in, else 0 until freight is fetched for an address.
     */
    private double wallet;
    /**
     * wallet, declared just above, holds the balance from getWallet and stays 0 until that request
     * succeeds.
     */
    private double count;
    /**
     * Sum of price times number over all products. It is accumulated in initView, and no other
     * method writes it.
     */
    private double total;
    private double transportation;

    /**
     * Holds the order passed in, if any. On confirm it is created when null, then filled and
     * reused for each submit.
     */
    private Order order = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_confirm;
    }

    @Override
    protected void initView() {
        // The right-hand action bar button dials the telephone number stored in string resources.
        mRightButton.setText("客服");
        mRightButton.setVisibility(View.VISIBLE);
        mRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.onEvent("确认订单 [呼叫客服]");
                String num = getResources().getString(R.string.telephone_num);
                AppUtils.callPhone(OrderConfirmActivity.this, num);
            }
        });

        products = JsonUtils.parseArray(getIntent().getStringExtra("data"), Product.class);

        suppliersInfo.setVisibility(View.GONE);
        suppliersInfo.setVisibility(View.VISIBLE);

        // This local order shadows the field and is copied into it only when the extra parses to a
        // non-null order.
        Order order = JsonUtils.parseObject(getIntent().getStringExtra("order"), Order.class);
        if (order != null) {
            this.order = order;
            address = order.getAddress();
            // An existing order carries its own freight, so no freight request is made for its
            // address.
            transportation = order.getLogistPrice();
            textName.setText(address.getName());
            textMobile.setText(ButtonStateHelper.formatMobile(address.getMobile()));
            textAddress.setText(address.getAddress());
            new TextStyler().apply(textAddress);

            layoutSelectAddress.setVisibility(View.GONE);
            layoutAddress.setVisibility(View.VISIBLE);
            // Disabling the address row keeps the order's address fixed, because a disabled view's
            // click never reaches onClick.
            addressClick.setEnabled(false);
        }

        layoutOrderInfo.setOrderInfo(products);

        textDelivery.setText(getIntent().getStringExtra("receiveTime"));

        // For example, two items at 10.5 and one at 4.0 give a total of 25.0.
        for (Product product : products) {
            total += product.getPrice() * product.getNumber();
        }

        // With that total of 25.0 and a freight of 6.0, count is 31.0. It is shown as the amount
        // due until a wallet deduction applies.
        count = total + transportation;
        textTotal.setText(PriceFormatter.formatPrice(total, null));
        textMoney.setText(PriceFormatter.formatPrice(count, null));

        // Database type 1 shows the wallet row and loads the balance. Any other type shows the
        // supplier row and loads the supplier name instead.
        if (products.get(0).getDatabaseType() != 1) {  //获取服务商信息
            layoutWallet.setVisibility(View.GONE);
            suppliersInfo.setVisibility(View.VISIBLE);
            initInfo(products.get(0));
        } else {     //获取钱包余额
            suppliersInfo.setVisibility(View.GONE);
            layoutWallet.setVisibility(View.VISIBLE);
            getWallet();
        }
    }

    private void initInfo(Product product) {
        // The loading dialog is dismissed on both the success path and the error path.
        LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();

        ApiClient.getSupplier(product, new ApiCallback<Order.Supplier>() {
            @Override
            public void onData(Order.Supplier data) {
                dialog.dismiss();
                // Storing the supplier is what lets supplierClick proceed.
                supplier = data;
                suppliersName.setText(data.getCompanyName());
            }

            @Override
            public void error(ApiError apiError) {
                dialog.dismiss();
                ToastUtils.showError(apiError);
            }

            @Override
            public Object getTag() {
                return OrderConfirmActivity.this.getTAG();
            }
        });
    }


    /**
     * 请求钱包
     **/
    private void getWallet() {
        // Requests the balance behind a loading dialog and applies it to the amount due.
        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();
        ApiClient.getWallet(new ApiCallback<JSONObject>() {
            @Override
            public void onData(JSONObject data) {
                // The tag marks the wallet as loaded. It is set before setChecked so that the
                // onCheckChanged call this triggers does not run getWallet again.
                checkBox.setTag(true);
                // Checking the box fires onCheckChanged while wallet still holds its old value;
                // the lines below then overwrite the balance and amount texts using the new value.
                if (!checkBox.isChecked()) {
                    checkBox.setChecked(true);
                }
                dialog.dismiss();
                wallet = data.optDouble("total");
                textWallet.setText(PriceFormatter.formatMoney(wallet));

                // A zero balance unchecks the box, whose listener hides the balance row and shows
                // the full count. Disabling the box also keeps the balance out of the createOrder
                // flag.
                if (wallet == 0) {
                    checkBox.setChecked(false);
                    checkBox.setEnabled(false);
                } else if (wallet >= count) {
                    textBalance.setText("-" + PriceFormatter.formatMoney(count));
                    textMoney.setText(PriceFormatter.formatPrice(0, null));
                } else {
                    textBalance.setText("-" + PriceFormatter.formatMoney(wallet));
                    textMoney.setText(PriceFormatter.formatPrice(count - wallet, null));
                }
            }

            @Override
            public void error(ApiError apiError) {
                // Unchecking keeps the balance switched off when it could not be loaded.
                checkBox.setChecked(false);
                dialog.dismiss();
                ToastUtils.showError(apiError);
            }

            @Override
            public int retryTimes() {
                return 2;
            }

            @Override
            public Object getTag() {
                return OrderConfirmActivity.this.getTAG();
            }
        });
    }

    @OnClick(R.id.suppliers_info)
    public void supplierClick(){
        // ClickGuard.isFastClick filters repeated taps, and nothing happens before the supplier
        // has loaded.
        if (supplier != null && !ClickGuard.isFastClick()) {
            connectSupplier(supplier);
        }
    }

    private void connectSupplier(Order.Supplier supplier) {
        final Dialog dialog = new LoadingDialog(this);
        dialog.show();

        // Looks up the supplier's shop by id and opens ShopDetailActivity with that shop
        // serialized as JSON in the data extra.
        ApiClient.getShop(supplier.getSuppliersId(), new ApiCallback<Shop>() {
            @Override
            public void onData(Shop data) {
                dialog.dismiss();

                Intent intent = new Intent(OrderConfirmActivity.this, ShopDetailActivity.class);
                intent.putExtra("data", JsonUtils.toJson(data));
                startActivity(intent);
            }

            @Override
            public void error(ApiError apiError) {
                dialog.dismiss();
                ToastUtils.showError(apiError);
            }

            @Override
            public Object getTag() {
                dialog.dismiss();
                return OrderConfirmActivity.this.getTAG();
            }
        });
    }


    @OnClick({R.id.freight_explain, R.id.layout_order_info, R.id.click, R.id.comfirm})
    public void onClick(View v) {
        // Every bound click funnels through here and is routed by view id.
        switch (v.getId()) {
            case R.id.freight_explain:
                EventTracker.onEvent("确认订单 [运费说明]");
                // Opens the freight explanation page inside BrowerActivity.
                startActivity("http://www.store.example/ecshop2/MobileAPI/h5/web/logistic-detail.html", BrowerActivity.class);
                break;
            case R.id.layout_order_info:
                EventTracker.onEvent("确认订单 [材料订单]");
                startActivity(products, OrderProductListActivity.class);
                break;
            case R.id.click:
                EventTracker.onEvent("确认订单 [确认收货地址]");
                // AddressManageActivity opens in selection mode with the current address, which
                // may be null. The choice comes back to onActivityResult under
                // REQUEST_SELECT_ADDRESS.
                Intent intent = new Intent(OrderConfirmActivity.this, AddressManageActivity.class);
                intent.putExtra("isSelectAddress", true);
                intent.putExtra("address", address);
                startActivityForResult(intent, REQUEST_SELECT_ADDRESS);
                break;
            case R.id.comfirm:
                EventTracker.onEvent("确认订单 [生成订单]");
                // An address is required before anything is sent.
                if (address == null) {
                    ToastUtils.show("请选择地址");
                    return;
                }

                // An order passed in is reused, so only the fields set below are overwritten on
                // it.
                if (order == null)
                    order = new Order();
                order.setAddress(address);
                order.setProducts(products);
                order.setReceiveTime(getIntent().getStringExtra("receiveTime"));
                order.setComment(editComment.getText().toString());
                order.setLogistPrice(transportation);

                // The balance is used only when the box is both checked and still enabled;
                // getWallet disables it for a zero balance.
                boolean isUserBalance = checkBox.isChecked() && checkBox.isEnabled();
                final LoadingDialog dialog = new LoadingDialog(this);
                dialog.show();
                ApiClient.createOrder(order, isUserBalance, new ApiCallback<Order>() {
                    @Override
                    public void onData(Order data) {
                        dialog.dismiss();
                        EventTracker.onEvent("确认订单 [生成订单-成功]");
                        // Both events are posted on every success, before branching on the
                        // returned status.
                        MyApp.getInstance().postEvent("cart_update", null);
                        MyApp.getInstance().postEvent("orderStatusUpdate", null);
                        // Status 2 ends here with a toast, and any other status opens PayActivity
                        // with the returned order. Both branches finish this screen.
                        if (data.getStatus() == 2) { //已支付成功
                            ToastUtils.show("已使用余额支付成功，请等待发货");
                            finish();
                        } else {
                            startActivity(data, PayActivity.class);
                            finish();
                        }
                    }

                    @Override
                    public void error(ApiError error) {
                        dialog.dismiss();
                        // Error code 0 is shown as a toast. Any other code is shown in a dialog
                        // with the error text and an OK button.
                        if (error.getCode() == 0) {
                            ToastUtils.showError(error);
                        } else {
                            new AlertDialog.Builder(OrderConfirmActivity.this).setTitle("提示").setMessage(error.toString()).setPositiveButton(android.R.string.ok, null).show();
                        }
                    }

                    @Override
                    public Object getTag() {
                        return OrderConfirmActivity.this.getTAG();
                    }
                });
                break;
        }
    }

    @OnCheckedChanged(R.id.check_box)
    public void onCheckChanged(boolean checked) {
        // On a wallet-type order, a change before getWallet has succeeded fetches the balance. The
        // fetch is asynchronous, so the amounts below still use the current wallet and are redrawn
        // when the fetch returns.
        if (checkBox.getTag() == null && products.get(0).getDatabaseType() == 1) {
            getWallet();
        }
        if (checked) { //应支付  当前钱包余额
            EventTracker.onEvent("确认订单 [钱包余额]");
            // This is the same split as in getWallet: the deduction is the lesser of wallet and
            // count, and the amount due is count minus that deduction.
            if (wallet >= count) {//大于应支付
                textBalance.setText("-" + PriceFormatter.formatMoney(count));
                textMoney.setText(PriceFormatter.formatPrice(0, null));
            } else {
                textBalance.setText("-" + PriceFormatter.formatMoney(wallet));
                textMoney.setText(PriceFormatter.formatPrice(count - wallet, null));
            }
            layoutBalance.setVisibility(View.VISIBLE);
        } else {
            // When unchecked, the screen shows a zero deduction and the full count, and hides the
            // balance row.
            textBalance.setText("-" + PriceFormatter.formatMoney(0));
            textMoney.setText(PriceFormatter.formatPrice(count, null));
            layoutBalance.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return for the address request is handled; any other result leaves the
        // current address as it was.
        if (requestCode == REQUEST_SELECT_ADDRESS && resultCode == Activity.RESULT_OK) {
            // The picked address must come back as a Serializable under the data extra; otherwise
            // the else branch clears the selection.
            if (data != null && data.getExtras() != null && data.getExtras().getSerializable("data") != null) {
                final Address tAddress = (Address) data.getExtras().getSerializable("data");
                final LoadingDialog dialog = new LoadingDialog(this);
                // If the area id matches the current address, freight is unchanged and the new
                // address is shown without a request. No previous address, or a different area,
                // triggers a freight fetch.
                if (address != null && tAddress.getAreaId() == address.getAreaId()) {
                    address = tAddress;
                    textName.setText(address.getName());
                    textMobile.setText(ButtonStateHelper.formatMobile(address.getMobile()));
                    // The full line is province, city and area, then two spaces, then the street
                    // address.
                    textAddress.setText(address.getProvince() + address.getCity() + address.getArea() + "  " + address.getAddress());
                    new TextStyler().apply(textAddress);

                    layoutSelectAddress.setVisibility(View.GONE);
                    layoutAddress.setVisibility(View.VISIBLE);
                } else {
                    dialog.show();
                    ApiClient.getFreight(products, tAddress, new ApiCallback<JSONObject>() {
                        @Override
                        public void onData(JSONObject data) {
                            dialog.dismiss();

                            try {
                                // The address is taken only after the freight response has
                                // arrived.
                                address = tAddress;
                                // getString throws JSONException if a key is missing, and the
                                // catch routes that to error as a data error.
                                textExplain.setText(data.getString("transportation_desc"));
                                transportation = data.getDouble("transportation_price");
                                if (TextUtils.isEmpty(data.getString("transportation_desc")))
                                    textExplain.setVisibility(View.GONE);
                                else
                                    textExplain.setVisibility(View.VISIBLE);
                                textFreight.setText(PriceFormatter.formatPrice(transportation, null));
                                layoutFreight.setVisibility(View.VISIBLE);

                                // count is rebuilt from total rather than adjusted. With total
                                // 25.0 and a new freight of 8.0 it becomes 33.0, and
                                // onCheckChanged then redraws the deduction and the amount due.
                                count = total + transportation;
                                onCheckChanged(checkBox.isChecked());

                                textName.setText(address.getName());
                                textMobile.setText(ButtonStateHelper.formatMobile(address.getMobile()));
                                textAddress.setText(address.getProvince() + address.getCity() + address.getArea() + "  " + address.getAddress());
                                new TextStyler().apply(textAddress);

                                layoutSelectAddress.setVisibility(View.GONE);
                                layoutAddress.setVisibility(View.VISIBLE);
                            } catch (JSONException e) {
                                error(ApiError.DATA_ERROR);
                            }
                        }

                        @Override
                        public void error(ApiError apiError) {
                            dialog.dismiss();
                            // A failed freight lookup drops the address and hides the freight
                            // rows, so confirming will ask for an address again.
                            address = null;
                            layoutSelectAddress.setVisibility(View.VISIBLE);
                            layoutAddress.setVisibility(View.GONE);
                            textExplain.setVisibility(View.GONE);
                            layoutFreight.setVisibility(View.GONE);
                            // Taking the freight back out returns count to total, for example 33.0
                            // minus 8.0 gives 25.0, before transportation is reset to 0.
                            count = count - transportation;
                            transportation = 0;
                            onCheckChanged(checkBox.isChecked());
                            ToastUtils.showError(apiError);
                        }

                        @Override
                        public Object getTag() {
                            return OrderConfirmActivity.this.getTAG();
                        }
                    });
                }
            } else {
                // No address came back, so the selection is cleared and the prompt row is shown
                // again.
                Log.i("tag", "选择的地址为空");
                address = null;
                layoutSelectAddress.setVisibility(View.VISIBLE);
                layoutAddress.setVisibility(View.GONE);
            }
        }
    }
}
