package com.valrivel.common.network.beans;

import com.jeremyliao.liveeventbus.core.LiveEvent;

/**
 * Posted by RetrofitClient when a request fails on the network; MainActivity reports it.
 */
public class NetErrorEvent implements LiveEvent {
    private final String reportString;

    public NetErrorEvent(String reportString) {
        this.reportString = reportString;
    }

    public String getReportString() {
        return reportString;
    }
}
