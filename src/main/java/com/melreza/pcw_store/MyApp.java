/*
 * Application subclass that holds process-wide state and sets up shared libraries. onCreate starts
 * the chat SDK helper and DB, registers a fastjson Date deserializer that reads numbers as
 * seconds, and configures the global ImageLoader. The chosen city and the logged-in user are
 * cached in fields and filled lazily from the "city" and "login" SharedPreferences. saveUser
 * caches the user, marks the app logged in, logs into chat and persists the user. logout clears
 * the cache and stored credentials, then ends the server and chat sessions. Other classes reach
 * this state through the static getApp.
 */
package com.melreza.pcw_store;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import com.melreza.askprice.activity.chat.DB;
import com.melreza.pcw_store.api.Api;
import com.melreza.pcw_store.api.ApiBase;
import com.melreza.pcw_store.api.AppError;
import com.melreza.pcw_store.bean.City;
import com.melreza.pcw_store.bean.User;
import com.melreza.pcw_store.pay.allinpay.AllinPay;
import com.melreza.pcw_store.util.CyptoUtils;
import com.melreza.pcw_store.views.TLog;
import com.melreza.pcw_store.views.Toast;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.parser.deserializer.DateFormatDeserializer;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.util.Date;

import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class MyApp extends Application {

    /**
     * Assigned only in onCreate, after the chat helper and DB are initialised, so getApp returns
     * null before then, including inside those two init calls.
     */
    private static MyApp _instance;
    public static DemoHXSDKHelper hxSDKHelper = new DemoHXSDKHelper();
    /**
     * Lazy cache for getCity. It is replaced only by setCity, so other writers of the "city"
     * preferences are not seen once it is filled.
     */
    private City _city = null;
    /**
     * Null means "not loaded yet": getLoginUser rebuilds it from the "login" preferences, and logout
     * sets it back to null.
     */
    private User _user;
    /**
     * Starts false in each process and is not restored from preferences. Only saveUser sets it
     * true and only logout sets it false.
     */
    private boolean login;


    @Override
    public void onCreate() {
        super.onCreate();
        //环信
        hxSDKHelper.onInit(this);
        DB.getInstance().init(this);
        //  fastjson 反序列化时间问题
        ParserConfig.getGlobalInstance().putDeserializer(Date.class, new DateFormatDeserializer() {
            // The server sends times as Unix seconds and Date needs milliseconds, so 1700000000
            // becomes 1700000000000. Any value that does not parse as a long, including null
            // (which becomes the text "null"), leaves value at 0 and gives Date(0).
            @Override
            protected Date cast(DefaultJSONParser parser, Type clazz, Object fieldName, Object val) {
                long value = 0;
                try {
                    value = Long.parseLong("" + val);
                    value *= 1000;
                } catch (Exception e) {
                }
                return new Date(value);
            }
        });
        _instance = this;
        // Default options for every ImageLoader call that passes no options of its own. The same
        // placeholder is shown while loading, on failure and for an empty URI, and images are
        // cached in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                //加载错误图片
                .showImageOnFail(R.drawable.ic_product_no_image)
                //设置Uri为空时显示的图片
                .showImageForEmptyUri(R.drawable.ic_product_no_image)
                //设置下载时显示的图片
                .showImageOnLoading(R.drawable.ic_product_no_image)
                //设置加载前是否清空当前ImageView
                .resetViewBeforeLoading(true)
                //启用内存缓存
                .cacheInMemory(true)
                //启用磁盘缓存
                .cacheOnDisc(true).build();
        com.nostra13.universalimageloader.core.ImageLoaderConfiguration config = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(this)
                .imageDownloader(new BaseImageDownloader(this) {
                    @Override
                    protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
                        HttpURLConnection conn = super.createConnection(url, extra);
                        conn.setRequestProperty("User-agent", "Mozilla/4.0");
                        return conn;
                    }
                })
                .defaultDisplayImageOptions(options)
                .build();
        // Must run before any image display call. defaultHeadImageOption only builds per-call
        // options and depends on this init.
        ImageLoader.getInstance().init(config);
    }

    public static MyApp getApp() {
        return _instance;
    }

    /**
     * 环信登录
     */
    public void loginChat() {
        // The chat account is the user's mobile number, and its password is the lowercased MD5 of
        // the app password from getLoginUser.
        final User u = getLoginUser();
        //异步登录聊天系统
        if (!EMChatManager.getInstance().isConnected()) {
            TLog.e("重新登录中。。。");
            TLog.e(u.getMobile());
            // The callbacks capture u, so the nick set on success is that of the user read at call
            // time.
            EMChatManager.getInstance().login(u.getMobile(), AllinPay.md5(u.getPassword()).toLowerCase(), new EMCallBack() {

                @Override
                public void onSuccess() {
                    // If loading groups or conversations throws, the method returns early and the
                    // chat nickname is not updated.
                    try {
                        EMGroupManager.getInstance().loadAllGroups();
                        EMChatManager.getInstance().loadAllConversations();
                    } catch (Exception e) {
                        TLog.e("login:" + e.toString());
                        return;
                    }
                    TLog.e("login: set nick" + u.getNick());
                    EMChatManager.getInstance().updateCurrentUserNick(u.getNick());
                }

                @Override
                public void onProgress(int progress, String status) {

                }

                @Override
                public void onError(int code, String message) {
                    // Failures are only logged. There is no retry, and the app's own login flag
                    // stays as it was.
                    TLog.e("login" + code + "  " + message);
                }
            });

        } else {
            // No new login happens while connected, even if the cached user has changed since the
            // chat session began.
            TLog.e("处于登陆状态");
        }
    }


    public boolean isLogin() {
        return login;
    }

    /**
     * With nothing stored, this yields id 1 and table "ecs_goods", and that default object is
     * cached like a stored one.
     */
    public City getCity() {
        if (_city != null) return _city;
        _city = new City();
        SharedPreferences sp = getSharedPreferences("city", 0);
        _city.setId(sp.getLong("id", 1));
        _city.setName(sp.getString("name", "上海"));
        _city.setTable(sp.getString("dbTable", "ecs_goods"));
        return _city;

    }

    public void setCity(City c) {
        // Null, or a city equal to the current one (by City.equals), changes nothing and sends no
        // broadcast.
        if (c != null && !c.equals(this._city)) {
            // The switch broadcast is sent before the field and preferences are updated.
            sendBroadcast(new Intent("com.melreza.askprice.city_switch"));
            _city = c;
            SharedPreferences sp = getSharedPreferences("city", 0);
            sp.edit().putLong("id", _city.getId()).putString("name", _city.getName()).putString("dbTable", _city.getTable()).commit();
        }
    }


    /**
     * A missing uid gives -1 and missing strings give null. Any exception while reading is shown
     * as a toast, but the partly filled user is still cached and returned, so the read is not
     * retried until logout clears _user.
     */
    public User getLoginUser() {
        if (_user != null) return _user;
        _user = new User();
        try {
            SharedPreferences sp = getSharedPreferences("login", 0);
            _user.setId(sp.getLong("uid", -1));
            _user.setHead(sp.getString("head", null));
            _user.setNick(sp.getString("nick", null));
            _user.setMobile(sp.getString("mobile", null));
            _user.setInfo(sp.getString("info", null));
            _user.setInvitation(sp.getString("invitation", null));
            _user.setPassword(CyptoUtils.decode("shop.example", sp.getString("psw", null)));
        } catch (Exception e) {
            Toast.show(e);
        }
        return _user;
    }

    public void saveUser(User u) {
        // _user must be set before loginChat, because loginChat reads credentials through
        // getLoginUser, which returns this cached object.
        login = true;
        _user = u;
        loginChat(); //在登录APP的同时 登录环信chat
        SharedPreferences sp = getSharedPreferences("login", 0);
        SharedPreferences.Editor editor = sp.edit();
        // The password is stored through CyptoUtils.encode with the same key that getLoginUser
        // passes to decode. The two must stay equal or the stored password cannot be read back.
        editor.putLong("uid", u.getId())
                .putString("nick", u.getNick())
                .putString("mobile", u.getMobile())
                .putString("head", u.getHead())
                .putString("info", u.getInfo())
                .putString("invitation", u.getInvitation())
                .putString("psw", CyptoUtils.encode("shop.example", u.getPassword()))
                .commit();
    }

    /**
     * Removes only uid, head, info and psw. Nick, mobile and invitation stay saved, so a later
     * getLoginUser gives uid -1 with the old nick and mobile.
     */
    public void logout() {
        // The cache is cleared first, so any getLoginUser call after this rebuilds the user from
        // the trimmed preferences.
        _user = null;
        login = false;
        SharedPreferences sp = getSharedPreferences("login", 0);
        sp.edit().remove("uid").remove("head").remove("info").remove("psw").commit();
        // The server logout result is ignored in both callbacks. Local state is already cleared
        // whatever the outcome.
        Api.logout(new ApiBase.Success() {
            @Override
            public void success(JSONObject json) {

            }

            @Override
            public void error(AppError error) {

            }
        });
        logoutEMChat();
    }


    /**
     * Ends the chat session only and ignores its outcome. The app's user cache, flag and
     * preferences are left as they are.
     */
    public void logoutEMChat() {
        EMChatManager.getInstance().logout(new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
            }
        });
    }

    /**
     * Lazy cache for defaultHeadImageOption, built on the first call.
     */
    DisplayImageOptions headOption;


    /**
     * Options for avatars. The default head image is used as placeholder, images are cached in
     * memory but not on disk, and corners are rounded to the R.dimen.radius pixel size.
     */
    public DisplayImageOptions defaultHeadImageOption() {
        if (headOption != null)
            return headOption;
        headOption = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_default_head)             // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.ic_default_head)     // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.ic_default_head)        // 设置图片加载/解码过程中错误时候显示的图片
                .resetViewBeforeLoading(true)                // 设置图片在下载前是否重置，复位
                .cacheInMemory(true)                        // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(false)                         // 设置下载的图片是否缓存在SD卡中
                .displayer(new RoundedBitmapDisplayer(getResources().getDimensionPixelSize(R.dimen.radius))) // 设置成圆角图片
                .build();
        return headOption;
    }
}
