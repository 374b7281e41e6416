/*
 * Holds two integer call durations, the remaining talk time and a delayed-call remaining time. The
 * one-argument constructor sets only the remaining time and leaves the delay at 0.
 */
package com.renlavik.module_call.bean;

/**
 * 通话时长
 */
public class DurationBean {
    private int delay_residue_duration;//延时通话时长
    private int residue_duration;//剩余通话时长
    public DurationBean(){  }

    public DurationBean(int residue_duration){
        this.residue_duration = residue_duration;
    }

    public int getResidue_duration() {
        return residue_duration;
    }

    public void setResidue_duration(int residue_duration) {
        this.residue_duration = residue_duration;
    }

    public int getDelay_residue_duration() {
        return delay_residue_duration;
    }

    public void setDelay_residue_duration(int delay_residue_duration) {
        this.delay_residue_duration = delay_residue_duration;
    }
}
