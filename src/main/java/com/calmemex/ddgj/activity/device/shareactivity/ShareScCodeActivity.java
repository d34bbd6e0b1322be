/*
 * Renders the stored user id as a QR code image. Encoding runs on a background AsyncTask, and the
 * result is applied on the UI thread.
 */
package com.calmemex.ddgj.activity.device.shareactivity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.base.BaseActivity;

public class ShareScCodeActivity extends BaseActivity {

    private ImageView iv_about_us_qr_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_sc_code);
        initView();
    }

    private void initView() {
        iv_about_us_qr_code = (ImageView) findViewById(R.id.iv_about_us_qr_code);

        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Generation starts only after the image view is bound, so the field is set by the time
        // onPostExecute writes to it.
        createChineseQRCode(getString("userid",""));
    }

    private void createChineseQRCode(final String content) {
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                // The size is 150 dp converted to pixels for this screen, so at a density of 2.0
                // the bitmap is 300 px wide and the code keeps the same physical size on any
                // display.
                return QRCodeEncoder.syncEncodeQRCode(content, BGAQRCodeUtil.dp2px(ShareScCodeActivity.this, 150));
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // A null bitmap means encoding failed. A toast reports it, and the image view
                // keeps its previous content.
                if (bitmap!= null) {
                    iv_about_us_qr_code.setImageBitmap(bitmap);
                } else {
                    Toast.makeText(ShareScCodeActivity.this, "生成中文二维码失败", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }
}
