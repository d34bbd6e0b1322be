// Stand-in for the older version's back end: the routes of issue 10, the Orders and Me tabs.
package stubserver;

import java.io.IOException;

/** Routes of issue 10. */
final class DdgjOrders {

    private DdgjOrders() {
    }

    static void register(Ddgj d) throws IOException {
    }
}
