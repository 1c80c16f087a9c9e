/*
 * Static helpers that send an order status change, an order deletion or a delivery reminder
 * through Api. Status change and deletion can first ask for confirmation in a dialog with cancel
 * and confirm buttons; only confirm sends the request. On success they call the given
 * OrderStatusListener, or show a toast for the reminder; on failure they show the error as a
 * toast.
 */
package com.melreza.pcw_store.order;

import android.content.Context;
import android.content.DialogInterface;

import com.melreza.pcw_store.api.Api;
import com.melreza.pcw_store.api.ApiBase;
import com.melreza.pcw_store.api.AppError;
import com.melreza.pcw_store.bean.Order;
import com.melreza.pcw_store.dialog.AlertDialog;
import com.melreza.pcw_store.views.Toast;

import org.json.JSONObject;

public class OrderAction {

	static interface OrderStatusListener {
		void success();
	}

	/**
	 * The listener is called only on success; an error is only shown and the caller gets no
	 * callback.
	 */
	public static void orderAction(final int status,Order mOrder, final OrderStatusListener l) {
		Api.orderAction(status,mOrder.getId(), new ApiBase.Success() {
			@Override
			public void success(JSONObject result) {
				l.success();
			}

			@Override
			public void error(AppError error) {
				Toast.show(error);
			}
		});
	}

	/**
	 * The cancel button has no listener, so it just closes the dialog without a request.
	 */
	public static void orderStatusAction(String msg, final int status, final Order mOrder, Context mContext, final OrderStatusListener l) {
		new AlertDialog.Builder(mContext)
				.setMessage(msg)
				.setNegativeButton("取消", null)
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						OrderAction.orderAction(status, mOrder, l);
					}
				}).create().show();
	}

	public static void deleteOrder(final int id, Context mContext, final OrderStatusListener l) {
		new AlertDialog.Builder(mContext)
				.setMessage("您确认删除该订单？")
				.setNegativeButton("取消", null)
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						OrderAction.deleteOrderAction(id, l);
					}
				}).create().show();
	}

	/**
	 * Sends the deletion with no confirmation; deleteOrder is the confirming path.
	 */
	protected static void deleteOrderAction(final int id, final OrderStatusListener l) {
		Api.deleteOrderAction(id, new ApiBase.Success() {
			@Override
			public void success(JSONObject json) {
				l.success();
			}

			@Override
			public void error(AppError error) {
				Toast.show(error);
			}
		});
	}

	/**
	 * Takes no listener; the result is reported to the user only by toast.
	 */
	public static void remindDelivery(final int id) {
		Api.remindDelivery(id, new ApiBase.Success() {
			@Override
			public void success(JSONObject json) {
				Toast.show("提醒成功！");
			}

			@Override
			public void error(AppError error) {
				Toast.show(error);
			}
		});
	}
}
