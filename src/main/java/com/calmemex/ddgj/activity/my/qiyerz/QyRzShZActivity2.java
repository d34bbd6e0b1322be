/*
 * Shows the certification-under-review notice with only a back control, which closes the screen.
 */
package com.calmemex.ddgj.activity.my.qiyerz;

import android.os.Bundle;
import android.view.View;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.base.BaseActivity;
import com.calmemex.ddgj.utils.StatusBarUtil;

/**
 * The enterprise certification is under review (AuthenState 0): a notice and a way back.
 */
public class QyRzShZActivity2 extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qy_rz_shz);
        StatusBarUtil.setStatusBarLightMode(getWindow(), this, R.color._19CEBB);
        // Back is the only listener set, so unlike QyRzShSbActivity5 this notice offers no way to
        // submit again.
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
