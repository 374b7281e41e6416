package com.solrino.chat.init;

import android.content.Context;

import com.solrino.chat.sync.ChatMsgSync;
import com.valrivel.lib_base.router.services.RefreshService;
import com.valrivel.lib_base.util.UserInfoUtils;

public class ChatModuleInitializer implements RefreshService {

    @Override
    public void initialize(Context context) {

    }

    @Override
    public void refresh() {
        // Each refresh re-syncs single chats for the user name read at call time.
        ChatMsgSync.syncSingleChat(UserInfoUtils.getUserName());
    }

}
