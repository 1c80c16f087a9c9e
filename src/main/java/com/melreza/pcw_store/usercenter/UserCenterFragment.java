/*
 * Shows the user's personal center: profile, VIP level, unread chat count, wallet balance and
 * entry points to orders, wallet, sharing, settings and more. initView styles the avatars and
 * listens for VIP upgrade broadcasts; load then picks the logged-in or logged-out layout and, when
 * logged in, fills the profile, requests the balance and registers a receiver that refreshes it.
 * Changing the avatar runs as a chain of activity results, camera or gallery, then crop, then
 * upload, with origUri and cropUri carrying state between steps. onDestroy unregisters both
 * receivers from the host activity.
 */
package com.melreza.pcw_store.usercenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.melreza.askprice.activity.chat.MessageActivity;
import com.melreza.pcw_store.MyApp;
import com.melreza.pcw_store.R;
import com.melreza.pcw_store.address.AddressManageActivity;
import com.melreza.pcw_store.api.Api;
import com.melreza.pcw_store.api.ApiBase;
import com.melreza.pcw_store.api.AppError;
import com.melreza.pcw_store.base.BaseFragment;
import com.melreza.pcw_store.bean.User;
import com.melreza.pcw_store.dialog.ChoosePhotoDialog;
import com.melreza.pcw_store.util.ImageUtils;
import com.melreza.pcw_store.util.UIHelp;
import com.melreza.pcw_store.views.CircleImageView;
import com.melreza.pcw_store.views.Toast;
import com.melreza.pcw_store.wallet.LuckyMoneyActivity;
import com.melreza.pcw_store.wallet.MyWalletActivity;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterFragment extends BaseFragment {
    @InjectView(R.id.await_pay_number)
    protected TextView txtAwaitPay;// 待付款
    /**
     * Shown while logged in, with logoutLayout hidden; load swaps the two.
     */
    @InjectView(R.id.layout_login)
    View loginLayout;
    @InjectView(R.id.await_send_number)
    protected TextView txtAwaitSemd;// 待发货
    @InjectView(R.id.await_collect_number)
    protected TextView txtAwaitCollect;// 待收货
    @InjectView(R.id.refund_number)
    protected TextView txtRefund;// 退款

    @InjectView(R.id.layout_logout)
    View logoutLayout;
    @InjectView(R.id.nick)
    protected TextView nick;
    @InjectView(R.id.info)
    protected TextView info;
    @InjectView(R.id.level)
    protected TextView level;
    /**
     * Unread chat badge, filled by load and capped at 99+.
     */
    @InjectView(R.id.msg_count)
    TextView msgCount;
    @InjectView(R.id.wallet_balance)
    TextView walletBalance;
    @InjectView(R.id.scrollview)
    ScrollView scrollView;
    @InjectView(R.id.address_manager)
    TextView addressManager;
    @InjectView(R.id.head2)
    protected CircleImageView head2;
    @InjectView(R.id.head)
    protected CircleImageView head;
    @InjectView(R.id.info_setting)
    protected ImageButton imgBtnUpdate;
    @InjectView(R.id.btn_login)
    protected Button btnLogin;

    /**
     * Wallet refresh receiver; it stays null until load runs while logged in, which is why
     * onDestroy checks it.
     */
    private BroadcastReceiver receiver;
    /**
     * Camera output location, saved when the camera is launched and read when its result returns
     * to start cropping.
     */
    private Uri origUri;
    /**
     * Crop output location, set when cropping starts and uploaded when the crop result arrives.
     */
    private Uri cropUri;
    /**
     * VIP change receiver, registered on the host activity in initView.
     */
    private BroadcastReceiver mVipBroadcastReceiver;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_center;
    }

    @Override
    public void initView(View view) {
        head.setBorderColor(Color.parseColor("#91ddeb"));
        // Converts a 2dp border to pixels and truncates: density 1.5 gives 3, density 2.75 gives
        // 5.5 and so 5.
        head.setBorderWidth((int) (2 * getResources().getDisplayMetrics().density));
        head2.setBorderColor(Color.parseColor("#91ddeb"));
        head2.setBorderWidth((int) (2 * getResources().getDisplayMetrics().density));

        /** 广播是否是升级为vip */
        mVipBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                User u = MyApp.getApp().getLoginUser();
                isVip(u);
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.melreza.askprice.is_vip");
        // Registered on the activity, not the fragment, so it has to be removed explicitly in
        // onDestroy.
        getActivity().registerReceiver(mVipBroadcastReceiver, filter);
    }

    @Override
    public void load() {
        if (MyApp.getApp().isLogin()) {
            getWalletBalance();
            registerWalletReceiver();
            /** 获取个人信息的内容*/
            User u = MyApp.getApp().getLoginUser();
            info.setText(u.getInfo());
            nick.setText(u.getNick());
            isVip(u);
            ImageLoader.getInstance().displayImage(u.getHead(), head, MyApp.getApp().defaultHeadImageOption());
            scrollView.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.VISIBLE);
            logoutLayout.setVisibility(View.GONE);

            // 统计所有会话的未读消息数量
            final Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
            // Sums unread counts over every conversation; for example 40, 50 and 20 give 110,
            // shown as 99+, while a total of 7 is shown as 7.
            int totalCount = 0;
            for (final String key : conversations.keySet()) {
                totalCount += conversations.get(key).getUnreadMsgCount();
            }
            if (totalCount == 0) {
                // INVISIBLE rather than GONE keeps the badge's space so the row layout does not
                // shift.
                msgCount.setVisibility(View.INVISIBLE);
                msgCount.setText(null);
            } else {
                msgCount.setVisibility(View.VISIBLE);
                msgCount.setText(totalCount > 99 ? "99+" : new StringBuilder(totalCount + "").toString());
            }
        } else {
            // The logged-out state hides the menu, but being INVISIBLE it still takes its layout
            // space.
            scrollView.setVisibility(View.INVISIBLE);
            loginLayout.setVisibility(View.GONE);
            logoutLayout.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.address_manager)
    public void addressManager(View view) {
        Intent intent = new Intent(getActivity(), AddressManageActivity.class);
        // canClick false is passed to the address screen; how the flag is used is decided there.
        intent.putExtra("canClick", false);
        startActivity(intent);
    }

    @OnClick({R.id.all_orders, R.id.my_wallet, R.id.my_lucky_money, R.id.invitation_awards, R.id.share, R.id.my_message, R.id.my_collect,
            R.id.setting, R.id.about})
    public void onClick(View v) {
        // intent stays null for rows that open their own screen or run an action, so the shared
        // startActivity at the end is skipped for them.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.all_orders:// 全部
                UIHelp.openOrderAllActivity(getActivity());
                break;
            case R.id.my_wallet:// 我的钱包
                intent = new Intent(getActivity(), MyWalletActivity.class);
                break;
            case R.id.my_lucky_money:// 我的红包
                intent = new Intent(getActivity(), LuckyMoneyActivity.class);
                break;
            case R.id.invitation_awards:// 邀请好友,分享码
                intent = new Intent(getActivity(), InvitationCodeActivity.class);
                break;
            case R.id.share:
                share();
                break;
            case R.id.my_message:
                contactCustomService();
                break;
            case R.id.my_collect://我的收藏
                UIHelp.openFavoritesActivity(getActivity());
                break;
            case R.id.setting:
                intent = new Intent(getActivity(), SettingActivity.class);
                break;
            case R.id.about: {
                intent = new Intent(getActivity(), AboutActivity.class);
                // The about screen receives its title and page address as extras.
                intent.putExtra("title", getResources().getString(R.string.about));
                intent.putExtra("url", "http://www.store-site.example/store_about.html");
            }
            break;

            default:
                break;
        }
        if (intent != null)
            startActivity(intent);
    }

    private void share() {
        // The sharing SDK is initialised on every share, before the dialog is built.
        ShareSDK.initSDK(getActivity());
        OnekeyShare oks = new OnekeyShare();
        //启用SSO授权，请关闭该功能
        oks.disableSSOWhenAuthorize();
        oks.setTitle("找材猫");
        oks.setText("【找材猫】室内装饰材料采购利器：原厂正品、工程底价、送货上门。");
        oks.setUrl("http://www.store-site.example/store.html");
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // Only the three WeChat targets are switched to webpage sharing so the link goes
                // out as a page; other platforms keep the default share type.
                if (platform.getName().equals(Wechat.NAME) || platform.getName().equals(WechatFavorite.NAME)
                        || WechatMoments.NAME.equals(platform.getName())) {
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);

                }
            }
        });

        // 启动分享GUI
        oks.show(getActivity());
    }

    /**
     * 联系客服
     */
    private void contactCustomService() {
        Intent intent = new Intent(getActivity(), MessageActivity.class);
        startActivity(intent);
    }

    @OnClick({R.id.head, R.id.head2, R.id.btn_login, R.id.info_setting})
    public void onHeadClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.head: {
                // The first listener launches the camera and keeps its output Uri in origUri for
                // the crop step; the second opens the gallery, whose result carries its own Uri.
                ChoosePhotoDialog dialog = new ChoosePhotoDialog(getActivity(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        origUri = ImageUtils.startTakePhoto(UserCenterFragment.this);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ImageUtils.startImagePick(UserCenterFragment.this);
                    }
                });
                dialog.show();
            }
            break;
            // head2 and btn_login both lead to login.
            case R.id.head2:
                UIHelp.openLoginActivity(getActivity());
                break;
            case R.id.btn_login:
                UIHelp.openLoginActivity(getActivity());
                break;
            case R.id.info_setting:
                startActivity(new Intent(getActivity(), UserInfoActivity.class));
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.await_pay, R.id.await_send, R.id.await_collect, R.id.refund})
    public void onOrderClick(View v) {
        // Each status tile opens the order manager with its own fixed value: 1, 2, 3 or 5.
        switch (v.getId()) {
            case R.id.await_pay:// 待付款
                UIHelp.openOrderManageActivity(getActivity(), 1);
                break;
            case R.id.await_send:// 待发货
                UIHelp.openOrderManageActivity(getActivity(), 2);
                break;
            case R.id.await_collect:// 待收货
                UIHelp.openOrderManageActivity(getActivity(), 3);
                break;
            case R.id.refund:
                UIHelp.openOrderManageActivity(getActivity(), 5);
                break;
            default:
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnIntent) {
        // Canceled or failed results are ignored, leaving origUri and cropUri as they were.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case ImageUtils.REQUEST_CODE_TAKE_PHOTO:// 拍照返回
                // Camera and gallery results both lead to cropping, and the crop result then comes
                // back here as REQUEST_CODE_CROP.
                cropUri = ImageUtils.startActionCrop(this, origUri);
                break;
            case ImageUtils.REQUEST_CODE_PICK:// 相册选图返回
                cropUri = ImageUtils.startActionCrop(this, imageReturnIntent.getData());
                break;
            case ImageUtils.REQUEST_CODE_CROP:// 裁剪返回
                uploadPhoto(cropUri);
                break;
            default:
                break;
        }
    }

    private void uploadPhoto(Uri uri) {
        // Shows the cropped image on the avatar at once, before the upload finishes.
        ImageLoader.getInstance().displayImage("" + cropUri, head);
        // Resolves the content Uri to a file path so the file can be uploaded.
        String path = ImageUtils.getRealFilePath(getActivity(), uri);
        File file = new File(path);
        Api.userInfoEditPhoto(file, new ApiBase.Data<User>() {
            @Override
            public void onData(User user) {
                // Clears the cached image for the new head address so the loader fetches it again
                // instead of showing a stale copy.
                ImageUtils.removeCache(user.getHead());
                ImageLoader.getInstance().displayImage(user.getHead(), head);
                User u = MyApp.getApp().getLoginUser();
                // Copies the stored password onto the returned user before saving, so the saved
                // login keeps it.
                user.setPassword(u.getPassword());
                MyApp.getApp().saveUser(user);
            }

            @Override
            public void error(AppError error) {
                Toast.show(error.toString());
            }
        });
    }

    /**
     * A broadcast matching either action triggers a fresh balance request.
     */
    public void registerWalletReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                getWalletBalance();
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.melreza.askprice.rechargeSuccess");
        filter.addAction("com.melreza.askprice.orderStatusUpdate");
        getActivity().registerReceiver(receiver, filter);
    }

    private void getWalletBalance() {
        Api.getWalletBalance(new ApiBase.Success() {
            @Override
            public void success(JSONObject json) {
                try {
                    // Reads data.total; an empty value leaves the previous balance shown, and a
                    // missing key throws into the catch.
                    String temp = json.getJSONObject("data").getString("total");
                    if (!TextUtils.isEmpty(temp))
                        walletBalance.setText(temp, null);
                } catch (JSONException e) {
                    // Malformed JSON is routed through this callback's own error path, so it is
                    // toasted like a request error.
                    error(new AppError(AppError.JSONFormatError));
                }
            }

            @Override
            public void error(AppError error) {
                Toast.show(error);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Each receiver is unregistered only if it was created, since receiver stays null when
        // load never saw a logged-in user.
        if (receiver != null)
            getActivity().unregisterReceiver(receiver);
        if (mVipBroadcastReceiver != null) {
            getActivity().unregisterReceiver(mVipBroadcastReceiver);
        }
        super.onDestroy();
    }

    /**
     * 根据是否为vip会员设置昵称图标和等级
     */
    public void isVip(User u) {
        // VIP users get the ic_vip icon to the right of the nickname; for others, zero ids clear
        // all four compound drawables.
        if (u.isVip()) {
            nick.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_vip, 0);
            level.setText("高级会员");
        } else {
            nick.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            level.setText("注册用户");
        }
    }
}
