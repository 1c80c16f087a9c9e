/*
 * Shows the user's shopping cart in a swipe-menu list with pull-to-refresh, a running total and an
 * error/empty overlay, and starts checkout. initView wires the list, overlay and total listener.
 * loadCart, run on resume, on broadcasts and after edits, fetches the cart and feeds the adapter
 * through showCart or showLoadError, both of which end in finishLoading. The static refreshState
 * keeps a refresh from starting while one is in flight. Checkout validates the selected products,
 * asks the server to check the order, then opens the order confirmation screen. Rows can also be
 * browsed by category or deleted, through a swipe menu or a long press.
 */
package com.melreza.pcw_store.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.melreza.pcw_store.MyApp;
import com.melreza.pcw_store.R;
import com.melreza.pcw_store.StringUtils;
import com.melreza.pcw_store.api.ApiClient;
import com.melreza.pcw_store.api.ApiError;
import com.melreza.pcw_store.api.callback.ApiCallback;
import com.melreza.pcw_store.activity.LoginActivity;
import com.melreza.pcw_store.activity.MainActivity;
import com.melreza.pcw_store.activity.OrderConfirmActivity;
import com.melreza.pcw_store.activity.ProductListActivity;
import com.melreza.pcw_store.adapter.ShoppingCartAdapter;
import com.melreza.pcw_store.dialog.BalancePromptDialog;
import com.melreza.pcw_store.dialog.LoadingDialog;
import com.melreza.pcw_store.dialog.ShoppingCartAddDialog;
import com.melreza.pcw_store.fragment.base.BaseFragment;
import com.melreza.pcw_store.pojo.Category;
import com.melreza.pcw_store.pojo.Order;
import com.melreza.pcw_store.pojo.Product;
import com.melreza.pcw_store.pojo.ShoppingCart;
import com.melreza.pcw_store.util.AppUtils;
import com.melreza.pcw_store.util.ClickGuard;
import com.melreza.pcw_store.util.CartManager;
import com.melreza.pcw_store.util.EventTracker;
import com.melreza.pcw_store.util.PriceFormatter;
import com.melreza.pcw_store.views.ToastUtils;
import com.melreza.pcw_store.views.layout.ShoppingCartEmptyLayout;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingCartFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.head_layout)
    LinearLayout headLayout;
    @Bind(R.id.listview)
    SwipeMenuListView mListView;
    @Bind(R.id.total_title)
    TextView totalTitle;
    @Bind(R.id.total_price)
    TextView totalAmount;

    /**
     * Static, so every instance of this fragment shares it. A value of 1 means a cart load is
     * running; onRefresh ignores requests until finishLoading sets it back to 0.
     */
    public static int refreshState = 0;

    /**
     * Ids given to the two swipe menu items and matched again in the menu click switch. They are
     * compile-time constants, which is why they can serve as case labels.
     */
    private final int browseMenuId = 0x3E9;
    private final int deleteMenuId = 0x3EA;
    /**
     * Survives view recreation. initView reuses an existing adapter instead of creating and wiring
     * a new one.
     */
    protected ShoppingCartAdapter cartAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shopping_cart2;
    }

    @Bind(R.id.swiperefreshlayout)
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.error_layout)
    protected ShoppingCartEmptyLayout mErrorLayout;
    /**
     * A value of -1 means no override. Any other value is applied to the error layout at the end
     * of initView.
     */
    protected int pendingErrorType = -1;

    protected int pageIndex = 1;

    @Override
    public void initView(View view) {
        // Only rows whose adapter view type is 1 get a menu. It has two items, browse then delete,
        // in that order.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override public void create(SwipeMenu menu) {
                if (menu.getViewType() == 1) {
                    SwipeMenuItem item = new SwipeMenuItem(getActivity());
                    item.setId(browseMenuId);
                    item.setBackground(new ColorDrawable(Color.rgb(0xFF, 0xA5, 0x00)));
                    item.setWidth((int) AppUtils.dpToPx(105.0F));
                    item.setTitle("");
                    item.setTitleSize(18);
                    item.setTitleColor(Color.WHITE);
                    menu.addMenuItem(item);
                    item = new SwipeMenuItem(getActivity());
                    item.setId(deleteMenuId);
                    item.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                    item.setWidth((int) AppUtils.dpToPx(90.0F));
                    item.setTitle("");
                    item.setTitleSize(18);
                    item.setTitleColor(Color.WHITE);
                    menu.addMenuItem(item);
                }
            }
        };
        mListView.setMenuCreator(creator);
        // Links the list to the refresh layout so the swipe menu and pull-to-refresh can
        // coordinate their gestures.
        mListView.setHasSwipeRefreshLayout(mSwipeRefreshLayout);
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // The row's product is handed to the action picked by the item id, not by its
                // index.
                ShoppingCartAdapter.CartRow row = cartAdapter.getRow(position);
                final Product p = row.product;
                switch (menu.getMenuItem(index).getId()) {
                    case browseMenuId:
                        openCategoryProducts(p);
                        break;
                    case deleteMenuId:
                        confirmDeleteProduct(p);
                        break;
                }
                return false;
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores a second tap that lands too soon after the previous one, so the dialog
                // is not opened twice.
                if (ClickGuard.isFastDoubleClick()) return;
                ShoppingCartAdapter.CartRow row = cartAdapter.getRow(position);
                if(row==null) return;
                Product p = row.product;
                if(p==null) return;
                ShoppingCartAddDialog dlg = new ShoppingCartAddDialog(getActivity(),
                        p, 2000, false, 0);
                // Both callbacks reload the whole cart from the server rather than patching the
                // adapter locally.
                dlg.setListener(new ShoppingCartAddDialog.CartChangeListener() {
                    @Override
                    public void onProductUpdated(Product p) {
                        loadCart();
                    }

                    @Override
                    public void onProductRemoved(Product p) {
                        loadCart();
                        // The count is read right after loadCart is started, before its response
                        // arrives.
                        if (cartAdapter.getCount() == 0)
                            mErrorLayout.setErrorType(3);
                    }
                });
                dlg.show();
            }
        });
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                ShoppingCartAdapter.CartRow row = cartAdapter.getRow(position);
                final Product p = row.product;
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                // Offers the same two actions as the swipe menu: choice 0 browses the category and
                // choice 1 deletes the product.
                builder.setItems(new String[]{"", ""}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                openCategoryProducts(p);
                                break;
                            case 1:
                                confirmDeleteProduct(p);
                                break;
                        }
                    }
                });
                builder.show();
                return true;
            }
        });

        mSwipeRefreshLayout = (SwipeRefreshLayout) view
                .findViewById(R.id.swiperefreshlayout);
        // The fragment itself handles pulls, through onRefresh.
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.blue);

        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the overlay reloads directly. It sets refreshState to 1 first, so a
                // pull-to-refresh during this load is ignored.
                refreshState = 1;
                mErrorLayout.setErrorType(2);
                loadCart();
            }
        });
        mErrorLayout.setOnClickGoShoppingListener(new ShoppingCartEmptyLayout.OnGoShoppingListener() {
            @Override
            public void onGoShopping() {
                // A logged-out user is sent to login. Otherwise MainActivity switches to shopping,
                // and any other host activity is closed.
                if (!MyApp.getInstance().isLoggedIn()) {
                    EventTracker.track("");
                    startActivity(null, LoginActivity.class);
                } else{
                    if(getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).goShopping();
                    } else {
                        getActivity().finish();
                    }

                }
            }
        });


        // The adapter exists only when the view is being rebuilt. It is reattached, and the
        // overlay is chosen from its current count and network state: type 1 when empty and
        // offline, 3 when empty and online, 4 when it has rows.
        if (cartAdapter != null) {
            mListView.setAdapter(cartAdapter);
            if (cartAdapter.getCount() == 0) {
                if (!AppUtils.isNetworkAvailable())
                    mErrorLayout
                            .setErrorType(1);
                else
                    mErrorLayout.setErrorType(3);
            } else {
                mErrorLayout.setErrorType(4);
            }
        } else {
            // First creation: the list starts on overlay type 2 and no load counts as running.
            cartAdapter = new ShoppingCartAdapter();
            mListView.setAdapter(cartAdapter);
            mErrorLayout.setErrorType(2);
            refreshState = 0;

            cartAdapter.setTotalListener(new ShoppingCartAdapter.OnTotalChangedListener() {
                @Override
                public void onTotalChanged(String s, double currentTotalPrice) {
                    EventTracker.track("");
                    // The title shows at most the first four characters of s. For example,
                    // "abcdef" becomes "abcd", while "abc" is kept whole.
                    if (s.length() > 4)
                        totalTitle.setText(s.substring(0, 4) + "");
                    else
                        totalTitle.setText(s + "");

                    totalAmount.setText(PriceFormatter.format(currentTotalPrice,
                            ""));
                }
            });
        }

        // The override order matters. A pending type replaces the choice made above, and being
        // logged out replaces both with type 3.
        if (pendingErrorType != -1)
            mErrorLayout.setErrorType(pendingErrorType);

        if (!MyApp.getInstance().isLoggedIn())
            mErrorLayout.setErrorType(3);
    }

    @Override
    protected void onBroadcastReceive(String s, Context context, Intent intent) {
        // Any of these four actions reloads the cart when logged in. When logged out, the overlay
        // is set to type 3 instead.
        if (StringUtils.equalsAny(s,
                "cart_update", "login", "logout", "is_vip")) {
            if (!MyApp.getInstance().isLoggedIn())
                mErrorLayout.setErrorType(3);
            else
                onRefresh();
        }
        // Re-broadcasts a cart count change and redraws the existing rows without refetching them.
        if (StringUtils.equalsAny(s, "show_zc")) {
            MyApp.getInstance().broadcast("cartCountChange", null);
            if (cartAdapter != null)
                cartAdapter.notifyDataSetChanged();
        }
    }

    public void loadCart() {
        // The callback's tag is the fragment's tag. Every result path ends in finishLoading,
        // through showCart or showLoadError, which releases refreshState.
        ApiClient.getCartList(new ApiCallback<List<ShoppingCart>>() {
            @Override
            public void onData(List<ShoppingCart> data) {
                // The list is shown first, then the shared CartManager is updated with the same
                // data.
                showCart(data);
                CartManager.getInstance().updateCarts(data);
            }

            @Override
            public void error(ApiError e) {
                showLoadError();
            }

            @Override
            public Object getTag() {
                return getTAG();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Scrolls to the top, shows the spinner and marks a load as running. A repeated pull while
        // refreshState is 1 does nothing.
        if (refreshState != 1) {
            mListView.setSelection(0);
            showRefreshing();
            refreshState = 1;
            loadCart();
        }
    }

    protected void finishLoading() {
        hideRefreshing();
        refreshState = 0;
    }

    private void showRefreshing() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
            // Disabling the layout while it spins stops a second pull gesture from firing
            // onRefresh.
            mSwipeRefreshLayout.setEnabled(false);
        }
    }

    private void hideRefreshing() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
            // Re-enabled here, so pull-to-refresh works again once the load finishes.
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    protected void showCart(List<ShoppingCart> data) {
        // A null response is treated as an empty cart. The overlay becomes type 4, or 3 when the
        // list is empty, and the adapter always gets a non-null list.
        if (data == null) data = new ArrayList<>();
        mErrorLayout.setErrorType(4);
        if (data.size() == 0) {
            mErrorLayout.setErrorType(3);
        }
        cartAdapter.setCarts(data);

        finishLoading();
    }

    /**
     * The null check lets a late error callback return safely after the view fields are cleared. A
     * failed load still ends the refresh state.
     */
    protected void showLoadError() {
        if (mErrorLayout != null)
            mErrorLayout.setErrorType(1);
        finishLoading();
    }

    /**
     * Takes a View visibility constant such as View.GONE.
     */
    public void setHeadVisibility(int visibility) {
        headLayout.setVisibility(visibility);
    }

    @OnClick({R.id.go_count})
    public void onClick(View v) {
        EventTracker.track("\u8d2d\u7269\u8f66 [\u53bb\u7ed3\u7b97]");

        // Stop at the first product below its minimum order amount
        for (Product p : cartAdapter.getSelectedProducts()) {
            // Stops at the first selected product whose quantity is below its minimum. It shows a
            // toast and scrolls to that row, and nothing is sent to the server.
            if (p.getNumber() < p.getMinAmount()) {
                ToastUtils.show(
                        getActivity(),
                        p.getName()
                                + "" + p.getMinAmount()
                                + "");
                // Adapter indexes do not count list headers, so the header count is added. For
                // example, adapter index 2 with one header selects list position 3.
                int index = cartAdapter.indexOfProduct(p) + mListView.getHeaderViewsCount();
                mListView.setSelection(index);
                return;
            }
        }

        // Runs after the minimum check. With nothing selected, the loop above does nothing and
        // this toast ends the checkout.
        if (cartAdapter.getSelectedProducts().isEmpty()) {
            ToastUtils.show(getActivity(), "请选择要购买的商品");
            return;
        }
        // The order type comes from the first selected product only.
        final int orderType = cartAdapter.getSelectedProducts().get(0).getType();
        final LoadingDialog loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();
        ApiClient.checkOrder(cartAdapter.getSelectedProducts(), orderType, new ApiCallback<JSONObject>() {
            @Override
            public void onData(JSONObject data) {
                loadingDialog.dismiss();
                Intent intent = new Intent(getActivity(), OrderConfirmActivity.class);
                try {
                    // The selected products go to the next screen as a JSON string, with the
                    // server's receive_time. If receive_time is missing, the JSONException is only
                    // printed and no screen opens.
                    intent.putExtra("data", JSON.toJSONString(cartAdapter.getSelectedProducts()));
                    intent.putExtra("receiveTime", data.getString("receive_time"));
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public Object getTag() {
                return getTAG();
            }

            @Override
            public void error(ApiError e) {
                loadingDialog.dismiss();
                // An error without a JSON body is only shown as a toast. With a body, a prompt
                // dialog shows the error text.
                if(e.json == null) {
                    ToastUtils.showError(e);
                } else {
                    // The data field is parsed as an Order only when it is present. Otherwise
                    // confirmedOrder stays null.
                    String data = e.json.opt("data")+"";
                    final Order confirmedOrder;
                    if(e.json.opt("data")!=null) {
                        confirmedOrder = JSON.parseObject(data, Order.class);
                    } else {
                        confirmedOrder = null;
                    }
                    // The confirm button is set to GONE when no order was parsed. When visible, it
                    // opens confirmation with the selected products, the parsed order and its
                    // receive time.
                    new BalancePromptDialog.Builder(getActivity())
                            .setMessage(e.toString())
                            .setConfirmVisibility(confirmedOrder==null?View.GONE:View.VISIBLE)
                            .setOnConfirmListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(), OrderConfirmActivity.class);
                                    intent.putExtra("data", JSON.toJSONString(cartAdapter.getSelectedProducts()));
                                    intent.putExtra("receiveTime", confirmedOrder.getReceiveTime());
                                    intent.putExtra("order", JSON.toJSONString(confirmedOrder));
                                    startActivity(intent);
                                }
                            })
                            .show();
                }
            }
        });
    }

    /**
     * Fetches the categories for the product, then opens the product list screen with them. A
     * loading dialog covers the request and is dismissed on both success and error.
     */
    private void openCategoryProducts(final Product p) {
        final LoadingDialog loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();
        ApiClient.getProductCategories(p, new ApiCallback<List<Category>>() {
            @Override
            public void onData(List<Category> data) {
                loadingDialog.dismiss();
                // A new parent Category holds the fetched list as children and takes its type from
                // the product. cementSand is set true for every database type except 1.
                Category category = new Category();
                category.setChildren(data);
                category.setType(p.getType());
                category.setCementSand(!(p.getDatabaseType() == 1));

                Intent intent = new Intent(getActivity(), ProductListActivity.class);
                // The category is passed to the next screen as JSON, and the boolean extra marks
                // that the screen was opened from the cart.
                intent.putExtra("data", JSON.toJSONString(category));
                intent.putExtra("isShoppCartJump", true);
                startActivity(intent);
            }

            @Override
            public void error(ApiError e) {
                loadingDialog.dismiss();
                ToastUtils.showError(e);
            }

            @Override
            public Object getTag() {
                return getTAG();
            }
        });
    }

    /**
     * Does nothing for a null product. Otherwise it asks for confirmation and deletes the product
     * only on the positive button.
     */
    private void confirmDeleteProduct(final Product p) {
        if (p != null)
            new com.melreza.pcw_store.dialog.AlertDialog.Builder(getActivity())
                    .setTitle("")
                    .setMessage("\u4ece\u8d2d\u7269\u8f66\u4e2d\u5220\u9664\u5546\u54c1" + "\n"
                            + p.getName())
                    .setPositiveButton("", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            final Dialog dlg = new LoadingDialog(getActivity());
                            dlg.show();
                            // The server delete is identified by the product's type, area id, cart
                            // id and database type together.
                            ApiClient.deleteCartProduct(p.getType(),
                                    p.getAreaId(), p.getShop_car_id(), p.getDatabaseType(), new ApiCallback<String>() {
                                        @Override
                                        public void onData(String data) {
                                            EventTracker.track("");
                                            // On success the product is removed from the adapter
                                            // and from the shared CartManager, and the cart is
                                            // reloaded from the server.
                                            cartAdapter.removeProduct(p);
                                            CartManager.getInstance().removeProduct(p);
                                            loadCart();
                                            if (cartAdapter.getCount() == 0)
                                                mErrorLayout
                                                        .setErrorType(3);
                                            dlg.dismiss();
                                        }
                                        @Override
                                        public Object getTag() {
                                            return getTAG();
                                        }
                                        @Override
                                        public void error(ApiError e) {
                                            EventTracker.track("");
                                            dlg.dismiss();
                                            ToastUtils.showError(e);
                                        }
                                    });
                        }
                    })
                    .setNegativeButton("", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                        }
                    }).show();
    }

    /**
     * Refetches the cart on each resume while logged in. Otherwise the overlay is set to type 3.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (MyApp.getInstance().isLoggedIn())
            loadCart();
        else
            mErrorLayout.setErrorType(3);

    }

}
