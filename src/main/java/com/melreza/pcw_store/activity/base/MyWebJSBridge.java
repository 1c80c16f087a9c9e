/*
 * Methods that web page JavaScript calls through @JavascriptInterface: sharing, recharging,
 * reading the user token, opening a product list and starting payments. Bridge calls arrive on a
 * browser thread, so share, recharge2 and openProductList move their work to
 * activity.runOnUiThread, while the pay methods call straight through. Recharging creates an order
 * on the server and then hands it to Alipay or WeChat Pay by type, and most network callbacks
 * carry the activity's tag.
 */
package com.melreza.pcw_store.activity.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.melreza.pcw_store.MyApp;
import com.melreza.pcw_store.R;
import com.melreza.pcw_store.api.ApiClient;
import com.melreza.pcw_store.api.ApiError;
import com.melreza.pcw_store.api.RequestManager.ApiCallback;
import com.melreza.pcw_store.activity.ProductListActivity;
import com.melreza.pcw_store.util.ClickGuard;
import com.melreza.pcw_store.util.EventTracker;
import com.melreza.pcw_store.dialog.AlertDialog;
import com.melreza.pcw_store.dialog.LoadingDialog;
import com.melreza.pcw_store.pay.PayActivity;
import com.melreza.pcw_store.pay.alipay.AliPay;
import com.melreza.pcw_store.pay.alipay.AliPay.AliPayCallback;
import com.melreza.pcw_store.pay.wechat.WeChatPay;
import com.melreza.pcw_store.pojo.Category;
import com.melreza.pcw_store.pojo.Order;
import com.melreza.pcw_store.views.ToastUtils;

import java.util.List;

import org.json.JSONObject;

public class MyWebJSBridge implements WebJSBridge {

    /**
     * Owning activity, used for the UI thread, starting screens, dialogs and request tags.
     */
    final BaseActivity activity;

