// Stand-in for the recog module of Baidu's speech samples (speech recognition is a device and a
// hosted service; not served by a registry): the events of one recognition.
package com.baidu.aip.asrwakeup3.core.recog.listener;

public interface IRecogListener {
    void onAsrReady();

    void onAsrFinalResult(String[] results);

    void onAsrExit();
}
