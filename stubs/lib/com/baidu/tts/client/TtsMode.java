// Stand-in for Baidu's speech synthesis SDK (a hosted service, not served by a registry): its modes.
package com.baidu.tts.client;

public enum TtsMode {
    ONLINE, MIX, OFFLINE
}
