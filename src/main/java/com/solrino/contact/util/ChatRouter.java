/*
 * Sends the contact screens into the chat and keeps a set of route paths shared across the
 * process. Callers add a path when a screen opens and remove it when it closes.
 */
package com.solrino.contact.util;

import android.os.Bundle;

import com.valrivel.lib_base.router.Navigator;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Opens the one-to-one chat from the contact screens and keeps the routes of the contact screens
 * that are open.
 */
public class ChatRouter {
    /**
     * Static and insertion-ordered. A path added twice is stored once, and a single remove then
     * clears it.
     */
    private static final Set<String> pendingRoutes = new LinkedHashSet<>();

    public static void addPendingRoute(String path) {
        pendingRoutes.add(path);
    }

    public static void removePendingRoute(String path) {
        pendingRoutes.remove(path);
    }

    /**
     * The bundle carries contactAccount, contactRealName and contactPhone, as ChatActivity reads
     * them.
     */
    public static void openChat(Bundle bundle) {
        // Goes through the app's Navigator to the chat route. The bundle is handed over unchanged.
        Navigator.navigate("/Chat/ChatActivity", bundle);
    }
}
