/*
 * Backs the notice-publishing screen: it holds the message text, the picked media and the chosen
 * receivers as LiveData, checks them, uploads each media item and then posts the message form.
 * publishMessage validates the input and either submits at once or, for each media item, requests
 * an upload signature, uploads the file with it and collects the returned attachment records. When
 * the merged uploads finish with one attachment per item, it calls submitMessage. A successful
 * submit fires the success event and, for message type 10, sendClassBjq posts one class-circle
 * topic per teacher class that has matching receivers. schoolId is filled by a background thread
 * started in the constructor and is read at submit time.
 */
package com.solrino.module_notify.viewmodel;

import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.brabedor.player.bean.ShareClassInfo;
import com.tencent.smtt.utils.Md5Utils;
import com.solrino.module_notify.R;
import com.solrino.module_notify.network.repository.NotifyRepositoryImpl;
import com.solrino.module_notify.bean.AttachmentBean;
import com.solrino.module_notify.bean.PublishResultBean;
import com.solrino.module_notify.bean.UploadResult;
import com.valrivel.common.network.upload.UploadCallback;
import com.valrivel.common.network.upload.UploadService;
import com.valrivel.common.network.observer.ApiObserver;
import com.valrivel.common.network.rx.RxSchedulers;
import com.valrivel.common.network.error.ResponseThrowable;
import com.valrivel.lib_base.bean.BjqRequest;
import com.valrivel.lib_base.bean.CacheUserInfo;
import com.valrivel.lib_base.bean.SelectResult;
import com.valrivel.lib_base.bean.ShareBjqReqResult;
import com.valrivel.lib_base.bean.TeacherDetailInfo;
import com.valrivel.lib_base.bean.UploadSignBean;
import com.valrivel.lib_base.bus.SingleLiveEvent;
import com.valrivel.lib_base.constant.ImageUrlProvideConstant;
import com.valrivel.lib_base.router.Navigator;
import com.valrivel.lib_base.router.services.SessionService;
import com.valrivel.lib_base.router.services.UserService;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;
import com.valrivel.lib_base.topic.TopicClient;
import com.valrivel.lib_base.util.NameMasker;
import com.valrivel.lib_base.util.UserInfoUtils;
import com.valrivel.lib_log.Logger2;
import com.valrivel.utils.ResourceUtils;
import com.valrivel.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import okhttp3.FormBody;

/**
 * Getters create their LiveData and events lazily on first use, so other code reaches the fields
 * only through them and never sees them null.
 */
public class PublishViewModel extends BaseViewModel {

    /**
     * Message text; it is read for validation, for the character count, for the form's content
     * field and for the class-circle text.
     */
    private MutableLiveData<String> content;

    private MutableLiveData<Boolean> addEnabled;

    private MutableLiveData<Boolean> hasMedia;

    /**
     * Picked media; its getter seeds an empty list, so the size checks in the other getters and in
     * publishMessage do not meet null unless a caller sets null.
     */
    private MutableLiveData<List<LocalMedia>> mediaList;

    /**
     * Chosen receivers; getReceiverNames joins their usernames for the form, and sendClassBjq
     * matches their orgId against class ids.
     */
    private MutableLiveData<List<SelectResult>> receiverList;

    private MutableLiveData<String> countText;

    private SingleLiveEvent templateEvent;

    private SingleLiveEvent publishSuccessEvent;

    private SingleLiveEvent tabEvent;

    private SingleLiveEvent scrollEvent;

    /**
     * Receives false when an upload fails or when fewer attachments came back than media were
     * picked.
     */
    private SingleLiveEvent<Boolean> uploadStateEvent;

    private SingleLiveEvent<Boolean> dismissEvent;

    /**
     * Written by the thread that loadSchoolId starts and read in submitMessage.
     */
    private String schoolId = "";

    /**
     * The school id is fetched on a background thread, so a submit made right after construction
     * sends it empty.
     */
    public PublishViewModel(Application application) {
        super(application);
        loadSchoolId();
    }

    public MutableLiveData<String> getContent() {
        if (content == null) {
            content = new MutableLiveData<>();
        }
        return content;
    }

    /**
     * The add button turns off at exactly 9 media items; a changed value is posted, so observers
     * see it after this getter returns (an unchanged one is not, or the binding rebinds forever).
     */
    public MutableLiveData<Boolean> getAddEnabled() {
        if (addEnabled == null) addEnabled = new MutableLiveData<>();
        // getMediaList seeds an empty list, so size() works on the first call; for example 3 items
        // give true and 9 give false.
        Boolean enabled = getMediaList().getValue().size() != 9;
        if (!enabled.equals(addEnabled.getValue())) {
            addEnabled.postValue(enabled);
        }
        return addEnabled;
    }

