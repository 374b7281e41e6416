package com.brabedor.player.stat;

/**
 * Sends one statistics event; the payload is a JSON string.
 */
public interface StatReporter {
    void report(String eventId, String jsonData);
}
