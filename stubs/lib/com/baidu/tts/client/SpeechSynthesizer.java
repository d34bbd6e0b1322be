// Stand-in for Baidu's speech synthesis SDK, a hosted service that no registry serves. Nothing is
// sent or played: the calls are checked and each utterance reports start and finish to the
// listener, so the code runs to its result. Return codes as the SDK's: 0 is success.
package com.baidu.tts.client;

import android.content.Context;

public class SpeechSynthesizer {

    public static final String PARAM_SPEAKER = "per";
    public static final String PARAM_VOLUME = "vol";
    public static final String PARAM_SPEED = "spd";
    public static final String PARAM_PITCH = "pit";

    private static SpeechSynthesizer instance;
    private SpeechSynthesizerListener listener;
    private boolean ready;
    private int utterances;

    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) {
            instance = new SpeechSynthesizer();
        }
        return instance;
    }

    public void setContext(Context context) {
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public int setAppId(String appId) {
        return check(appId);
    }

    public int setApiKey(String apiKey, String secretKey) {
        return check(apiKey) + check(secretKey);
    }

    public int setParam(String key, String value) {
        return check(value);
    }

    private static int check(String value) {
        return value == null ? -1 : 0;
    }

    public int initTts(TtsMode mode) {
        ready = listener != null;
        return ready ? 0 : -1;
    }

    public int speak(String text) {
        if (!ready || text == null || text.isEmpty()) {
            return -1;
        }
        String id = String.valueOf(utterances++);
        listener.onSpeechStart(id);
        listener.onSpeechFinish(id);
        return 0;
    }

    public int stop() {
        return 0;
    }

    public int release() {
        ready = false;
        instance = null;
        return 0;
    }
}
