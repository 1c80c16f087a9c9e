/*
 * Order confirmation screen: it reads the products JSON and receive time from the intent, groups
 * products by type and builds one section each for type 2 and type 1. Each section shows its item
 * count, subtotal plus freight and a list of products, and the sum of section totals is shown as
 * the amount. The receiver's name, phone and address can be typed or filled from
 * AddressManageActivity. Commit validates those fields, sends the order and, on success,
 * broadcasts a cart update and opens the order detail screen, first warning if the cart still
 * holds items.
 */
package com.melreza.pcw_store.order;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.melreza.pcw_store.MyApp;
import com.melreza.pcw_store.R;
import com.melreza.pcw_store.address.AddressManageActivity;
import com.melreza.pcw_store.api.Api;
import com.melreza.pcw_store.api.ApiBase;
import com.melreza.pcw_store.api.AppError;
import com.melreza.pcw_store.base.ActionBarActivity;
import com.melreza.pcw_store.bean.Cart;
import com.melreza.pcw_store.bean.Order;
import com.melreza.pcw_store.bean.Product;
import com.melreza.pcw_store.dialog.AlertDialog;
import com.melreza.pcw_store.dialog.LoadingDialog;
import com.melreza.pcw_store.util.NumberFormat;
import com.melreza.pcw_store.util.UIHelp;
import com.melreza.pcw_store.views.Toast;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OrderConfirmActivity extends ActionBarActivity implements View.OnClickListener{
	
	@InjectView(R.id.layout) 
	LinearLayout mLinearLayout;
	@InjectView(R.id.telephone)
	EditText telephone;
	@InjectView(R.id.receive_time)
	TextView textReceiveTime;
	@InjectView(R.id.area)
	Spinner area;
	@InjectView(R.id.detail_address)
	EditText detailAddress;
	@InjectView(R.id.comment)
	EditText comment;
	@InjectView(R.id.total_amount)
	TextView amount;
	@InjectView(R.id.text_address_prompt)
	TextView textAddressPrompt;
	@InjectView(R.id.name)
	EditText name;
	
	/**
	 * Created in initData with products, receive time and freight; address and comment are added
	 * only in confirmOrder.
	 */
	private Order order;
	@Override
	public int getLayoutId() {
		return R.layout.activity_order_confirm;
	}
	
	@Override
	public void init() {
		super.init();
		initData();
	}
	
	private void initData() {
		// Prefills the logged-in user's mobile; picking an address replaces it.
		telephone.setText(MyApp.getApp().getLoginUser().getMobile());
		order = new Order();
		List<Product> goodsList = JSON.parseArray(getIntent().getStringExtra("data"), Product.class);
		order.setProducts(goodsList);
		order.setReceiveTime(getIntent().getStringExtra("receiveTime"));
		textReceiveTime.setText(order.getReceiveTime());
		Set<Integer> set = order.getOrderTypes();
		Map<Integer,List<Product>> listMap = new HashMap<>();
		// Groups products by type; e.g. types [1, 2, 1] give {1: [first, third], 2: [second]}.
		for (Product p:goodsList){
			List<Product> list = listMap.get(p.getType());
			if(list == null){
				list = new ArrayList<>();
				listMap.put(p.getType(),list);
			}
			list.add(p);
		}
		double transportation = 0;
		double zhu_transportation =0;
		double totalMoney =0;
		// type 2: main materials
		if(set.contains(2)){
			// Type 2 is handled before type 1, so its section comes first; if type 1 is also
			// present, the prompt hidden here is shown again below.
			textAddressPrompt.setVisibility(View.GONE);
			zhu_transportation = getIntent().getDoubleExtra("zhu_transportation", 0);
			totalMoney += initLayout(2, listMap.get(2),zhu_transportation,getIntent().getStringExtra("zhu_explain"));
		}

		// type 1: auxiliary materials
		if(set.contains(1)){
			textAddressPrompt.setVisibility(View.VISIBLE);
			String name = MyApp.getApp().getCity().getName();
			textAddressPrompt.setText("(仅限"+ name +")");
			transportation = getIntent().getDoubleExtra("transportation", 0);
			totalMoney += initLayout(1, listMap.get(1),transportation,getIntent().getStringExtra("explain"));
		}
		// Stores combined freight; e.g. 10 for type 1 and 20 for type 2 give 30, and an absent
		// type adds 0.
		order.setLogistPrice(transportation+zhu_transportation);
		amount.setText(NumberFormat.formatSpecialPrice(totalMoney,""));
	}
	
	/**
	 * E.g. products 2 × 15.0 and 1 × 5.0 with freight 8 show count 3 and total 43 and return 43.
	 */
	private double initLayout(int type, List<Product> goodsList,double tTransportation,String tExplain) {
		int totalCount = 0;
		double totalPrice = 0;
		for (Product p:goodsList){
			totalCount += p.getNumber();
			totalPrice += p.getNumber()*p.getPrice();
		}
		// Each section is appended to the layout in call order.
		View v = View.inflate(this,R.layout.item_layout_order,null);
		mLinearLayout.addView(v);
		Holder holder = new Holder(v);
		holder.totalNumber.setText(totalCount+"");
		holder.totalPrice.setText(NumberFormat.formatSpecialPrice2(totalPrice+tTransportation,""));
		holder.logisticsCost.setText(NumberFormat.formatSpecialPrice2(tTransportation,""));
		holder.explain.setText(tExplain);
		OrderConfirmAdapter adapter = new OrderConfirmAdapter(this, goodsList);
		View head = View.inflate(this,R.layout.list_head_order_confirm,null);
		// initData only passes 1 or 2, so the default branch is not reached from there.
		switch (type){
			case 1:
				TextView textMaterials = (TextView)head.findViewById(R.id.materials);
				textMaterials.setText("辅材");
				holder.title.setText("辅材清单");
				break;
			case 2:
				TextView textMaterials1 = (TextView)head.findViewById(R.id.materials);
				textMaterials1.setText("主材");
				holder.title.setText("主材清单");
				break;
			default:
				TextView textMaterials2 = (TextView)head.findViewById(R.id.materials);
				textMaterials2.setText("其他");
				holder.title.setText("其他清单");
				break;
		}
		// The header is added before setAdapter, which older platform versions require.
		holder.listView.addHeaderView(head);
		holder.listView.setAdapter(adapter);
		return totalPrice+tTransportation;
	}

	static class Holder{
		public Holder(View v) {
			ButterKnife.inject(this,v);
		}
		@InjectView(R.id.explain)
		TextView explain;
		@InjectView(R.id.listview)
		ListView listView;
		@InjectView(R.id.total_price)
		TextView totalPrice;
		@InjectView(R.id.total_number)
		TextView totalNumber;
		@InjectView(R.id.logistics_cost)
		TextView logisticsCost;
		@InjectView(R.id.title)
		TextView title;
	}

	@OnClick({R.id.commit,R.id.select_reciever_address})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commit:
			confirmOrder();
			break;
		case R.id.select_reciever_address:
			chooseAddress();
			break;
		default:
			break;
		}
	}
	/**
	 * Matched in onActivityResult to know the result comes from the address picker.
	 */
	public static final int REQUEST_CODE_ADDRESS_CHOOSE = 100;
	public void chooseAddress() {
		Intent intent = new Intent(this,AddressManageActivity.class);
		startActivityForResult(intent, REQUEST_CODE_ADDRESS_CHOOSE);
	}
	
	/**
	 * Only the first empty field is reported; the comment may be empty and is sent as is.
	 */
	private void confirmOrder() {
		if(TextUtils.isEmpty(name.getText())){
			Toast.show("请填写收货人姓名");
			return;
		}
		if(TextUtils.isEmpty(telephone.getText())){
			Toast.show("请填写收货人手机号码");
			return;
		}
		if(TextUtils.isEmpty(detailAddress.getText())){
			Toast.show("请填写详细收货地址");
			return;
		}
		Order.Address address = new Order.Address();
		address.setName(name.getText().toString());
		address.setMobile(telephone.getText().toString());
		address.setAddress(detailAddress.getText().toString());
		order.setAddress(address);
		order.setComment(comment.getText().toString());
		// The loading dialog is dismissed in both callbacks so it cannot stay open.
		final Dialog dialog = new LoadingDialog(mContext);
		dialog.show();
		Api.orderConfirm(order,new ApiBase.Data<Order>() {

			@Override
			public void onData(final Order o) {
				dialog.dismiss();
				// Broadcasts a cart update so other screens listening for this action can refresh.
				Intent intent = new Intent("com.melreza.askprice.cartUpdate");
		        sendBroadcast(intent);
		       
		        Order cartOrder = new Order();
		        cartOrder.setProducts(Cart.getInstance().getData());
				// When isMixShopping is true for what is left in the cart, a non-cancelable dialog
				// holds back the detail screen until acknowledged.
				if(cartOrder.isMixShopping()){
					new AlertDialog.Builder(mContext)
							.setMessage("你的购物车还有未结算的商品")
							.setCancelable(false)
							.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									UIHelp.openOrderDetailActivity(mContext, o);
									finish();
								}
							}).show();
			        // Returns so the detail screen is opened only from the dialog button, not
			        // twice.
			        return;
				}
				UIHelp.openOrderDetailActivity(mContext, o);
				finish();
			}
			@Override
			public void error(AppError error) {
				dialog.dismiss();
				Toast.show(error);
			}
		});
	}
	
	private void initAddress(Order.Address addr) {
		name.setText(addr.getName());
		telephone.setText(addr.getMobile());
		detailAddress.setText(addr.getAddress());
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled picks leave the fields unchanged, and an extra that parses to no address is
		// ignored.
		if(resultCode == RESULT_OK){
			switch(requestCode){
			case REQUEST_CODE_ADDRESS_CHOOSE:
				if(data != null){
					Order.Address addr = JSON.parseObject(data.getStringExtra("data"), Order.Address.class);
					if(addr != null){
						initAddress(addr);
					}
				}
				break;
			}
		}
	}
	
}
