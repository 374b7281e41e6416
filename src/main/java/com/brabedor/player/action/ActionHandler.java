/*
 * Carries out one MoreActionItem picked from an action list, choosing what to do from its type
 * string. Web items open the ARouter route "/Web/common" with the item's url and title. Native
 * items handle only the share-dialog url and pass the item's extra JSON to SharePopupHelper.
 * api-get and api-post items call HttpHelper with the given token and toast the outcome. For some
 * item ids a successful call also runs reportStat, which sends the item's stat JSON through the
 * StatReporter service that ARouter finds by path.
 */
package com.brabedor.player.action;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brabedor.player.bean.MoreActionItem;
import com.brabedor.player.network.HttpHelper;
import com.brabedor.player.stat.StatReporter;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionHandler {

    /**
     * style picks the share sheet for native share items: 0 is the default popup, 1 is the white
     * one, and any other value shows nothing.
     */
    public static void handleAction(final MoreActionItem item, final Activity activity, String title, String content, String token, int style) {
        int type = -1;
        // Maps the type string to a numeric case. An unknown type leaves -1, which matches no
        // case, so the call does nothing. A null type makes the String switch throw
        // NullPointerException.
        switch (item.getType()) {
            case "web":
                type = 0;
                break;
            case "native":
                type = 1;
                break;
            case "api-get":
                type = 2;
                break;
            case "api-post":
                type = 3;
                break;
        }
        switch (type) {
            case 0:
                ARouter.getInstance().build("/Web/common").withString("url", item.getUrl()).withString("title", item.getTitle()).navigation();

                break;

            case 1:
                // Any other native url falls through with no effect.
                if (item.getUrl().equals("vcom://common/share/dialog")) {
                    JSONObject share = item.getExtra();
                    if (style == 0)
                        SharePopupHelper.showSharePopup(activity, title, content, share);
                    else if (style == 1)
                        SharePopupHelper.showWhiteSharePopup(activity, title, content, share);
                }
                break;
            case 2:
                HttpHelper.get(item.getUrl(), token, new HttpHelper.ResultCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String data) {
                        // Only id "6" reads the response body. Its int field "data" (optInt gives
                        // 0 when it is missing) picks one toast for 1 and another for 2, and the
                        // stat is reported for any value. If data is not valid JSON, the exception
                        // is printed and there is neither a toast nor a stat report.
                        if (item.getId().equals("6")) {
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                int good = jsonObject.optInt("data");
                                if (good == 1) {
                                    showToast(activity, "点赞成功");
                                } else if (good == 2) {
                                    showToast(activity, "您今天已点过赞了");
                                }
                                reportStat(item);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            showToast(activity, msg);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        showToast(activity, msg);
                    }
                });
                break;
            case 3:
                HttpHelper.post(item.getUrl(), token, new HttpHelper.ResultCallback() {
                            @Override
                            public void onSuccess(int code, String msg, String data) {
                                // For POST only id "3" is reported, while the server message is
                                // toasted for every id.
                                if (item.getId().equals("3")) {
                                    reportStat(item);
                                }
                                showToast(activity, msg);
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                showToast(activity, msg);
                            }
                        }
                );

                break;

        }
    }


    /**
     * event_id is removed from the stat object before it is serialized, so the payload holds only
     * the remaining fields. A missing event_id becomes "" through optString. The service path is
     * the same string as StatRoutes.SERVICE_PATH, and the null check skips reporting when the
     * lookup yields nothing.
     */
    private static void reportStat(MoreActionItem item) {
        JSONObject stat = item.getStat();
        if (stat != null) {
            String eventId = stat.optString("event_id");
            stat.remove("event_id");
            StatReporter statReporter = (StatReporter) ARouter.getInstance()
                    .build("/router_module_base/service_static")
                    .navigation();
            if (statReporter != null) {
                statReporter.report(eventId, stat.toString());
            }
        }
    }


    /**
     * Skips a null activity or an empty message. runOnUiThread lets HTTP callbacks show a toast
     * whatever thread they run on.
     */
    private static void showToast(final Activity activity, final String msg) {
        if (activity == null || TextUtils.isEmpty(msg))
            return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });

    }
}
