/*
 * Shows the signed-in user's profile, order counts and menu entries, and lets the user replace the
 * avatar. refreshUserInfo chooses between the logged-out panel and the profile from the app's
 * global user. It, the broadcast handler, onResume and onHiddenChanged all call loadOrderCounts,
 * whose callback writes four count labels through setCountText. Menu handlers record a tracking
 * event and open another screen. Changing the avatar runs as a chain: onHeadClick starts the
 * camera or the gallery, then onActivityResult sends the result to cropping and then to
 * uploadAvatar, with the camera and crop URIs kept in fields between steps and saved with the
 * instance state.
 */
package com.melreza.pcw_store.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.melreza.pcw_store.MyApp;
import com.melreza.pcw_store.R;
import com.melreza.pcw_store.StringUtils;
import com.melreza.pcw_store.api.ApiClient;
import com.melreza.pcw_store.api.ApiError;
import com.melreza.pcw_store.api.callback.ApiCallback;
import com.melreza.pcw_store.activity.AboutUsActivity;
import com.melreza.pcw_store.activity.AddressManageActivity;
import com.melreza.pcw_store.activity.FavouriteActivity;
import com.melreza.pcw_store.activity.LoginActivity;
import com.melreza.pcw_store.activity.LuckyMoneyActivity;
import com.melreza.pcw_store.activity.OrderManagerActivity;
import com.melreza.pcw_store.activity.RegisterActivity;
import com.melreza.pcw_store.activity.SettingActivity;
import com.melreza.pcw_store.activity.WalletActivity;
import com.melreza.pcw_store.activity.base.BrowerActivity;
import com.melreza.pcw_store.dialog.LoadingDialog;
import com.melreza.pcw_store.dialog.PhotoPickerDialog;
import com.melreza.pcw_store.fragment.base.BaseFragment;
import com.melreza.pcw_store.util.AppUtils;
import com.melreza.pcw_store.util.EventTracker;
import com.melreza.pcw_store.util.PhotoUtils;
import com.melreza.pcw_store.pojo.User;
import com.melreza.pcw_store.views.CircleImageView;
import com.melreza.pcw_store.views.ToastUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import org.json.JSONObject;

public class UserCenterFragment extends BaseFragment {
    /**
     * Filled by UserCenterFragment$$ViewBinder.bind and nulled by its unbind, so these view fields
     * are only usable between those two calls.
     */
    @Bind(R.id.head)
    CircleImageView head;
    @Bind(R.id.name)
    TextView nick;
    @Bind(R.id.vip)
    TextView vip;
    @Bind(R.id.level)
    TextView level;
    @Bind(R.id.num_unpay)
    TextView numUnPay;
    @Bind(R.id.num_undelivery)
    TextView numUnDelivery;
    @Bind(R.id.num_unreceive)
    TextView numUnReceive;
    @Bind(R.id.num_refund)
    TextView numRefund;
    @Bind(R.id.tip_message)
    ImageView messageTip;
    @Bind(R.id.unlogin)
    LinearLayout unLoginLayout;


