// Stand-in for the recognition dialog of Baidu's speech samples. The microphone is a device: the
// words are typed into the box, handed to the recognizer, and returned in "results".
package com.baidu.voicerecognition.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class BaiduASRDigitalDialog extends Activity {

    private static DigitalDialogInput input;

    public static void setInput(DigitalDialogInput dialogInput) {
        input = dialogInput;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText words = new EditText(this);
        words.setHint("请说话");
        Button done = new Button(this);
        done.setText("说完了");
        layout.addView(words);
        layout.addView(done);
        setContentView(layout);
        input.recognizer.start(input.params);
        done.setOnClickListener(v -> {
            String text = words.getText().toString().trim();
            if (text.isEmpty()) {
                input.recognizer.cancel();
                setResult(RESULT_CANCELED);
            } else {
                ArrayList<String> results = new ArrayList<String>();
                results.add(text);
                input.recognizer.deliver(text);
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("results", results));
            }
            finish();
        });
    }
}
