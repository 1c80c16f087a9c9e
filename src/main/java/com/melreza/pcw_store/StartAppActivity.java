/*
 * Splash screen that runs a short fade-in and a server login at the same time, and opens
 * MainActivity only once both have finished. On a launch where the app's version code is higher
 * than the stored one, it also clears the image disk cache.
 */
package com.melreza.pcw_store;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.melreza.pcw_store.api.Api;
import com.melreza.pcw_store.api.ApiBase;
import com.melreza.pcw_store.api.AppError;
import com.melreza.pcw_store.bean.User;
import com.melreza.pcw_store.util.TDevice;
import com.nostra13.universalimageloader.core.ImageLoader;

public class StartAppActivity extends Activity {


    /**
     * Both flags must be true before redirectTo leaves the splash screen. Login failure also sets
     * this, so a failed login never blocks startup.
     */
    private boolean loginFinish = false;
    private boolean animationFinish = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(this, R.layout.activity_welcome, null);
        setContentView(view);

        // 渐变展示启动屏
        AlphaAnimation aa = new AlphaAnimation(0.9f, 1.0f);
        aa.setDuration(800);
        view.startAnimation(aa);
        aa.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animationFinish = true;
                redirectTo();
            }
        });
        // Login and the version check start while the 800 ms animation runs, so the splash lasts
        // as long as the slower of the two.
        login();
        firstInstall();
    }

    private void login() {
        // Read before the request so that its password can be copied onto the returned User.
        // saveUser then persists the password again together with the fresh profile.
        final User u = MyApp.getApp().getLoginUser();
        Api.login(new ApiBase.Data<User>() {

            @Override
            public void onData(User o) {
                o.setPassword(u.getPassword());
                MyApp.getApp().saveUser(o);
                loginFinish = true;
                redirectTo();
            }

            @Override
            public void error(AppError error) {
                // Failure still counts as finished. Only the chat session is ended, and the cached
                // user and stored preferences remain.
                loginFinish = true;
                MyApp.getApp().logoutEMChat();
                redirectTo();
            }
        });
    }

    /**
     * Synchronized so the check-and-reset runs as one step. Resetting both flags means a second
     * call cannot start MainActivity twice.
     */
    private synchronized void redirectTo() {

        if (animationFinish && loginFinish) {
            animationFinish = false;
            loginFinish = false;
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private void firstInstall() {
        // Stores the last version code seen, with -1 as default, so a first run always clears. For
        // example, stored 5 and current 6 writes 6 and clears the cache, while stored 6 and
        // current 6 does nothing.
        SharedPreferences sp = getSharedPreferences("first_install", 0);
        int cacheVersion = sp.getInt("first_install", -1);
        int currentVersion = TDevice.getVersionCode();
        if (cacheVersion < currentVersion) {
            sp.edit().putInt("first_install", currentVersion).commit();
            ImageLoader.getInstance().clearDiscCache();
        }
    }


}
