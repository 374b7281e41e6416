/*
 * Mutable pair of an on/off flag and a text label, both set by the constructor and changeable
 * separately through setters.
 */
package com.valrivel.vpush.model;

public class LabeledSwitch {

    private boolean enabled;
    private String label;

    public LabeledSwitch(boolean enabled, String label) {
        this.enabled = enabled;
        this.label = label;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

}
