/*
 * Exercises the account screens against the test server: login, registration with a check code,
 * password recovery and change, profile edits, feedback and the web pages. Most server replies
 * arrive asynchronously, so the tests type into fields, click, then wait for a toast, a finishing
 * screen or server state before they assert. Server state such as issued check codes is read back
 * through the server object to drive and check each flow. Tests that need a user call login first,
 * and a change of password is proven by logging in again.
 */
package com.melreza.pcw_store.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import com.melreza.pcw_store.AppTestCase;
import com.melreza.pcw_store.MyApp;
import com.melreza.pcw_store.R;
import com.melreza.pcw_store.bean.User;
import com.melreza.pcw_store.pay.allinpay.AllinPay;
import com.easemob.chat.EMChatManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestCase {

    @Test
    public void loginSavesTheUserAndLogsIntoChat() {
        // Besides saving the user, login is expected to send the "updateUserInfo" broadcast and
        // sign the same mobile into chat.
        login("13800000001", "123456");
        User u = MyApp.getApp().getLoginUser();
        assertTrue(MyApp.getApp().isLogin());
        assertEquals("张三", u.getNick());
        assertEquals("123456", u.getPassword());
        assertTrue(broadcastSent("updateUserInfo"));
        assertEquals("13800000001", EMChatManager.getInstance().getCurrentUser());
        // Fixes the AllinPay md5 helper's output for the test password, compared in lowercase hex.
        assertEquals(AllinPay.md5("123456").toLowerCase(), "e10adc3949ba59abbe56e057f20f883e");
    }

    @Test
    public void loginShowsTheChecksAndTheServersRefusal() {
        LoginActivity a = start(LoginActivity.class);
        // Each row is a mobile, a password and the toast expected for it: an invalid mobile, an
        // empty password, then two wrong passwords.
        String[][] cases = {{"1234", "123456", "无效的手机号"}, {"13800000001", "", "密码不能为空"},
                {"13800000001", "123", "密码错误"}, {"13800000001", "654321", "手机号或密码错误"}};
        // The same screen is reused, and both fields are retyped on each round so no earlier value
        // carries over.
        for (String[] c : cases) {
            type(a, R.id.mobile, c[0]);
            type(a, R.id.passowrd, c[1]);
            click(a, R.id.login);
            waitFor(() -> c[2].equals(lastToast()));
        }
        // After every failure the screen must stay open and no one may be logged in.
        assertFalse(a.isFinishing());
        assertFalse(MyApp.getApp().isLogin());
        click(a, R.id.next);
        assertEquals(RegisterActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(a, R.id.find_password);
        assertEquals(PasswordVerificationActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** Fills the register form and sends it. */
    private static RegisterActivity register(String mobile, String invitation) {
        // The password is always "abcdef". The method returns straight after the click, so each
        // caller checks what follows: the verification screen or a confirmation dialog.
        RegisterActivity a = start(RegisterActivity.class);
        type(a, R.id.mobile, mobile);
        type(a, R.id.passowrd, "abcdef");
        type(a, R.id.invite_code, invitation);
        click(a, R.id.register);
        return a;
    }

    @Test
    public void registerWithTheCheckCodeLogsTheNewUserIn() {
        // A valid invitation code leads straight to verification and, at the end, to a VIP user.
        RegisterActivity a = register("13900000009", "LS1380");
        RegisterVerificationActivity v = next(a, RegisterVerificationActivity.class);
        Button resend = (Button) v.findViewById(R.id.get_verification);
        // After sending, the resend button counts down and stays disabled while it does.
        waitFor(() -> resend.getText().toString().endsWith("秒后重发"));
        assertFalse(resend.isEnabled());

        // The wrong code is chosen so it can never equal the code the server issued.
        type(v, R.id.verification, "000000".equals(server.checkCode("13900000009", 1)) ? "111111" : "000000");
        click(v, R.id.register);
        waitFor(() -> "验证码错误".equals(lastToast()));

        type(v, R.id.verification, server.checkCode("13900000009", 1));
        click(v, R.id.register);
        // A correct code finishes the screen and logs the new user in.
        waitFor(v::isFinishing);
        assertTrue(MyApp.getApp().isLogin());
        assertEquals("13900000009", MyApp.getApp().getLoginUser().getMobile());
        assertTrue(MyApp.getApp().getLoginUser().isVip());
    }

    @Test
    public void aWrongInvitationCodeAsksWhetherToGoOn() {
        RegisterActivity a = register("13900000008", "NOSUCH");
        // An unknown invitation code brings up a dialog; accepting it still goes on to
        // verification.
        dialogWith(R.id.btn_positive).findViewById(R.id.btn_positive).performClick();
        next(a, RegisterVerificationActivity.class);
    }

    @Test
    public void aForgottenPasswordIsReplacedWithTheCheckCode() {
        PasswordVerificationActivity a = start(PasswordVerificationActivity.class);
        type(a, R.id.mobile, "13800000001");
        click(a, R.id.gain_code);
        // The code is typed only after the server has issued it.
        waitFor(() -> server.checkCode("13800000001", 2) != null);
        type(a, R.id.verification_code, server.checkCode("13800000001", 2));
        // Entering a code enables the next button.
        assertTrue(a.findViewById(R.id.next).isEnabled());
        click(a, R.id.next);
        PasswordForgetActivity f = next(a, PasswordForgetActivity.class);
        type(f, R.id.passowrd, "newpass1");
        // Mismatched entries give the mismatch toast; retyping the first field to match lets the
        // change go through.
        type(f, R.id.passowrd_affirm, "newpass2");
        click(f, R.id.affirm);
        waitFor(() -> "两次密码输入不一致".equals(lastToast()));
        type(f, R.id.passowrd, "newpass2");
        click(f, R.id.affirm);
        waitFor(f::isFinishing);

        // The old password must now be refused and the new one accepted.
        LoginActivity old = start(LoginActivity.class);
        type(old, R.id.mobile, "13800000001");
        type(old, R.id.passowrd, "123456");
        click(old, R.id.login);
        waitFor(() -> "手机号或密码错误".equals(lastToast()));
        login("13800000001", "newpass2");
        assertTrue(MyApp.getApp().isLogin());
    }

    @Test
    public void theCheckCodeMustBeTheOneSent() {
        PasswordVerificationActivity a = start(PasswordVerificationActivity.class);
        type(a, R.id.mobile, "13800000001");
        click(a, R.id.gain_code);
        waitFor(() -> server.checkCode("13800000001", 2) != null);
        // Same approach as above: the typed code is always different from the one issued.
        String wrong = "000000".equals(server.checkCode("13800000001", 2)) ? "111111" : "000000";
        type(a, R.id.verification_code, wrong);
        click(a, R.id.next);
        waitFor(() -> "验证码错误".equals(lastToast()));
        // Code 4110 clears the field.
        assertEquals("", ((android.widget.TextView) a.findViewById(R.id.verification_code)).getText().toString());
        // A wrong code must not start any screen.
        assertNull(shadowOf(a).getNextStartedActivity());
        // Asking for a code for a number the server does not know gives the not-registered toast.
        type(a, R.id.mobile, "13700000000");
        click(a, R.id.gain_code);
        waitFor(() -> "该手机号未注册".equals(lastToast()));
    }

    @Test
    public void changePasswordNeedsTheOldOne() {
        login("13800000002", "123456");
        // The controller is kept so the test can drive the screen's lifecycle after it has
        // finished.
        org.robolectric.android.controller.ActivityController<PasswordModifyActivity> screen =
                Robolectric.buildActivity(PasswordModifyActivity.class).setup();
        PasswordModifyActivity a = screen.get();
        type(a, R.id.password_origin, "000000");
        type(a, R.id.password_new, "7654321");
        type(a, R.id.password_confirm, "7654321");
        click(a, R.id.commit);
        waitFor(() -> "原密码错误".equals(lastToast()));
        type(a, R.id.password_origin, "123456");
        click(a, R.id.commit);
        waitFor(a::isFinishing);
        // The stored user's password follows the change.
        assertEquals("7654321", MyApp.getApp().getLoginUser().getPassword());
        // The button's waiting dots stop with the screen.
        screen.pause().stop().destroy();
        // Captures the label after destroy, then advances the main looper by a second; if any
        // update were still scheduled, the text would differ.
        String shown = ((Button) a.findViewById(R.id.commit)).getText().toString();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(shown, ((Button) a.findViewById(R.id.commit)).getText().toString());
        // Logging out and back in with the new password shows the server's password changed too.
        MyApp.getApp().logout();
        login("13800000002", "7654321");
        assertTrue(MyApp.getApp().isLogin());
    }

    @Test
    public void userInfoSavesNickAndInfo() {
        login("13800000001", "123456");
        UserInfoActivity a = start(UserInfoActivity.class);
        // An empty nick is refused locally, so the toast is checked at once, without waiting.
        type(a, R.id.nick_name, "");
        a.findViewById(R.id.right_button).performClick();
        assertEquals("请输入昵称！", lastToast());
        type(a, R.id.nick_name, "张师傅");
        type(a, R.id.introduce, "水电工");
        a.findViewById(R.id.right_button).performClick();
        waitFor(a::isFinishing);
        assertEquals("张师傅", MyApp.getApp().getLoginUser().getNick());
        // Saving the profile leaves the stored password as it was.
        assertEquals("123456", MyApp.getApp().getLoginUser().getPassword());
        UserInfoActivity again = start(UserInfoActivity.class);
        // A fresh screen shows the saved introduction, so the value was kept, not just left in the
        // old screen.
        assertEquals("水电工", ((android.widget.TextView) again.findViewById(R.id.introduce)).getText().toString());
    }

    @Test
    public void feedbackIsSentUnlessEmpty() {
        login("13800000001", "123456");
        FeedbackActivity a = start(FeedbackActivity.class);
        // Blank text counts as empty and is refused at once.
        type(a, R.id.content, "  ");
        click(a, R.id.commit);
        assertEquals("请输入您的建议！", lastToast());
        type(a, R.id.content, "送货很快");
        click(a, R.id.commit);
        waitFor(a::isFinishing);
        assertEquals("感谢您的反馈！", lastToast());
    }

    @Test
    public void webPagesLoadTheirAddresses() {
        login("13800000001", "123456");
        // The about page loads its "url" extra and shows its "title" extra.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class,
                new Intent().putExtra("title", "关于我们").putExtra("url", "http://127.0.0.1/about.html")).setup().get();
        assertEquals("http://127.0.0.1/about.html", shadowOf((android.webkit.WebView) about.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("关于我们", ((android.widget.TextView) about.findViewById(R.id.action_title)).getText().toString());
        InvitationCodeActivity invitation = start(InvitationCodeActivity.class);
        android.webkit.WebView web = (android.webkit.WebView) invitation.findViewById(R.id.webview);
        // The invitation page's address ends with this user's own invitation code, and the page
        // registers a JavaScript interface for it.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("invitationCode=ZS1380"));
        assertNotNull(shadowOf(web).getJavascriptInterface("WebJSBridge"));
    }
}
