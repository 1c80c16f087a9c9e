/*
 * Builds the rows of the favorites list from the Product items in the base adapter's mDatas.
 * getRealView reuses a row whose tag carries a ViewHolder or inflates and tags a new one, then
 * fills in brand, name and model, the formatted price with its unit, and the product image loaded
 * by Universal Image Loader. Taps on the row's action icon are forwarded by position to the
 * listener supplied by FavoritesActivity.
 */
package com.melreza.pcw_store.product;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.base.ListBaseAdapter;
import com.melreza.pcw_store.bean.Product;
import com.melreza.pcw_store.util.NumberFormat;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FavoritesAdapter extends ListBaseAdapter<Product> {

    /**
     * Receives the action icon taps; only the two-argument constructor sets it.
     */
    private FavoritesActivity.onClickListener l;
    private Context context;

    public FavoritesAdapter() {
        init();
    }

    public FavoritesAdapter(Context context, FavoritesActivity.onClickListener l) {
        this.l = l;
        this.context = context;
        init();
    }

    /**
     * 初始化
     */
    private void init() {

    }

    @Override
    protected View getRealView(final int position, View convertView, ViewGroup parent) {
        Product goods = mDatas.get(position);
        View view = null;
        final ViewHolder holder;
        // A recycled view is reused only if it carries a holder tag; otherwise a fresh row is
        // inflated and tagged so later calls can reuse it.
        if (convertView != null && convertView.getTag() != null) {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        } else {
            view = View.inflate(parent.getContext(), R.layout.list_item_favorites, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }

        // Example: brand A, name B and model C give the text "【A】 B C".
        holder.model.setText("【" + goods.getBrand() + "】 " + goods.getName() + " " + goods.getModel());
        // The unit is passed with a leading slash, so a unit of pcs becomes "/pcs" beside the
        // price.
        holder.price.setText(NumberFormat.formatSpecialPrice(goods.getPrice(), "/" + goods.getUnit()));
        // The listener is set again on every bind so a recycled row reports its current position,
        // not the one it was first built for.
        holder.action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                l.onClick(position);
            }
        });

        String goodUrl = goods.getGoodsUrl();
        ImageLoader.getInstance().displayImage(goodUrl, holder.productImg);

        return view;
    }

    static class ViewHolder {
        @InjectView(R.id.price)
        TextView price;
        @InjectView(R.id.model)
        TextView model;
        @InjectView(R.id.product_img)
        ImageView productImg;
        @InjectView(R.id.action)
        ImageView action;

        public ViewHolder(View v) {
            ButterKnife.inject(this, v);
        }
    }
}
