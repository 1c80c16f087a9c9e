/*
 * Builds and sends every HTTP request the shop app makes to its server, one static method per
 * action. Each method first checks its input where it can, reports bad input through the
 * listener's error callback with an AppError of kind NormalError, and returns before any request
 * is built. Valid input is packed into a loopj RequestParams and handed to the ApiBase singleton's
 * postData or postDatas together with the listener, and for typed replies the bean class. Several
 * methods read shared app state from MyApp (the logged-in user or the chosen city's table), so
 * that state must be set before they are called.
 */
package com.melreza.pcw_store.api;

import android.text.TextUtils;

import com.melreza.pcw_store.MyApp;
import com.melreza.pcw_store.api.ApiBase.Data;
import com.melreza.pcw_store.api.ApiBase.Datas;
import com.melreza.pcw_store.api.ApiBase.Success;
import com.melreza.pcw_store.bean.Category;
import com.melreza.pcw_store.bean.City;
import com.melreza.pcw_store.bean.Order;
import com.melreza.pcw_store.bean.PayInfo;
import com.melreza.pcw_store.bean.Product;
import com.melreza.pcw_store.bean.User;
import com.melreza.pcw_store.util.RegexUtil;
import com.melreza.pcw_store.views.TLog;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

/**
 * Static-only facade; it holds no per-call state, so any method can be called from anywhere once
 * MyApp's user and city are in place for the methods that read them.
 */
public class Api {

    // The server address is the setting api.base_url, by default the shop's own server.
    private final static String BASE_URL = System.getProperty("api.base_url", "http://www.shop-api.example/ecshop2/MobileAPI");

    /**
     * Endpoint table; base and base2 are two path prefixes under the same server root, and most
     * endpoints hang off one of them, while about and privacy are absolute pages not tied to that
     * root.
     */
    private static class Req {
        /**
         * Prefix for the REST-style paths such as city/show and home/cart/add.
         */
        private static final String base = BASE_URL + "/myecshop2/";
        /**
         * Prefix for the .php script endpoints; several entries here resolve to the same flow.php
         * script and are told apart only by the act parameter each caller sends.
         */
        private static final String base2 = BASE_URL + "/AskPriceApi/";

        public static final String login = base2 + "login.php";
        public static final String logout = base2 + "logout.php";
        public static final String regist = base2 + "reg.php";
        public static final String registVerify = base2 + "invitation.php";
        public static final String checkCode = base2 + "GetCheckCode.php";
        public static final String checkoutCheckcode = base2 + "CheckCode.php";
        public static final String passwordForget = base2 + "forgetpassword.php";
        public static final String passwordModify = base2 + "UpdatePassword.php";
        public static final String personalInfo = base2 + "GetPersonal.php";
        public static final String modifyPersonnalInfo = base2 + "ModifyPersonal.php";
        public static final String cityList = base + "city/show";
        public static final String locationCity = base + "city/location";
        public static final String payBalance = base2 + "flow.php";//余额支付
        public static final String productList = base + "home/material/brandlist2";//商品列表
        public static final String productDetail = base + "home/index/goodsdetail";//商品详情
        public static final String productSearch = base + "city/search";//商品搜索
        public static final String productDetailMain = base + "home/index/goodsdetail2";//商品详情
        public static final String shoppingCartList = base + "home/cart/cart";//购物车商品列表
        public static final String shoppingCartAdd = base + "home/cart/add";//加入购物车
        public static final String shoppingCartUpdate = base + "home/cart/update";//购物车商品数量更新
        public static final String shoppingCartDel = base + "home/cart/delete";//购物车商品删除
        public static final String shoppingCarReturn = base + "home/order/judge";//购物车点击返回判断
        public static final String collectAction = base + "home/cart/collect";//收藏功能
        public static final String orderConfirm = base + "home/order/confirm";
        public static final String orderDetail = base + "home/order/detail";//订单详情
        /**
         * Same script as payBalance and reCharge; OrderList, OrderDetailByQuotationId,
         * orderAction, remindDelivery and walletDetail all post here with different act values.
         */
        public static final String orderList = base2 + "flow.php";//订单列表
        public static final String offlinePay = base + "home/order/pay";//订单支付确认
        public static final String payList = base + "home/order/paylist";//支付方式
        public static final String walletBalance = base + "bonus/recharge";//钱包余额
        public static final String luckyMoneyList = base + "bonus/show";//红包列表
        public static final String reCharge = base2 + "flow.php";//充值接口
        public static final String feedback = base2 + "question.php";
        public static final String checkUpdate = base + "other/version";
        public static String payByWeixin = BASE_URL + "/AskPriceApi//Wxpay/app/do_order.php";

