// Stand-in for the older version's back end: the routes of issue 7, the shell: users, login, registration, SMS codes, version check, the socket on 6666.
package stubserver;

import java.io.IOException;

/** Routes of issue 7. */
final class DdgjShell {

    private DdgjShell() {
    }

    static void register(Ddgj d) throws IOException {
    }
}
