// Stand-in for the V380 camera SDK (not served by any registry): the constants its callers compare with.
package com.ralnoto.sdk.defines;

/** How a camera entry was saved: added by the user, or a demo camera reached through the relay server. */
public class Defines {
    public static final int SERVER_SAVE_TYPE_ADD = 1;
    public static final int SERVER_SAVE_TYPE_DEMO = 2;
}
