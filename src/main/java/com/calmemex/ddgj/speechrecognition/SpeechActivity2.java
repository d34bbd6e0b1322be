/*
 * Shows a screen built wholly from the activity_speech2 layout, with the rest of its behavior
 * inherited from BaseActivity.
 */
package com.calmemex.ddgj.speechrecognition;

import android.os.Bundle;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.base.BaseActivity;

public class SpeechActivity2 extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speech2);
    }
}
