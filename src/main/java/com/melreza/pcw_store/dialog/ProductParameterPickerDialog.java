/*
 * A dialog docked at the bottom of the screen where a logged-in user picks one variant of a
 * product, sets a quantity, adds it to the cart or toggles it as a favorite. show first loads the
 * variant list through Api.productDetail; initView then adds one radio button per variant and
 * checks the matching one, and onCheckedChanged copies that variant into currentProduct and the
 * views. The quantity lives on currentProduct: the plus/minus buttons and setValue only rewrite
 * the text, and the text watcher parses and clamps it and stores the result. Confirm passes
 * currentProduct to Cart.
 */
package com.melreza.pcw_store.dialog;

import android.app.Activity;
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.melreza.pcw_store.MyApp;
import com.melreza.pcw_store.R;
import com.melreza.pcw_store.api.Api;
import com.melreza.pcw_store.api.ApiBase;
import com.melreza.pcw_store.api.AppError;
import com.melreza.pcw_store.bean.Cart;
import com.melreza.pcw_store.bean.Product;
import com.melreza.pcw_store.usercenter.LoginActivity;
import com.melreza.pcw_store.util.ImageUtils;
import com.melreza.pcw_store.util.NumberFormat;
import com.melreza.pcw_store.util.WidgetUtil;
import com.melreza.pcw_store.views.TLog;
import com.melreza.pcw_store.views.Toast;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.json.JSONObject;

/**
 * 参数选择器
 */