    public MutableLiveData<Boolean> getHasMedia() {
        if (hasMedia == null) hasMedia = new MutableLiveData<>();
        // For example an empty list gives false and 1 item gives true; like addEnabled, only a
        // change is posted.
        Boolean has = getMediaList().getValue().size() != 0;
        if (!has.equals(hasMedia.getValue())) {
            hasMedia.postValue(has);
        }
        return hasMedia;
    }

    public MutableLiveData<List<LocalMedia>> getMediaList() {
        if (mediaList == null) {
            mediaList = new MutableLiveData<>();
            mediaList.setValue(new ArrayList<LocalMedia>());
        }
        return mediaList;
    }

    public MutableLiveData<List<SelectResult>> getReceiverList() {
        if (receiverList == null) {
            receiverList = new MutableLiveData<>();
            receiverList.setValue(new ArrayList<SelectResult>());
        }
        return receiverList;
    }

    public MutableLiveData<String> getCountText() {
        if (countText == null) countText = new MutableLiveData<>();
        // Shows the typed length over the configured maximum: content "hello" gives "5/" followed
        // by the max-length string, and null or empty content counts as 0. Unlike the two getters
        // above, it sets the value synchronously, and only when the text changed.
        String count = (TextUtils.isEmpty(getContent().getValue()) ? 0 : getContent().getValue().length())
                + "/" + ResourceUtils.getString(R.string.notify_publish_content_max_length);
        if (!count.equals(countText.getValue())) countText.setValue(count);
        return countText;
    }

    public SingleLiveEvent getTemplateEvent() {
        // getOrCreateEvent returns the given event or a new one, and the assignment keeps it so
        // later calls reuse the same instance; the other event getters follow the same pattern.
        return templateEvent = getOrCreateEvent(templateEvent);
    }

    public SingleLiveEvent getPublishSuccessEvent() {
        return publishSuccessEvent = getOrCreateEvent(publishSuccessEvent);
    }

    public SingleLiveEvent<Boolean> getUploadStateEvent() {
        return uploadStateEvent = getOrCreateEvent(uploadStateEvent);
    }

    public SingleLiveEvent<Integer> getTabEvent() {
        return tabEvent = getOrCreateEvent(tabEvent);
    }

    public SingleLiveEvent<Integer> getScrollEvent() {
        return scrollEvent = getOrCreateEvent(scrollEvent);
    }

    public SingleLiveEvent getDismissEvent(){
        return dismissEvent = getOrCreateEvent(dismissEvent);
    }


