// Stand-in for Tencent VasSonic (com.tencent.sonic.sdk), which is not served by Maven Central.
// The engine takes no global options here; the builder only produces the config object.
package com.tencent.sonic.sdk;

public class SonicConfig {

    private SonicConfig() {
    }

    public static class Builder {
        public SonicConfig build() {
            return new SonicConfig();
        }
    }
}
