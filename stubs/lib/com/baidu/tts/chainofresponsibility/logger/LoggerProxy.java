// Stand-in for Baidu's speech synthesis SDK (a hosted service): its log switch. The stand-in writes no log.
package com.baidu.tts.chainofresponsibility.logger;

public class LoggerProxy {

    public static void printable(boolean print) {
    }
}
