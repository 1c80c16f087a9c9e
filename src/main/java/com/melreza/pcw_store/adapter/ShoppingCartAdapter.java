/*
 * Presents shopping carts as one flat list: each cart becomes a group row followed by one row per
 * product, with an extra notice row at the top when there is more than one cart.
 * notifyDataSetChanged rebuilds the rows from carts, keeps one selected cart matched by supplier
 * id, and reports that cart's title and price total to the listener before refreshing. Quantity
 * buttons change a product's number locally, refresh, and then send the update to the server; a
 * server error broadcasts "cart_update". setTotalListener must be called before a non-empty cart
 * list is set, because that refresh calls the listener.
 */
package com.melreza.pcw_store.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melreza.pcw_store.MyApp;
import com.melreza.pcw_store.R;
import com.melreza.pcw_store.api.ApiClient;
import com.melreza.pcw_store.api.ApiError;
import com.melreza.pcw_store.api.callback.ApiCallback;
import com.melreza.pcw_store.fragment.ShoppingCartFragment;
import com.melreza.pcw_store.pojo.Product;
import com.melreza.pcw_store.pojo.ShoppingCart;
import com.melreza.pcw_store.util.AppConfig;
import com.melreza.pcw_store.util.AppUtils;
import com.melreza.pcw_store.util.EventTracker;
import com.melreza.pcw_store.util.PriceFormatter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartAdapter extends BaseAdapter {


    private OnTotalChangedListener totalListener;
    /**
     * rows is rebuilt on every refresh and holds group and product rows but never the notice row,
     * so list positions are one ahead of rows indexes while that row shows.
     */
    List<CartRow> rows = new ArrayList<CartRow>();
    private List<ShoppingCart> carts = new ArrayList<>();
    /**
     * selectedCart is the cart whose products are totalled and returned by getSelectedProducts. It
     * is re-pointed to the matching new cart object on each refresh.
     */
    ShoppingCart selectedCart;

    /**
     * A row is either a cart header, with product null, or a product, with cart null; isGroup
     * tells which.
     */
    public static class CartRow {
        private CartRow(ShoppingCart cart) {
            isGroup = true;
            this.cart = cart;
            this.product = null;
        }

        private CartRow(Product product) {
            isGroup = false;
            this.cart = null;
            this.product = product;
        }

        public final boolean isGroup;
        public final ShoppingCart cart;
        public final Product product;
    }


    public class GroupHolder {
        @Bind(R.id.category)
        CheckBox category;
        @Bind(R.id.desc)
        TextView desc;

        public GroupHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    public class ChildHolder {
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.model)
        TextView model;
        @Bind(R.id.price)
        TextView price;
        @Bind(R.id.color)
        TextView color;
        @Bind(R.id.spec)
        TextView spec;
        @Bind(R.id.number)
        TextView number;
        @Bind(R.id.img)
        ImageView img;
        @Bind(R.id.add)
        ImageView btnAdd;
        @Bind(R.id.sub)
        ImageView btnSub;

        public ChildHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }


    @Override
    public Object getItem(int position) {
        return getRow(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    /**
     * Matching is by reference, and the returned index is into rows, without the notice-row
     * offset. A product that is not found yields 0, the same as the first row.
     */
    public int indexOfProduct(Product p) {
        int i = 0;
        for (CartRow row : rows) {
            if (p == row.product) {
                return i;
            }
            i++;
        }
        return 0;
    }

    public void setTotalListener(OnTotalChangedListener totalListener) {
        this.totalListener = totalListener;
    }

    public boolean hasMultipleCarts() {
        return carts.size() > 1;
    }

    @Override
    public void notifyDataSetChanged() {
        // Rows are rebuilt first so that getCount and getView see the current carts.
        rows.clear();
        for (ShoppingCart cart : carts) {
            rows.add(new CartRow(cart));
            for (Product p : cart.getData()) {
                rows.add(new CartRow(p));
            }
        }
        // With no carts, selectedCart keeps its old value and the listener is not called.
        if (carts.isEmpty()) {
            super.notifyDataSetChanged();
        } else {
            if (selectedCart != null) {
                boolean exist = false;
                for (ShoppingCart cart : carts) {
                    // The selection survives a refresh when a new cart has the same supplier id.
                    // If carts with ids 5 and 7 are reloaded and 7 was selected, the new id-7
                    // object becomes selected; otherwise the first cart is.
                    if (cart.getSuppliersId() == selectedCart.getSuppliersId()) {
                        exist = true;
                        selectedCart = cart;
                        break;
                    }
                }
                if (!exist) {
                    selectedCart = carts.get(0);
                }
            } else {
                selectedCart = carts.get(0);
            }
            double total = 0;

            // Products priced 12.5 × 2 and 3 × 1 give a total of 28.0; products in other carts are
            // not counted.
            for (Product p : selectedCart.getData()) {
                total += p.getPrice() * p.getNumber();
            }
            totalListener.onTotalChanged(selectedCart.getTitle(), total);
            super.notifyDataSetChanged();
        }
    }

    /**
     * selectedCart is set only by a refresh over at least one cart or by a group click, so one of
     * these must have happened first.
     */
    public List<Product> getSelectedProducts() {
        return selectedCart.getData();
    }

    public View getGroupView(final int position, View v, ViewGroup parent) {
        // position is already an index into rows, because getView has removed the notice-row
        // offset.
        final ShoppingCart cart = rows.get(position).cart;
        GroupHolder holder;
        if (v == null) {
            v = View.inflate(parent.getContext(), R.layout.item_cart_group, null);
            holder = new GroupHolder(v);
            v.setTag(holder);
        } else {
            holder = (GroupHolder) v.getTag();
        }
        holder.category.setText(cart.getTitle());
        holder.desc.setText(cart.getDesc());
        // The checkbox reflects the selection by supplier id. A click selects this cart and
        // refreshes, which recomputes the total and redraws every checkbox.
        holder.category.setChecked(selectedCart.getSuppliersId() == cart.getSuppliersId());
        holder.category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.track("购物车 [选择主材/批发商品]");
                selectedCart = cart;
                notifyDataSetChanged();
            }
        });
        return v;
    }

    public View getChildView(int position, View v, ViewGroup parent) {
        final Product product = rows.get(position).product;
        ChildHolder holder;
        if (v == null) {
            v = View.inflate(parent.getContext(), R.layout.item_cart_child, null);
            holder = new ChildHolder(v);
            // spec is hidden only when the row is first inflated; recycled rows keep it hidden
            // because nothing here shows it again.
            holder.spec.setVisibility(View.GONE);
            v.setTag(holder);
        } else {
            holder = (ChildHolder) v.getTag();
        }
        holder.title.setText(product.getName());
        holder.model.setText("型号：" + product.getModel());
        holder.color.setText("颜色/规格：" + product.getColor());
        holder.price.setText(PriceFormatter.format(product.getPrice(), "/" + product.getUnit()));
        holder.number.setText(product.getNumber() + "");
        String imageSrc = product.getProductImg();
        ImageLoader.getInstance().displayImage(imageSrc, holder.img);
        // Listeners are reassigned on every bind, so a recycled row acts on the product it now
        // shows.
        holder.btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.track("购物车 [修改数量]");
                changeProductNumber(product, 1);
            }
        });
        holder.btnSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.track("购物车 [修改数量]");
                changeProductNumber(product, -1);
            }
        });
        return v;
    }

    public View getNoticeView(View v, ViewGroup parent) {
        if (v == null) {
            TextView view = new TextView(parent.getContext());
            v = view;
            // The text comes from the shop info desc, with a fixed message when desc is null. It
            // is set only when the view is created, so a reused notice view keeps its first text.
            view.setText(AppConfig.getInstance().getShopInfo().desc == null ? "辅材、批发、专店商品请分别下单" : AppConfig.getInstance().getShopInfo().desc);
            view.setGravity(Gravity.CENTER);
            view.setPadding(0, (int) AppUtils.dpToPx(10), 0, (int) AppUtils.dpToPx(10));
            view.setTextSize(18);
            view.setTextColor(view.getResources().getColor(R.color.orange));
            view.setBackgroundColor(view.getResources().getColor(R.color.yellow));
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        }
        return v;
    }

    private void changeProductNumber(Product product, int i) {
        // A quantity never goes below 1: at 1 the minus button does nothing, and at 2 it lowers
        // the quantity to 1.
        if (product.getNumber() + i >= 1) {
            product.setNumber(product.getNumber() + i);
            // The local change and refresh happen before the server call, so the total updates at
            // once; on failure the callback only broadcasts "cart_update".
            notifyDataSetChanged();
            ApiClient.updateProduct(product, new ApiCallback() {

                public void handleData(String s) {

                }


                @Override
                public Object getTag() {
                    return this.getTagName();
                }

                public String getTagName() {
                    return ShoppingCartFragment.class.getName();
                }

                @Override
                public void onData(Object o) {
                    handleData((String) o);
                }

                @Override
                public void error(ApiError err) {
                    MyApp.getInstance().sendBroadcast("cart_update", null);
                }
            });
        }
    }

    public void setCarts(List<ShoppingCart> carts) {
        // The list is kept by reference, and the refresh rebuilds rows from it.
        this.carts = carts;
        notifyDataSetChanged();
    }

    public void removeProduct(Product selectedProduct) {
        // The product is taken out of the cart that holds it.
        for (ShoppingCart cart : carts) {
            // remove returns true for the first cart that held the product, so the search stops
            // there and only one occurrence is removed.
            if (cart.getData().remove(selectedProduct)) {
                break;
            }
        }
        notifyDataSetChanged();
    }

    public CartRow getRow(int position) {
        // When there are several carts, position 0 is the notice row and yields null. Other
        // positions shift down by one, so with two carts position 1 is the first group row.
        if (hasMultipleCarts()) {
            if (position == 0) {
                return null;
            }
            position--;
        }
        return rows.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Type 0 is a group row, 1 a product row and 2 the notice row. The first two subtract the
        // notice offset before indexing rows.
        int type = getItemViewType(position);
        if (type == 0) {
            position -= hasMultipleCarts() ? 1 : 0;
            return getGroupView(position, convertView, parent);
        } else if (type == 1) {
            position -= hasMultipleCarts() ? 1 : 0;
            return getChildView(position, convertView, parent);
        } else {
            return getNoticeView(convertView, parent);
        }
    }


    @Override
    public int getViewTypeCount() {
        // Three types let the list recycle group, product and notice views separately, so each
        // builder gets back a view with the tag it expects.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        if (hasMultipleCarts()) {
            if (position == 0) {
                return 2;
            }
            position--;
        }
        return rows.get(position).isGroup ? 0 : 1;
    }

    public interface OnTotalChangedListener {
        void onTotalChanged(String shopName, double total);
    }

    @Override
    public int getCount() {
        // Two carts holding three and one products give 6 rows plus the notice row, 7 in all.
        return rows.size() + (hasMultipleCarts() ? 1 : 0);
    }
}