        public static final String uploadFile = base2 + "upfile.php";//上传头像

        public static final String userSearch = base2 + "lookup.php";//系统用户搜索
        public static final String userByMobile = base2 + "GetUserInfo.php";//通过手机号获取用户资料
        public static final String clientList = base + "home/CollectionList.php";//客户列表
        public static final String clientAddCollection = base + "AddCollection.php";//添加为客户
        public static final String clientDelete = base + "home/DeleteCollection.php";//删除客户

        public static final String addressList = base2 + "addresslist.php";
        public static final String addressEdit = base2 + "upaddress.php";
        public static final String addressDelete = base2 + "deladdress.php";
        public static final String addressAdd = base2 + "addaddress.php";
        public static final String addressDefault = base + "home/defaultaddress.php";
        public static final String addInvitation = base2 + "AddInvitation.php";
        public static final String about = "http://pc.shop-info.example/zhaocaijs.html";
        public static final String privacy = "http://pc.shop-info.example/yszc.html";

        public static String deleteOrder = base + "order/delete";
        public static String category = base + "home/material/sub";
        public static String collectList = base + "home/cart/show";
        public static String cleanList = base + "home/cart/clean";

        /**
         * 支付链接
         *
         * @param sn     订单编号
         * @param bankId 银行ID
         */
        public static final String unionPay(String sn, String bankId) {
            // The order number and bank ID are concatenated into the query string as given, so the
            // resulting link is only as well-formed as the strings passed in.
            return BASE_URL + "/myecshop2/home/pay_mob_wy/alipayapi.php?temp_purchase_sn=" + sn + "&bank_id=" + bankId;
        }

    }

    /**
     * Sent as pageSize by every paged request in this class, so changing it changes how many rows
     * each page asks for.
     */
    public final static int PAGE_SIZE = 50;

    public static int TYPE_REGIST_CHECK_CODE = 1;
    public static int TYPE_FORGET_CHECK_CODE = 2;

