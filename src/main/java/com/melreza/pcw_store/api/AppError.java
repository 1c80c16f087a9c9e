/*
 * An error value carried to every API callback, pairing a numeric code with the text shown to the
 * user. The constructor prefers the fixed text from toString(int) for known codes and for HTTP 4xx
 * or 5xx statuses. Failing that it uses the given msg, and then the unknown-error text. Example:
 * AppError(404, "x") keeps code 404 with the request-error text, while AppError(7, "Bad") keeps
 * "Bad".
 */
package com.melreza.pcw_store.api;

public class AppError{
	
	/**
	 * 数据请求超时
	 */
	public static final int TimeoutError = 0;
	
	/**
	 * 用户权限禁止,请重新登录 
	 */
	public static final int AuthFailureError = 1;
	
	
	/**
	 * 服务器错误
	 */
	public static final int ServerError = 2;
	
	
	/**
	 * 网络错误
	 */
	public static final int NetworkError = 3;
	
	
	/**
	 * 解析的错误
	 */
	public static final int ParseError = 4;
	
	
	/**
	 * JSON格式错误
	 */
	public static final int JSONFormatError = 5;
	
	
	/**
	 * 未知错误
	 */
	public static final int UnkonwError = 6;
	
		
	/**
	 * 普通错误
	 */
	public static final int NormalError = 7;
	
	/**
	 * 服务器没有数据
	 */
	public static final int NoDataError = 8;
	
	
	
	private int code;
	private String msg;

	public AppError(int code, String msg) {
		this.code = code;
		this.msg = toString(code);
		if(this.msg == null){
			this.msg = msg == null ? "未知错误" : msg;
		}
		
	}
	
	public AppError(int code) {
		this(code, null);
	}
	
	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
	
	@Override
	public String toString() {
		return msg==null ? "" : msg;
	}
	
	/**
	 * Returns null for NormalError and for any other code that is neither listed nor in the 400 to
	 * 599 range; the constructor relies on that null to use the caller's message.
	 */
	public final static String toString(int errorCode){
		
		String msg;
		switch (errorCode) {
		case TimeoutError:
			msg = "网络连接超时";
			break;
			
		case JSONFormatError:
			msg = "JSON格式错误";
			break;
			
		case UnkonwError:
			msg = "未知错误";
			break;
			
		case ParseError:
			msg = "解析出现错误";
			break;
			
		case NetworkError:
			msg = "网络错误，请检查网络";
			break;
			
		case AuthFailureError:
			msg = "用户权限禁止，请重新登录";
			break;
			
		case NoDataError:
			msg = "没有数据";
			break;
			
		case ServerError:
			msg = "服务器错误，请稍后尝试";
			break;
			
		default:
			
			if (errorCode >= 400 && errorCode < 500) {
				msg = "请求错误";
			}else if(errorCode >= 500 && errorCode < 600){
				msg = "服务器错误";
			}else{
				msg = null;
			}
		}
		
		return msg;
	}
	
	
}
