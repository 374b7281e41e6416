/*
 * Shows the MoreActionPop action sheet inside an XPopup that is destroyed on dismiss, cannot be
 * dragged and does not move up for the keyboard. showPopup takes ready-made MoreActionItem beans.
 * showPopupFromJson takes the raw JSON array and first installs a ShareCallback in CallbackHolder
 * whose onShare forwards to ShareHelper.shareByType.
 */
package com.solrino.module_web.g;

import android.app.Activity;
import android.content.Context;

import com.lxj.xpopup.XPopup;
import com.brabedor.lib_db2.CallbackHolder;
import com.brabedor.lib_db2.ShareCallback;
import com.brabedor.player.bean.MoreActionItem;
import com.brabedor.player.bean.ShareExtra;
import com.solrino.module_web.ui.view.MoreActionPop;

import java.util.List;

import org.json.JSONArray;

/**
 * 显示更多操作的弹窗
 *
 */

public class MoreActionPopup {

    public static void showPopup(Context context, List<MoreActionItem> moreActionItemList) {
        // An empty title, an empty page URL and a null last argument are passed, so this popup
        // gets no page context from here.
        MoreActionPop actionPop = new MoreActionPop(context, moreActionItemList, "", "", null);
        new XPopup.Builder(context)
                .moveUpToKeyboard(Boolean.valueOf(false))
                .isDestroyOnDismiss(true)
                .enableDrag(false)
                .asCustom(actionPop)
                .show();
    }

    public static void showPopupFromJson(Context context,
                                         JSONArray moreActionsStr) {
        String title = "";
        String pageUrl = "";
        MoreActionPop actionPop = new MoreActionPop(context,
                moreActionsStr, title, pageUrl, null);

        // The listener is set before the popup is shown. onEvent and onVideoPlayEnd do nothing, so
        // only share requests have an effect.
        CallbackHolder.setOnInternalListener(new ShareCallback() {
            @Override
            public void onEvent(String extraString) {
            }

            @Override
            public void onShare(Activity act, ShareExtra shareExtra, int handleType) {
                // handleType 5 goes to the class-circle flow with no callback; any other value
                // goes to the external share library.
                ShareHelper.shareByType(act, shareExtra, handleType);
            }

            @Override
            public void onVideoPlayEnd(long time, int isFavorite, long currentPosition) {
            }

        });
        new XPopup.Builder(context)
                .moveUpToKeyboard(Boolean.valueOf(false))
                .isDestroyOnDismiss(true)
                .enableDrag(false)
                .asCustom(actionPop)
                .show();
    }
}
