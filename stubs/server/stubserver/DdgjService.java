// Stand-in for the older version's back end: the routes of issue 9, service ordering, payment and the order map.
package stubserver;

import java.io.IOException;

/** Routes of issue 9. */
final class DdgjService {

    private DdgjService() {
    }

    static void register(Ddgj d) throws IOException {
    }
}
