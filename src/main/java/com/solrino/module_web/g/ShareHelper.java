/*
 * Routes a share request either to the class circle or to the external share library. For the
 * class circle, teacher builds pick target classes in a dialog, while student builds use the
 * student's own class directly. The chosen classes go into a BjqRequest posted through the
 * module's ShareManager, with the network call on a new thread and the result handled on the main
 * thread. Success or failure is shown as a toast and passed to the optional ShareCallback.
 */
package com.solrino.module_web.g;

import android.app.Activity;
import android.text.TextUtils;

import com.lxj.xpopup.XPopup;
import com.brabedor.player.bean.ShareClassInfo;
import com.brabedor.player.bean.ShareExtra;
import com.brabedor.player.pop.ShareClassDilaog;
import com.solrino.module_web.manager.ShareManager;
import com.valrivel.lib_base.bean.BjqRequest;
import com.valrivel.lib_base.bean.ShareBjqReqResult;
import com.valrivel.lib_base.bean.StudentDetailInfo;
import com.valrivel.lib_base.bean.TeacherDetailInfo;
import com.valrivel.lib_base.config.AppConfig;
import com.valrivel.lib_base.util.UserInfoUtils;
import com.valrivel.lib_log.Logger2;
import com.valrivel.umeng.share.ShareListener;
import com.valrivel.umeng.share.ShareParams;
import com.valrivel.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享辅助类
 *
 */

public class ShareHelper {
    public static void shareByType(Activity act, ShareExtra shareExtra, int handleType) {
        // 5 selects the class circle. Any other value is passed as a string platform key to the
        // share library's ShareManager, whose full name is written out because the module's own
        // ShareManager is imported.
        if (handleType == 5) {
            // 分享至班级圈
            shareToClass(act, shareExtra, null);
        } else {
            ShareParams umMessage = new ShareParams(act);
            umMessage.setPageUrl(shareExtra.getPageUrl());
            umMessage.setType(String.valueOf(shareExtra.getType()));
            umMessage.setTitle(shareExtra.getSharetitle());
            umMessage.setDesc(shareExtra.getDesc());
            umMessage.setIconUrl(shareExtra.getIconUrl());
            com.valrivel.umeng.ShareManager.share(act, String.valueOf(handleType), umMessage, new ShareListener() {
                @Override
                public void onSuccess(String message) {
                    //分享成功
                    ToastUtils.show("分享成功");
                }

                @Override
                public void onError(String error, Throwable e) {
                    // The error's message is shown as is, and no callback is involved on this
                    // path.
                    ToastUtils.show(e.getMessage());

                }

                @Override
                public void onCancel(String userInfo) {
                    ToastUtils.show("分享取消");
                }
            });
        }
    }

    public static void shareToClass(Activity act,
                                    ShareExtra shareExtra,
                                    ShareCallback callback) {
        // The same teacher flag that WebNavigator uses to choose the player activity.
        if (isTeacherApp2()) {
            List<TeacherDetailInfo.Data.ClassInfo> classList = UserInfoUtils.getTeacherClassList();
            // A null or empty class list stops here with a toast, and no dialog or request
            // follows.
            if (classList == null || classList.size() <= 0) {
                ToastUtils.show("暂无班级信息");
                return;
            }
            List<ShareClassInfo> classInfoList = new ArrayList<>();
            for (int i = 0; i < classList.size(); i++) {
                TeacherDetailInfo.Data.ClassInfo data = classList.get(i);
                ShareClassInfo info = new ShareClassInfo();
                info.setGradeName(data.getGradeName());
                info.setClassId(data.getClassId());
                info.setClassName(data.getClassName());
                classInfoList.add(info);
            }
            // The one-element array holds the dialog so the listener below can dismiss it after a
            // successful confirm.
            final ShareClassDilaog[] dilaog = new ShareClassDilaog[1];
            dilaog[0] = new ShareClassDilaog(act, classInfoList);
            dilaog[0].setOnButtonClick(new ShareClassDilaog.ShareClassDialogListener() {
                @Override
                public void onConfirm(List<ShareClassInfo> data) {

                    List<ShareClassInfo> checkClassInfos = new ArrayList();
                    for (int i = 0; i < data.size(); ++i) {
                        ShareClassInfo shareClassInfo = data.get(i);
                        if (shareClassInfo.isChecked()) {
                            checkClassInfos.add(shareClassInfo);
                        }
                    }

                    // With nothing checked the dialog stays open so the user can pick again;
                    // otherwise the request is posted and the dialog closes.
                    if (checkClassInfos.size() == 0) {
                        ToastUtils.show("请选择班级");
                    } else {
                        postShareToClass(checkClassInfos, shareExtra, callback);
                        dilaog[0].dismiss();
                    }
                }

                @Override
                public void onCancel() {
                }
            });
            // Touching outside does not close the dialog, so it ends only through confirm with a
            // selection or through the dialog's own cancel.
            new XPopup.Builder(act)
                    .dismissOnTouchOutside(Boolean.valueOf(false))
                    .dismissOnTouchOutside(Boolean.valueOf(false))
                    .asCustom(dilaog[0])
                    .show();
        } else {
            StudentDetailInfo studentDetail = UserInfoUtils.getStudentDetail();
            // Students share only to their own class, with no dialog, and an empty classId stops
            // the share with a toast.
            if (TextUtils.isEmpty(studentDetail.getClassId())) {
                ToastUtils.show("暂无班级信息");
                return;
            }
            ShareClassInfo info = new ShareClassInfo();
            info.setGradeName(studentDetail.getGradeName());
            info.setClassId(studentDetail.getClassId());
            info.setClassName(studentDetail.getClassName());
            List<ShareClassInfo> classInfoList = new ArrayList<>();
            classInfoList.add(info);
            postShareToClass(classInfoList, shareExtra, callback);
        }
    }

