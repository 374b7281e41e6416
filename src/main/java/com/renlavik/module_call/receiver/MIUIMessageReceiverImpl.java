/*
 * Push receiver that turns a clicked call notification into saved state plus a jump to the main
 * screen, and records the registration id once registration succeeds. On a click, the intent_uri
 * extra is parsed as JSON, and its caller number, room id and the reason bypush are written to
 * SpUtils. A rebuilt JSON copy, with KEY_CALLING_TYPE converted to an int, then overwrites the raw
 * string under KEY_INTENT_URI. The main activity is opened with the STATE_CALLED value and reason
 * bypush, even when the message has no extras.
 */
package com.renlavik.module_call.receiver;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valrivel.lib_base.router.Navigator;
import com.valrivel.lib_base.storage.SpUtils;
import com.valrivel.lib_log.Logger2;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.renlavik.module_call.utils.CallConstants.KEY_CALLING_NUMBER;
import static com.renlavik.module_call.utils.CallConstants.KEY_CALLING_TYPE;
import static com.renlavik.module_call.utils.CallConstants.KEY_CURRENT_DIRECTION;
import static com.renlavik.module_call.utils.CallConstants.KEY_GROUP_ID;
import static com.renlavik.module_call.utils.CallConstants.KEY_INTENT_URI;
import static com.renlavik.module_call.utils.CallConstants.KEY_REASON;
import static com.renlavik.module_call.utils.CallConstants.STATE_CALLED;
import static com.renlavik.module_call.utils.CallConstants.STATE_CALLING;

public class MIUIMessageReceiverImpl extends PushMessageReceiver {

    // 用户点击推送消息时调用
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        Map<String, String> extra = message.getExtra();
        String calling = null;
        if (extra != null) {
            String intentUri = (String) extra.get("intent_uri");
            // The raw string is stored first and overwritten by the rebuilt JSON at the end, so if
            // any step in between throws, the raw value stays saved.
            SpUtils.put(KEY_INTENT_URI, intentUri);
            Map map = JSON.parseObject(intentUri, HashMap.class);

            SpUtils.put(KEY_CALLING_NUMBER, (String) map.get(STATE_CALLING));
            SpUtils.put(KEY_REASON, "bypush");
            SpUtils.put("room_id", (String) map.get("room_id"));

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(KEY_GROUP_ID, map.get(KEY_GROUP_ID));
            calling = (String) map.get(STATE_CALLED);
            jsonObject.put(STATE_CALLED, calling);
            jsonObject.put(STATE_CALLING, map.get(STATE_CALLING));
            jsonObject.put("room_id", map.get("room_id"));
            jsonObject.put("name", map.get("name"));
            jsonObject.put(KEY_CURRENT_DIRECTION, map.get(KEY_CURRENT_DIRECTION));
            // The calling type arrives as a string and is stored as an int; for example, "1"
            // becomes 1. A missing or non-numeric value throws NumberFormatException.
            jsonObject.put(KEY_CALLING_TYPE, Integer.parseInt((String) map.get(KEY_CALLING_TYPE)));
            SpUtils.put(KEY_INTENT_URI, jsonObject.toString());
        }

        // 跳转主界面
        Bundle bundle = new Bundle();
        // calling stays null when the message has no extras, so the bundle then carries a null
        // STATE_CALLED.
        bundle.putString(STATE_CALLED, calling);
        bundle.putString(KEY_REASON, "bypush");
        Navigator.navigate("/Main/MainActivity", bundle);
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // The first command argument carries the registration id; it is null when no arguments are
        // given.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        if ("register".equals(command)) {
            // Only result code 0 stores the id; any other code leaves the previously saved
            // push_reg_id unchanged.
            if (message.getResultCode() == 0L) {
                SpUtils.put("push_reg_id", cmdArg1);
                Logger2.info("Mi push_reg_id: " + cmdArg1);
            }
        }
    }
}
