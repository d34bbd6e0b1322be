// Stand-in for the older version's back end: the routes of issue 12, smart-home devices and cameras (the device API on 6060).
package stubserver;

import java.io.IOException;

/** Routes of issue 12. */
final class DdgjDevices {

    private DdgjDevices() {
    }

    static void register(Ddgj d) throws IOException {
    }
}
