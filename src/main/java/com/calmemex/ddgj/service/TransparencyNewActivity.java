package com.calmemex.ddgj.service;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Opened from the update's download notification, with the APK's path in the extra "intent": hands
 * the downloaded package to the installer and closes, showing nothing of its own.
 */
public class TransparencyNewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("intent");
        if (path != null && new File(path).isFile()) {
            Uri uri = FileProvider.getUriForFile(this, "com.calmemex.ddgj.fileProvider", new File(path));
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(uri, "application/vnd.android.package-archive");
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(install);
        }
        finish();
    }
}
