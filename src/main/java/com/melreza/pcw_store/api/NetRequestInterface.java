package com.melreza.pcw_store.api;

import com.loopj.android.http.RequestParams;

/**
 * ApiBase reaches the network only through this. An implementation hands the parsed JSON body to
 * onData or reports a failure to error.
 */
public interface NetRequestInterface {

	/**
	 * 请求
	 * @param url
	 * @param params
	 * @param listener
	 */
	void post(String url, RequestParams params, Response listener);
}
