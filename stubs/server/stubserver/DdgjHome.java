// Stand-in for the older version's back end: the routes of issue 8, the home page and the screens it leads to.
package stubserver;

import java.io.IOException;

/** Routes of issue 8. */
final class DdgjHome {

    private DdgjHome() {
    }

    static void register(Ddgj d) throws IOException {
    }
}
