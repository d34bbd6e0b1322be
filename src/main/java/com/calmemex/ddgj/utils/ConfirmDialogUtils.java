/*
 * Shows a message with two text buttons whose labels are fixed at construction. onCreate fills the
 * layout and wires each button to the listener. The listener is read at click time, so it can be
 * set before or after show. Without a listener, the buttons do nothing and the dialog stays open.
 */
package com.calmemex.ddgj.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calmemex.ddgj.R;

/**
 * A question with two buttons: the first one calls doConfirm, the second doCancel. The caller
 * dismisses the dialog.
 */
public class ConfirmDialogUtils extends Dialog {

    /**
     * Each method is called from its button's click on the main thread. The dialog does not
     * dismiss itself after either call.
     */
    public interface ClickListenerInterface {
        void doConfirm();

        void doCancel();
    }

    private final String message;
    private final String confirmText;
    private final String cancelText;
    private ClickListenerInterface clickListener;

    /**
     * The texts are only stored here. They reach the views in onCreate, which runs when the dialog
     * is first shown.
     */
    public ConfirmDialogUtils(Context context, String message, String confirmText, String cancelText) {
        super(context);
        this.message = message;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_dialog_layout);
        ((TextView) findViewById(R.id.confirm_dialog_message)).setText(message);
        TextView confirm = findViewById(R.id.confirm_dialog_confirm);
        TextView cancel = findViewById(R.id.confirm_dialog_cancel);
        confirm.setText(confirmText);
        cancel.setText(cancelText);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.doConfirm();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.doCancel();
                }
            }
        });
    }

    public void setClicklistener(ClickListenerInterface clickListener) {
        this.clickListener = clickListener;
    }
}
