/*
 * Builds bottom share sheets from a share JSON object and reports which platform the user picks.
 * showSharePopup and showWhiteSharePopup send a tap to the listener held by CallbackHolder.
 * share() chooses between a PopupWindow float sheet and a white XPopup dialog, and reports to a
 * ShareCallback supplied by the caller. Every path first turns the JSON into a ShareExtra with
 * parseShareExtra and stops if that returns null. The static fields popupWindow and whitePopup
 * remember the last float and white sheets so that dismissAll can close them.
 */
package com.brabedor.player.action;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lxj.xpopup.XPopup;
import com.brabedor.lib_db2.CallbackHolder;
import com.brabedor.lib_db2.R;
import com.brabedor.player.bean.ShareExtra;
import com.brabedor.player.ui.CustomSharePopupView;
import com.brabedor.player.ui.CustomSharePopupViewWhite;

import org.json.JSONObject;

public class SharePopupHelper {

    /**
     * Last float sheet created by showFloatPopup. The float sheet's click handlers dismiss through
     * this field, and dismissAll closes and clears it.
     */
    private static PopupWindow popupWindow;


    /**
     * The sheet offers only the platforms in shareExtra's platform string. A tap forwards the
     * activity, the parsed extra and a fixed platform code: Qzone 5, QQ 3, Moments 2, WeChat 1.
     */
    public static void showSharePopup(final Activity activity, String title, String content, JSONObject jsonObject) {
        final ShareExtra shareExtra = parseShareExtra(jsonObject);
        // parseShareExtra returns null only when reading the JSON throws, for example when the
        // extra object is null, so no popup appears in that case.
        if (shareExtra == null)
            return;

        CustomSharePopupView customSharePopupView = new CustomSharePopupView(activity, shareExtra.getPlatform());
        customSharePopupView.setOnItemClickListener(new CustomSharePopupView.CustomShareListener() {
            @Override
            public void onQzoneClick() {
                // The listener is read again on each tap, so a listener registered after the popup
                // opened is still used. With no listener registered, the tap does nothing.
                if (CallbackHolder.getListener() != null) {
                    CallbackHolder.getListener().onShare(activity, shareExtra, 5);
                }
            }

            @Override
            public void onQqClick() {
                if (CallbackHolder.getListener() != null) {
                    CallbackHolder.getListener().onShare(activity, shareExtra, 3);
                }
            }

            @Override
            public void onMomentsClick() {
                if (CallbackHolder.getListener() != null) {
                    CallbackHolder.getListener().onShare(activity, shareExtra, 2);
                }
            }

            @Override
            public void onWechatClick() {
                if (CallbackHolder.getListener() != null) {
                    CallbackHolder.getListener().onShare(activity, shareExtra, 1);
                }
            }

        });

        // Flag enableDrag(true) is passed to the popup builder before the view is attached and shown.
        new XPopup.Builder(activity)
                .enableDrag(true)
                .asCustom(customSharePopupView)
                .show();
    }


    /**
     * Most recent white sheet, set by both showWhiteSharePopup and showWhiteDialogPopup.
     * dismissAll closes and clears it.
     */
    private static CustomSharePopupViewWhite whitePopup;

    /**
     * Same flow and platform codes as showSharePopup but with the white view, which is also stored
     * in whitePopup so that dismissAll can reach it.
     */
    public static void showWhiteSharePopup(final Activity activity, String title, String content, JSONObject jsonObject) {
        final ShareExtra shareExtra = parseShareExtra(jsonObject);
        if (shareExtra == null)
            return;

        whitePopup = new CustomSharePopupViewWhite(activity, shareExtra.getPlatform());

        if (whitePopup == null)
            return;

        whitePopup.setOnItemClickListener(new CustomSharePopupViewWhite.CustomShareWhiteListener() {
            @Override
            public void onQzoneClick() {
                if (CallbackHolder.getListener() != null) {
                    CallbackHolder.getListener().onShare(activity, shareExtra, 5);
                }
            }

            @Override
            public void onQqClick() {
                if (CallbackHolder.getListener() != null) {
                    CallbackHolder.getListener().onShare(activity, shareExtra, 3);
                }
            }

            @Override
            public void onMomentsClick() {
                if (CallbackHolder.getListener() != null) {
                    CallbackHolder.getListener().onShare(activity, shareExtra, 2);
                }
            }

            @Override
            public void onWechatClick() {
                if (CallbackHolder.getListener() != null) {
                    CallbackHolder.getListener().onShare(activity, shareExtra, 1);
                }
            }

            // On this path, closing without a choice reports nothing, unlike showWhiteDialogPopup,
            // which sends mode 1.
            @Override
            public void onDismissed() {

            }
        });

        new XPopup.Builder(activity)
                .enableDrag(true)
                .asCustom(whitePopup)
                .show();
    }


