/*
 * Builds its view in onCreate from the title and button labels kept by the constructor, then
 * routes the two buttons to the listener. Neither button closes the dialog; the listener decides
 * when to do that, for example by calling dismiss.
 */
package com.calmemex.ddgj.activity.device.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.calmemex.ddgj.R;

/**
 * A dialog with a title, a text field and two buttons: the first calls doConfirm, the second hands the text to
 * doCancel.
 */
public class ConfirmDialogUtilsTwo extends Dialog {

    private final String title, btn1, btn2;
    /**
     * Must be set through setClicklistener before either button is tapped, because the click
     * lambdas call it with no null check.
     */
    private ClickListenerInterface clickListenerInterface;

    public interface ClickListenerInterface {
        void doConfirm();

        void doCancel(String inputText);
    }

    public ConfirmDialogUtilsTwo(Context context, String title, String btn1, String btn2) {
        super(context);
        this.title = title;
        this.btn1 = btn1;
        this.btn2 = btn2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm_two);
        ((TextView) findViewById(R.id.confirm_two_title)).setText(title);
        final EditText edit = findViewById(R.id.confirm_two_edit);
        TextView first = findViewById(R.id.confirm_two_btn1);
        TextView second = findViewById(R.id.confirm_two_btn2);
        first.setText(btn1);
        second.setText(btn2);
        first.setOnClickListener(v -> clickListenerInterface.doConfirm());
        // The field's text is read at tap time, so the listener gets whatever was typed, which may
        // be empty.
        second.setOnClickListener(v -> clickListenerInterface.doCancel(edit.getText().toString()));
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }
}
