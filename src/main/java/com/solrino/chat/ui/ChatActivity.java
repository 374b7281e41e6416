/*
 * Runs a one-to-one chat screen: it reads the contact's account, name and encrypted phone from the
 * launching Intent, hands them to a ChatActivityViewModel, and shows that view model's message
 * LiveData in a RecyclerView through ChatDetailAdapter. Outgoing text, image and voice messages
 * are built as ChatMsgItem objects and passed to the view model's sendMessage. Images come from
 * PictureSelector results, and voice comes from a press-to-talk RecordTouchHandler. Tapping a
 * voice message asks the view model for a playable URL, and the observed URL drives
 * AudioPlayControl; the isAudioPlaying flag and playingIcon are shared between the tap handler and
 * the playback callbacks. observeUiEvents has to build the adapter through showMessages before it
 * attaches the item click listener, and a ChatEvent on LiveBus reloads the messages.
 */
package com.solrino.chat.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.solrino.chat.R;
import com.solrino.chat.adapter.ChatDetailAdapter;
import com.solrino.chat.bean.ChatMsgItem;
import com.solrino.chat.databinding.ActivityChatBinding;
import com.solrino.chat.keyboard.KeyboardHeightDetector;
import com.solrino.chat.view.chat.ChatMoreActionPopup;
import com.solrino.chat.view.chat.ChatSelectPicPopup;
import com.solrino.chat.viewmodel.ChatActivityViewModel;
import com.valrivel.permission.PermissionConstants;
import com.valrivel.permission.PermissionHelper;
import com.valrivel.lib_audio.view.RecordTouchHandler;
import com.valrivel.lib_audio.player.AudioPlayControl;
import com.valrivel.lib_audio.player.PlaybackCallback;
import com.valrivel.lib_base.base.BaseApplication;
import com.valrivel.lib_base.bean.SelectResult;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_base.bus.event.ChatEvent;
import com.valrivel.lib_base.crypto.AesStringCodec;
import com.valrivel.lib_base.constant.ImageUrlProvideConstant;
import com.valrivel.lib_base.glide.GlideEngine;
import com.valrivel.lib_base.mvvm.BaseMvvmActivity;
import com.valrivel.lib_base.mvvm.viewmodel.BaseViewModel;
import com.valrivel.lib_base.route.UrlRouter;
import com.valrivel.lib_base.router.Navigator;
import com.valrivel.lib_base.stats.StaticEventHelper;
import com.valrivel.lib_base.util.NativeHelper;
import com.valrivel.lib_base.util.SignatureUtils;
import com.valrivel.lib_base.util.UserInfoUtils;
import com.valrivel.lib_widget.recyclerview.adapter.BaseQuickAdapter;
import com.valrivel.lib_widget.util.Logger2;
import com.valrivel.utils.DialUtil;
import com.valrivel.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/Chat/ChatActivity")
public class ChatActivity extends BaseMvvmActivity {
    // 选择联系人的请求码
    public static final int REQUEST_SELECT_PERSON = 110;
    /**
     * Only appended to in onActivityResult, once for each picked or captured image that was sent;
     * it stores the compressed path even when a different path was sent.
     */
    private List<String> pendingImagePaths = new ArrayList<>(); // 已发送图片的压缩路径
    private ChatDetailAdapter chatAdapter;
    /**
     * Set by the playback callbacks. playAudio reads it to decide whether a new URL stops the
     * current playback or starts a new one.
     */
    boolean isAudioPlaying = false;
    /**
     * Icon of the voice message tapped most recently. Its drawable is cast to AnimationDrawable
     * when playback starts and when the animation is reset.
     */
    private ImageView playingIcon;
    /**
     * Read from the "mode" Intent extra, defaulting to 0. The value 1 selects text-only input in
     * setInputMode, and it also makes toggleInputButtons do nothing.
     */
    private int mode;

