/*
 * Decides whether a URI requested by a web page belongs to an external app or a system action, and
 * launches it. handleSystemUri matches sms, tel, mailto and geo and shows a confirmation dialog;
 * its positive button starts an ACTION_VIEW intent, first asking for CALL_PHONE when the scheme is
 * tel. handleAppUri matches a fixed list of app schemes, parses the URI into an intent, strips its
 * component and selector, and starts it from the activity or in a new task. Both return true when
 * the scheme matched, so the caller can intercept the URL, and false otherwise. All members are
 * static and share no state.
 */
package com.valrivel.lib_web.external;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.valrivel.lib_web.tools.WebViewException;

/**
 * 外部应用处理工具类，处理打开第三方应用的功能；
 */
public final class ExternalAppLauncher {

    /**
     * Passed to requestPermissions for CALL_PHONE, so the host activity's permission-result
     * callback receives this value.
     */
    public static final int PERMISSION_REQUEST_CODE = 101;

    private static final String WEIXIN_SCHEME = "weixin";
    private static final String ALIPAYS_SCHEME = "alipays";
    private static final String MQQWPA_SCHEME = "mqqwpa";

    private static final String VCOM_SCHEME = "vcom";
    private static final String UXIN_TEACHER_SCHEME = "uxinteacher";
    private static final String UXIN_PARENT_SCHEME = "uxinparent";

    //系统内置
    private static final String SMS_SCHEME = "sms";
    /**
     * Only system schemes reach the dialog, so among them only tel passes its contains() check and
     * triggers the CALL_PHONE request.
     */
    private static final String TEL_SCHEME = "tel";
    private static final String MAILTO_SCHEME = "mailto";
    private static final String GEO_SCHEME = "geo";

    /**
     * Texts for the confirmation dialog and for the WebViewException raised when no installed app
     * handles an intent.
     */
    private static final String OPEN_APP_MESSAGE = "网页请求打开应用";
    private static final String OPEN_BUTTON_TEXT = "打开";
    private static final String APP_NOT_INSTALLED_MESSAGE = "系统未安装相应应用";


    /**
     * Launches from the parent activity when the given one is embedded; startActivityIfNeeded
     * returns false when the current activity is already the best match and nothing is started.
     */
    private static boolean launchFromActivity(final Intent intent, Activity activity)throws WebViewException {
        if (activity.getParent() != null) {
            activity = activity.getParent();
        }
        try {
            // setFlags replaces flags rather than adding to them, so only SINGLE_TOP is in effect
            // here.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            return activity.startActivityIfNeeded(intent,-1);
        } catch (ActivityNotFoundException e) {
            // Turns a missing handler into WebViewException code 3; handleAppUri catches and
            // prints it.
            throw new WebViewException(3,APP_NOT_INSTALLED_MESSAGE);
        }
    }

    private static void launchFromContext(final Intent intent, final Context context)throws WebViewException {
        try {
            // A non-activity context needs NEW_TASK to start an activity; EXCLUDE_FROM_RECENTS
            // keeps the launched task out of the recents list.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            throw new WebViewException(3,APP_NOT_INSTALLED_MESSAGE);
        }
    }

    /**
     * Case-insensitive, so "TEL" matches; a null scheme gives false because equalsIgnoreCase(null)
     * is false.
     */
    public static boolean isSystemScheme(String scheme){
        return SMS_SCHEME.equalsIgnoreCase(scheme)
                || TEL_SCHEME.equalsIgnoreCase(scheme)
                || MAILTO_SCHEME.equalsIgnoreCase(scheme)
                || GEO_SCHEME.equalsIgnoreCase(scheme);
    }

    public static boolean isAppScheme(String scheme){
        return WEIXIN_SCHEME.equalsIgnoreCase(scheme)
                || ALIPAYS_SCHEME.equalsIgnoreCase(scheme)
                || MQQWPA_SCHEME.equalsIgnoreCase(scheme)
                || VCOM_SCHEME.equalsIgnoreCase(scheme)
                || UXIN_TEACHER_SCHEME.equalsIgnoreCase(scheme)
                || UXIN_PARENT_SCHEME.equalsIgnoreCase(scheme);
    }