    /**
     * Builds a full-width, wrap-height PopupWindow from the white share layout and shows it at the
     * bottom of the activity's decor view. All view work is posted with runOnUiThread, so the try
     * covers only parsing and posting. An exception inside run() is thrown later on the UI thread,
     * outside this try.
     */
    private static void showFloatPopup(final Activity activity, JSONObject jsonObject, final ShareCallback theShareHelper) {
        try {

            final ShareExtra shareExtra = parseShareExtra(jsonObject);
            if (shareExtra == null)
                return;

            activity.runOnUiThread(new Runnable() {
                @SuppressLint("InflateParams")
                @Override
                public void run() {
                    View contentView = LayoutInflater.from(activity).inflate(R.layout.custom_share_pop_white, null);
                    // Assigned to the static field before the listeners are wired, because each
                    // listener dismisses through popupWindow.
                    popupWindow = new PopupWindow(contentView,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);

                    LinearLayout llQQBJQ = (LinearLayout) contentView.findViewById(R.id.llQQBJQ);
                    LinearLayout llQQ = (LinearLayout) contentView.findViewById(R.id.llQQ);
                    LinearLayout llWXPYQ = (LinearLayout) contentView.findViewById(R.id.llWXPYQ);
                    LinearLayout llWX = (LinearLayout) contentView.findViewById(R.id.llWX);

                    // Each platform row dismisses first, then reports its fixed code with the
                    // parsed extra: llQQBJQ 5, llQQ 3, llWXPYQ 2, llWX 1.
                    llQQBJQ.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            popupWindow.dismiss();
                            if (theShareHelper != null)
                                theShareHelper.onShareSelectedWithExtra(5, shareExtra);
                        }
                    });

                    llQQ.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            popupWindow.dismiss();
                            if (theShareHelper != null)
                                theShareHelper.onShareSelectedWithExtra(3, shareExtra);
                        }
                    });

                    llWXPYQ.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            popupWindow.dismiss();
                            if (theShareHelper != null)
                                theShareHelper.onShareSelectedWithExtra(2, shareExtra);
                        }
                    });

                    llWX.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            popupWindow.dismiss();
                            if (theShareHelper != null)
                                theShareHelper.onShareSelectedWithExtra(1, shareExtra);
                        }
                    });

                    // Cancel dismisses and reports mode 0 through onShareSelected instead of a
                    // platform code.
                    contentView.findViewById(R.id.tvCancle).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            popupWindow.dismiss();
                            if (theShareHelper != null)
                                theShareHelper.onShareSelected(0);
                        }
                    });


                    // Rows are shown or hidden by a substring match on the platform string. For
                    // example, "1,2" keeps llWX and llWXPYQ and hides both QQ rows. Digits match
                    // anywhere, so "15" shows rows 1 and 5. An empty platform skips this block and
                    // leaves each row as the layout defines it.
                    String platform = shareExtra.getPlatform();
                    if (!TextUtils.isEmpty(platform)) {
                        if (platform.contains("5"))
                            llQQBJQ.setVisibility(View.VISIBLE);
                        else
                            llQQBJQ.setVisibility(View.GONE);
                        if (platform.contains("3"))
                            llQQ.setVisibility(View.VISIBLE);
                        else
                            llQQ.setVisibility(View.GONE);
                        if (platform.contains("2"))
                            llWXPYQ.setVisibility(View.VISIBLE);
                        else
                            llWXPYQ.setVisibility(View.GONE);
                        if (platform.contains("1"))
                            llWX.setVisibility(View.VISIBLE);
                        else
                            llWX.setVisibility(View.GONE);
                    }


                    // Anchored to the decor view at BOTTOM with zero offsets, so the sheet sits on
                    // the window's bottom edge.
                    popupWindow.showAtLocation(activity.getWindow().getDecorView(),
                            Gravity.BOTTOM,
                            0,
                            0);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * White XPopup variant reached through share(). Taps go to the caller's ShareCallback instead
     * of CallbackHolder, and the new view replaces whitePopup.
     */
    private static void showWhiteDialogPopup(Activity activity, JSONObject jsonObject, final ShareCallback theShareHelper) {


        try {
            final ShareExtra shareExtra = parseShareExtra(jsonObject);
            if (shareExtra == null)
                return;


            // The chained assignment also stores the view in whitePopup, so dismissAll can close
            // it.
            CustomSharePopupViewWhite customSharePopupView = whitePopup = new CustomSharePopupViewWhite(activity, shareExtra.getPlatform());
            customSharePopupView.setOnItemClickListener(new CustomSharePopupViewWhite.CustomShareWhiteListener() {
                @Override
                public void onQzoneClick() {
                    if (theShareHelper != null) {
                        theShareHelper.onShareSelectedWithExtra(5, shareExtra);
                    }
                }

                @Override
                public void onQqClick() {
                    if (theShareHelper != null) {
                        theShareHelper.onShareSelectedWithExtra(3, shareExtra);
                    }
                }

                @Override
                public void onMomentsClick() {
                    if (theShareHelper != null) {
                        theShareHelper.onShareSelectedWithExtra(2, shareExtra);
                    }
                }

                @Override
                public void onWechatClick() {
                    if (theShareHelper != null) {
                        theShareHelper.onShareSelectedWithExtra(1, shareExtra);
                    }
                }

                @Override
                public void onDismissed() {
                    // Dismissal reports onShareSelected(1), whereas the float sheet's cancel
                    // reports 0.
                    if (theShareHelper != null) {
                        theShareHelper.onShareSelected(1);
                    }
                }
            });

            new XPopup.Builder(activity)
                    .enableDrag(true)
                    .asCustom(customSharePopupView)
                    .show();


        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * "style" equal to "float" selects the PopupWindow sheet. Any other value, including a missing
     * key (optString gives ""), selects the white dialog. A null JSON object returns at once
     * without any callback.
     */
    public static void share(Activity activity, JSONObject jsonObject, final ShareCallback theShareHelper) {
        if (jsonObject == null) {
            return;
        }
        try {
            String style = jsonObject.optString("style");
            if (style.equals("float")) {
                showFloatPopup(activity, jsonObject, theShareHelper);
            } else {
                showWhiteDialogPopup(activity, jsonObject, theShareHelper);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Closes and forgets the last float and white sheets. Clearing the fields keeps a second call
     * from dismissing them again. The sheet from showSharePopup is not held in either field, so
     * this call does not close it.
     */
    public static void dismissAll() {
        try {
            if (popupWindow != null) {
                popupWindow.dismiss();
                popupWindow = null;
            }
            if (whitePopup != null) {
                whitePopup.dismiss();
                whitePopup = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Copies nine keys into a new ShareExtra. optString yields "" for absent keys, except style,
     * which defaults to "dialog". "id" is stored as resId and "fileName" as filename. A null
     * jsonObject throws inside the try, and the method then returns null.
     */
    private static ShareExtra parseShareExtra(JSONObject jsonObject) {
        ShareExtra shareExtra = new ShareExtra();
        try {
            String platform = jsonObject.optString("platform");
            String title = jsonObject.optString("title");
            String iconUrl = jsonObject.optString("iconUrl");
            String pageUrl = jsonObject.optString("pageUrl");
            String desc = jsonObject.optString("desc");
            String style = jsonObject.optString("style", "dialog");
            String id = jsonObject.optString("id");
            String fileName = jsonObject.optString("fileName");
            String type = jsonObject.optString("type");

            shareExtra.setPlatform(platform);
            shareExtra.setSharetitle(title);
            shareExtra.setIconUrl(iconUrl);
            shareExtra.setPageUrl(pageUrl);
            shareExtra.setDesc(desc);
            shareExtra.setStyle(style);
            shareExtra.setResId(id);
            shareExtra.setFilename(fileName);
            shareExtra.setType(type);


            return shareExtra;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Result contract for share(). onShareSelectedWithExtra carries the chosen platform code and
     * the parsed extra. onShareSelected carries an outcome with no platform: 0 from the float
     * sheet's cancel, or 1 from the white dialog's dismissal.
     */
    public interface ShareCallback {
        /**
         * @param mode 0=取消；1=弹窗关闭
         */
        void onShareSelected(int mode);

        /**
         * @param mode 1=微信；2=朋友圈；3=Q好友；5=Q空间
         */
        void onShareSelectedWithExtra(int mode, ShareExtra shareExtra);
    }
}
