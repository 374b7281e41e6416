/*
 * A single static slot shared by the whole process: each set replaces the previous listener, and
 * getListener gives null until one is set.
 */
package com.brabedor.lib_db2;

/**
 * Holds the one listener of the page that last opened a player or share screen.
 */
public class CallbackHolder {

    private static ShareCallback listener;

    public static void setOnInternalListener(ShareCallback internalListener) {
        listener = internalListener;
    }

    public static ShareCallback getListener() {
        return listener;
    }
}