    /**
     * Shared by getRegistCode and getModifyPswCode; the type number tells the server which flow
     * the code is for, 1 for registration and 2 for a forgotten password.
     */
    public static void getCheckCode(String mobile, int type, Success l) {
        // Rejects the mobile before anything goes on the network; the listener gets the error
        // synchronously and no request is made.
        if (!RegexUtil.isMobile(mobile)) {
            l.error(new AppError(AppError.NormalError, "无效的手机号"));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("type", type);
        ApiBase.getIt().postData(Req.checkCode, params, l);
    }

    /**
     * Asks for a code of type 1, for example getRegistCode(m, l) posts mobile=m and type=1.
     */
    public static void getRegistCode(String mobile, Success l) {
        getCheckCode(mobile, TYPE_REGIST_CHECK_CODE, l);
    }

    public static void getModifyPswCode(String mobile, Success l) {
        getCheckCode(mobile, TYPE_FORGET_CHECK_CODE, l);
    }

    /**
     * Checks a received code against the server; the code must be exactly six characters, so
     * "12345" or "1234567" fail locally with no request sent.
     */
    public static void vertifyCheckCode(String mobile, String checkCode, int type, Success l) {
        if (!RegexUtil.isMobile(mobile)) {
            l.error(new AppError(AppError.NormalError, "无效的手机号"));
            return;
        }
        if (TextUtils.isEmpty(checkCode) || checkCode.length() != 6) {
            l.error(new AppError(AppError.NormalError, "验证码错误"));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("temp_buyers_mobile", mobile);
        params.put("checkcode", checkCode);
        params.put("type", type);
        ApiBase.getIt().postData(Req.checkoutCheckcode, params, l);
    }

    /**
     * Pre-checks a registration: mobile format, password non-empty and at least six characters,
     * yet only the mobile and, when present, the invitation are posted.
     */
    public static void registVerify(User u, Success l) {
        if (!RegexUtil.isMobile(u.getMobile())) {
            l.error(new AppError(AppError.NormalError, "无效的手机号"));
            return;
        }
        if (TextUtils.isEmpty(u.getPassword())) {
            l.error(new AppError(AppError.NormalError, "密码不能为空"));
            return;
        }
        if (u.getPassword().length() < 6) {
            l.error(new AppError(AppError.NormalError, "密码不能低于6位"));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("mobile", u.getMobile());
        // Invitation is optional; an empty or null one is left out rather than sent as a blank
        // field.
        if (!TextUtils.isEmpty(u.getInvitation()))
            params.put("invitation", u.getInvitation());

        ApiBase.getIt().postData(Req.registVerify, params, l);
    }

    /**
     * Only the code length is checked here; the mobile and password checks live in registVerify,
     * and the reply is typed as User.
     */
    public static void register(User u, String verificationCode, Data<User> l) {
        if (TextUtils.isEmpty(verificationCode) || verificationCode.length() != 6) {
            l.error(new AppError(AppError.NormalError, "无效验证码"));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("temp_buyers_password", u.getPassword());
        if (!TextUtils.isEmpty(u.getInvitation()))
            params.put("invitation", u.getInvitation());
        params.put("checkcode", verificationCode);
        params.put("temp_buyers_mobile", u.getMobile());
        ApiBase.getIt().postData(Req.regist, params, l, User.class);
    }

    /**
     * Checks run in a fixed order (mobile, code, empty password, length, confirmation), so the
     * user sees only the first failing rule.
     */
    public static void passwordForget(String mobile, String password, String passwordConfirm,
                                      String checkCode, Success l) {
        if (!RegexUtil.isMobile(mobile)) {
            l.error(new AppError(AppError.NormalError, "无效的手机号"));
            return;
        }
        if (TextUtils.isEmpty(checkCode) || checkCode.length() != 6) {
            l.error(new AppError(AppError.NormalError, "无效验证码"));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            l.error(new AppError(AppError.NormalError, "密码不能为空"));
            return;
        }
        if (password.length() < 6) {
            l.error(new AppError(AppError.NormalError, "密码不能低于6位"));
            return;
        }
        // Compares with equals on password, which the earlier empty check guarantees is non-null,
        // so a null passwordConfirm simply fails the match.
        if (!password.equals(passwordConfirm)) {
            l.error(new AppError(AppError.NormalError, "两次密码输入不一致"));
            return;
        }

        RequestParams params = new RequestParams();
        params.put("temp_buyers_mobile", mobile);
        params.put("checkcode", checkCode);
        params.put("temp_buyers_password", password);
        ApiBase.getIt().postData(Req.passwordForget, params, l);
    }

    /**
     * Checks that the old and new passwords are present and that the new one matches its
     * confirmation; no length rule is applied on this path.
     */
    public static void passwordModify(String passwordOrigin, String passwordNew,
                                      String passwordConfirm, Success l) {
        if (TextUtils.isEmpty(passwordOrigin)) {
            l.error(new AppError(AppError.NormalError, "原密码不能为空"));
            return;
        }
        if (TextUtils.isEmpty(passwordNew)) {
            l.error(new AppError(AppError.NormalError, "新密码不能为空"));
            return;
        }
        if (!passwordNew.equals(passwordConfirm)) {
            l.error(new AppError(AppError.NormalError, "确认密码和新密码不一致"));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("old_password", passwordOrigin);
        params.put("new_password", passwordNew);
        ApiBase.getIt().postData(Req.passwordModify, params, l);
    }

    /**
     * The username must be a valid mobile or exactly the literal string compared below; the
     * password must be at least six characters, else a generic password error is shown.
     */
    public static void login(String username, String passwrod, Data<User> l) {
        if (!RegexUtil.isMobile(username) && !"4000000000".equals(username)) {
            l.error(new AppError(AppError.NormalError, "无效的手机号"));
            return;
        }
        if (TextUtils.isEmpty(passwrod)) {
            l.error(new AppError(AppError.NormalError, "密码不能为空"));
            return;
        }
        // A five-character password is refused here without contacting the server.
        if (passwrod.length() < 6) {
            l.error(new AppError(AppError.NormalError, "密码错误"));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("act", "login");
        params.put("temp_buyers_mobile", username);
        params.put("temp_buyers_password", passwrod);
        ApiBase.getIt().postData(Req.login, params, l, User.class);
    }

    /**
     * Re-logs in with the credentials of the stored login user; that user is dereferenced
     * directly, so a stored user must exist or this throws.
     */
    public static void login(Data<User> l) {
        User u = MyApp.getApp().getLoginUser();

        login(u.getMobile(), u.getPassword(), l);
    }

    /**
     * Posts an empty parameter set; the server is told only which endpoint was hit.
     */
    public static void logout(Success l) {
        RequestParams params = new RequestParams();
        ApiBase.getIt().postData(Req.logout, params, l);
    }

    public static void userInfo(Data<User> l) {
        // Passes null params, so the request carries no form fields of its own.
        ApiBase.getIt().postData(Req.personalInfo, null, l, User.class);
    }

    /**
     * Nick is sent only when non-empty, while info is always put, even when it is null or empty.
     */
    public static void userInfoEdit(User u, Data<User> l) {
        RequestParams params = new RequestParams();
        if (!TextUtils.isEmpty(u.getNick())) {
            params.put("nick", u.getNick());
        }
        params.put("info", u.getInfo());
        ApiBase.getIt().postData(Req.modifyPersonnalInfo, params, l, User.class);
    }

    /**
     * Uses the same endpoint as userInfoEdit but sends the image file under ori_img instead of
     * text fields.
     */
    public static void userInfoEditPhoto(File file, Data<User> l) {
        RequestParams params = new RequestParams();

        try {
            // loopj's put for a File throws FileNotFoundException when the file is missing, which
            // is turned into the same listener error as other bad input.
            params.put("ori_img", file);
        } catch (FileNotFoundException e) {
            l.error(new AppError(AppError.NormalError, "文件不存在"));
            return;
        }

        ApiBase.getIt().postData(Req.modifyPersonnalInfo, params, l, User.class);
    }

    /**
     * Whitespace-only content is refused because it is trimmed before the check, but the untrimmed
     * text is what gets sent; a null content throws on trim.
     */
    public static void feedback(String content, Success l) {
        if (TextUtils.isEmpty(content.trim())) {
            l.error(new AppError(AppError.NormalError, "请输入您的建议！"));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("content", content);
        ApiBase.getIt().postData(Req.feedback, params, l);
    }

    public static void userByMobile(String mobile, Data<User> l) {
        RequestParams params = new RequestParams();
        params.put("temp_buyers_mobile", mobile);
        ApiBase.getIt().postData(Req.userByMobile, params, l, User.class);
    }

    /**
     * Searches users by mobile and expects a list reply, asking for at most PAGE_SIZE rows with no
     * page number.
     */
    public static void userSearch(String mobile, Datas<User> l) {
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("pageSize", PAGE_SIZE);
        ApiBase.getIt().postDatas(Req.userSearch, params, l, User.class);
    }

    /**
     * 文件上传
     */
    public static void uploadFile(File file, Success l) {
        // The exists check catches a missing file early; the catch below still covers the file
        // vanishing between that check and the put.
        RequestParams params = new RequestParams();
        if (!file.exists()) {
            l.error(new AppError(AppError.NormalError, "文件不存在"));
            return;
        }
        try {
            params.put("ori_img", file);
        } catch (FileNotFoundException e) {
            l.error(new AppError(AppError.NormalError, "文件不存在"));
            return;
        }

        ApiBase.getIt().postData(Req.uploadFile, params, l);
    }

    /**
     * Every category request is scoped to the current city's goods table, so MyApp must already
     * have a city selected.
     */
    public static void categoryList(int type, Datas<Category> l) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("goods_table", MyApp.getApp().getCity().getTable());
        TLog.e("categoryList:" + params.toString());
        ApiBase.getIt().postDatas(Req.category, params, l,Category.class);
    }

    /**
     * Main categories are requested with type 2, others with type 1.
     */
    public static void categoryOfMain(Datas<Category> l) {
        categoryList(2, l);
    }

    public static void categoryOfOther(Datas<Category> l) {
        categoryList(1, l);
    }

    /**
     * Callers count pages from 0 while the request sends the value plus one, so page 0 goes out as
     * page=1 and page 2 as page=3.
     */
    public static void productList(int type, long brandId, int page, Datas<Product> l) {
        RequestParams params = new RequestParams();
        params.put("page", page + 1);
        params.put("pageSize", PAGE_SIZE);
        params.put("type", type);
        params.put("brand_id", brandId);
        ApiBase.getIt().postDatas(Req.productList, params, l, Product.class);
    }

    public static void productSearch(int type, String key, int page, Datas<Product> l) {
        RequestParams params = new RequestParams();
        params.put("name", key);
        params.put("type", type);
        params.put("page", page + 1);
        params.put("pageSize", PAGE_SIZE);
        ApiBase.getIt().postDatas(Req.productSearch, params, l, Product.class);
    }

    /**
     * Hits the same endpoint as productList but filters by goods_category_id instead of type and
     * brand_id.
     */
    public static void productAllList(long categoryId, int page, Datas<Product> l) {
        RequestParams params = new RequestParams();
        params.put("goods_category_id", categoryId);
        params.put("page", page + 1);
        params.put("pageSize", PAGE_SIZE);
        ApiBase.getIt().postDatas(Req.productList, params, l, Product.class);
    }

    /**
     * A single product detail is still requested through postDatas, so the listener receives a
     * list of Product.
     */
    public static void productDetail(int type, long id, Datas<Product> l) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("goods_id", id);
        ApiBase.getIt().postDatas(Req.productDetail, params, l, Product.class);
    }

    /**
     * The same endpoint adds or removes a favourite; isCollect true sends act=add, false sends
     * act=del.
     */
    public static void collect(int type, long id, boolean isCollect, Success l) {
        RequestParams params = new RequestParams();
        params.put("goods_id", id);
        if (isCollect) {
            params.put("act", "add");
        } else {
            params.put("act", "del");
        }
        params.put("type", type);
        ApiBase.getIt().postData(Req.collectAction, params, l);
    }

    /**
     * Cart contents are fetched for the current city's goods table.
     */
    public static void shoppingCartList(Datas<Product> l) {
        RequestParams params = new RequestParams();
        params.put("goods_table", MyApp.getApp().getCity().getTable());
        ApiBase.getIt().postDatas(Req.shoppingCartList, params, l, Product.class);
    }

    /**
     * Sends the same three fields as shoppingCartUpdate; only the endpoint differs, so adding 3
     * posts amount=3 to add, while update posts the new quantity to update.
     */
    public static void shoppingCartAdd(int type, long productId, int number, Success l) {
        RequestParams params = new RequestParams();
        params.put("goods_id", productId);
        params.put("amount", number);
        params.put("type", type);
        ApiBase.getIt().postData(Req.shoppingCartAdd, params, l);
    }

    public static void shoppingCartUpdate(int type, long productId, int number, Success l) {
        RequestParams params = new RequestParams();
        params.put("goods_id", productId);
        params.put("amount", number);
        params.put("type", type);
        ApiBase.getIt().postData(Req.shoppingCartUpdate, params, l);
    }

    /**
     * Removes a cart line identified by product ID and type, with no amount field.
     */
    public static void shoppingCartRemove(int type, long productId, Success l) {
        RequestParams params = new RequestParams();
        params.put("goods_id", productId);
        params.put("type", type);
        ApiBase.getIt().postData(Req.shoppingCartDel, params, l);
    }

    /**
     * Flattens the order's products into indexed form keys; the order's address must be non-null
     * since its fields are read directly.
     */
    public static void orderConfirm(Order order, Data<Order> l) {
        RequestParams params = new RequestParams();

        List<Product> products = order.getProducts();
        int size = products.size();

        if (size > 0) {
            // With two products this produces goods[0][goods_id], goods[0][type],
            // goods[0][amount], then the same three keys with index 1.
            for (int i = 0; i < size; i++) {
                params.put("goods[" + i + "][goods_id]", products.get(i).getId());
                params.put("goods[" + i + "][type]", products.get(i).getType());
                params.put("goods[" + i + "][amount]", products.get(i).getNumber());
            }
        }

        Order.Address address = order.getAddress();
        params.put("name", address.getName());
        params.put("mobile", address.getMobile());
        params.put("address", address.getAddress());
        params.put("description", order.getComment());
        params.put("transportation", order.getLogistPrice());
        params.put("receive_time", order.getReceiveTime());
        ApiBase.getIt().postData(Req.orderConfirm, params, l, Order.class);
    }

    public static void OrderDetailByOrderId(int orderId, Data<Order> l) {
        RequestParams params = new RequestParams();
        params.put("temp_purchase_id", orderId);
        ApiBase.getIt().postData(Req.orderDetail, params, l, Order.class);
    }

    /**
     * Looks up an order by quotation rather than purchase ID, through the flow.php endpoint with
     * act=orderinfo.
     */
    public static void OrderDetailByQuotationId(int quotationid, Data<Order> l) {
        RequestParams params = new RequestParams();
        params.put("act", "orderinfo");
        params.put("quotation_id", quotationid);
        ApiBase.getIt().postData(Req.orderList, params, l, Order.class);
    }


    /**
     * A status of 999 sends no state field at all, so the list is not filtered; any other value is
     * sent as state.
     */
    public static void OrderList(int status, int page, Datas<Order> l) {
        RequestParams params = new RequestParams();
        params.put("act", "orderlist");
        if (status != 999) {
            params.put("state", status);
        }
        params.put("page", page + 1);
        params.put("pageSize", PAGE_SIZE);
        TLog.e("log", "params:" + params.toString());
        ApiBase.getIt().postDatas(Req.orderList, params, l, Order.class);
    }

    /**
     * Changes an order's state via act=click, scoped to the current city's goods table.
     */
    public static void orderAction(int status, int orderId, Success l) {
        RequestParams params = new RequestParams();
        params.put("act", "click");
        params.put("state", status);
        params.put("temp_purchase_id", orderId);
        params.put("goods_table", MyApp.getApp().getCity().getTable());
        ApiBase.getIt().postData(Req.orderList, params, l);
    }

    /**
     * Deletes by temp_purchase_id through the REST-style order/delete path rather than flow.php.
     */
    public static void deleteOrderAction(int orderId, Success l) {
        RequestParams params = new RequestParams();
        params.put("temp_purchase_id", orderId);
        ApiBase.getIt().postData(Req.deleteOrder, params, l);
    }

    /**
     * Sends act=remind with the purchase ID and city table; it shares the flow.php endpoint with
     * the order list.
     */
    public static void remindDelivery(int orderId, Success l) {
        RequestParams params = new RequestParams();
        params.put("act", "remind");
        params.put("temp_purchase_id", orderId);
        params.put("goods_table", MyApp.getApp().getCity().getTable());
        TLog.e("提醒发货orderId：" + orderId);
        ApiBase.getIt().postData(Req.orderList, params, l);
    }

    /**
     * Paged favourites list for the current city, with the same page plus one rule as the other
     * paged calls.
     */
    public static void collectProductList(int page, Datas<Product> l) {
        RequestParams params = new RequestParams();
        params.put("page", page + 1);
        params.put("pageSize", PAGE_SIZE);
        params.put("goods_table", MyApp.getApp().getCity().getTable());
        ApiBase.getIt().postDatas(Req.collectList, params, l,Product.class);
    }

    /**
     * Clears the favourites list for the current city's goods table in a single call.
     */
    public static void cancelAll(Success l) {
        RequestParams params = new RequestParams();
        params.put("goods_table", MyApp.getApp().getCity().getTable());
        ApiBase.getIt().postData(Req.cleanList, params, l);
    }

    /**
     * 线下支付
     *
     * @param orderId OrderItem id
     * @param l       Success
     */
    public static void offlinePay(long orderId, Success l) {
        // Marks the order for offline payment by purchase ID only.
        RequestParams params = new RequestParams();
        params.put("temp_purchase_id", orderId);
        ApiBase.getIt().postData(Req.offlinePay, params, l);
    }

    public static void addressList(Datas<Order.Address> l) {
        // Null params again; the address list depends only on the logged-in session, not on
        // request fields.
        ApiBase.getIt().postDatas(Req.addressList, null, l, Order.Address.class);
    }

    /**
     * Same validation as addressAdd, but also sends address_id so the server updates the existing
     * entry.
     */
    public static void addressEdit(Order.Address address, Data<Order.Address> l) {
        if (TextUtils.isEmpty(address.getName())) {
            l.error(new AppError(AppError.NormalError, "收货人不能为空"));
            return;
        }
        if (!RegexUtil.isMobile(address.getMobile())) {
            l.error(new AppError(AppError.NormalError, "无效的手机号"));
            return;
        }
        if (TextUtils.isEmpty(address.getAddress())) {
            l.error(new AppError(AppError.NormalError, "收货地址不能为空"));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("address_id", address.getId());
        params.put("name", address.getName());
        params.put("mobile", address.getMobile());
        params.put("address", address.getAddress());
        // belong_to is always 0 and the default flag is sent as 1 or 0, so isDefault true becomes
        // defaultaddress=1.
        params.put("belong_to", 0);
        params.put("defaultaddress", address.isDefault() ? 1 : 0);
        ApiBase.getIt().postData(Req.addressEdit, params, l, Order.Address.class);
    }

    /**
     * Delegates to the int overload using the address's own ID.
     */
    public static void addressDelete(Order.Address address, Success l) {
        addressDelete(address.getId(), l);
    }

    public static void addressDelete(int addressId, Success l) {
        RequestParams params = new RequestParams();
        params.put("temp_buyers_address_id", addressId);
        TLog.e("address id:" + addressId);
        ApiBase.getIt().postData(Req.addressDelete, params, l);
    }

    /**
     * Validation order is name, mobile, address text, so an empty name is reported even if the
     * mobile is also bad.
     */
    public static void addressAdd(Order.Address address, Data<Order.Address> l) {
        if (TextUtils.isEmpty(address.getName())) {
            l.error(new AppError(AppError.NormalError, "收货人不能为空"));
            return;
        }
        if (!RegexUtil.isMobile(address.getMobile())) {
            l.error(new AppError(AppError.NormalError, "无效的手机号"));
            return;
        }
        if (TextUtils.isEmpty(address.getAddress())) {
            l.error(new AppError(AppError.NormalError, "收货地址不能为空"));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("name", address.getName());
        params.put("mobile", address.getMobile());
        params.put("address", address.getAddress());
        params.put("belong_to", 0);
        params.put("defaultaddress", address.isDefault() ? 1 : 0);
        ApiBase.getIt().postData(Req.addressAdd, params, l, Order.Address.class);
    }

    /**
     * @param zhu_price 主材总费用
     * @param price     辅材总费用
     */
    public static void goCountReturn(double zhu_price, double price, Success l) {
        // Both totals are sent as doubles; price is the value documented as the auxiliary total
        // and zhu_price the main one.
        RequestParams params = new RequestParams();
        params.put("price", price);
        params.put("zhu_price", zhu_price);

        ApiBase.getIt().postData(Req.shoppingCarReturn, params, l);
    }

    /**
     * 余额支付订单
     */
    public static void payByBalance(long orderId, Success l) {
        // Balance payment goes through flow.php with act=balance and the purchase ID.
        RequestParams params = new RequestParams();
        params.put("act", "balance");
        params.put("temp_purchase_id", orderId);
        ApiBase.getIt().postData(Req.payBalance, params, l);
    }

    public static void paySwitch(Success l) {
        // Fetches the available payment methods with no parameters.
        ApiBase.getIt().postData(Req.payList, null, l);
    }

    /**
     * Wallet history reuses the flow.php endpoint with act=acc and maps rows to PayInfo, paged
     * like the other lists.
     */
    public static void walletDetail(int type, int page, Datas<PayInfo> l) {
        RequestParams params = new RequestParams();
        params.put("act", "acc");
        params.put("type", type);
        params.put("page", page + 1);
        params.put("pageSize", PAGE_SIZE);
        ApiBase.getIt().postDatas(Req.orderList, params, l, PayInfo.class);
    }

    public static void cityList(Datas<City> l) {
        // City list needs no parameters and is fetched before any city table is chosen, so it does
        // not read MyApp's city.
        ApiBase.getIt().postDatas(Req.cityList, null, l, City.class);
    }

    public static void locationCity(Data<City> l) {
        ApiBase.getIt().postData(Req.locationCity, null, l, City.class);
    }

    public static void getWalletBalance(Success l) {
        ApiBase.getIt().postData(Req.walletBalance, null, l);
    }

    /**
     * Paged like the list calls but reported through a plain Success listener rather than a typed
     * list.
     */
    public static void luckyMoneyList(int page, Success l) {
        RequestParams params = new RequestParams();
        params.put("page", page + 1);
        params.put("pageSize", PAGE_SIZE);
        ApiBase.getIt().postData(Req.luckyMoneyList, params, l);
    }

    /**
     * The amount is passed through as a string without local checks; the reply is typed as Order.
     */
    public static void reCharge(String amount, Data<Order> l) {
        RequestParams params = new RequestParams();
        //充值
        params.put("act", "done_order");
        params.put("order_amount", amount);
        params.put("goods_table", MyApp.getApp().getCity().getTable());
        ApiBase.getIt().postData(Req.reCharge, params, l, Order.class);
    }

    public static void checkUpdate(Success l) {
        ApiBase.getIt().postData(Req.checkUpdate, null, l);
    }

    /**
     * Sends only the order number as order_sn.
     */
    public static void payByWeixin(String orderNo, Success l) {
        RequestParams params = new RequestParams();
        params.put("order_sn", orderNo);
        ApiBase.getIt().postData(Req.payByWeixin, params, l);
    }

    /**
     * The invitation must be exactly six characters and must differ from the logged-in user's own
     * invitation; that user is read directly, so one must be stored.
     */
    public static void addInvitation(String invitation, Success l) {
        if (TextUtils.isEmpty(invitation) || invitation.length() != 6) {
            l.error(new AppError(AppError.NormalError, "无效验证码"));
            return;
        }
        User u = MyApp.getApp().getLoginUser();
        if (invitation.equals(u.getInvitation())) {
            l.error(new AppError(AppError.NormalError, "不能输入自己的邀请码"));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("invitation", invitation);
        ApiBase.getIt().postData(Req.addInvitation, params, l);
    }

}
