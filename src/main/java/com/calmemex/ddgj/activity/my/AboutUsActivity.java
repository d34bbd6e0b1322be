package com.calmemex.ddgj.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.base.BaseActivity;
import com.calmemex.ddgj.utils.StatusBarUtil;

/**
 * Static screen with a title and a back button that closes it.
 */
public class AboutUsActivity extends BaseActivity {

    TextView title_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        initView();
    }

    private void initView() {
        // Light status-bar mode over the R.color._19CEBB header colour, so the status icons draw
        // dark.
        StatusBarUtil.setStatusBarLightMode(getWindow(), this, R.color._19CEBB);
        title_name = findViewById(R.id.title_name);
        title_name.setText("关于我们");

        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
