// Stand-in for the recog module of Baidu's speech samples. The microphone and the recognition
// service are a device and a hosted service: here the words come typed, through deliver().
package com.baidu.aip.asrwakeup3.core.recog;

import android.content.Context;

import com.baidu.aip.asrwakeup3.core.recog.listener.IRecogListener;

import java.util.Map;

public class MyRecognizer {

    private IRecogListener listener;
    private boolean running;

    public MyRecognizer(Context context, IRecogListener listener) {
        this.listener = listener;
    }

    public void setEventListener(IRecogListener listener) {
        this.listener = listener;
    }

    public void start(Map<String, Object> params) {
        running = true;
        listener.onAsrReady();
    }

    /** Ends a running recognition with the words heard. */
    public void deliver(String words) {
        if (running) {
            running = false;
            listener.onAsrFinalResult(new String[]{words});
            listener.onAsrExit();
        }
    }

    public void stop() {
        cancel();
    }

    public void cancel() {
        if (running) {
            running = false;
            listener.onAsrExit();
        }
    }

    public void release() {
        cancel();
    }
}
