/*
 * Holds a single mutable static int, state, initially 1, shared process-wide.
 */
package com.valrivel.device.vbluetooth;

public class BleState {
    public static int state = 1;
}
