/*
 * Receives new push tokens and stores any non-empty one under push_reg_id, where
 * CallWebSocketService's heartbeat reads it to send user_login.
 */
package com.renlavik.module_call.receiver;

import android.text.TextUtils;

import com.huawei.hms.push.HmsMessageService;
import com.valrivel.lib_base.storage.SpUtils;
import com.valrivel.lib_log.Logger2;

public class EMUIHmsMessageServiceImpl extends HmsMessageService {
    @Override
    public void onNewToken(String token) {
        if (!TextUtils.isEmpty(token)) {
            SpUtils.put("push_reg_id", token);
            Logger2.info("huawei push_reg_id: " + token);
        }
    }
}
