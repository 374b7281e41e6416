/*
 * Process-wide on/off flag held in one eager singleton, starting enabled.
 */
package com.valrivel.vpush.util;

public class PushSwitch {

    private static final PushSwitch INSTANCE = new PushSwitch();

    /**
     * Volatile so a change made on one thread is seen by reads on other threads.
     */
    private volatile boolean enabled = true;

    public static PushSwitch getInstance() {
        return INSTANCE;
    }

    private PushSwitch() {
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