    @Override
    protected BaseViewModel createViewModel() {
        // Delegates to initBinding, which creates the view model lazily, so repeated calls return
        // the same instance.
        return initBinding();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        onViewModelFinish(this);
        setStatusBarColor(this, R.color.white);

        getTitleBar().setVisibility(View.GONE);

        // contactPhone arrives encrypted and is only decrypted inside setupMoreMenu; the view
        // model receives the encrypted form.
        String receiverAccount = getIntent().getStringExtra("contactAccount");
        String realName = getIntent().getStringExtra("contactRealName");
        String contactPhone = getIntent().getStringExtra("contactPhone");
        mode = getIntent().getIntExtra("mode", 0);

        //设置聊天对象
        ((ChatActivityViewModel) viewModel).setReceiverAccount(receiverAccount);
        ((ChatActivityViewModel) viewModel).setReceiverRealName(realName);
        ((ChatActivityViewModel) viewModel).setReceiverPhone(contactPhone);

        setTitleText(realName);

        //加载消息数据
        ((ChatActivityViewModel) viewModel).loadMessages(false, this);

        //接收聊天消息刷新通知
        LiveBus.get(ChatEvent.class).observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                // LiveBus hands over an untyped Object, so it is cast to ChatEvent before it is
                // handled.
                onChatEvent((ChatEvent) o);
            }

