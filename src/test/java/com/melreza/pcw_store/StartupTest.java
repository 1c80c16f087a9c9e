/*
 * Robolectric tests of launch and of the main screen's tabs against the stub server. They cover
 * the splash screen's delay and login at launch, how MainActivity shows one fragment per tab and
 * reuses it, and what a recreated MainActivity keeps. launch builds the splash screen and returns
 * the MainActivity it starts. shown idles the looper and returns the single fragment that is added
 * and not hidden.
 */
package com.melreza.pcw_store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melreza.pcw_store.bean.User;
import com.melreza.pcw_store.category.StoreFragment;
import com.melreza.pcw_store.shoppingcart.ShoppingCartFragment;
import com.melreza.pcw_store.usercenter.UserCenterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartupTest extends AppTestCase {

    private MainActivity launch() {
        StartAppActivity splash = Robolectric.buildActivity(StartAppActivity.class).setup().get();
        return next(splash, MainActivity.class);
    }

    @Test
    public void withNoSavedUserTheMainScreenOpensAfterTheFade() {
        // Frames run only as the clock moves on.
        ShadowChoreographer.setPaused(true);
        StartAppActivity splash = Robolectric.buildActivity(StartAppActivity.class).setup().get();
        // The login fails on its own check at once, but the fade goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Half a second of clock is not enough: nothing has been started yet.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // next keeps moving the clock in 50 ms steps until the splash starts MainActivity.
        MainActivity main = next(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
        assertFalse(MyApp.getApp().isLogin());
        // The splash writes first_install as 1 into its preferences; the default of -1 would mean
        // it was never written.
        assertEquals(1, splash.getSharedPreferences("first_install", 0).getInt("first_install", -1));
        assertTrue(screenText(main.getWindow().getDecorView()).contains("辅材商城"));
    }

    @Test
    public void theSavedUserIsLoggedInAgainAtLaunch() {
        // Saved credentials with an outdated nick; the login at launch replaces them with the
        // server's copy.
        User saved = new User();
        saved.setMobile("13800000001");
        saved.setPassword("123456");
        saved.setNick("旧昵称");
        MyApp.getApp().saveUser(saved);

        launch();

        User u = MyApp.getApp().getLoginUser();
        assertTrue(MyApp.getApp().isLogin());
        // The server's nick and id win, while the saved password is kept.
        assertEquals("张三", u.getNick());
        assertEquals(2, u.getId());
        assertEquals("123456", u.getPassword());
        // The new nick is also written back to the login preferences.
        assertEquals("张三", MyApp.getApp().getSharedPreferences("login", 0).getString("nick", null));
    }

    @Test
    public void theTabsShowEachFragmentMadeOnce() {
        MainActivity main = launch();
        RadioGroup tabs = (RadioGroup) main.findViewById(R.id.menu_bottom);
        // The screen opens on the StoreFragment of the auxiliary tab.
        Fragment auxiliary = shown(main);
        assertTrue(auxiliary instanceof StoreFragment);

        tabs.check(R.id.main_tab_main);
        // The main-materials page counts as shown once its loaded data includes 瓷砖.
        waitFor(() -> screenText(shown(main).getView()).contains("瓷砖"));
        assertTrue(screenText(shown(main).getView()).contains("主材搜索"));
        // Switching tabs hides the previous fragment rather than removing it.
        assertTrue(auxiliary.isHidden());

        tabs.check(R.id.main_tab_cart);
        assertTrue(shown(main) instanceof ShoppingCartFragment);
        tabs.check(R.id.main_tab_profile);
        Fragment me = shown(main);
        assertTrue(me instanceof UserCenterFragment);
        // No user is logged in, so the profile shows the login button.
        assertEquals(View.VISIBLE, me.getView().findViewById(R.id.btn_login).getVisibility());

        tabs.check(R.id.main_tab_auxiliary);
        // Returning to a tab shows the same instance, and the four tabs leave exactly four
        // fragments.
        assertSame(auxiliary, shown(main));
        tabs.check(R.id.main_tab_profile);
        assertSame(me, shown(main));
        assertEquals(4, main.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void aRemadeMainScreenKeepsEachStoresTypeAndLeavesNoCartReceiver() {
        // Builds MainActivity directly and keeps the controller for recreate and destroy.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        RadioGroup tabs = (RadioGroup) c.get().findViewById(R.id.menu_bottom);
        tabs.check(R.id.main_tab_main);
        waitFor(() -> screenText(shown(c.get()).getView()).contains("瓷砖"));
        tabs.check(R.id.main_tab_cart);
        // settle lets the loads started by these tabs end before the screen is remade.
        settle();
        // As after a rotation: the framework makes the fragments again.
        c.recreate();
        // After recreation, a restored StoreFragment must still carry the main-materials search
        // label, showing that its type survived.
        String searches = "";
        for (Fragment f : c.get().getSupportFragmentManager().getFragments())
            if (f instanceof StoreFragment && f.getView() != null)
                searches += ((TextView) f.getView().findViewById(R.id.btn_name)).getText();
        assertTrue(searches, searches.contains("主材搜索"));
        settle();
        c.destroy();
        // After destroy, no cartUpdate receiver may belong to ShoppingCartFragment or one of its
        // inner classes; the name-prefix match covers both.
        for (BroadcastReceiver r : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(
                new android.content.Intent("com.melreza.askprice.cartUpdate")))
            assertFalse(r.getClass().getName().startsWith(ShoppingCartFragment.class.getName()));
    }

    /** Lets the loads under way end, since an answer to a closed screen finds no views. */
    private static void settle() {
        long start = System.currentTimeMillis();
        // The condition ignores app state. It only ends after more than 500 ms of wall time, while
        // the looper keeps running.
        waitFor(() -> System.currentTimeMillis() - start > 500);
    }

    private static Fragment shown(MainActivity main) {
        // Idles first so that pending fragment transactions from a tab change are applied.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment visible = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f != null && f.isAdded() && !f.isHidden()) {
                // A second visible fragment fails the test.
                assertNull("one fragment shown", visible);
                visible = f;
            }
        }
        return visible;
    }
}