    /**
     * 分享至班级圈
     *
     * @param checkClassInfos
     * @param shareExtra
     * @param callback
     */
    private static void postShareToClass(List<ShareClassInfo> checkClassInfos,
                                         ShareExtra shareExtra,
                                         ShareCallback callback) {
        BjqRequest request = new BjqRequest();
        request.setClassList(checkClassInfos);
        String content;
        // A resource id switches the content to fixed text and sets shareSource to 4, while
        // without one the description is used and shareSource is 0.
        if (!TextUtils.isEmpty(shareExtra.getResId())) {
            content = "App分享的班级圈";
        } else {
            content = shareExtra.getDesc();
        }
        request.setContent(content);
        request.setResourceMobileUrl(shareExtra.getPageUrl());

        // With no page URL, the resource id and filename are attached as a file. For example,
        // resId abc with an empty page URL gives the fixed text, an OtherFile with code abc, and
        // shareSource 4.
        if (TextUtils.isEmpty(shareExtra.getPageUrl())) {
            BjqRequest.OtherFile otherFile
                    = new BjqRequest.OtherFile();
            otherFile.setFileCode(shareExtra.getResId());
            otherFile.setFileExt(shareExtra.getFilename());
            request.setOtherFile(otherFile);
        }
        request.setShareSource(!TextUtils.isEmpty(shareExtra.getResId()) ? 4 : 0);
        request.setResourcePosterUrl(shareExtra.getIconUrl());
        request.setResourceName(shareExtra.getSharetitle());
        // share runs on a new thread and the result arrives on the main thread, so the toasts and
        // callbacks below run on the UI thread.
        ShareManager.getInstance().share(request)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object object) {
                        // The raw Observer casts each emitted item, so share must emit
                        // ShareBjqReqResult objects.
                        handleResult((ShareBjqReqResult) object);
                    }

                    public void handleResult(ShareBjqReqResult result) {
                        int code = result.getCode();
                        // Logs the code, message and data together for every response before
                        // deciding the outcome.
                        Logger2.log("分享:::" + code + result.getMessage() + result.getData());
                        // Only code 0 counts as success; any other code is a failure.
                        if (code == 0) {
                            ToastUtils.show("分享成功");

                            if (callback != null) {
                                callback.onSuccess();
                            }
                        } else if (callback != null) {
                            callback.onFailure();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or stream errors show the message and report failure, the same
                        // as a non-zero code.
                        ToastUtils.show("分享出错：" + e.getMessage());
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private static boolean isTeacherApp2() {
        return AppConfig.getInstance().getConfig().isTeacherApp();
    }

    /**
     * Optional result hook for class-circle shares: null is allowed, and shareByType always passes
     * null.
     */
    public interface ShareCallback {

        void onSuccess();
        void onFailure();
    }
}
