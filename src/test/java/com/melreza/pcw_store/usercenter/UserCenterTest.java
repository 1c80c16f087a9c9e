/*
 * Tests the profile tab of the main screen and the settings screen, logged in and logged out.
 * userCentre opens the tab and opened reads the screen a click would start, so most checks are of
 * the recorded intents. The tests also cover sharing, the head-photo flow of picking, cropping and
 * uploading, redeeming an invitation code and exit. The main screen is expected to follow login
 * and logout through broadcasts while it stays open.
 */
package com.melreza.pcw_store.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melreza.askprice.activity.chat.MessageActivity;
import com.melreza.pcw_store.AppTestCase;
import com.melreza.pcw_store.MainActivity;
import com.melreza.pcw_store.MyApp;
import com.melreza.pcw_store.R;
import com.melreza.pcw_store.address.AddressManageActivity;
import com.melreza.pcw_store.order.OrderAllActivity;
import com.melreza.pcw_store.order.OrderManageActivity;
import com.melreza.pcw_store.product.FavoritesActivity;
import com.melreza.pcw_store.wallet.LuckyMoneyActivity;
import com.melreza.pcw_store.wallet.MyWalletActivity;
import com.easemob.chat.EMChatManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

@RunWith(RobolectricTestRunner.class)
public class UserCenterTest extends AppTestCase {

    /**
     * Starts the main screen, switches to the profile tab and waits until the tab's views exist
     * before returning.
     */
    private MainActivity userCentre() {
        MainActivity main = start(MainActivity.class);
        ((RadioGroup) main.findViewById(R.id.menu_bottom)).check(R.id.main_tab_profile);
        waitFor(() -> main.findViewById(R.id.layout_logout) != null);
        return main;
    }

    /**
     * Clicks a view and returns the class name of the screen it started; if nothing was started,
     * the recorded intent is null and the test fails here.
     */
    private static String opened(Activity a, int id) {
        a.findViewById(id).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        return i.getComponent().getClassName();
    }

