// Stand-in for Baidu's speech synthesis SDK (a hosted service): its log switch.
package com.baidu.tts.chainofresponsibility.logger;

public class LoggerProxy {

    private static boolean printable;

    public static void printable(boolean print) {
        printable = print;
    }
}
