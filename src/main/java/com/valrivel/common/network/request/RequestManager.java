package com.valrivel.common.network.request;

import com.valrivel.common.network.RetrofitClient;

public class RequestManager {
    private static final RequestManager INSTANCE = new RequestManager();

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    /**
     * Cancels every call queued or running on the shared client.
     */
    public void cancelAll() {
        RetrofitClient.getClient().dispatcher().cancelAll();
    }
}
