/*
 * Builds one inflated row per Product inside the given LinearLayout, each with a price field, a
 * checkbox and name, count and unit text, and tags every row with a Holder pairing its Product and
 * price field. Typing a price shows and checks the row's checkbox and notifies the registered
 * OnProductChangeListener. Unchecking zeroes the product's price and clears the field.
 * countTotalProductPrice first writes each field's parsed price back into its Product through
 * loadPriceLayoutData, then sums price times number over the rows and adds the freight field.
 * setCheckBoxListener should be called before the user edits freight or toggles a checkbox, as
 * those callbacks call the listener directly.
 */
package com.melreza.pcw_store.order;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.bean.Product;
import com.melreza.pcw_store.util.NumberFormat;
import com.melreza.pcw_store.views.ClearEditText;

import java.util.List;

public class ExpandableProductAdapter {

	private Activity mActivity;
	private LinearLayout group;
	private int countNumber;
	private List<Product> datas;
	private EditText freight;
	/**
	 * Initial check state for new rows: CHECKBOXCHECKED checks every row, any other value leaves
	 * the layout's default.
	 */
	private int checkBoxStatic;
	public static final int CHECKBOXCHECKED = 1;
	public static final int CHECKBOXUNCHECKED = 2;
	public static final int CHECKBOXNOSHOW = 1;
	public static final int CHECKBOXSHOW = 2;
	public static final int QUOTATIONYES = 1;
	public static final int QUOTATIONNO = 2;
	private int checkBoxShow;
	/**
	 * QUOTATIONYES hides each row's price layout; the first constructor leaves this at 0, so
	 * prices stay visible there.
	 */
	private int isQuotation;
	private final int IMGATTACH = 1;
	private final int FILEATTACH = 2;
	private LayoutInflater inflater;
	private OnProductChangeListener listener;
	private boolean edit;
	private TextView allProductPrice;

