// Stand-in for the older version's back end: the routes of issue 11, the enterprise housekeeper, patrol and projects.
package stubserver;

import java.io.IOException;

/** Routes of issue 11. */
final class DdgjPatrol {

    private DdgjPatrol() {
    }

    static void register(Ddgj d) throws IOException {
    }
}
