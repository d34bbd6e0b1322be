/*
 * Lets the user type text and returns it to the calling screen. The title and a type tag come from
 * the launching intent's "title" and "type" extras. Confirming with non-empty text returns result
 * code 1 with "content" and "type" extras and closes the screen. Empty text shows a toast and
 * stays open. Back closes the screen without setting any result.
 */
package com.calmemex.ddgj.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.base.BaseActivity;

//编辑内容
public class MyBianjiEdittextActivity extends BaseActivity {
    TextView titleName;

    Button biaozhuBtn;
    EditText biaozhu_edit;
    private String title;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bianji_edittext);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");
        // These views are looked up by id here rather than injected.
        titleName = (TextView) findViewById(R.id.title_name);
        biaozhuBtn = (Button) findViewById(R.id.biaozhu_btn);
        biaozhu_edit = (EditText) findViewById(R.id.biaozhu_edit);
        titleName.setText(title);
    }

    /**
     * One handler serves both clicks and branches on the clicked view's id.
     */
    @OnClick({R.id.back_layout, R.id.biaozhu_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.biaozhu_btn:
                // Only an exactly empty string is rejected; text of spaces alone is returned.
                if (biaozhu_edit.getText().toString().equals("")) {
                    showToast("内容不能为空");
                } else {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("content", biaozhu_edit.getText().toString());
                    // Concatenating with "" turns a missing type extra into the text "null"
                    // instead of a null extra.
                    resultIntent.putExtra("type", "" + type);
                    // Callers must test for result code 1, which is not RESULT_OK.
                    setResult(1, resultIntent);
                    finish();
                }
                break;
        }
    }
}
