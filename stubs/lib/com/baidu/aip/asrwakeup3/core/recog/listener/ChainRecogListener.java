// Stand-in for the recog module of Baidu's speech samples: passes each event to every listener added.
package com.baidu.aip.asrwakeup3.core.recog.listener;

import java.util.ArrayList;
import java.util.List;

public class ChainRecogListener implements IRecogListener {

    private final List<IRecogListener> listeners = new ArrayList<IRecogListener>();

    public void addListener(IRecogListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onAsrReady() {
        for (IRecogListener l : listeners) {
            l.onAsrReady();
        }
    }

    @Override
    public void onAsrFinalResult(String[] results) {
        for (IRecogListener l : listeners) {
            l.onAsrFinalResult(results);
        }
    }

    @Override
    public void onAsrExit() {
        for (IRecogListener l : listeners) {
            l.onAsrExit();
        }
    }
}
