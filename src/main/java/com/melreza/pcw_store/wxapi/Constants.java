/*
 * Holds the WeChat app ID, API key and merchant ID as shared static string constants.
 */
package com.melreza.pcw_store.wxapi;

public class Constants {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID"; //微信开放平台应用id
    public static final String API_KEY = "YOUR_WECHAT_API_KEY"; //应用对应的凭证
    public static final String MCH_ID = "YOUR_WECHAT_MCH_ID"; //应用对应的商户号
}