    MyWebJSBridge(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    @JavascriptInterface
    public void share(final String title, final String text, final String url) {
      EventTracker.onEvent("推荐有奖 [推荐给您的朋友]");
      // Sharing goes ahead only when ClickGuard.isFastClick returns false.
      if(!ClickGuard.isFastClick()) {
          // 桥接方法在浏览器的线程上调用，界面要在主线程里建
          activity.runOnUiThread(new Runnable() {
              @Override
              public void run() {
                  shareInvitationCode(activity, title, text, url);
              }
          });
      }
    }

  @Override
  @JavascriptInterface
  public void recharge2(final String money, final int payType) {
    // recharge shows toasts and dialogs, so it is posted to the main thread.
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        recharge(money, payType);
      }
    });
  }

  @Override
  @JavascriptInterface
  public String getToken() {
    // Returned to the page synchronously, on the bridge thread.
    return MyApp.getInstance().getUser().getToken();
  }

  @Override
  @JavascriptInterface
  public void openProductList(final int propertyId) {
    // 桥接方法在浏览器的线程上调用，对话框要在主线程里建
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        final LoadingDialog dialog = new LoadingDialog(activity);
        dialog.show();
        ApiClient.getCategoryList(propertyId, new ApiCallback<List<Category>>() {

          @Override
          public void onData(List<Category> data) {
            dialog.dismiss();
            // The fetched categories become children of a new Category marked with
            // setCementSand(true), which BaseActivity.startActivity serializes into the "data"
            // extra for ProductListActivity.
            Category category = new Category();
            category.setCementSand(true);
            category.setChildren(data);
            activity.startActivity(category, ProductListActivity.class);
          }

          @Override
          public void error(ApiError error) {
            dialog.dismiss();
            ToastUtils.show(error);
          }

          // Tagged with the activity so the request can be cancelled through RequestManager when
          // the activity is destroyed.
          @Override
          public Object getTag() {
            return activity.getTAG();
          }
        });
      }
    });
  }

  @Override
  @JavascriptInterface
  public void payByOrder(String orderJson) {
    // The order JSON is parsed into an Order and serialized again into the "data" extra for
    // PayActivity.
    Order order = JSON.parseObject(orderJson, Order.class);
    activity.startActivity(order, PayActivity.class);
  }

  @Override
  @JavascriptInterface
  public void payByWeiXin(String orderJson) {
    WeChatPay.pay(activity, orderJson);
  }

  @Override
  @JavascriptInterface
  public void payByAli(String orderJson) {
    AliPay.pay(activity, orderJson, new AliPayCallback() {
      @Override
      public void result(String result, String memo) {
        // Only the result "9000" sends the "pay_success" broadcast with payType 0; any other
        // result is ignored here.
        if(result.equals("9000")) {
          Intent intent = new Intent();
          intent.setAction("pay_success");
          intent.putExtra("payType", 0);
          activity.sendBroadcast(intent);
        }
      }
    });
  }

  private void recharge(String money, final int index) {
    try {
      // Null, non-numeric, zero or negative amounts show a toast and stop before any request:
      // "abc" and "0" are rejected, "12.5" goes through.
      if(Double.parseDouble(money) <= 0) {
        ToastUtils.show("请输入有效的金额");
        return;
      }
    }catch(Exception e) {
      ToastUtils.show("请输入有效的金额");
      return;
    }

    final Dialog dialog = new LoadingDialog(activity);
    dialog.show();
    ApiClient.createOrder(money, new ApiCallback<Order>() {

      @Override
      public void onData(Order data) {
        dialog.dismiss();
        // payType 0 goes to Alipay and 1 to WeChat Pay; any other value shows a message asking the
        // user to upgrade.
        if (index == 0) {
          rechargeByAli(data);
        } else if (index == 1) {
          reChargeByWX(data);
        } else {
          new AlertDialog.Builder(activity)
              .setMessage("该APP版本暂不支持该支付方式，请升级到最新版本")
              .setPositiveButton(android.R.string.ok, null)
              .show();
        }
      }

      @Override
      public void error(ApiError error) {
        ToastUtils.show(error);
        dialog.dismiss();
      }

      @Override
      public Object getTag() {
        return activity.getTAG();
      }
    });
  }

  private void rechargeByAli(final Order order) {
    AliPay.pay(activity, order, new AliPayCallback() {
      @Override
      public void result(String resultStatus, String memo) {
        if (TextUtils.equals("9000", resultStatus)) {
          // Success is reported through MyApp.notifyEvent rather than a broadcast, and a failure
          // shows the memo text.
          MyApp.getInstance().notifyEvent("pay_success", null);
        } else {
          ToastUtils.show(memo);
        }
      }
    });
  }

  private void reChargeByWX(final Order order) {
    final Dialog dialog = new LoadingDialog(activity);
    dialog.show();
    WeChatPay.pay(activity, order, new ApiCallback<JSONObject>() {

      @Override
      public void onData(JSONObject data) {
        dialog.dismiss();
      }

      @Override
      public void error(ApiError error) {
        ToastUtils.show(error);
        dialog.dismiss();
      }

      @Override
      public Object getTag() {
        // Returns null instead of the activity's tag, unlike the other callbacks in this class.
        return null;
      }
    });
  }



    // 分享
    public static void shareInvitationCode(final Activity mContext, final String title, final String text, final String url) {
        // The SDK is initialised before the share panel is built.
        ShareSDK.initSDK(mContext);
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        oks.setText(text);
        oks.setUrl(url);
        // WeChat platforms share as a web page with the app logo
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                if (platform.getName().equals(Wechat.NAME) || platform.getName().equals(WechatFavorite.NAME) || WechatMoments.NAME.equals(platform.getName())) {
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    paramsToShare.setImageData(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_logo));
                }
                // Favorites and moments use the text as the title; WeChat friends keep the given
                // title.
                if (platform.getName().equals(WechatFavorite.NAME) || WechatMoments.NAME.equals(platform.getName())) {
                    paramsToShare.setTitle(text);
                }
            }
        });

        oks.show(mContext);
    }
}