	public interface OnProductChangeListener{
		public void changed();
	}
	/**
	 * Editable mode with a freight field: rows are built at once, the first row's expandable
	 * header is clicked 500 ms later, and every freight edit calls the listener.
	 */
	public ExpandableProductAdapter(Context ct, LinearLayout g, EditText freight, List<Product> data, boolean edit, TextView allProductPrice){
		this.datas = data;
		this.group = g;
		this.freight = freight;
		this.checkBoxStatic = ExpandableProductAdapter.CHECKBOXUNCHECKED;
		mActivity = (Activity) ct;
		inflater = mActivity.getLayoutInflater();
		this.edit = edit;
		this.allProductPrice = allProductPrice;
		notifyDataSetChanged();
		// Expand the first item once the views are laid out
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// With an empty product list there are no rows, so getChildAt(0) would give
				// nothing to click.
				if (ExpandableProductAdapter.this.group.getChildCount() == 0) {
					return;
				}
				RelativeLayout mTitleText = (RelativeLayout)ExpandableProductAdapter.this.group.getChildAt(0).findViewById(R.id.click_expandable);
				mTitleText.performClick();
			}
		}, 500);
		freight.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				listener.changed();
			}
		});
	}
	/**
	 * Rows are built with caller-chosen check and quotation modes; no freight watcher and no
	 * delayed expand are set up here.
	 */
	public ExpandableProductAdapter(Context ct, LinearLayout g, List<Product> data, int checkBoxStatic, int showDefaultCheckBox, int isQuotation){
		this.datas = data;
		this.group = g;
		this.checkBoxStatic = checkBoxStatic;
		this.checkBoxShow = showDefaultCheckBox;
		this.isQuotation = isQuotation;
		mActivity = (Activity) ct;
		inflater = mActivity.getLayoutInflater();
		notifyDataSetChanged();
	}


	public void setCheckBoxListener(OnProductChangeListener listener){
		this.listener = listener;
	}
	/**
	 * Old rows are removed first so rows are not duplicated; rebuilt rows read p.getPrice(), so
	 * typed prices not yet written back by loadPriceLayoutData are lost.
	 */
	public void notifyDataSetChanged(){
		group.removeAllViews();
		loadData();
	}
	private ImageView accessory_picture1;
	private ImageView accessory_picture2;
	private ImageView accessory_picture3;
	private ImageView[] images;
	public void loadData(){

		for (int i = 0; i < datas.size(); i++) {
			final Product p = datas.get(i);
			View view = inflater.inflate(R.layout.expandable_product_layout,null);
			accessory_picture1 = (ImageView) view.findViewById(R.id.accessory_picture1);
			accessory_picture2 = (ImageView) view.findViewById(R.id.accessory_picture2);
			accessory_picture3 = (ImageView) view.findViewById(R.id.accessory_picture3);
			// These fields are overwritten on each pass, so after the loop they hold the last
			// row's image views.
			images = new ImageView[]{accessory_picture1,accessory_picture2,accessory_picture3};

			final CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
			final LinearLayout productPriceLayout = (LinearLayout) view.findViewById(R.id.product_price_layout);
			if(checkBoxStatic == CHECKBOXCHECKED){
				checkBox.setChecked(true);
			}
			if(isQuotation == QUOTATIONYES){
				productPriceLayout.setVisibility(View.GONE);
			}


			final Holder holder = new Holder();
			holder.p = p;
			holder.price = (ClearEditText) view.findViewById(R.id.product_price);
			// A product that already has a price shows it, so loadPriceLayoutData keeps it.
			if (p.getPrice() != 0) {
				// The text is set before the watcher below is attached, so that watcher does not
				// fire for it.
				holder.price.setText(String.valueOf(p.getPrice()));
			}
			holder.price.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// A non-empty price shows and checks the checkbox; clearing the field only
					// hides it and leaves it checked.
					if(s.length() != 0){
						checkBox.setVisibility(View.VISIBLE);
						checkBox.setChecked(true);
					}else{
						checkBox.setVisibility(View.GONE);
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					if(listener != null){
						listener.changed();
					}
				}
			});
			// Repeats the watcher's effect for a price prefilled before the watcher existed.
			if(!TextUtils.isEmpty(holder.price.getText())){
				checkBox.setVisibility(View.VISIBLE);
				checkBox.setChecked(true);
			}

			TextView productName = (TextView) view.findViewById(R.id.product_name);
			TextView type = (TextView) view.findViewById(R.id.type);
			TextView count = (TextView) view.findViewById(R.id.count);
			TextView unit = (TextView) view.findViewById(R.id.unit);
			ClearEditText price = holder.price;
			productName.setText(p.getName());
			count.setText(p.getNumber()+"");
			unit.setText(p.getUnit());
			// The sum is cast to int as a whole and never reset, so it grows over repeated
			// loadData calls; e.g. 0 + 2.5 × 3 = 7.5 gives 7.
			countNumber = (int) (countNumber+(p.getPrice()*p.getNumber()));
			group.addView(view);
			// countTotalProductPrice and loadPriceLayoutData read this tag from every child of
			// group, so each child must be a row added here.
			view.setTag(holder);
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
					// Unchecking sets the product's price to 0 and clears the price text, so a later
					// loadPriceLayoutData and the total count it as 0 too.
					if(!isChecked){
						p.setPrice(0);
						holder.price.setText("");
					}
					// A row hidden by unchecking becomes visible again when typing a price checks
					// it through the price watcher.
					if(isChecked){
						checkBox.setVisibility(View.VISIBLE);
					} else {
						checkBox.setVisibility(View.GONE);
					}
					listener.changed();
				}
			});
		}
	}

	/**
	 * Links a row's price field to the Product whose price it overwrites.
	 */
	static class Holder{
		Product p;
		ClearEditText price;
	}

	/**
	 * Overwrites each product's price with its field's parsed text, including prices zeroed by
	 * unchecking.
	 */
	public void loadPriceLayoutData(){
		for (int i = 0; i < group.getChildCount(); i++) {
			View v = group.getChildAt(i);
			Holder holder = (Holder) v.getTag();
			holder.p.setPrice(NumberFormat.parseDouble(holder.price.getText().toString()));
		}
	}

	/**
	 * E.g. rows "10" × 2 and "5.5" × 1 with freight "3" give 20 + 5.5 + 3 = 28.5.
	 */
	public float countTotalProductPrice(){
		loadPriceLayoutData();
		float totalPrice =0 ;
		for (int i = 0; i < group.getChildCount(); i++) {
			View v = group.getChildAt(i);
			Holder holder = (Holder) v.getTag();
			totalPrice += NumberFormat.parseDouble(holder.price.getText().toString())*(holder.p.getNumber());
		}
		totalPrice += NumberFormat.parseDouble(freight.getText().toString());
		return totalPrice;
	}


}
