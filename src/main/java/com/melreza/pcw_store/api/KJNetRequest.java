/*
 * A second transport built on KJHttp that keeps its own cookie jar in the cookie SharedPreferences
 * file. Before posting it reports NetworkError when there is no connection, and it sends every
 * stored cookie in one Cookie header. The callback that gets the raw response saves the Set-Cookie
 * header for the next call. Text responses are parsed as JSON for the Response listener, and
 * failures are mapped to AppError.
 */
package com.melreza.pcw_store.api;

import android.content.SharedPreferences;

import com.melreza.pcw_store.MyApp;
import com.melreza.pcw_store.util.TDevice;
import com.melreza.pcw_store.views.TLog;
import com.loopj.android.http.RequestParams;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

/**
 * 基于KJHttp的网络请求实现
 *
 */
public class KJNetRequest implements NetRequestInterface {

	private KJHttp kjh = new KJHttp();
	
	public void post(String url, HttpParams params, final Response listener) {
	
	if (!TDevice.hasInternet()) { // 没有网络,直接返回
		listener.error(new AppError(AppError.NetworkError));
		return;
	}
	
	if(params == null)params = new HttpParams();
	String  cookies = getCookie();
	if (cookies != null) {
		params.putHeaders("Cookie", cookies);
	}
	
	kjh.post(url, params, new HttpCallBack() {
		
		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			
			TLog.i(t);
			try {
				JSONObject json = new JSONObject(t);
				listener.onData(json);
			} catch (JSONException e) {
				e.printStackTrace();
				listener.error(new AppError(AppError.JSONFormatError));
			}
		}
		
		@Override
		public void onFailure(int errorNo, String strMsg) {
			super.onFailure(errorNo, strMsg);
			
			TLog.e(strMsg);
			if (strMsg != null) {
				
				// Only this exact message counts as no connection; a message containing timeout
				// keeps KJHttp's error number with a timeout text, which AppError uses only when
				// it has no text of its own for that number.
				if ("NoConnection error".equals(strMsg)) {
					listener.error(new AppError(AppError.NetworkError));
					return;
				}
				
				if (strMsg.contains("timeout")) {
					listener.error(new AppError(errorNo, "网络超时"));
					return;
				}
			}
			// Every other failure reaches the listener too, with KJHttp's code and message.
			listener.error(new AppError(errorNo, strMsg));
		}
		
		
		@Override
		public void onSuccess(Map<String, String> headers, byte[] t) {
			super.onSuccess(headers, t);
			
			String cookie = headers.get("Set-Cookie");
			if(cookie!=null)
			{
				setCookie(headers.get("Set-Cookie"));
			}
			
		}
	});
	}
	
	
	public String getCookie()
	{
		StringBuffer cookie =new StringBuffer();
		SharedPreferences sp = MyApp.getApp().getSharedPreferences("cookie", 0);

		Map<String, ?> m = sp.getAll();

		for (String key : m.keySet())
		{
			// Joins entries as key=value with a trailing separator, for example sid=1; lang=en;
			// for two stored entries.
			cookie.append(key+"="+m.get(key)+"; ");
		}
		return cookie.toString();
	}
	
	/**
	 * 从cookie的字符串中分割出来，存入sharepreference中
	 * 
	 * @param cookie
	 */
	public void setCookie(String cookie){
		
		SharedPreferences sp = MyApp.getApp().getSharedPreferences("cookie", 0);
		
		
		String[] cookieStrore=cookie.split(";");

		SharedPreferences.Editor editor = sp.edit();
		for (String c : cookieStrore)
		{
			// Splits at the first equals sign only, so sid=a=b stores sid with the value a=b;
			// parts without one, such as HttpOnly, are logged and not stored.
			String[] cc = c.trim().split("=",2);
			if (cc.length == 2) {
				
				editor.putString(cc[0], cc[1]);
				
			} else {
				
				if (cc.length == 0){
					TLog.i("main", "cookie==null");
				}else if(cc.length == 1){
					TLog.i("main", "cookie=" + cc[0]);
				}else{
					TLog.i("main", "cookie" + cc[0]+cc[1]+cc[2]);
				}
				
			}
		}
		editor.commit();
	}

	@Override
	public void post(String url, RequestParams params, Response listener) {
	}

}