    private void loadSchoolId() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Resolves the session service through ARouter by its path; when none is found the
                // field is set to empty again.
                SessionService sessionService = (SessionService) com.alibaba.android.arouter.launcher.ARouter.getInstance()
                        .build("/router_module_contact/service_contact").navigation();
                schoolId = sessionService != null ? sessionService.getToken() : "";
            }
        }).start();
    }

    /**
     * 提交信息
     */
    public void submitMessage(List<AttachmentBean> attachments, int messageType) {

        // Cached login info supplies userName and userType for the form.
        CacheUserInfo userInfo = ((UserService) com.alibaba.android.arouter.launcher.ARouter.getInstance()
                .build("/router_module_login/service_login").navigation()).getCacheUserInfo();

        Map<String, String> header = new HashMap<>();
        // The auth header is an MD5 digest of a query string that embeds messageType, so it
        // differs per type; the timestamp has second precision, written as 14 digits.
        String auth = Md5Utils.getMD5("sysId=webmail&msgType=" + messageType + "&opId=YOUR_OP_ID");
        header.put("auth", auth);
        String timestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        header.put("timestamp", timestamp);
        String authorization = NotifyRepositoryImpl.getInstance().getAuthorizationHeader();
        header.put("Authorization", authorization);

        FormBody.Builder body = new FormBody.Builder();
        String userName = userInfo.getUserName();
        body.add("userName", userName);
        String userType = userInfo.getUserType();
        body.add("userType", userType);
        body.add("userAlias", "");
        body.add("areaId", "");
        // Holds whatever loadSchoolId has stored by now, and is still empty if that thread has not
        // finished.
        body.add("schoolId", schoolId);
        body.add("sysId", "webmail");

        body.add("receiverClass", "0");
        String receivers = getReceiverNames();
        // Comma-joined usernames with a trailing comma.
        body.add("receiver", receivers);
        body.add("receiverType", "");
        body.add("msgType", "" + messageType);
        String[] messageKinds = ResourceUtils.getStringArray(R.array.Notify_MessageType);
        // messageType is 1-based against the Notify_MessageType array: type 1 takes index 0 and
        // type 10 takes index 9. A value outside 1 to the array length throws
        // ArrayIndexOutOfBoundsException.
        body.add("title", messageKinds[messageType - 1]);
        String content = getContent().getValue();
        body.add("content", content);
        body.add("url", "");

        Type type = new TypeToken<List<AttachmentBean>>() {
        }.getType();
        // The attachment field is sent only when there is at least one attachment; the no-media
        // path passes null, so the field is omitted. Gson serializes the list with the generic
        // type from the TypeToken.
        if (attachments != null && attachments.size() != 0) {
            String json = new Gson().toJson(attachments, type);
            body.add("attachment", json);
        }

        body.add("sendTime", "");
        // Only type 10 adds the extra fields, and it is also the type that later triggers the
        // class-circle share.
        if (messageType == 10) {
            body.add("extraId", "");
            body.add("extraData", ResourceUtils.getString(R.string.notify_perform_title));
        }
        body.add("opId", "YOUR_OP_ID");
        body.add("msgPre", "");
        body.add("sendSelf", "");
        body.add("sendUxin", "");
        body.add("sendVsms", "");

        NotifyRepositoryImpl.getInstance().publishMessage(header, body.build())
                .compose(RxSchedulers.schedulersTransformer())
                .compose(RxSchedulers.exceptionTransformer())
                .subscribe(new ApiObserver<PublishResultBean>() {
                    @Override
                    public void onSuccess(PublishResultBean publishResultBean) {
                        Logger2.info("success: " + publishResultBean);
                        getUiChangeLiveData().getShowLoadingEvent().setValue(false);
                        // The loading indicator is hidden first, then success is signalled; the
                        // class-circle post starts only after the message itself was accepted, and
                        // its outcome is only logged.
                        getPublishSuccessEvent().setValue(true);

                        //发送班级圈
                        if (messageType == 10)
                            sendClassBjq();
                    }

                    @Override
                    public void onFailure(ResponseThrowable throwable) {
                        Logger2.error("failure: " + throwable.getLocalMessage() + ": " + throwable.getMessage());
                        ToastUtils.showLong(throwable.getLocalMessage());
                        // On failure the user sees the error text and loading stops, but no
                        // success event fires.
                        getUiChangeLiveData().getShowLoadingEvent().setValue(false);
                    }
                });

    }

    /**
     * 发送老师点评到班级圈
     */
    private void sendClassBjq() {
        // Relies on the list its getter seeds, so it is non-null unless a caller set null.
        List<SelectResult> selectedUserList = getReceiverList().getValue();
        List<SelectResult> teacherList = new java.util.ArrayList<SelectResult>();

        for (int i = 0; i < selectedUserList.size(); i++) {
            SelectResult resultBean = selectedUserList.get(i);
            // Keeps every receiver whose type is anything but "0"; a null type would throw here.
            if (!resultBean.getType().equals("0")) {
                teacherList.add(resultBean);
            }
        }

        final List<TeacherDetailInfo.Data.ClassInfo> classList = UserInfoUtils.getTeacherClassList();
        // With no teacher classes, nothing is posted.
        if (classList == null || classList.size() <= 0) {
            return;
        }

        for (int classPosition = 0; classPosition < classList.size(); classPosition++) {
            String classId = classList.get(classPosition).getClassId();
            String className = classList.get(classPosition).getClassName();

            // Collects each kept receiver whose orgId equals this class id, as a masked name in
            // brackets, so two matches give two bracketed names in a row.
            StringBuffer studentBuffer = new StringBuffer();
            for (int studentPosition = 0; studentPosition < teacherList.size(); studentPosition++) {
                if (classId.equals(teacherList.get(studentPosition).getOrgId())) {
                    studentBuffer.append("[" + NameMasker.mask(teacherList.get(studentPosition).getRealname()) + "]");
                }
            }

            // Classes without a matching receiver are skipped, so one topic goes out per class
            // that has at least one.
            if (TextUtils.isEmpty(studentBuffer.toString())) {
                continue;
            }

            // The text is a fixed prefix, the bracketed names, a full-width colon and the message
            // content.
            String contentStr = "老师点评" + studentBuffer.toString() + "：" + getContent().getValue();
            Logger2.debug("sengBjq::contentStr:" + contentStr);
            final List<ShareClassInfo> selectClassList = new ArrayList<>();
            final ShareClassInfo shareClassInfo = new ShareClassInfo();
            shareClassInfo.setClassId(classId);
            shareClassInfo.setClassName(className);
            selectClassList.add(shareClassInfo);

            final BjqRequest bjqInfo = new BjqRequest();
            bjqInfo.setContent(contentStr);
            bjqInfo.setShareSource(0);
            bjqInfo.setClassList(selectClassList);

            // Each class gets its own request, run on a new thread and observed on the main
            // thread; responses and errors are only logged and never reach the UI.
            TopicClient.getInstance().addTopic(bjqInfo)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ShareBjqReqResult>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ShareBjqReqResult result) {
                            Logger2.debug("sengBjq::日常表现到班级圈:::" + result.toString());
                            int code = result.getCode();
                            Logger2.debug("sengBjq::日常表现到班级圈:::" + code + result.getMessage() + result.getData());
                            // A code of 0 is only logged as success; any other code leads to
                            // nothing further.
                            if (code == 0) {
                                Logger2.debug("sengBjq::日常表现到班级圈 成功");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger2.debug("sengBjq::日常表现到班级圈 出错：" + e.getMessage());
                        }

                        @Override
                        public void onComplete() {
                            Logger2.debug("sengBjq::onComplete");
                        }
                    });

        }
    }

    /**
     * Joins the usernames, each followed by a comma: users a and b give "a,b,". A null or empty
     * list gives "", which publishMessage treats as having no receiver.
     */
    public String getReceiverNames() {
        List<SelectResult> receiverList = getReceiverList().getValue();
        StringBuilder builder = new StringBuilder();
        if (receiverList != null && receiverList.size() != 0) {
            for (int i = 0; i < receiverList.size(); i++) {
                builder.append(receiverList.get(i).getUsername());
                builder.append(",");
            }
        }
        return builder.toString();
    }

    /**
     * 校验内容和接收人，上传图片后提交
     */
    public void publishMessage(final int messageType) {
        // The checks run in order (content, then receivers, then media); each failing check shows
        // a toast and returns before the loading indicator appears.
        if (TextUtils.isEmpty(getContent().getValue())) {
            // Type 10 shows its own empty-text message.
            if (messageType == 10) {
                ToastUtils.show(ResourceUtils.getString(R.string.notify_perform_edit_empty));
            } else {
                ToastUtils.show(ResourceUtils.getString(R.string.notify_publish_empty_content_hint));
            }
            return;
        }

        if (TextUtils.isEmpty(getReceiverNames())) {
            ToastUtils.show(ResourceUtils.getString(R.string.notify_publish_empty_receiver_hint));
            return;
        }
        // Without media the form is submitted at once, with no attachment field.
        if (getMediaList().getValue().size() == 0) {
            getUiChangeLiveData().getShowLoadingEvent().setValue(true);
            submitMessage(null, messageType);
            return;
        }
        getUiChangeLiveData().getShowLoadingEvent().setValue(true);
        final List<LocalMedia> list = getMediaList().getValue();

        // Raw list of per-item upload chains, merged below so they form one stream.
        List observableList = new ArrayList<>();
        // Filled by the callback's onSuccess, one entry per parsed upload response; its size is
        // compared with selectList when the callback finishes.
        final List<AttachmentBean> attachments = new ArrayList<>();
        final List<LocalMedia> selectList = list;
        UploadCallback<ResponseBody> callback = new UploadCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody value) {
                try {
                    // Reads the body as text and maps it to an UploadResult; an IOException while
                    // reading is only printed, so that item adds no attachment and onFinish then
                    // reports failure.
                    UploadResult result =
                            new Gson().fromJson(value.string(), UploadResult.class);
                    AttachmentBean attachmentBean = new AttachmentBean();
                    attachmentBean.setName(result.getData().getFileName());
                    attachmentBean.setFileType(result.getData().getFileType());
                    attachmentBean.setRcode(result.getData().getRcode());
                    attachments.add(attachmentBean);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onFailure(Throwable e) {
                Log.e("onUploadFail", String.valueOf(e.getMessage()));
                getUploadStateEvent().setValue(false);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // 全部图片上传成功才提交
                if (attachments.size() == selectList.size()) {
                    submitMessage(attachments, messageType);
                } else {
                    getUploadStateEvent().setValue(false);
                }
            }
        };
        String phoneUserName = UserInfoUtils.getUserName();
        String areaCode = UserInfoUtils.getAreaId();
        for (int i = 0; i < list.size(); i++) {
            Map<String, String> params = new HashMap<>();
            LocalMedia localMedia = list.get(i);
            String path = list.get(i).getPath();
            // compress is true whenever the item is compressed; original is true only for an item
            // that was cut but not compressed.
            boolean compress = localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed());
            boolean original = localMedia.isCut() && !localMedia.isCompressed();
            // Path priority is the cut path, then the compressed path, then the Android Q copy
            // path, then the real path. If none applies, on Android Q and later the stored path is
            // parsed as a Uri and resolved to a file path, while below Q the stored path is kept.
            if (original) {
                path = list.get(i).getCutPath();
            } else if (compress) {
                path = list.get(i).getCompressPath();
            } else if (!TextUtils.isEmpty(localMedia.getAndroidQToPath())) {
                path = list.get(i).getAndroidQToPath();
            } else if (!TextUtils.isEmpty(list.get(i).getRealPath())) {
                path = list.get(i).getRealPath();
            } else {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    Uri uri = Uri.parse(path);
                    path = PictureFileUtils.getPath(this.getApplication(), uri);
                }
            }
            // Seconds since the epoch, cast to int.
            int time = (int) (System.currentTimeMillis() / 1000);
            String timeStamp = time + "";
            // rcode joins the user name, those seconds and the item index: user "u", time 1000 and
            // index 2 give "u10002". The index keeps items handled in the same second distinct.
            String rCode = phoneUserName + timeStamp + i;
            params.put("timestamp", timeStamp);
            params.put("rcode", rCode);
            params.put("appId", "YOUR_APP_ID");
            params.put("app", "tqmsui_mobile");

            // The same rcode and timestamp go to both the signing request and the upload
            // parameters; uploadWithSign adds the sign itself later.
            Map<String, String> uploadSignParams = new HashMap<>();
            // An empty area id is replaced by "android".
            uploadSignParams.put("areacode", TextUtils.isEmpty(areaCode) ? "android" : areaCode);
            uploadSignParams.put("expire", "30");
            uploadSignParams.put("isbackup", "0");
            uploadSignParams.put("filetype", "P");
            uploadSignParams.put("app", "tqmsui_mobile");
            uploadSignParams.put("rcode", rCode);
            uploadSignParams.put("timestamp", timeStamp);
            uploadSignParams.put("appid", "YOUR_APP_ID");
            // Effectively final copy of path, so the lambda can capture it.
            String finalPath = path;
            // Each item first requests a signature, then flatMaps into the upload that carries it.
            observableList.add(NotifyRepositoryImpl.getInstance().uploadSign(params).flatMap(
                    uploadSignBean -> uploadWithSign(uploadSignParams, finalPath, callback, uploadSignBean)
            ));
        }

        // merge subscribes to every chain and passes their results to the one callback in arrival
        // order, so attachments follow the order responses arrive rather than the media list
        // order.
        Observable.merge(observableList)
                .compose(RxSchedulers.schedulersTransformer())
                .compose(RxSchedulers.exceptionTransformer())
                .subscribe(callback);
    }

    /**
     * Puts the signature from the sign response into the parameter map, then builds the upload of
     * the file at path to the base upload URL, passing the shared callback. The map is changed in
     * place, so each item needs its own map, as publishMessage builds one per item.
     */
    private static ObservableSource uploadWithSign(Map<String, String> uploadSignParams, String
            path, UploadCallback<ResponseBody> callback, UploadSignBean uploadSignBean) throws Exception {
        String sign = uploadSignBean.getData();
        uploadSignParams.put("sign", sign);
        return UploadService.getInstance().uploadFileObservable(ImageUrlProvideConstant.getBaseUploadFileUrl(),
                new File(path), uploadSignParams, callback);
    }

    /**
     * 触发模板事件
     */
    public void openTemplate() {
        // Fires the template event with no value, for the view to react to.
        getTemplateEvent().call();
    }

    public void openMouldActivity() {
        Navigator.getRoute("/NOTIFY/NotifyMouldActivity");
    }

    public void setTab(int tab) {
        // The view observes these events to switch tab or scroll to the given position.
        getTabEvent().setValue(tab);
    }

    public void setScroll(int position) {
        getScrollEvent().setValue(position);
    }
}
