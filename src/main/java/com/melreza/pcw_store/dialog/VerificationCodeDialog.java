/*
 * A dialog that the user can't dismiss with the back key or an outside tap. It shows a formatted
 * mobile number, a code input and a button that requests a code. The constructor sizes the window
 * and creates a 60-second timer, and onCreate inflates the layout and binds the views. Callers
 * register listeners for the request and confirm buttons, and call startCountDown to start the
 * timer. While the timer runs, the request button is disabled and shows the seconds left. It is
 * re-enabled when the timer finishes.
 */
package com.melreza.pcw_store.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreza.pcw_store.R;
import com.melreza.pcw_store.util.ButtonStateHelper;
import com.melreza.pcw_store.util.StringUtils;

public class VerificationCodeDialog extends Dialog {
    @Bind(R.id.verification_code)
    protected EditText editVerificationCode;
    @Bind(R.id.mobile)
    protected TextView textMobile;
    @Bind(R.id.count_down)
    public Button btnGetVerification;
    private CodeCountDownTimer codeTimer;
    private String mobile;
    private View.OnClickListener countDownListener;
    private View.OnClickListener affirmListener;

    public VerificationCodeDialog(Context context, String mobile) {
        super(context, R.style.verification_code_dialog);
        Window window = getWindow();
        // Leaves 25 pixels of horizontal padding, so the full-width window doesn't touch the
        // screen edges.
        window.getDecorView().setPadding(25, 0, 25, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT: full width, with height fitted to the
        // content.
        lp.width = -1;// 定义宽度
        lp.height = -2;
        onWindowAttributesChanged(lp);
        this.mobile = StringUtils.formatMobile(mobile);
        // 60000 ms in 1000 ms steps: a tick with 59400 ms left shows 59, because the division
        // truncates.
        codeTimer = new CodeCountDownTimer(60000, 1000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_verification_code);
        // Must follow setContentView, because binding looks up views in the inflated layout.
        ButterKnife.bind(this);
        textMobile.setText(mobile);
    }

    public String getVerificationCode() {
        // Reads the input through a new lookup instead of the bound field, so it only works after
        // onCreate has run.
        return ((EditText) findViewById(R.id.verification_code)).getText().toString();
    }

    public void startCountDown() {
        // Ticks write to btnGetVerification, so this must be called after the dialog is created.
        codeTimer.start();
    }

    @Override
    public void show() {
        setCanceledOnTouchOutside(false);
        super.show();
    }

    @OnClick({R.id.affirm, R.id.count_down, R.id.cancel})
    public void onClick(View view) {
        // If a listener isn't registered, taps on confirm or request do nothing; cancel always
        // dismisses.
        switch (view.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.affirm:
                if (null != affirmListener) {
                    affirmListener.onClick(view);
                }
                break;
            case R.id.count_down:
                if (null != countDownListener) {
                    countDownListener.onClick(view);
                }
                break;
        }
    }

    public void setCountDownListener(View.OnClickListener countDownListener) {
        this.countDownListener = countDownListener;
    }

    public void setAffirmListener(View.OnClickListener affirmListener) {
        this.affirmListener = affirmListener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming the back key leaves the cancel button as the only way to close the dialog.
            return true;    //去掉返回键
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * An inner class, so its callbacks can reach the enclosing dialog's button.
     */
    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            ButtonStateHelper.setButtonState(btnGetVerification, false, millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // Restores the enabled button with its request label.
            ButtonStateHelper.setButtonState(btnGetVerification, true, "获取");
        }
    }
}
