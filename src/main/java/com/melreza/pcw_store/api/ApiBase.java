/*
 * Turns the server's JSON reply envelope into typed callbacks for the app's API calls. Each
 * postData or postDatas sends through the NetRequestInterface set in the constructor and then
 * reads the reply. When success is true, the listener gets the whole object, an object parsed from
 * data, or a list parsed from the data array together with totalpage. Otherwise the code and msg
 * of the error object become an AppError. A missing or mistyped field ends in JSONFormatError, and
 * transport errors are passed on unchanged.
 */
package com.melreza.pcw_store.api;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiBase {
	
	public interface Data<T>{
		
		/**
		 * 获取数据后回调
		 * @param data  T-->fastjson 由 JSONObject.toString()
		 */
		void onData(T data);
		
		void error(AppError error);
	}
	
	public interface Datas<T>{
		
		/**
		 * 获取数据后回调
		 * @param datas 数组
		 * @param totalPage 总页数
		 */
		void onDatas(List<T> datas, int totalPage);
		
		void error(AppError error);
	}


	/**
	 * 请求成功与否回调
	 * 
	 */
	public interface Success{
		
		void error(AppError error);
		
		void success(JSONObject jsonobject); 
	}

	private NetRequestInterface netRequest;

	private static ApiBase _instance;
	
	private ApiBase(){
		// Every request sent by this instance goes through HttpClient.
		netRequest = new HttpClient();
	}
	
	public <T> void postData(String url, RequestParams params, final ApiBase.Success listener){
		
		netRequest.post(url, params, new Response() {

			@Override
			public void onData(JSONObject jsonObject) {   // 响应 拿到 jsonObject
				
				try {
					 if (jsonObject.getBoolean("success")) { // 数据请求成功
						 listener.success(jsonObject);
					}else{
						JSONObject error = jsonObject.getJSONObject("error");
						listener.error(new AppError(error.getInt("code"), error.getString("msg")));
					}
					 
				} catch (JSONException e) {
					listener.error(new AppError(AppError.JSONFormatError));
				}
				
			}

			@Override
			public void error(AppError e) {
					listener.error(e);
			}
		});
	}
	
	/**
	 * 注意返回一个T必须返回?不能为JSONObject
	 * @param url
	 * @param params
	 * @param listener
	 * @param cls
	 */
	public <T> void postData(String url, RequestParams params, final ApiBase.Data<T> listener, final Class<T> cls){
		
		netRequest.post(url, params, new Response() {

			@Override
			public void onData(JSONObject jsonObject) {   // 响应 拿到 jsonObject
				
				try {
					 if (jsonObject.getBoolean("success")) { // 数据请求成功
						 // The data object is serialized again and parsed into cls by fastjson, so
						 // its keys must match the properties of cls; a data value that is null or
						 // not an object throws and is reported as JSONFormatError.
						 T t = JSON.parseObject(jsonObject.getJSONObject("data").toString(), cls);					
							// A null parse result is reported as NoDataError instead of being
							// passed to onData.
							if (t == null) {
								listener.error(new AppError(AppError.NoDataError));
						     }else{
						    	 listener.onData(t);
						    }
					}else{
						JSONObject error = jsonObject.getJSONObject("error");
						listener.error(new AppError(error.getInt("code"), error.getString("msg")));
					}
					 
				} catch (JSONException e) {
					listener.error(new AppError(AppError.JSONFormatError));
				}
				
			}

			@Override
			public void error(AppError e) {
					listener.error(e);
			}
		});
	}
	
	public <T> void postDatas(String url, RequestParams params, final ApiBase.Datas<T> listener, final Class<T> cls){
		
		netRequest.post(url, params, new Response() {

			@Override
			public void onData(JSONObject jsonObject) {   // 响应 拿到 jsonObject
				
				try {
					 if (jsonObject.getBoolean("success")) { // 数据请求成功
						 
						 JSONArray jsonArray = jsonObject.getJSONArray("data");				    	

							 List<T> datas = JSON.parseArray(jsonArray.toString(), cls);
							 
							 int totalPage = 0;
							 
							 try{
								 // totalpage is optional: when it is absent or not a number, the
								 // listener receives 0 pages.
								 totalPage = jsonObject.getInt("totalpage");
							 }catch (Exception e) {}
							 
							 listener.onDatas(datas, totalPage);  // 返回结果
					}else{
						JSONObject error = jsonObject.getJSONObject("error");
						listener.error(new AppError(error.getInt("code"), error.getString("msg")));
					}
					 
				} catch (JSONException e) {
					listener.error(new AppError(AppError.JSONFormatError));
				}
				
			}

			@Override
			public void error(AppError e) {
					listener.error(e);
			}
		});
	}

	/**
	 * Builds a new ApiBase on every call and stores it in _instance, so each caller gets its own
	 * HttpClient.
	 */
	public static ApiBase getIt(){
		_instance = new ApiBase();
		return _instance;
	}
}