    @Test
    public void loggedOutItOffersLoginAndLoggedInItShowsTheUser() {
        MainActivity main = userCentre();
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_logout).getVisibility());
        assertEquals(LoginActivity.class.getName(), opened(main, R.id.btn_login));

        // The main screen is already open, so it must pick up the login by itself.
        login("13800000001", "123456");
        // The login broadcast makes the user centre load the user.
        waitFor(() -> "1000.00".contentEquals(((TextView) main.findViewById(R.id.wallet_balance)).getText()));
        assertEquals(View.GONE, main.findViewById(R.id.layout_logout).getVisibility());
        assertEquals("张三", ((TextView) main.findViewById(R.id.nick)).getText().toString());
        // This user is shown at the ordinary registered level.
        assertEquals("注册用户", ((TextView) main.findViewById(R.id.level)).getText().toString());

        assertEquals(OrderManageActivity.class.getName(), opened(main, R.id.await_pay));
        assertEquals(OrderAllActivity.class.getName(), opened(main, R.id.all_orders));
        assertEquals(MyWalletActivity.class.getName(), opened(main, R.id.my_wallet));
        assertEquals(LuckyMoneyActivity.class.getName(), opened(main, R.id.my_lucky_money));
        assertEquals(InvitationCodeActivity.class.getName(), opened(main, R.id.invitation_awards));
        assertEquals(MessageActivity.class.getName(), opened(main, R.id.my_message));
        assertEquals(FavoritesActivity.class.getName(), opened(main, R.id.my_collect));
        assertEquals(SettingActivity.class.getName(), opened(main, R.id.setting));
        assertEquals(AboutActivity.class.getName(), opened(main, R.id.about));
        assertEquals(AddressManageActivity.class.getName(), opened(main, R.id.address_manager));
        assertEquals(UserInfoActivity.class.getName(), opened(main, R.id.info_setting));

        main.findViewById(R.id.share).performClick();
        // The last entry in ShareSDK.shared is read as the share this click made.
        Platform.ShareParams shared = ShareSDK.shared.get(ShareSDK.shared.size() - 1);
        assertEquals("http://www.store-site.example/store.html", shared.url);
        assertEquals(Platform.SHARE_WEBPAGE, shared.shareType);
    }

    @Test
    public void theHeadPhotoChosenIsUploadedAndShown() throws IOException {
        login("13800000001", "123456");
        MainActivity main = userCentre();
        main.findViewById(R.id.head).performClick();
        // Clicking the head opens a dialog; choosing a picture is expected to start a get-content
        // request.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_choose_picture).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = new File(main.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes the first bytes of the PNG signature as the picked file.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        // Returning the picked file is expected to start a crop request with an output Uri.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(main).getNextStartedActivity();
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Moves the picked file to the crop's output path, so the crop result handler finds an
        // image there.
        assertTrue(photo.renameTo(new File(cropped.getPath())));
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // The upload is asynchronous, so the test waits until the user has a head address from the
        // test server.
        waitFor(() -> MyApp.getApp().getLoginUser().getHead() != null);
        assertTrue(MyApp.getApp().getLoginUser().getHead().startsWith("http://127.0.0.1:18080/files/head_2_"));
        assertEquals("123456", MyApp.getApp().getLoginUser().getPassword());
    }

    @Test
    public void settingsOpenTheirScreensAndRedeemAnInvitationCode() {
        login("13800000001", "123456");
        SettingActivity a = start(SettingActivity.class);
        assertEquals(UserInfoActivity.class.getName(), opened(a, R.id.user_info));
        assertEquals(PasswordModifyActivity.class.getName(), opened(a, R.id.modify_pwd));
        assertEquals(FeedbackActivity.class.getName(), opened(a, R.id.feedback));

        // Each row is a code and its toast: a malformed code, this user's own code and a code that
        // does not exist.
        String[][] cases = {{"ZS13", "无效验证码"}, {"ZS1380", "不能输入自己的邀请码"}, {"ABCDEF", "邀请码不存在"}};
        for (String[] c : cases) {
            redeem(a, c[0]);
            waitFor(() -> c[1].equals(lastToast()));
        }
        // After failed attempts the invitation entry stays visible.
        assertEquals(View.VISIBLE, a.findViewById(R.id.add_invitation).getVisibility());
        // A valid code hides the entry, shows the success toast and makes the user a VIP.
        redeem(a, "LS1380");
        waitFor(() -> a.findViewById(R.id.add_invitation).getVisibility() == View.GONE);
        assertTrue(lastToast().startsWith("邀请码填写成功"));
        assertTrue(MyApp.getApp().getLoginUser().isVip());
    }

    /**
     * The click opens an alert dialog whose view is a single text field; the code is typed there
     * and confirmed.
     */
    private static void redeem(SettingActivity a, String code) {
        a.findViewById(R.id.add_invitation).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(code);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void exitLogsOutAndDropsTheSavedPassword() {
        // The main screen is opened before login so the test can watch it switch back when the
        // user exits.
        MainActivity main = userCentre();
        login("13800000001", "123456");
        waitFor(() -> main.findViewById(R.id.layout_logout).getVisibility() == View.GONE);
        SettingActivity a = start(SettingActivity.class);
        click(a, R.id.exit);
        // Exit finishes the screen at once and logs out locally.
        assertTrue(a.isFinishing());
        assertFalse(MyApp.getApp().isLogin());
        // The saved password is removed from the "login" preferences.
        assertNull(MyApp.getApp().getSharedPreferences("login", 0).getString("psw", null));
        assertFalse(EMChatManager.getInstance().isConnected());
        waitFor(() -> main.findViewById(R.id.layout_logout).getVisibility() == View.VISIBLE);
        // The server's session has ended too.
        waitFor(() -> server.loggedIn().isEmpty());
    }
}