            public void onChatEvent(ChatEvent event) {

                Logger2.log("chat::get update event");

                //刷新聊天消息
                ((ChatActivityViewModel) viewModel).loadMessages(true, ChatActivity.this);
            }
        });

        //键盘弹出时滚动到底部
        initScrollListener();

        // 设置更多按钮点击事件
        setupMoreMenu(contactPhone);

        //输入监听
        ((ActivityChatBinding) binding).etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //达到最大长度时提示
                if (s.length() >= 500) {
                    ToastUtils.show(R.string.chat_max_text);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 设置输入框模式
        setInputMode(mode);

        StaticEventHelper.logEvent("e_contact_single_chat", null);
    }

    /**
     * 设置标题栏右侧的更多按钮，弹出拨打电话和在线客服菜单。
     */
    private void setupMoreMenu(String contactPhone) {
        // 联系人电话为加密内容，先解密
        String decryptedPhone = "";
        // If contactPhone is empty, or if decryption throws, decryptedPhone stays empty and the
        // menu receives an empty number.
        if (!TextUtils.isEmpty(contactPhone)) {
            try {
                // The AES key comes from native code and is derived from the app signing
                // signature. If the app is signed with a different key, or the native library is
                // missing, decryption fails and falls through to the catch.
                decryptedPhone = AesStringCodec.decrypt(NativeHelper.getInstance().stringFromJNI(SignatureUtils.getAppSignature(BaseApplication.getInstance())), contactPhone);
            } catch (Exception | LinkageError e) {
                e.printStackTrace();
            }
        }
        setRightImage(R.mipmap.chat_header_more);
        // A final copy is needed so the anonymous listener and the lambda below can capture the
        // decrypted number.
        final String account = decryptedPhone;
        setIgvRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatMoreActionPopup morePopup = new ChatMoreActionPopup(ChatActivity.this, account);
                // The lambda passes the popup into handleMoreAction so that the popup can be
                // dismissed before the chosen action runs.
                morePopup.setOnSelectListener((position, tag) -> handleMoreAction(morePopup, account, position, tag));
                new XPopup.Builder(ChatActivity.this).isDestroyOnDismiss(true).asCustom(morePopup).show();
            }

            private void handleMoreAction(ChatMoreActionPopup morePopup, String account, int position, String tag) {
                morePopup.dismiss();
                // Position 0 dials the decrypted number; position 1 opens a fixed customer-service
                // web page with a title. Any other position is ignored.
                if (position == 0) {
                    callContact(account);
                } else if (position == 1) {
                    UrlRouter.getInstance().openResolvedTitled("https://cschat.antcloud.com.cn/index.htm?tntInstId=YOUR_TNT_INST_ID&scene=YOUR_SCENE_ID", "小优在线");
                }
            }
        });
    }

    private void callContact(String contactPhone) {
        // The number handed to DialUtil is the decrypted one passed in from setupMoreMenu.
        DialUtil.dial(contactPhone);
        StaticEventHelper.logEvent("e_contact_call", null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    public void initData() {

    }

    /**
     * This is a second TextWatcher on etContent, separate from the one added in onCreate, and both
     * of them run on every change.
     */
    @Override
    public void observeUiEvents() {

        //更新消息栏
        ((ActivityChatBinding) binding).etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is not trimmed here, so a field holding only spaces still counts as
                // non-empty and shows the send button.
                toggleInputButtons(TextUtils.isEmpty(s.toString()));
            }



            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //聊天消息数据加载
        ((ChatActivityViewModel) viewModel).getMessages().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                // The LiveData is observed without a type parameter, so each value is cast to a
                // message list here.
                onMessages((List<ChatMsgItem>) o);
            }

            public void onMessages(List<ChatMsgItem> chatMsgItems) {

                // A null value is skipped so that the adapter never receives a null list from the
                // observer.
                if (null != chatMsgItems) {
                    showMessages(chatMsgItems);
                }

            }
        });//end of messages

        //语音链接地址获取
        ((ChatActivityViewModel) viewModel).getAudioUrl().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                onAudioUrl((String) o);
            }

            public void onAudioUrl(String audioUrl) {
                // The URL comes back after fetchAudioUrl is called from the voice-message click;
                // an empty URL is ignored.
                if (!TextUtils.isEmpty(audioUrl)) {
                    playAudio(audioUrl);
                }
            }

        });

        //初始化录音
        initVoiceRecord();

        //显示聊天消息
        List<ChatMsgItem> msgs = ((ChatActivityViewModel) viewModel).getMessages().getValue();
        // Called directly so that chatAdapter exists before setOnItemChildClickListener runs;
        // without this call chatAdapter could still be null at that point.
        showMessages(msgs);

        //item的点击事件
        chatAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Only taps on the text area and on the send-state icon are handled; what a
                // text-area tap does depends on getMsgType.
                if (view.getId() == R.id.tvText) //点击消息文字区
                {

                    ChatMsgItem chatMsg = (ChatMsgItem) adapter.getItem(position);

                    // Types 20 and 21 open an image preview, and types 30 and 31 play audio.
                    // sendImageMessage sets 21 and sendVoiceMessage sets 31.
                    switch (chatMsg.getMsgType()) {
                        case 20:
                        case 21: {

                            List<String> imgUrls = new ArrayList<>();
                            // picPath is relative and is joined onto the image base URL. Outgoing
                            // image messages store a local file path here, which is previewed
                            // directly.
                            String picPath = chatMsg.getPicPath();
                            // sendImageMessage stores a local path. For example, a path that
                            // points to an existing file is previewed as is, while a path that is
                            // not a file on this device gets the base image URL put in front of
                            // it.
                            if (!TextUtils.isEmpty(picPath) && new File(picPath).isFile()) {
                                imgUrls.add(picPath);
                            } else {
                                imgUrls.add(ImageUrlProvideConstant.getBaseImageUrl() + picPath);
                            }

                            //图片预览
                            PictureSelector.create(ChatActivity.this)
                                    .themeStyle(R.style.picture_default_style)
                                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                    .isNotPreviewDownload(false)
                                    .imageEngine(GlideEngine.create())
                                    .openExternalStringPreview(0, imgUrls);

                        }
                        break;
                        case 30:
                        case 31: {

                            //清除前一个语音动画
                            initViewModel();

                            playingIcon = view.findViewById(R.id.igvPlayIcon);
                            String audioPath = chatMsg.getAudioPath();
                            //获取语音链接
                            ((ChatActivityViewModel) viewModel).fetchAudioUrl(audioPath);

                        }
                        break;

                        default:
                            break;
                    }

                } else if (view.getId() == R.id.igvSendState) //点击文本发送失败按钮
                {
                    ToastUtils.show("\u91cd\u8bd5\u53d1\u9001\u4e2d...");

                    // The message is deleted by its current id and removed from the list before
                    // resendMessage blanks that id, so this order has to be kept.
                    ChatMsgItem chatMsg = (ChatMsgItem) adapter.getItem(position);
                    ((ChatActivityViewModel) viewModel).deleteChatMsg(chatMsg.getMsgId());
                    ((ChatActivityViewModel) viewModel).removeMessage(chatMsg);

                    resendMessage(chatMsg);
                }
            }
        });//end of item listener

    }//end of view event

    private void playAudio(String playUrl) {
        // Because of this toggle, tapping a second voice message while one is playing stops
        // playback instead of switching to it. Tracing the taps: the first tap plays, the second
        // stops, and a third plays the newly tapped message.
        if (isAudioPlaying) {
            AudioPlayControl.stopPlayback(this);
        } else {
            // The user's access token is passed along with the URL.
            AudioPlayControl.playWithToken(this, UserInfoUtils.getAccessToken(), playUrl, -1, new PlaybackCallback() {
                @Override
                public void onStarted() {
                    isAudioPlaying = true;
                    // Uses playingIcon as it was set by the most recent tap; the drawable must be
                    // an AnimationDrawable or this cast throws.
                    AnimationDrawable drawable = (AnimationDrawable) playingIcon.getDrawable();
                    drawable.start();
                }

                @Override
                public void onPaused() {
                    isAudioPlaying = false;
                }

                @Override
                public void onStopped() {
                    isAudioPlaying = false;
                }

                @Override
                public void onError(String error) {
                    isAudioPlaying = false;
                }

                // Only completion rewinds the icon animation; the paused, stopped and error
                // callbacks only clear the flag.
                @Override
                public void onCompleted() {

                    Logger2.log("audioplaystate::onComplete");

                    //清除动画
                    initViewModel();

                    //重置标记
                    isAudioPlaying = false;

                }

                @Override
                public void onProgress(int currentSeconds) {
                    // Progress keeps the flag set to true even if onStarted was missed.
                    isAudioPlaying = true;
                }

                @Override
                public void onDurationReady(int totalSeconds) {

                }
            });
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Playback is stopped whenever the screen stops being visible; any exception is
            // swallowed so onStop still completes.
            AudioPlayControl.stopPlayback(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected ChatActivityViewModel initBinding() {
        // The view model is created only once, through the Android application factory; later
        // calls reuse the existing instance.
        if (null == viewModel) {
            //获取ChatActivityViewModel实例
            viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(ChatActivityViewModel.class);
        }
        return (ChatActivityViewModel) viewModel;
    }

    private void initViewModel() {
        // Returns early until a voice message has been tapped, since playingIcon is null before
        // then.
        if (null == playingIcon) {
            return;
        }

        AnimationDrawable anim = (AnimationDrawable) playingIcon.getDrawable();
        anim.stop();
        // selectDrawable(0) moves the animation back to its first frame, so the stopped icon shows
        // its initial state instead of a frame from the middle.
        anim.selectDrawable(0);
        playingIcon.setImageDrawable(anim);
    }

    /**
     * 弹窗选择添加图片类型
     */
    private void showSelectPicPopup() {
        final ChatSelectPicPopup selectPicPopup = new ChatSelectPicPopup(this);
        selectPicPopup.setOnSelectListener(new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                // The popup is dismissed first. Position 0 opens the gallery, position 1 opens the
                // camera through initStatusBar, and any other position does nothing.
                selectPicPopup.dismiss();
                if (position == 0) {
                    openGalleryWithPermission();
                } else if (position == 1) {
                    initStatusBar();
                }
            }
        });
        final XPopup.Builder selectPicPopupView = new XPopup.Builder(this)
                .isDestroyOnDismiss(true);
        selectPicPopupView.asCustom(selectPicPopup).show();
    }

    private void initStatusBar() {
        // Asks for the camera permission and opens the camera only once it is granted. If it is
        // denied, nothing happens, and onActivityResult is never reached with code 909.
        PermissionHelper.getInstance().request(activity, PermissionConstants.CAMERA, R.string.permission_picture_for_camera_chat, R.string.permission_picture_for_camera__chat_deny, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                // Captured photos are compressed and come back with request code 909, which
                // onActivityResult handles together with the gallery's 188.
                PictureSelector.create(activity)
                        .openCamera(PictureMimeType.ofImage())
                        .isCompress(true)
                        .isAndroidQTransform(true)
                        .isUseCustomCamera(false)
                        .loadImageEngine(GlideEngine.create())
                        .forResult(909);

            }

            @Override
            public void onDenied() {

            }
        });

    }

    private void openGalleryWithPermission() {
        // Asks for the storage permission; the gallery opens only if it is granted.
        PermissionHelper.getInstance().request(activity, PermissionConstants.STORAGE, R.string.permission_storage_for_image_chat, R.string.permission_storage_for_image_chat_deny, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                // One image at most can be picked, and it is compressed; the result returns under
                // request code 188.
                PictureSelector.create(activity)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .isCompress(true)
                        .minimumCompressSize(100)
                        .loadImageEngine(GlideEngine.create())
                        .forResult(188);
            }

            @Override
            public void onDenied() {

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK, such as a cancelled picker, are ignored completely.
        if (resultCode == RESULT_OK) {
            if (requestCode == 188 || requestCode == 909) {
                List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                if (null != result) {
                    for (int i = 0; i < result.size(); i++) {
                        LocalMedia localMedia = result.get(i);
                        String picPath;
                        // The path is chosen in this order: the compressed path first; if there is
                        // none, the Android Q copy path on API 29 and above; otherwise the real
                        // path. For example, an uncompressed pick on API 28 falls through to
                        // getRealPath.
                        if (localMedia.getCompressPath() != null) {
                            picPath = localMedia.getCompressPath();
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                picPath = localMedia.getAndroidQToPath();
                            } else {
                                picPath = localMedia.getRealPath();
                            }
                        }
                        Logger2.log("picPath::" + picPath);

                        if (!TextUtils.isEmpty(picPath)) {
                            //直接发送
                            sendImageMessage(picPath);
                            // 记录图片压缩路径
                            pendingImagePaths.add(localMedia.getCompressPath());
                            //设置延迟发送
                            try {
                                // After each image is sent, the loop pauses for 500 ms before it
                                // moves to the next result.
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }

            } else if (requestCode == 110 && data != null) {
                // 110 is the code forwardMessage uses to open the person selector; the selected
                // people come back as a serializable list.
                List<SelectResult> listData = (List<SelectResult>) data.getSerializableExtra("select_person_result");
                if (listData != null && listData.size() != 0) {
                    for (int i = 0; i < listData.size(); ++i) {
                        Logger2.log("selectResults::" + listData.get(i).getUsername());
                        // The current user is skipped, so the pending message is never forwarded
                        // to oneself.
                        if (!listData.get(i).getUsername().equals(UserInfoUtils.getUserName())) {
                            ((ChatActivityViewModel) viewModel).sendPendingMsg(listData.get(i));
                        }
                    }
                }
            }

        }

    }

    private void initVoiceRecord() {

        // The handler is attached to btnPressToTalk and reports both its press state and its
        // recording result through the two listeners below.
        RecordTouchHandler voiceRecordHelper = new RecordTouchHandler(this, ((ActivityChatBinding) binding).btnPressToTalk);

        voiceRecordHelper.setRecordBtnLitener(new RecordTouchHandler.DialogStateListener() {
            @Override
            public void onRecordStart() {
                ((ActivityChatBinding) binding).btnPressToTalk.setBackground(getResources().getDrawable(R.drawable.main_btn_speak_press));
                ((ActivityChatBinding) binding).btnPressToTalk.setText(getResources().getString(R.string.release_to_cancle));
            }

            @Override
            public void onRecordEnd() {
                ((ActivityChatBinding) binding).btnPressToTalk.setBackground(getResources().getDrawable(R.drawable.main_btn_speak_unpress));
                ((ActivityChatBinding) binding).btnPressToTalk.setText(getResources().getString(R.string.press_to_talk));
            }

            @Override
            public void onEnterCancelArea() {
            }

            @Override
            public void onLeaveCancelArea() {
            }
        });

        voiceRecordHelper.setmOnRecordListener(new RecordTouchHandler.RecordCallback() {
            @Override
            public void onFinish(String path, long duration) {
                Logger2.log("zsl-->chat::send voice::" + path + ",duration::" + duration);
                // Each finished recording is sent immediately, using the file path and duration
                // reported by the recorder.
                sendVoiceMessage(path, duration);
            }

            @Override
            public void onCancel() {
                Logger2.log("zsl-->chat::send voice::onCancle");
            }

            @Override
            public void onError(String error) {
                Logger2.log("zsl-->chat::send voice::onError:" + error);
            }
        });
    }

    private void showMessages(List<ChatMsgItem> chatMsgItems) {
        //第一次显示
        if (null == chatAdapter) {
            // The first call creates the adapter and the layout manager; later calls only replace
            // the adapter's data.
            chatAdapter = new ChatDetailAdapter(chatMsgItems);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            ((ActivityChatBinding) binding).rvChat.setLayoutManager(linearLayoutManager);
            ((ActivityChatBinding) binding).rvChat.setAdapter(chatAdapter);
        } else {
            //更新数据
            chatAdapter.setNewData(chatMsgItems);
            // A full notify is used, so every visible row is rebound after each reload.
            chatAdapter.notifyDataSetChanged();
        }

        ((ActivityChatBinding) binding).rvChat.scrollToPosition(chatAdapter.getData().size() - 1);

    }

    public void onClick(View v) {
        // Dispatches by view id to four actions; clicks on any other view are ignored.
        if (v.getId() == R.id.btn_keyboard) {
            // 显示文本输入框
            showTextInput();
        } else if (v.getId() == R.id.btn_voice) {
            // 显示语音输入框
            showVoiceInput();
        } else if (v.getId() == R.id.btn_send) {
            // 发送文本消息
            sendTextMessage();
        } else if (v.getId() == R.id.btn_more) {
            // 显示获取照片按钮
            showSelectPicPopup();
        }
    }

    private void resendMessage(ChatMsgItem chatMsg) {
        // The id is blanked so that the message is sent as a new one; the old id was already used
        // to delete the stored copy.
        chatMsg.setMsgId("");

        ((ChatActivityViewModel) viewModel).sendMessage(chatMsg);

        //清空发送信息栏
        ((ActivityChatBinding) binding).etContent.setText("");

        ((ActivityChatBinding) binding).rvChat.smoothScrollToPosition(((List<ChatMsgItem>) ((ChatActivityViewModel) viewModel).getMessages().getValue()).size());
    }

    private void sendTextMessage() {
        Logger2.log("chat::sendMsg");

        // The text is trimmed, so input like "  hi " is sent as "hi", and input made only of
        // spaces is not sent and stays in the field.
        String content = ((ActivityChatBinding) binding).etContent.getText().toString().trim();

        if (!TextUtils.isEmpty(content)) {

            ChatMsgItem chatMsgItem = new ChatMsgItem();
            chatMsgItem.setSender_id(UserInfoUtils.getUserName());
            chatMsgItem.setSender_realName(UserInfoUtils.getRealName());
            chatMsgItem.setText(content);
            // 11 is the type this screen gives to outgoing text; only types 20, 21, 30 and 31
            // react to taps.
            chatMsgItem.setMsgType(11);

            ((ChatActivityViewModel) viewModel).sendMessage(chatMsgItem);

            //清空发送信息栏
            ((ActivityChatBinding) binding).etContent.setText("");

            ((ActivityChatBinding) binding).rvChat.smoothScrollToPosition(((List<ChatMsgItem>) ((ChatActivityViewModel) viewModel).getMessages().getValue()).size());
        }
    }

    private void sendImageMessage(String picPath) {
        ChatMsgItem chatMsgItem = new ChatMsgItem();

        // 21 is one of the two types the click handler previews as an image.
        chatMsgItem.setMsgType(21);
        chatMsgItem.setPicPath(picPath);

        chatMsgItem.setSender_id(UserInfoUtils.getUserName());
        chatMsgItem.setSender_realName(UserInfoUtils.getRealName());

        // The path stored here is a local file, which is why the preview checks isFile before
        // adding the base URL.
        chatMsgItem.setPicPathType(0);

        ((ChatActivityViewModel) viewModel).sendMessage(chatMsgItem);

        ((ActivityChatBinding) binding).rvChat.smoothScrollToPosition(((List<ChatMsgItem>) ((ChatActivityViewModel) viewModel).getMessages().getValue()).size());
    }

    private void sendVoiceMessage(String path, long duration) {
        ChatMsgItem chatMsgItem = new ChatMsgItem();

        //语音消息
        chatMsgItem.setAudioDuration(duration);
        // Stores the local recording path; for types 30 and 31 the click handler passes this path
        // to fetchAudioUrl to get a playable URL.
        chatMsgItem.setAudioPath(path);
        chatMsgItem.setMsgType(31);
        chatMsgItem.setSender_id(UserInfoUtils.getUserName());
        chatMsgItem.setSender_realName(UserInfoUtils.getRealName());

        ((ChatActivityViewModel) viewModel).sendMessage(chatMsgItem);

        ((ActivityChatBinding) binding).rvChat.smoothScrollToPosition(((List<ChatMsgItem>) ((ChatActivityViewModel) viewModel).getMessages().getValue()).size());
    }

    /**
     * This method and showVoiceInput switch between the same four views in opposite ways, so
     * exactly one of the text field and the press-to-talk button is visible.
     */
    private void showTextInput() {
        ((ActivityChatBinding) binding).btnKeyboard.setVisibility(View.GONE);
        ((ActivityChatBinding) binding).btnVoice.setVisibility(View.VISIBLE);
        ((ActivityChatBinding) binding).etContent.setVisibility(View.VISIBLE);
        ((ActivityChatBinding) binding).btnPressToTalk.setVisibility(View.GONE);
    }

    private void showVoiceInput() {
        ((ActivityChatBinding) binding).btnKeyboard.setVisibility(View.VISIBLE);
        ((ActivityChatBinding) binding).btnVoice.setVisibility(View.GONE);
        ((ActivityChatBinding) binding).etContent.setVisibility(View.GONE);
        ((ActivityChatBinding) binding).btnPressToTalk.setVisibility(View.VISIBLE);
    }

    /**
     * 沉浸式状态栏设置
     *
     * @param activity 目标页面
     * @param colorId  状态栏颜色资源
     */
    public static void setStatusBarColor(Activity activity, int colorId) {

        // Below API 21 the method does nothing and leaves the window flags as they were.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // 清除透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 设置颜色
            window.setStatusBarColor(activity.getResources().getColor(colorId));
        }
    }

    private void initScrollListener() {
        // The keyboard detector is given only this listener; no other reference to it is kept
        // here.
        KeyboardHeightDetector keyboardHeightDetector = new KeyboardHeightDetector(this);
        keyboardHeightDetector.setListener(new KeyboardHeightDetector.KeyboardListener() {
            @Override
            public void onKeyboardShown(int height) {
                // 键盘弹出时，将RecyclerView滚动到底部
                ((ActivityChatBinding) binding).rvChat.smoothScrollToPosition(chatAdapter.getData().size());
            }

            @Override
            public void onKeyboardHidden(int height) {
                // 键盘关闭时不需要处理
            }
        });
    }

    public void forwardMessage(ChatMsgItem chatMsgItem) {
        ((ChatActivityViewModel) viewModel).setPendingMsg(chatMsgItem);
        // The literal 110 matches REQUEST_SELECT_PERSON and the branch that handles it in
        // onActivityResult.
        Navigator.navigateForResult(this, "/Contact/SelectPerson", 110);
    }

    public void reloadMessages() {
        ((ChatActivityViewModel) viewModel).updateConversation();
    }

    private void toggleInputButtons(boolean isTextEmpty) {
        // In mode 1, setInputMode already fixed the send button as visible and the more button as
        // hidden, so typing must not change them.
        if (1 == mode) return;
        // For example, in mode 0, typing the first character shows send and hides more, and
        // clearing the field reverses this.
        if (isTextEmpty) {
            ((ActivityChatBinding) binding).btnSend.setVisibility(View.GONE);
            ((ActivityChatBinding) binding).btnMore.setVisibility(View.VISIBLE);
        } else {
            ((ActivityChatBinding) binding).btnSend.setVisibility(View.VISIBLE);
            ((ActivityChatBinding) binding).btnMore.setVisibility(View.GONE);
        }

    }

    /**
     * 设置输入框模式
     * @param mode 1-文本模式，其他-对讲模式
     */
    private void setInputMode(int mode) {
        // Only the value 1 selects text mode, and every other value, including the default 0,
        // selects the voice layout.
        if (1 == mode) {
            // 文本模式：隐藏语音相关按钮，显示发送按钮
            findViewById(R.id.fl_voice_layout).setVisibility(View.GONE);
            findViewById(R.id.btn_more).setVisibility(View.GONE);
            findViewById(R.id.btn_send).setVisibility(View.VISIBLE);
        } else {
            // 对讲模式：显示语音相关按钮，隐藏发送按钮
            findViewById(R.id.fl_voice_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_more).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_send).setVisibility(View.GONE);
        }
    }

}//end of class
