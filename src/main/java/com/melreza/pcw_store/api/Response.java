package com.melreza.pcw_store.api;

import org.json.JSONObject;

/**
 * 请求方法回调(底层)
 *
 */
interface Response {

	/**
	 * Json请求成功后,调用此方法(底层)
	 * @param jsonObject
	 */
	void onData(JSONObject jsonObject);

	/**
	 * 请求失败后,调用此方法(底层)
	 * @param e
	 */
	void error(AppError e);
}
