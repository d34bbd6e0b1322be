// Stand-in for the hecheng module of Baidu's speech samples: forwards each synthesis event to the
// handler as a message whose obj is its text.
package com.baidu.aip.asrwakeup3.core.hecheng;

import android.os.Handler;
import android.os.Message;

import com.baidu.tts.client.SpeechSynthesizerListener;

public class UiMessageListener implements SpeechSynthesizerListener {

    private final Handler handler;

    public UiMessageListener(Handler handler) {
        this.handler = handler;
    }

    private void send(String text) {
        if (handler != null) {
            handler.sendMessage(Message.obtain(handler, 0, text));
        }
    }

    @Override
    public void onSpeechStart(String utteranceId) {
        send("播放开始回调, 序列号:" + utteranceId);
    }

    @Override
    public void onSpeechFinish(String utteranceId) {
        send("播放结束回调, 序列号:" + utteranceId);
    }

    @Override
    public void onError(String utteranceId, String message) {
        send("错误发生：" + message + "，序列号:" + utteranceId);
    }
}
