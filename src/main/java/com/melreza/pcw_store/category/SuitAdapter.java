/*
 * Supplies list rows for Cart items by inflating the suit row layout, or by reusing a recycled row
 * that carries its ImageView as its tag.
 */
package com.melreza.pcw_store.category;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.base.ListBaseAdapter;
import com.melreza.pcw_store.bean.Cart;

public class SuitAdapter extends ListBaseAdapter<Cart> {

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ImageView mImageView;
        // A recycled view without a tag is inflated afresh; the tag caches the ImageView lookup
        // for later reuse.
        if (convertView == null || convertView.getTag() == null) {
            view = View.inflate(parent.getContext(), R.layout.list_item_suit, null);
            mImageView = (ImageView) view.findViewById(R.id.image);
            view.setTag(mImageView);
        } else {
            view = convertView;
            mImageView = (ImageView) view.getTag();
        }
        return view;
    }
}
