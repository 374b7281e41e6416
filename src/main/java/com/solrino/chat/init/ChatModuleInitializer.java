/*
 * Registered with ARouter as a RefreshService so other modules can trigger a refresh, which syncs
 * single-chat messages for the user name from UserInfoUtils.
 */
package com.solrino.chat.init;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solrino.chat.sync.ChatMsgSync;
import com.valrivel.lib_base.router.services.RefreshService;
import com.valrivel.lib_base.util.UserInfoUtils;

@Route(path = "/router_module_im/service_chat")
public class ChatModuleInitializer implements RefreshService {

    @Override
    public void init(Context context) {

    }

    @Override
    public void refresh() {
        ChatMsgSync.syncSingleChat(UserInfoUtils.getUserName());
    }

}
