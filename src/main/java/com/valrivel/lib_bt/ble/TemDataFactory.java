/*
 * Produces a new, empty TemData record from one static method, with no fields set.
 */
package com.valrivel.lib_bt.ble;

import com.valrivel.lib_bt.db.bean.TemData;

public class TemDataFactory {

    public static TemData create(){

        return new TemData();
    }
}
