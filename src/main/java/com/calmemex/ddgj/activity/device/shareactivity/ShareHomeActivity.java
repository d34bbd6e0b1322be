/*
 * Presents three share entries and routes each tap: the first opens the QR share screen, the
 * second opens group management, and the third shows a two-option picker whose choice launches the
 * scanner with a type extra. The activity itself is the click listener for the three rows, so all
 * routing happens in one onClick switch keyed on view id.
 */
package com.calmemex.ddgj.activity.device.shareactivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.shebei.ZxingActivity;
import com.calmemex.ddgj.base.BaseActivity;
import com.calmemex.ddgj.callback.PickviewCallBack;
import com.calmemex.ddgj.utils.PickViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareHomeActivity extends BaseActivity {

    RelativeLayout sharelayout1, sharelayout2, sharelayout3;
    public OptionsPickerView pvNoLinkOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_home);
        initView();
    }

    private void initView() {
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        sharelayout1 = (RelativeLayout) findViewById(R.id.sharelayout1);
        sharelayout2 = (RelativeLayout) findViewById(R.id.sharelayout2);
        sharelayout3 = (RelativeLayout) findViewById(R.id.sharelayout3);

        // Passing this works because BaseActivity already acts as a View.OnClickListener, and the
        // overridden onClick below receives these taps.
        sharelayout1.setOnClickListener(this);
        sharelayout2.setOnClickListener(this);
        sharelayout3.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // The base handler runs first for every click, before the id-specific routing.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.sharelayout1:
                intent.setClass(ShareHomeActivity.this, ShareScCodeActivity.class);
                startActivity(intent);
                break;
            case R.id.sharelayout2:
                intent.setClass(ShareHomeActivity.this, ShareQzManagerActivity.class);
                startActivity(intent);
                break;
            case R.id.sharelayout3:
                // The picker callback receives the chosen text, so these literals must stay
                // identical to the ones compared in itemClick or no branch will match and nothing
                // is launched.
                List<String> options1Items = new ArrayList<>();
                options1Items.add("添加到我的群组中");
                options1Items.add("进入他人的群组中");
                this.pvNoLinkOptions = PickViewUtils.show(options1Items, "群组添加", this, new PickviewCallBack() {
                    @Override
                    public void itemClick(String info) {
                        Log.i("info",info);
                        Intent intent=new Intent();
                        if (info.equals("添加到我的群组中")){
                            intent.setClass(ShareHomeActivity.this,ZxingActivity.class);
                            // Type "1" marks the first option and "2" the second, which is how the
                            // scanner learns which choice was made.
                            intent.putExtra("type", "1");
                            startActivity(intent);
                        }else if (info.equals("进入他人的群组中")){
                            intent.setClass(ShareHomeActivity.this,ZxingActivity.class);
                            intent.putExtra("type", "2");
                            startActivity(intent);
                        }
                    }
                });
                // The picker is shown only when PickViewUtils returned an instance, and the
                // reference is kept in the public field.
                if (pvNoLinkOptions != null) {
                    pvNoLinkOptions.show();
                }
                break;
        }
    }
}
