/*
 * Entry points for moving to other screens, for broadcasting order changes and for sharing. Each
 * open method builds an explicit Intent for one Activity and puts the payload into extras. Objects
 * go in as fastjson JSON strings under "data", while ids and statuses go in as primitives. Two
 * helpers send implicit broadcasts with fixed action strings, and a share helper drives the
 * ShareSDK one-key share dialog. Any rename of an extra key or action string has to be matched
 * wherever it is read.
 */
package com.melreza.pcw_store.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.melreza.pcw_store.bean.Category;
import com.melreza.pcw_store.bean.Order;
import com.melreza.pcw_store.bean.Product;
import com.melreza.pcw_store.bean.User;
import com.melreza.pcw_store.category.ProductCategoryActivity;
import com.melreza.pcw_store.order.OrderAllActivity;
import com.melreza.pcw_store.order.OrderConfirmActivity;
import com.melreza.pcw_store.order.OrderDetailActivity;
import com.melreza.pcw_store.order.OrderManageActivity;
import com.melreza.pcw_store.pay.PayActivity;
import com.melreza.pcw_store.product.FavoritesActivity;
import com.melreza.pcw_store.product.ProductDetailActivity;
import com.melreza.pcw_store.product.ProductSearchActivity;
import com.melreza.pcw_store.shoppingcart.ShoppingCartActivity;
import com.melreza.pcw_store.usercenter.LoginActivity;
import com.melreza.pcw_store.usercenter.RegisterVerificationActivity;
import com.alibaba.fastjson.JSON;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UIHelp {

    /**
     * ShareSDK is initialized on every call, before the share dialog is built with the given
     * title, text and link.
     */
    public static void shareInvitationCode(Activity mContext, final String title , final String text , final String url) {
        ShareSDK.initSDK(mContext);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        oks.setText(text);
        oks.setUrl(url);
        // The callback runs for the platform the user picks, just before sending, so it can change
        // parameters for that platform alone.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                //微信平台(Wechat.Name) | 微信朋友圈(WechatMoments.Name) | 微信收藏(WechatFavorite.Name)
                if (platform.getName().equals(Wechat.NAME)
                        || platform.getName().equals(WechatFavorite.NAME)
                        || WechatMoments.NAME.equals(platform.getName())) {
                    // The three WeChat targets share as a webpage, so the link goes out as a page
                    // card instead of plain text.
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                }
                //微信收藏|微信朋友圈时设置标题为分享文字
                if(platform.getName().equals(WechatFavorite.NAME) || WechatMoments.NAME.equals(platform.getName())){
                    paramsToShare.setTitle(text);
                }

            }
        });

// 启动分享GUI
        oks.show(mContext);
    }
    public static void openProductSearchActivity(int type, Activity activity){
        Intent intent = new Intent(activity, ProductSearchActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
        // The fade animations replace the default transition, and they take effect only when
        // called right after startActivity.
        activity.overridePendingTransition(android.R.anim.fade_in,  android.R.anim.fade_out);
    }

    /**
     * Listeners for this action receive the new status as the int extra "status".
     */
    public static void sendBroadcastForOrderStatusChange(Context context, int status){
        Intent intent = new Intent("com.melreza.askprice.orderStatusUpdate");
        intent.putExtra("status", status);
        context.sendBroadcast(intent);
    }

    /**
     * Carries no extras, so receivers learn only that a delete happened.
     */
    public static void sendBroadcastForOrderDelete(Activity context){
        Intent intent = new Intent("com.melreza.askprice.orderDelete");
        context.sendBroadcast(intent);
    }

    public static void openLoginActivity(Activity activity){
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    public static void openOrderDetailActivity(Activity activity, Order order){
        // A null order opens nothing.
        if (order != null) {
            Intent intent = new Intent(activity, OrderDetailActivity.class);
            // The order travels as a JSON string, so it must be serializable by fastjson.
            intent.putExtra("data", JSON.toJSONString(order));
            activity.startActivity(intent);


        }
    }


    /**
     * Accepts any Context and, unlike openOrderDetailActivity, starts the screen even when order
     * is null.
     */
    public static void openPayActivity(Order order,Context mContext){
        Intent intent = new Intent(mContext, PayActivity.class);
        intent.putExtra("data", JSON.toJSONString(order));
        mContext.startActivity(intent);
    }

    public static void openProductCategoryActivity(Activity activity, Category category){
        // A null category, or one whose children list is null, opens nothing; an empty children
        // list still opens the screen.
        if (category != null&&category.getChildren()!=null) {
            Intent intent = new Intent(activity, ProductCategoryActivity.class);
            intent.putExtra("data", JSON.toJSONString(category));
            activity.startActivity(intent);
        }
    }

    public static void openShoppingCartActivity(Activity activity){
        Intent intent = new Intent(activity, ShoppingCartActivity.class);
        activity.startActivity(intent);
    }

    public static void openProductDetailById(Activity activity, long id){
        Intent intent = new Intent(activity, ProductDetailActivity.class);
        // Sends only the id, as a long under "id", instead of a serialized product.
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    /**
     * Sends the whole product as JSON under "data"; a null product is ignored.
     */
    @Deprecated
    public static void openProductDetailActivity(Activity activity, Product product){
        if (product != null) {
            Intent intent = new Intent(activity, ProductDetailActivity.class);
            intent.putExtra("data", JSON.toJSONString(product));
            activity.startActivity(intent);
        }
    }

    public static void openOrderConfirmActivity(Activity activity, List<Product> data, JSONObject json){
        // A null product list opens nothing; otherwise the shipping fields from json are copied
        // into extras.
        if (data != null) {
            Intent intent = new Intent(activity, OrderConfirmActivity.class);
            intent.putExtra("data", JSON.toJSONString(data));
            try {
                // The keys are read in order. A missing or mistyped key throws JSONException,
                // which leaves the later extras unset, and the screen still opens.
                intent.putExtra("transportation",json.getDouble("transportation"));
                intent.putExtra("explain",json.getString("explain"));
                // The JSON key receive_time becomes the extra "receiveTime".
                intent.putExtra("receiveTime",json.getString("receive_time"));
                intent.putExtra("zhu_transportation",json.getDouble("zhu_transportation"));
                intent.putExtra("zhu_explain",json.getString("zhu_explain"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            activity.startActivity(intent);
        }
    }

    public static void openOrderManageActivity(Activity activity, int orderStatus){
        Intent intent = new Intent(activity, OrderManageActivity.class);
        intent.putExtra("status", orderStatus);
        activity.startActivity(intent);
    }

    public static void openOrderAllActivity(Activity activity){
        Intent intent = new Intent(activity, OrderAllActivity.class);
        activity.startActivity(intent);
    }

    public static void openFavoritesActivity(Activity activity){
        Intent intent = new Intent(activity, FavoritesActivity.class);
        activity.startActivity(intent);
    }

    public static void openRegisterVerificationActivity(User user, Activity activity){
        Intent intent = new Intent(activity, RegisterVerificationActivity.class);
        // The user is sent as JSON under "data", with no null check.
        intent.putExtra("data", JSON.toJSONString(user));
        activity.startActivity(intent);
    }
}