public class ProductParameterPickerDialog extends Dialog implements
		RadioGroup.OnCheckedChangeListener {
	/**
	 * Bounds applied by the text watcher, onClick and setValue; the only value outside them ever
	 * stored is 0, for an empty field.
	 */
	private final static int MIN_COUNT = 1;
	private final static int MAX_COUNT = 0x7FFFFFF5;

	@InjectView(R.id.collect)
	CheckBox btnCollect;
	@InjectView(R.id.title)
	TextView tvProductDesc;
	@InjectView(R.id.count)
	EditText etCount;
	@InjectView(R.id.product_img)
	ImageView productImg;
	@InjectView(R.id.price)
	TextView tvProductPrice;
	@InjectView(R.id.group_color)
	RadioGroup groupColor;

	@InjectView(R.id.btn_confirm)
	Button btnConfirm;
	/**
	 * Variant list returned by productDetail; radio button ids are indexes into it.
	 */
	private Context context;
	private Window window;
	private List<Product> datas;
	/**
	 * Selected variant, replaced on each radio change; the quantity and favorite flag are read
	 * from and written to it.
	 */
	private Product currentProduct;

	public ProductParameterPickerDialog(Context context, Product product) {
		super(context, R.style.dialog_default);
		setContentView(R.layout.dialog_product_parameter_picker);
		ButterKnife.inject(this);
		this.context = context;

		// Full width, content height, no decor padding and bottom gravity make the dialog sit as a
		// strip along the bottom edge.
		window = getWindow();
		window.setWindowAnimations(R.style.dialog_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.getDecorView().setPadding(0, 0, 0, 0);
		wl.gravity = Gravity.BOTTOM;
		window.setAttributes(wl);

		groupColor.setOnCheckedChangeListener(this);

		etCount.addTextChangedListener(new TextWatcher() {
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
				int t = 0;
				// Empty text stores 0 without rewriting the field, so the user can clear it;
				// confirm then refuses with a toast.
				if (TextUtils.isEmpty(s)) {
					currentProduct.setNumber(0);
				} else {
					// Text that fails to parse, for example digits beyond the int range, leaves t
					// at 0 and is then clamped up to 1.
					try {
						t = Integer.parseInt(s.toString());
					} catch (Exception e) {
					}

					if (t < MIN_COUNT) {
						t = MIN_COUNT;
						// setText runs afterTextChanged again with the clamped text, which is in
						// range, so it stops after one round; typing "0" becomes "1".
						etCount.setText(t + "");
					}
					if (t > MAX_COUNT) {
						t = MAX_COUNT;
						etCount.setText(t + "");
					}
					currentProduct.setNumber(t);
				}

			}
		});

		currentProduct = product;
		init();
	}

	@OnClick({ R.id.collect, R.id.btn_confirm, R.id.cancel, R.id.product_img,
			R.id.layout_collect })
	void onActionClick(View v) {
		switch (v.getId()) {
		case R.id.collect:
			collect((CheckBox) v);
			break;
		case R.id.btn_confirm:
			// The number is 0 only while the quantity field is empty.
			if (currentProduct.getNumber() == 0) {
				Toast.showShort("请填写商品数量");
			} else {
				// The loading dialog is dismissed in both callbacks, whatever the result.
				final Dialog mDialog = new LoadingDialog(context);
				mDialog.show();
				Cart.getInstance().addProduct(currentProduct.getType(),
						currentProduct, new ApiBase.Success() {

							@Override
							public void success(JSONObject json) {
								mDialog.dismiss();
								Toast.showShort("加入购物车成功");
							}

							@Override
							public void error(AppError error) {
								mDialog.dismiss();
								Toast.show(error);

							}
						});
			}
			break;
		case R.id.layout_collect:
			collect(btnCollect);
			break;
		case R.id.product_img:
			List<String> imgs = currentProduct.getImgs();
			if (imgs.size() != 0) {
				// This cast requires the dialog to have been built with an Activity context.
				Activity activity = (Activity) context;
				ImageUtils.viewPictures(activity, imgs);
			}
			break;
		case R.id.cancel:
			dismiss();
			break;
		}
	}

	/**
	 * The click has already toggled the checkbox, so it is first reset to the stored flag; the
	 * request asks for the opposite state and the flag and label flip only in success.
	 */
	private void collect(CheckBox v) {
		if (currentProduct != null) {
			v.setChecked(currentProduct.isCollect());
			final Dialog mDialog = new LoadingDialog(context);
			mDialog.show();
			Api.collect(currentProduct.getType(), currentProduct.getId(),
					!currentProduct.isCollect(), new ApiBase.Success() {

						@Override
						public void success(JSONObject json) {
							mDialog.dismiss();
							currentProduct
									.setCollect(!currentProduct.isCollect());
							btnCollect.setChecked(currentProduct.isCollect());
							btnCollect.setText(currentProduct.isCollect() ? "取消收藏"
									: "收藏");
							// A broadcast with a fixed action is sent after each successful
							// toggle.
							Intent intent = new Intent(
									"com.melreza.askprice.collectAction");
							context.sendBroadcast(intent);
						}

						@Override
						public void error(AppError error) {
							mDialog.dismiss();
							Toast.show(error);

						}
					});
		}

	}

	/**
	 * Unparsable or empty text counts as 0, so plus on an empty field gives 1 and minus on "1"
	 * gives 0, which clamps back to 1. The new text goes through the watcher, which stores it on
	 * currentProduct.
	 */
	@OnClick({ R.id.add, R.id.sub })
	void onClick(View v) {
		int t = 0;
		try {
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
		if (t < MIN_COUNT) {
			t = MIN_COUNT;
		}
		if (t > MAX_COUNT) {
			t = MAX_COUNT;
		}
		etCount.setText(t + "");
	}

	/**
	 * A variant whose stored number is 0 shows as 1, and the watcher then stores 1.
	 */
	private void setValue(int t) {
		if (t > MAX_COUNT) {
			t = MAX_COUNT;
		}
		if (t < MIN_COUNT) {
			t = MIN_COUNT;
		}
		etCount.setText(t + "");
	}

	private void init() {
	}

	/**
	 * Each radio button's id is its index i, which onCheckedChanged uses to look up datas; if no
	 * id matches currentProduct, index 0 is checked.
	 */
	private void initView(List<Product> datas) {
		if (datas == null || datas.size() == 0) {
			return;
		}
		this.datas = datas;
		int currentId = 0;
		for (int i = 0; i < datas.size(); i++) {
			Product p = datas.get(i);
			RadioButton rb = WidgetUtil.addRadioButton(groupColor);
			rb.setId(i);
			rb.setText(p.getColor() + "");
			if (currentProduct.getId() == p.getId()) {
				currentId = i;
			}
		}
		// check calls onCheckedChanged when the selection changes, which fills the views for the
		// chosen variant.
		groupColor.check(currentId);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		TLog.e("------------------onCheckedChanged------------");
		currentProduct = datas.get(checkedId);
		tvProductDesc.setText(currentProduct.getName() + " "
				+ currentProduct.getModel());
		tvProductPrice.setText(NumberFormat.formatSpecialPrice(
				currentProduct.getPrice(), "/" + currentProduct.getUnit()));
		setValue(currentProduct.getNumber());
		btnCollect.setChecked(currentProduct.isCollect());
		btnCollect.setText(currentProduct.isCollect() ? "取消收藏" : "收藏");
		ImageLoader.getInstance().displayImage(currentProduct.getGoodsUrl(),
				productImg);
	}

	@Override
	public void show() {
		// Without a login the dialog is not shown and the login screen opens instead; with a null
		// currentProduct nothing happens.
		if (MyApp.getApp().isLogin()) {

			if (currentProduct != null) {
				final Dialog mDialog = new LoadingDialog(context);
				mDialog.show();
				Api.productDetail(currentProduct.getType(),
						currentProduct.getId(), new ApiBase.Datas<Product>() {

							@Override
							public void onDatas(List<Product> list,
									int totalPage) {
								mDialog.dismiss();
								datas = list;
								initView(datas);
								// The outer super call skips this override, and it runs only after
								// the data has loaded, so a failed request never shows the dialog.
								ProductParameterPickerDialog.super.show();
							}

							@Override
							public void error(AppError error) {
								mDialog.dismiss();
								Toast.show(error);
							}
						});
			}
		} else {
			Toast.show("请登录");
			Intent intent = new Intent(context, LoginActivity.class);
			context.startActivity(intent);
		}
	}
}
