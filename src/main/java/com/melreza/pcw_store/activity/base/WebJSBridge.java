/*
 * Calls a web page may make into the app; MyWebJSBridge implements each one as a
 * @JavascriptInterface method.
 */
package com.melreza.pcw_store.activity.base;

public interface WebJSBridge {

  /**
   * 邀请朋友
   */
  void share(String title, String text, String url);

  /**
   * 充值
   */
  void recharge2(String money, int payType);

  /**
   * 获取凭证
   */
  String getToken();

  void openProductList(int propertyId);

  void payByOrder(String orderJson);

  void payByWeiXin(String orderJson);

  void payByAli(String orderJson);
}
