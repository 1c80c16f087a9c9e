/*
 * Builds the list rows for products. Each row shows a description, a price with its unit, and an
 * image loaded from the product's URL. Rows are recycled through a ViewHolder stored in the view's
 * tag. The cart button forwards its position to the click listener held by the base adapter, while
 * the image opens the product detail screen.
 */
package com.melreza.pcw_store.category;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.base.ListBaseAdapter;
import com.melreza.pcw_store.bean.Product;
import com.melreza.pcw_store.util.NumberFormat;
import com.melreza.pcw_store.util.UIHelp;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 产品列表适配类Adapter
 *
 */

public class ProductCategoryAdapter extends ListBaseAdapter<Product> {
	/**
	 * When true, the row description starts with the brand in brackets.
	 */
	private boolean showBand = false;
	private Context context;
	private LayoutInflater inflater;

	public ProductCategoryAdapter(Context context) {
		init();
		// Kept for the image click, which casts it to Activity, so the adapter has to be built
		// with an Activity context.
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public ProductCategoryAdapter(Context context, boolean showBand){
		init();
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.showBand = showBand;
				
	}

	private void init() {

	}

	@Override
	protected View getRealView(final int position, View convertView,
			ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled view without a tag is inflated fresh, so only views that already carry a
		// ViewHolder are reused.
		if (convertView == null || convertView.getTag() == null) {
			convertView = inflater.inflate(R.layout.list_item_product_category, null);
			holder = new ViewHolder();
			
			holder.desc = (TextView) convertView.findViewById(R.id.desc);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.addShoppingCat = (ImageButton) convertView
					.findViewById(R.id.add_shopping_cat);
			holder.productImg = (ImageView) convertView.findViewById(R.id.product_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final Product tGood = getItem(position);
		// With brand X, name Y and model Z, the text reads "【X】 Y Z" when showBand is set, or "Y
		// Z" when it is not.
		if(showBand){
			holder.desc.setText("【"+tGood.getBrand() + "】 " +tGood.getName() + " " +tGood.getModel());
		}else{
			holder.desc.setText(tGood.getName() + " " +tGood.getModel());
		}
		// The price is narrowed to float and the unit is passed with a leading slash, so a unit of
		// "kg" gives the suffix "/kg".
		holder.price.setText(NumberFormat.formatSpecialPrice((float)tGood.getPrice(), "/" + tGood.getUnit()));
		String goodUrl = tGood.getGoodsUrl();
		ImageLoader.getInstance().displayImage(goodUrl , holder.productImg);
		
		// Listeners are set again on every bind, so a recycled row reports its current position
		// and product rather than the ones it was created for.
		holder.addShoppingCat.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Delegates to the listener held by the base adapter, passing the row position.
				mItermViewClickListener.onItermViewClick(position, v);
			}
		});
		holder.productImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UIHelp.openProductDetailById((Activity) context, tGood.getId());
			}
		});

		return convertView;
	}


	public class ViewHolder {
		TextView desc;
		TextView price;
		ImageButton addShoppingCat;
		ImageView productImg;
	}

}
