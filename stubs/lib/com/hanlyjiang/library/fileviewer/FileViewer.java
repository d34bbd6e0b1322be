// Stand-in for the MuPDF-based file viewer library (a native renderer, not served): the PDF is
// handed to whatever viewer the device has.
package com.hanlyjiang.library.fileviewer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class FileViewer {

    public static void startMuPDFActivityByUri(Activity activity, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/pdf");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }
}