    /**
     * Matches only vcom, which is also one of the app schemes.
     */
    public static boolean isVcomScheme(String scheme){
        return VCOM_SCHEME.equalsIgnoreCase(scheme);
    }

    /**
     * Returns true as soon as the dialog is shown, before the user chooses; for example, "tel:123"
     * shows the dialog and returns true, while a null URI, an empty scheme or any other scheme
     * returns false.
     */
    public static boolean handleSystemUri(Context context,Uri uri){
        if(uri == null){
            return false;
        }

        String scheme = uri.getScheme();
        if(!TextUtils.isEmpty(scheme)) {
            if (isSystemScheme(scheme)) {
                // The dialog is built on this context, so the context must be able to show a
                // window, such as an activity.
                showOpenAppDialog(context,uri,OPEN_APP_MESSAGE);
                return true;//拦截系统操作;
            }

        }
        return false;
    }

    /**
     * The uri must not be null because getScheme is called without a check; a matching scheme
     * returns the activity launch result, or true otherwise, even when parsing or launching
     * throws.
     */
    public static boolean handleAppUri(final Context context, final Uri uri){
        String scheme = uri.getScheme();

        if(!TextUtils.isEmpty(scheme)) {
            if (isAppScheme(scheme)) {
                try {
                    final Intent intent = Intent.parseUri(uri.toString(),
                            Intent.URI_INTENT_SCHEME);
                    // setFlags replaces any launch flags that were parsed from the URI.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // With no component or selector, the intent resolves only by its action, data
                    // and category, so the URI cannot target a named component.
                    intent.setComponent(null);
                    intent.setSelector(null);

                    if(context instanceof Activity) {
                        return launchFromActivity(intent, (Activity) context);
                    } else {
                         // No result is returned here; control falls through to return true.
                         launchFromContext(intent,context);
                    }

                } catch (Exception e) {
                    // Any exception, including URISyntaxException from parseUri or
                    // WebViewException for a missing app, is only printed, and the URI still
                    // counts as handled.
                    e.printStackTrace();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * The cancel button has a null listener, so it only dismisses the dialog.
     */
    private static void showOpenAppDialog(final Context context,final Uri uri,final String msg){
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton(OPEN_BUTTON_TEXT,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String scheme = uri.getScheme();
                                if(scheme != null && scheme.contains(TEL_SCHEME)){
                                    // If the permission is missing, a request is issued and this
                                    // click opens nothing; the user has to tap the link again once
                                    // permission is granted.
                                    if(!checkAndRequestPermission(context,Manifest.permission.CALL_PHONE,PERMISSION_REQUEST_CODE)){
                                        return;
                                    }
                                }
                                startViewIntent(context,uri);
                            }
                        })
                .setNegativeButton(android.R.string.cancel,
                        null)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    //start view intent
    private static void startViewIntent(Context context,Uri uri){
        // Starts the ACTION_VIEW intent only when resolveActivity finds a handler; otherwise
        // nothing happens and no error is reported.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            if(!(context instanceof Activity)) {
                // A non-activity context needs NEW_TASK, while an activity starts the intent in
                // its own task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                }
            }else{
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                }
            }

        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    //check permission;
    public static boolean checkAndRequestPermission(Context context,String permission,int requestCode) {
        // Returns true only when the permission is already granted; otherwise it starts an
        // asynchronous request and returns false, and the outcome reaches the activity's
        // onRequestPermissionsResult with requestCode.
        boolean bRet = true;

        //检测权限
        int permissonCheck = ContextCompat.checkSelfPermission(context, permission);
        //如果未获取权限则进行获取
        if (permissonCheck != PackageManager.PERMISSION_GRANTED) {
            bRet = false;
            // The cast requires an Activity context; any other context throws ClassCastException
            // here.
            ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, requestCode);
        }
        return bRet;
    }
}
