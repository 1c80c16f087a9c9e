package com.melreza.pcw_store.api;

import com.melreza.pcw_store.MyApp;
import com.melreza.pcw_store.views.TLog;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基于AsyncHttpClient的网络请求实现
 *
 */
public class HttpClient implements NetRequestInterface {

	private AsyncHttpClient client = new AsyncHttpClient();
	
	public HttpClient(){
    	// The persistent store keeps session cookies across app restarts.
    	PersistentCookieStore tCookieStore = new PersistentCookieStore(MyApp.getApp());  
		client.setCookieStore(tCookieStore);
	}
	
	public void post(final String url, RequestParams params, final Response listener){
		
		// A null params is replaced so the city fields can still be added.
		if (params == null) {
			params = new RequestParams();
		}
		
		// A goods_table set by the caller is kept. area_id is always overwritten with the current
		// city's id.
		if (!params.has("goods_table")) {
			params.put("goods_table", MyApp.getApp().getCity().getTable());
		}
		
		params.put("area_id", MyApp.getApp().getCity().getId());
			
			
		TLog.i("params:" + params);
		client.post(url, params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {
				
				TLog.i("response:url", url);
				TLog.i("response", response + "");
				try {
					// A body that is not a JSON object is reported as JSONFormatError.
					JSONObject json = new JSONObject(response);
					listener.onData(json);
				} catch (JSONException e) {
					listener.error(new AppError(AppError.JSONFormatError));
				}
				 
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
				TLog.i("response-error", statusCode + "::" + response);
				// The HTTP status becomes the error code, so 4xx and 5xx show AppError's generic
				// text, and the body is shown only for other codes. With no response (status 0) it is
				// a timeout only when the connection or read timed out, else a network error.
				listener.error(new AppError(statusCode != 0 || throwable instanceof java.io.InterruptedIOException
						? statusCode : AppError.NetworkError, response));
			}
		});
	}

	
}