    /**
     * Where the camera writes its photo; set when takePhoto starts the camera and read when
     * request code 1 comes back.
     */
    private Uri cameraUri;
    /**
     * Output target of the crop step; set when cropping starts and read when request code 0 comes
     * back to upload it.
     */
    private Uri cropUri;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_center;
    }

    /**
     * Draws the current login state once the views are bound; later changes arrive through
     * onBroadcastReceive.
     */
    @Override
    public void initView(View v) {
        refreshUserInfo();
    }

    /**
     * 刷新用户视图状态
     */
    private void refreshUserInfo() {
        // Logged out: only the login panel is shown, and the profile fields and counts keep
        // whatever they last held. Logged in: the panel is hidden and the name, VIP badge, avatar
        // and counts are filled from MyApp's user.
        if (!MyApp.getInstance().isLogin()) {
            unLoginLayout.setVisibility(View.VISIBLE);
        } else {
            unLoginLayout.setVisibility(View.GONE);
            User user = MyApp.getInstance().getUser();
            nick.setText(user.getNick());
            if (user.isVip()) {
                level.setText("");
                vip.setVisibility(View.VISIBLE);
            } else {
                level.setText("");
                vip.setVisibility(View.GONE);
            }

            // The default head drawable covers loading, an empty head URL and a failed load; the
            // image is cached in memory and on disk and rotated according to its EXIF data.
            DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.ic_default_head)
                    .showImageForEmptyUri(R.drawable.ic_default_head)
                    .showImageOnFail(R.drawable.ic_default_head)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .build();
            ImageLoader.getInstance().displayImage(user.getHead(), head, imageOptions);
            head.setBorderColor(Color.parseColor(""));
            // dp2px converts 2 dp into pixels for the screen density, e.g. 6 px at density 3,
            // truncated to int.
            head.setBorderWidth((int) AppUtils.dp2px(2.0F));
            loadOrderCounts();

        }
    }

    @Override
    protected void onBroadcastReceive(String action, Context context, Intent intent) {
        // A "login" broadcast passes both checks, so order counts are requested once through
        // refreshUserInfo and once directly below.
        if (StringUtils.equalsAny(action, "login", "logout", "is_vip", "userinfo_update")) {
            refreshUserInfo();
        }
        if (StringUtils.equalsAny(action, "login", "orderStatusUpdate")) {
            loadOrderCounts();
        }
        if (StringUtils.equalsAny(action, "pushMessage")) {
        }
    }

    /**
     * 订单数
     */
    public void loadOrderCounts() {
        // The request is tagged with the fragment's TAG through getTag; on error the callback does
        // nothing, so the labels keep their previous values.
        ApiClient.getOrderCounts(new ApiCallback() {

            @Override
            public void onData(Object data) {
                updateCounts((JSONObject) data);
            }

            @Override
            public Object getTag() {
                return UserCenterFragment.this.getTAG();
            }

            @Override
            public void error(ApiError e) {

            }

            public void updateCounts(JSONObject data) {
                // optString returns an empty string for a missing key, which setCountText shows as
                // "0"; num1 to num4 feed the unpaid, undelivered, unreceived and refund labels in
                // that order.
                setCountText(numUnPay, data.optString("num1"));
                setCountText(numUnDelivery, data.optString("num2"));
                setCountText(numUnReceive, data.optString("num3"));
                setCountText(numRefund, data.optString("num4"));
            }
        });
    }

    /**
     * Empty and "0" are both drawn as "0" in the divider color, and any other string is shown as
     * given in black; e.g. "" gives a gray 0 and "12" gives a black 12.
     */
    private void setCountText(TextView view, String text) {
        if (TextUtils.isEmpty(text) || text.equals("0")) {
            view.setTextColor(getResources().getColor(R.color.divider));
            view.setText("0");
        } else {
            view.setTextColor(getResources().getColor(R.color.text_black));
            view.setText(text);
        }
    }

    @OnClick(R.id.my_message)
    public void message(View v) {
    }

    @OnClick(R.id.address_manager)
    public void addressManager(View v) {
        EventTracker.onEvent("个人中心 [地址管理]");
        startActivity(null, AddressManageActivity.class);
    }

    /**
     * 订单中心
     */
    @OnClick({R.id.all_orders, R.id.unpay, R.id.undelivery, R.id.unreceive, R.id.refund})
    public void orderManage(View v) {
        // -1 stays for the all-orders view, and the other views set 1, 2, 3 or 5; that value goes
        // to OrderManagerActivity through startActivity.
        int status = -1;
        switch (v.getId()) {
            case R.id.all_orders:
                EventTracker.onEvent("个人中心 [全部订单]");
                break;
            case R.id.unpay:
                EventTracker.onEvent("个人中心 [待付款]");
                status = 1;
                break;
            case R.id.undelivery:
                EventTracker.onEvent("个人中心 [待发货]");
                status = 2;
                break;
            case R.id.unreceive:
                EventTracker.onEvent("个人中心 [待收货]");
                status = 3;
                break;
            case R.id.refund:
                EventTracker.onEvent("个人中心 [退款]");
                status = 5;
                break;
        }
        startActivity(status, OrderManagerActivity.class);
    }

    /**
     * Each case logs a tracking event and then opens its screen; the data argument is null except
     * for the two web pages, which pass a page address.
     */
    @OnClick({R.id.my_wallet, R.id.my_lucky_money, R.id.invitation_awards, R.id.my_collect,
            R.id.my_account, R.id.about})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_wallet:
                EventTracker.onEvent("个人中心 [我的钱包]");
                startActivity(null, WalletActivity.class);
                break;
            case R.id.my_lucky_money:
                EventTracker.onEvent("个人中心 [我的红包]");
                startActivity(null, LuckyMoneyActivity.class);
                break;
            case R.id.invitation_awards:
                EventTracker.onEvent("个人中心 [推荐有奖]");
                // The invitation page address gets the current user's invitation code appended,
                // which requires MyApp to hold a user at this point.
                startActivity("http://www.store.example/ecshop2/MobileAPI/h5/web/my-invitation-code.html?invitationCode=" + MyApp.getInstance().getUser().getInvitation(), BrowerActivity.class);
                break;
            case R.id.my_collect:
                EventTracker.onEvent("个人中心 [我的收藏]");
                startActivity(null, FavouriteActivity.class);
                break;
            case R.id.my_account:
                EventTracker.onEvent("个人中心 [我的帐号]");
                startActivity(null, SettingActivity.class);
                break;
            case R.id.about:
                EventTracker.onEvent("个人中心 [关于我们]");
                startActivity("http://www.store.example/ecshop2/MobileAPI/h5/web/about-us.html", AboutUsActivity.class);
                break;
        }
    }

    /**
     * 联系客服
     */
    @OnClick(R.id.contact_customer_service)
    public void contactCustomerService(View view) {
        EventTracker.onEvent("个人中心 [呼叫客服]");
        // The number is read from a string resource and handed, with the host activity, to
        // AppUtils.callPhone.
        String telephone = getResources().getString(R.string.telephone_num);
        AppUtils.callPhone(getActivity(), telephone);
    }

    /**
     * Shared by the login and register buttons of the logged-out panel; the clicked id picks
     * RegisterActivity or LoginActivity.
     */
    @OnClick({R.id.to_register, R.id.to_login})
    public void toLogin(View v) {
        switch (v.getId()) {
            case R.id.to_register:
                EventTracker.onEvent("个人中心 [新用户注册]");
                startActivity(null, RegisterActivity.class);
                break;
            case R.id.to_login:
                EventTracker.onEvent("个人中心 [登录]");
                startActivity(null, LoginActivity.class);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The photo's address outlives the process being killed while the camera is up.
        if (savedInstanceState != null) {
            cameraUri = savedInstanceState.getParcelable("cameraUri");
            cropUri = savedInstanceState.getParcelable("cropUri");
        }
    }

    /**
     * Both URIs are written even when null, so onCreate restores exactly what was held and
     * onActivityResult can still find the camera and crop targets after the fragment is recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("cameraUri", cameraUri);
        outState.putParcelable("cropUri", cropUri);
    }

    /**
     * The dialog's first listener starts the camera and keeps the returned URI in cameraUri. The
     * second starts the gallery and stores nothing, because the picked image's URI comes back in
     * the result Intent.
     */
    @OnClick(R.id.head)
    public void onHeadClick(View v) {
        EventTracker.onEvent("个人中心 [用户头像]");
        PhotoPickerDialog dialog = new PhotoPickerDialog(getActivity(),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cameraUri = PhotoUtils.takePhoto(UserCenterFragment.this);
                    }
                }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PhotoUtils.pickPhoto(UserCenterFragment.this);
            }
        });
        dialog.show();
    }


    /**
     * Any result other than RESULT_OK, such as a cancelled camera, gallery or crop, is ignored,
     * and the avatar flow stops where it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 系统返回RESULT_OK
        if (resultCode == getActivity().RESULT_OK) {
            // Codes 1 and 2 both start cropping and keep its output in cropUri. The crop then
            // returns with code 0, which uploads that stored URI, and the camera case reads the
            // stored cameraUri the same way.
            switch (requestCode) {
                // 系统相机     // 跳到剪切页面
                case 1:
                    cropUri = PhotoUtils.cropPhoto(this, this.cameraUri);
                    break;
                // 系统相册 // 跳到剪切页面
                case 2:
                    cropUri = PhotoUtils.cropPhoto(this, data.getData());
                    break;
                // 剪切完成
                case 0:
                    // 裁剪成功，设置图标
                    uploadAvatar(cropUri);
                    break;
            }
        }
    }


    /**
     * The URI is resolved to a file path by PhotoUtils.getPath and sent as a File; the loading
     * dialog stays up until either callback dismisses it.
     */
    private void uploadAvatar(Uri uri) {
        String filePath = PhotoUtils.getPath(getActivity(), uri);
        File file = new File(filePath);
        final LoadingDialog loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.show();

        ApiClient.uploadAvatar(file, new ApiCallback() {
            @Override
            public void onData(Object data) {
                onUploadSuccess((User) data);
            }

            // The cache for the returned head URL is cleared before display, so an older picture
            // cached under the same address is not shown. The password of the current user is
            // copied onto the returned user before it replaces the app's user, and temp photo
            // files are then removed.
            public void onUploadSuccess(User user) {
                ToastUtils.show("");
                loadingDialog.dismiss();
                PhotoUtils.clearImageCache(user.getHead());
                ImageLoader.getInstance().displayImage(user.getHead(), head);
                user.setPassword(MyApp.getInstance().getUser().getPassword());
                MyApp.getInstance().setUser(user);
                PhotoUtils.clearTemp();
            }

            // On failure the dialog closes, temp files are removed and the error is shown, while
            // the app's user stays as it was.
            @Override
            public void error(ApiError e) {
                loadingDialog.dismiss();
                PhotoUtils.clearTemp();
                ToastUtils.showError(e);
            }

            @Override
            public Object getTag() {
                return UserCenterFragment.this.getTAG();
            }
        });
    }


    /**
     * Hiding and showing a fragment does not call onResume, so counts are reloaded here whenever
     * the fragment becomes visible again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadOrderCounts();
        }
    }

    /**
     * Runs on every resume whether or not a user is logged in, so counts refresh after returning
     * from other screens such as order management.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadOrderCounts();
    }
}
