/*
 * Shows the saved addresses in a list and handles the three buttons on each row. getView binds an
 * Address into a reused ViewHolder and attaches a fresh onButtonClickListener that remembers that
 * row's address and position. Making an address the default and deleting one both call the Api
 * behind a loading dialog, change the shared datas list only in the callbacks, and then redraw.
 * The Activity passed in must be an AddressManageActivity, because a successful delete casts it to
 * one.
 */
package com.melreza.pcw_store.address;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.api.Api;
import com.melreza.pcw_store.api.ApiBase;
import com.melreza.pcw_store.api.AppError;
import com.melreza.pcw_store.bean.Order;
import com.melreza.pcw_store.bean.Order.Address;
import com.melreza.pcw_store.dialog.AlertDialog;
import com.melreza.pcw_store.dialog.LoadingDialog;
import com.melreza.pcw_store.views.TLog;
import com.melreza.pcw_store.views.Toast;

import java.util.List;

import org.json.JSONObject;

public class AddressManageAdapter extends BaseAdapter {

	private Activity context;
	private List<Address> datas;

	
	
	public List<Address> getDatas() {
		return datas;
	}

	public void setDatas(List<Address> datas) {
		this.datas = datas;
	}

	public AddressManageAdapter(Activity context, List<Order.Address> addrs) {
		super();
		this.context = context;
		this.datas = addrs;
	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	/**
	 * Inserts at location, shifts later items down and redraws; datas must not be null, and
	 * location must be from 0 to the current size or List.add throws. Example: with three items,
	 * location 0 puts addr first and location 3 appends it.
	 */
	public void add(Address addr, int location) {
		datas.add(location, addr); // 将addr添加到location位置
		this.notifyDataSetChanged();
	}

	/**
	 * Copies the address, default flag, mobile and name from addr onto the first item with the
	 * same id, keeping that item's object, and redraws once; if no id matches, nothing changes and
	 * there is no redraw.
	 */
	public void edit(Address addr) {

		for (Address a : datas) {

			if (a.getId() == addr.getId()) {

				a.setAddress(addr.getAddress());
				a.setDefault(addr.isDefault());
				a.setMobile(addr.getMobile());
				a.setName(addr.getName());

				this.notifyDataSetChanged();

				break;
			}
		}

	}

	@Override
	public Address getItem(int position) {
		return datas == null ? new Address() : datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final Address address = datas.get(position);

		if (convertView == null) {

			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_address_manage, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();

		}

		holder.name.setText(address.getName());  // 设置姓名
		holder.mobile.setText(address.getMobile());  // 设置手机号
		holder.addressDefault.setText(address.getAddress()); // 设置地址
		holder.isDefault.setChecked(address.isDefault()); // 设置是否选择此地址

		holder.edit.setOnClickListener(new onButtonClickListener(address, position));
		holder.isDefault.setOnClickListener(new onButtonClickListener(address, position));
		holder.delete.setOnClickListener(new onButtonClickListener(address, position));

		return convertView;
	}

	static class ViewHolder {
		@InjectView(R.id.is_default)
		RadioButton isDefault;
		@InjectView(R.id.name)
		TextView name;
		@InjectView(R.id.edit)
		Button edit;
		@InjectView(R.id.delete)
		Button delete;
		@InjectView(R.id.address)
		TextView addressDefault;
		@InjectView(R.id.mobile)
		TextView mobile;


		// 绑定item中的控件
		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

	/**
	 * Handles clicks for one row, keeping the Address object taken from datas and the position
	 * that row had when it was bound.
	 */
	class onButtonClickListener implements View.OnClickListener {

		private Address address;
		private int position;

		// 设置对应的 position 和 address
		public onButtonClickListener(Address address, int position) {
			this.address = address;
			this.position = position;
		}

		@OnClick({ R.id.is_default, R.id.edit, R.id.delete })
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.is_default:// 调节是否默认

				// 已是默认地址时不可取消默认
				if (!address.isDefault()) {

					final Dialog dialog = new LoadingDialog(context);
					dialog.show();

					// Set before the request so the address handed to Api.addressEdit already
					// carries the default flag; the error callback turns it back.
					address.setDefault(true);

					Api.addressEdit(address, new ApiBase.Data<Address>() {
						@Override
						public void onData(Address address) {

							// The onData parameter shadows the field, so the row's own object is
							// reached through onButtonClickListener.this below.
							dialog.dismiss();
							// 在未改变之前的数据都必须是非默认的
							for (Address a : datas) {
								// The row's address is itself an element of datas, so this loop
								// clears it too; it is set back right after, which leaves exactly
								// one default.
								a.setDefault(false);
							}

							// 设置当前选中的地址是默认地址
							onButtonClickListener.this.address.setDefault(true);

							// 通知数据更改了
							AddressManageAdapter.this.notifyDataSetChanged();
						}

						@Override
						public void error(AppError err) {
							dialog.dismiss();
							onButtonClickListener.this.address
									.setDefault(false); // 如果请求失败,则设置此项为非默认
							AddressManageAdapter.this.notifyDataSetChanged();
							Toast.showShort(err.toString());
						}

					});

				}

				break;

			case R.id.edit:// 跳至修改

				Intent intent = new Intent(context, AddressAddActivity.class);
				intent.putExtra("address", address);

				// The edited address comes back to the activity under REQUEST_CODE_ADDRESS_EDIT.
				context.startActivityForResult(intent, AddressManageActivity.REQUEST_CODE_ADDRESS_EDIT);
				break;
			case R.id.delete:// 删除弹出dialog


                // Asks for confirmation first; only the OK button sends the delete request, and
                // cancel just closes the dialog.
                AlertDialog dialog = new AlertDialog.Builder(context).setTitle(R.string.tip).setMessage(R.string.tip_message).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        final Dialog loadingDialog = new LoadingDialog(context);
                        loadingDialog.show();

                        TLog.e("" + address.getId());

                        Api.addressDelete(address, new ApiBase.Success() {


                            @Override
                            public void success(JSONObject jsonObject) {

                                loadingDialog.dismiss();
                                // Removes by the position captured at bind time; the redraw that
                                // follows rebinds every row, so the remaining listeners get their
                                // shifted positions.
                                datas.remove(position);
                                notifyDataSetChanged();

                                // The cast needs the adapter's context to be an
                                // AddressManageActivity, which is then told that the adapter's
                                // data changed.
                                AddressManageActivity addressManageActivity = (AddressManageActivity) context;
                                addressManageActivity.adatperDataChange(AddressManageAdapter.this);
                            }

                            @Override
                            public void error(AppError appError) {
                                loadingDialog.dismiss();
                                Toast.showShort(appError.toString());
                            }
                        });
                    }
                }).setNegativeButton(android.R.string.cancel, null).create();
                dialog.show();

				break;
			}
		}
	}

}
