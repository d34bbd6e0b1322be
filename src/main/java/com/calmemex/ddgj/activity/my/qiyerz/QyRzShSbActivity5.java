/*
 * Shows the certification-rejected notice. Its back control closes the screen, and its certify
 * button opens QyRzShActivity1 to start the form again and then closes this notice.
 */
package com.calmemex.ddgj.activity.my.qiyerz;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.base.BaseActivity;
import com.calmemex.ddgj.utils.StatusBarUtil;

/**
 * The enterprise certification was not approved (AuthenState 2): a notice and the way to submit
 * the form again.
 */
public class QyRzShSbActivity5 extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qy_rz_shsb);
        // Tints the status bar with the colour _19CEBB in light mode, as the under-review screen
        // also does.
        StatusBarUtil.setStatusBarLightMode(getWindow(), this, R.color._19CEBB);
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.renzheng_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(QyRzShSbActivity5.this, QyRzShActivity1.class));
                // Finishing here keeps the rejection notice off the back stack, so going back from
                // the form skips it.
                finish();
            }
        });
    }
}
