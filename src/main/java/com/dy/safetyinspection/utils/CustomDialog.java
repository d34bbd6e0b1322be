/*
 * A two-button message dialog that also hides the soft keyboard when the user taps outside the
 * focused text field. Callers set the title, message, button texts and listeners through the
 * setters, and show() then binds them to the inflated layout, so values set after show() only
 * appear on the next show(). Each button dismisses the dialog before calling its listener. A null
 * button text hides that button and the shared divider, and when both buttons are hidden the lower
 * divider turns invisible.
 */
package com.dy.safetyinspection.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dy.safetyinspection.R;

//底部两个按钮的dialog
public class CustomDialog extends Dialog {

    /**
     * myCreate() binds the negative text and listener to the dialog_confirm button and the
     * positive pair below to the dialog_cancel button.
     */
    private CharSequence mNegativeButtonText = "Ok";
    private View.OnClickListener mNegativeButtonListener = null;
    private CharSequence mPositiveButtonText = "Cancel";
    private View.OnClickListener mPositiveButtonListener = null;
    private CharSequence mMessage = null;
    private CharSequence mTitle = null;
    private int mBottomImageId;

    /**
     * True only when v is an EditText and the touch lies outside its window bounds; the strict
     * comparisons make a touch on the edge count as outside. Example: a field at left 10 and top
     * 100, 200 wide and 50 high, spans x 10 to 210 and y 100 to 150, so a tap at (50, 120) returns
     * false and a tap at (50, 160) returns true. A null or non-EditText view returns false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置 v是编辑框
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a press runs the keyboard check, and the down event still goes through the normal
        // Dialog dispatch afterward.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }

            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // When no view in the window consumes the event, the dialog's own onTouchEvent handles it.
        return onTouchEvent(ev);
    }

    public CustomDialog(Context context) {
        super(context, R.style.dialogTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.custom_toast_dialog, null);
        setContentView(view);
    }

    public void setNegativeButton(CharSequence text,
                                  final View.OnClickListener listener) {
        mNegativeButtonText = text;
        mNegativeButtonListener = listener;
    }

    public void setPositiveButton(CharSequence text,
                                  final View.OnClickListener listener) {
        mPositiveButtonText = text;
        mPositiveButtonListener = listener;
    }

    public void setMessage(CharSequence message) {
        mMessage = message;
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
    }


    /**
     * Runs on every show() and looks its views up in the layout set in the constructor, so it
     * needs setContentView to have run first.
     */
    public void myCreate() {
        TextView topTitle = findViewById(R.id.dialog_title);
        TextView center_text = findViewById(R.id.dialog_message);
        Button mCloseButton = findViewById(R.id.dialog_cancel);
        Button mOkButton = findViewById(R.id.dialog_confirm);
        View dialog_line = findViewById(R.id.dialog_line);
        View dialog_big_line = findViewById(R.id.dialog_big_line);
        topTitle.setText(mTitle);
        center_text.setText(mMessage);
        if (mPositiveButtonText != null) {
            mCloseButton.setText(mPositiveButtonText);
        } else {
            // Both buttons share this one divider, so hiding either button removes it.
            dialog_line.setVisibility(View.GONE);
            mCloseButton.setVisibility(View.GONE);
        }

        if (mNegativeButtonText != null) {
            mOkButton.setText(mNegativeButtonText);
        } else {
            dialog_line.setVisibility(View.GONE);
            mOkButton.setVisibility(View.GONE);
        }
        if (mCloseButton.getVisibility() == View.GONE
                && mOkButton.getVisibility() == View.GONE) {
            // INVISIBLE rather than GONE keeps the divider's space in the layout.
            dialog_big_line.setVisibility(View.INVISIBLE);
        }


        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so a button with a null
                // listener still closes it.
                dismiss();
                if (mPositiveButtonListener != null) {
                    mPositiveButtonListener.onClick(v);
                }
            }
        });
        mOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mNegativeButtonListener != null) {
                    mNegativeButtonListener.onClick(v);
                }
            }
        });

    }

    private void setTopBtn(CharSequence text, final View.OnClickListener listener) {
        mNegativeButtonText = text;
        mNegativeButtonListener = listener;
    }


    private void setBottomBtn(CharSequence text,
                              final View.OnClickListener listener) {
        mPositiveButtonText = text;
        mPositiveButtonListener = listener;
    }

    @Override
    public void show() {
        myCreate();
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
