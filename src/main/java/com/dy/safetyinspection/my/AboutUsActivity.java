/*
 * Inflates the about screen's layout, then styles the status bar, sets the header text and makes
 * the back area finish the activity.
 */
package com.dy.safetyinspection.my;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dy.safetyinspection.R;
import com.dy.safetyinspection.base.BaseActivity;

/**
 * Static screen with a title and a back button that closes it.
 */
public class AboutUsActivity extends BaseActivity {

    TextView title_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, or findViewById returns null and the text and
        // listener calls throw.
        setContentView(R.layout.activity_about_us);
        initView();
    }

    private void initView() {
        setStatusBarBackground(this);
        title_name = findViewById(R.id.title_name);
        title_name.setText("关于我们");

        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets no result, so a caller sees only that this activity closed.
                finish();
            }
        });
    }
}
