/*
 * Base for the app's activities: objects travel between screens as a fastjson string under the
 * "data" extra, and each activity is tied to request cancellation and analytics sessions.
 * startActivity and startActivityForResult serialize on the sending side, and getIntentObject and
 * getIntentArrayObject parse on the receiving side with the same key.
 */
package com.melreza.pcw_store.activity.base;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.melreza.pcw_store.api.RequestManager;
import com.melreza.pcw_store.util.EventTracker;
import com.flurry.android.FlurryAgent;

import java.util.List;

public abstract class BaseActivity extends FragmentActivity {

  @SuppressWarnings("unchecked")
  public <T extends View> T findById(int id) {
    return (T) super.findViewById(id);
  }

  public void startActivity(Object data, Class<?> intentClass) {
    Intent intent = new Intent(this, intentClass);
    String json = JSON.toJSONString(data);
    intent.putExtra("data", json);
    startActivity(intent);
  }

  public void startActivityForResult(Object data, Class<?> intentClass, int requestCode) {
    Intent intent = new Intent(this, intentClass);
    String json = JSON.toJSONString(data);
    intent.putExtra("data", json);
    startActivityForResult(intent, requestCode);
  }

  /**
   * The key must match the one used by the sender; the overload below and getIntentArrayObject
   * both read "data".
   */
  public <T> T getIntentObject(String key, Class<T> clazz) {
    Intent intent = getIntent();
    String json = intent.getStringExtra(key);
    return JSON.parseObject(json, clazz);
  }

  public <T> T getIntentObject(Class<T> clazz) {
    return getIntentObject("data", clazz);
  }

  public <T> List<T> getIntentArrayObject(Class<T> clazz) {
    Intent intent = getIntent();
    String json = intent.getStringExtra("data");
    return JSON.parseArray(json, clazz);
  }

  /**
   * The activity itself is the tag for its requests, so onDestroy cancels every request registered
   * under it through RequestManager.
   */
  public Object getTAG() {
    return this;
  }

  @Override
  protected void onDestroy() {
    RequestManager.cancel(getTAG());
    super.onDestroy();
  }

  @Override
  protected void onStart() {
    // Page tracking and the Flurry session start before super.onStart, and onStop ends the
    // session.
    EventTracker.onPageStart(this);
    FlurryAgent.onStartSession(this);
    super.onStart();
  }

  @Override
  protected void onStop() {
    FlurryAgent.onEndSession(this);
    super.onStop();
  }

}
