/*
 * Sends the text typed into the content field as feedback and closes the screen once the server
 * accepts it.
 */
package com.melreza.pcw_store.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.activity.base.ActionBarActivity;
import com.melreza.pcw_store.api.ApiClient;
import com.melreza.pcw_store.api.ApiError;
import com.melreza.pcw_store.api.callback.ApiCallback;
import com.melreza.pcw_store.views.ToastUtils;

import org.json.JSONObject;

/**
 * 意见反馈
 */
public class FeedbackActivity extends ActionBarActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Bind(R.id.content)
    EditText content;

    @OnClick(R.id.commit)
    public void onClick(View view) {
        // On success a thank-you toast appears and the activity finishes. On failure the error
        // text is shown and the screen stays open with the typed text, so it can be submitted
        // again.
        ApiClient.submitFeedback(content.getText().toString(), new ApiCallback<JSONObject>() {
            @Override
            public void onData(JSONObject data) {
                ToastUtils.showToast("感谢您的反馈！");
                finish();
            }

            @Override
            public void error(ApiError error) {
                ToastUtils.showToast(error.toString());
            }

            @Override
            public Object getTag() {
                return FeedbackActivity.this.getTAG();
            }
        });
    }
}
