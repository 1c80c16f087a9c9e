/*
 * Shows a full-width dialog with one message and up to two buttons, configured through the nested
 * Builder. The constructor inflates the layout and binds the views at once, so Builder setters
 * write straight into the views of a single dialog instance. A button click calls that button's
 * stored listener, if one is set, and then dismisses the dialog.
 */
package com.melreza.pcw_store.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.melreza.pcw_store.R;

public class AlertDialog extends Dialog{
    @InjectView(R.id.message)
    TextView message;
    @InjectView(R.id.btn_negative)
    Button negativeButton;
    @InjectView(R.id.btn_positive)
    Button positiveButton;

    protected AlertDialog(Context context) {
        super(context, R.style.dialog_default);
        setContentView(R.layout.dialog_alert);

        // Binding has to follow setContentView, since the views are found in the inflated layout.
        // It must also finish in the constructor, because Builder setters dereference these fields
        // right away.
        ButterKnife.inject(this);

        Window window = this.getWindow();
        android.view.WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Pushing the edited attributes makes the window span the screen width while its height
        // follows the content.
        onWindowAttributesChanged(wl);
    }

    @OnClick({R.id.btn_positive, R.id.btn_negative})
    void onClick (View v) {
        // Listeners receive 0 for the positive button and 1 for the negative one
        if(v.getId() == R.id.btn_positive) {
            if(positiveListener != null) {
                positiveListener.onClick(this, 0);
            }
        } else {
            if(negativeListener != null) {
                negativeListener.onClick(this, 1);
            }
        }
        // Dismissal runs after the listener, for either button and even when no listener was set.
        this.dismiss();
    }


    /**
     * Only the Builder assigns these; a null listener means a click just dismisses the dialog.
     */
    DialogInterface.OnClickListener positiveListener;
    DialogInterface.OnClickListener negativeListener;

    /**
     * Holds one dialog created up front, so each setter changes it immediately, and create and
     * show both return that same instance rather than a new one.
     */
    public static class Builder{
        private AlertDialog dialog;

        public Builder(Context context) {
            dialog = new AlertDialog(context);
        }

        /**
         * Titles and messages share the one message view, so whichever of setTitle or setMessage
         * runs last is what is shown.
         */
        public Builder setTitle(int titleId) {
            dialog.message.setText(titleId);

            return this;
        }

        public Builder setTitle(CharSequence title) {
            dialog.message.setText(title);

            return this;
        }

        public Builder setMessage(int messageId) {
            dialog.message.setText(messageId);

            return this;
        }

        public Builder setMessage(CharSequence message) {
            dialog.message.setText(message);

            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            dialog.positiveButton.setText(textId);
            // Setting the visibility explicitly makes a configured button appear whatever its
            // visibility in the layout.
            dialog.positiveButton.setVisibility(View.VISIBLE);
            dialog.positiveListener = listener;

            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.positiveButton.setText(text);
            dialog.positiveButton.setVisibility(View.VISIBLE);
            dialog.positiveListener = listener;

            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            dialog.negativeButton.setText(textId);
            dialog.negativeButton.setVisibility(View.VISIBLE);
            dialog.negativeListener = listener;

            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.negativeButton.setText(text);
            dialog.negativeButton.setVisibility(View.VISIBLE);
            dialog.negativeListener = listener;

            return this;
        }

        /**
         * Neutral is an alias for negative: calling both overwrites the same button's text and
         * listener, and the listener receives 1.
         */
        public Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
            return setNegativeButton(text, listener);
        }

        public Builder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(textId, listener);
        }

        public Builder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);

            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancelable) {
            dialog.setCanceledOnTouchOutside(cancelable);

            return this;
        }

        /**
         * Returns the configured dialog without showing it.
         */
        public AlertDialog create() {

            return dialog;
        }

        public AlertDialog show() {
            dialog.show();

            return dialog;
        }
    }
}
