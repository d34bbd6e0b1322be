/*
 * Follows one speech-recognition round trip without a microphone. The demo's button must start the
 * Baidu recognition dialog. The dialog's text field is filled and its second child clicked, which
 * must set RESULT_OK. That result is then handed back to the demo by hand. The demo must log the
 * phrase under tag MyLogger at once, and later under tag info as the finished result.
 */
package com.calmemex.ddgj.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.baidu.voicerecognition.android.ui.BaiduASRDigitalDialog;
import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.demo.HelloDemos;
import com.calmemex.ddgj.speechrecognition.SpeechActivity2;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class SpeechTest extends HomeAreaTest {

    /** The button opens the recognition dialog; the words heard come back to the demo, which logs them. */
    @Test
    public void recognitionRunsToItsResult() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HelloDemos demo = start(HelloDemos.class, new Intent());
        click(demo, R.id.btn);
        Intent dialogIntent = nextStarted(demo);
        assertEquals(BaiduASRDigitalDialog.class.getName(), dialogIntent.getComponent().getClassName());

        BaiduASRDigitalDialog dialog = start(BaiduASRDigitalDialog.class, dialogIntent);
        // The dialog's content root is a LinearLayout whose first child is the text field and
        // whose second is the confirm control; the test depends on that order.
        LinearLayout layout = (LinearLayout) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) layout.getChildAt(0)).setText("打开客厅灯");
        layout.getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());

        // Robolectric does not pass a result from one activity to another, so the dialog's own
        // result intent is delivered to the demo here.
        shadowOf(demo).receiveResult(dialogIntent, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
        assertTrue(ShadowLog.getLogsForTag("MyLogger").get(0).msg.contains("打开客厅灯"));
        waitUntil(() -> ShadowLog.getLogsForTag("info").stream().anyMatch(l -> l.msg.contains("识别结束，结果是”打开客厅灯”")));
        // SpeechActivity2 gets no checks; the test only needs it to start without throwing.
        start(SpeechActivity2.class, new Intent());
    }
}
