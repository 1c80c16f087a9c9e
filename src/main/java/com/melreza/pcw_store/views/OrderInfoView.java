/*
 * Shows a compact summary of an order's products: up to three thumbnails, an extra image when
 * there are more than three, and a count label. Both constructors inflate view_order_info and add
 * it as a full-width child. setOrderInfo first hides every image and then shows only what the list
 * size calls for, so it can be called repeatedly.
 */
package com.melreza.pcw_store.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.pojo.Product;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OrderInfoView extends LinearLayout {

    protected ImageView image0View = null;
    protected ImageView image1View = null;
    protected ImageView image2View = null;
    protected ImageView imageMoreView = null;
    private TextView numberText = null;

    /**
     * Stored before initView runs, because initView inflates the layout with it.
     */
    private Context context;

    public OrderInfoView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public OrderInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = View.inflate(context, R.layout.view_order_info, null);
        image0View = (ImageView) view.findViewById(R.id.image_0);
        image1View = (ImageView) view.findViewById(R.id.image_1);
        image2View = (ImageView) view.findViewById(R.id.image_2);
        imageMoreView = (ImageView) view.findViewById(R.id.image_more);
        numberText = (TextView) view.findViewById(R.id.number);
        // Inflating with a null parent leaves the view without layout params, so they are set
        // here: full width, with height wrapping the content.
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(view);
    }

    public void setOrderInfo(List<Product> products) {
        // Everything starts hidden, so a reused view shows nothing left over from a longer earlier
        // list; products must be non-null.
        image0View.setVisibility(GONE);
        image1View.setVisibility(GONE);
        image2View.setVisibility(GONE);
        imageMoreView.setVisibility(GONE);

        int size = products.size();
        // Builds the count label; for example, 5 products gives 共5件.
        numberText.setText("共" + size + "件");

        // With an empty list only the count label is visible.
        if (size == 0) {
            return;
        }

        // The more image signals that some items beyond the first three have no thumbnail.
        if (size > 3) {
            imageMoreView.setVisibility(VISIBLE);
        }

        // The cases fall through with no break. Size 2 enters case 2 and shows images 1 and 0. A
        // size of 3 or more enters default and shows all three, reading only indexes 0 to 2.
        switch (size) {
            default:
                image2View.setVisibility(VISIBLE);
                ImageLoader.getInstance().displayImage(products.get(2).getProductImg(), image2View);
            case 2:
                image1View.setVisibility(VISIBLE);
                ImageLoader.getInstance().displayImage(products.get(1).getProductImg(), image1View);
            case 1:
                image0View.setVisibility(VISIBLE);
                ImageLoader.getInstance().displayImage(products.get(0).getProductImg(), image0View);
        }
    }
}
