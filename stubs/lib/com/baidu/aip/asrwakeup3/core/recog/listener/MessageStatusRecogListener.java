// Stand-in for the recog module of Baidu's speech samples: tells the handler each state as a
// message whose obj is its text.
package com.baidu.aip.asrwakeup3.core.recog.listener;

import android.os.Handler;
import android.os.Message;

public class MessageStatusRecogListener implements IRecogListener {

    private final Handler handler;

    public MessageStatusRecogListener(Handler handler) {
        this.handler = handler;
    }

    private void send(String text) {
        handler.sendMessage(Message.obtain(handler, 0, text));
    }

    @Override
    public void onAsrReady() {
        send("引擎就绪，可以开始说话。");
    }

    @Override
    public void onAsrFinalResult(String[] results) {
        send("识别结束，结果是”" + results[0] + "”");
    }

    @Override
    public void onAsrExit() {
        send("识别引擎结束并空闲中");
    }
}
