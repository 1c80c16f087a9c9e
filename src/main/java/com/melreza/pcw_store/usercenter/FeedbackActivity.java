/*
 * Sends the text typed into the content box as feedback through Api.feedback when the commit
 * button is pressed. On success it shows a thank-you toast and closes the screen; on failure it
 * shows the error text and the screen stays open.
 */
package com.melreza.pcw_store.usercenter;

import android.view.View;
import android.widget.EditText;

import butterknife.InjectView;
import butterknife.OnClick;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.api.Api;
import com.melreza.pcw_store.api.ApiBase;
import com.melreza.pcw_store.api.AppError;
import com.melreza.pcw_store.base.ActionBarActivity;
import com.melreza.pcw_store.views.Toast;

import org.json.JSONObject;

public class FeedbackActivity extends ActionBarActivity implements View.OnClickListener {
    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @InjectView(R.id.content)
    EditText content;

    @OnClick(R.id.commit)
    @Override
    public void onClick(View view) {
        // The text is sent as typed, with no check here, so an empty box goes out as an empty
        // string.
        Api.feedback(content.getText().toString(), new ApiBase.Success() {
            @Override
            public void success(JSONObject json) {
                Toast.show("感谢您的反馈！");
                finish();
            }

            @Override
            public void error(AppError e) {
                Toast.show(e.toString());
            }
        });
    }
}
