/*
 * Player activity reached through the ARouter path /Media/pvideo. It reads a URL, title, start
 * position, orientation, hint mode and two JSON strings from its intent, then builds a
 * PlayController with prepare, control bar, title, gesture, audio background, completion and error
 * components. initExtras fills the event and action fields that initListeners and the back
 * handling read, so it has to run before them. The parsed events let the caller swap in a delayed
 * completion action, an extra title-bar button and a custom exit dialog. Back taps and the back
 * key both go through handleBack, which picks between the configured back dialog, an
 * unfinished-playback dialog and a plain finish.
 */
package com.brabedor.player.custom.parent;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.lxj.xpopup.XPopup;
import com.brabedor.lib_db2.CallbackHolder;
import com.brabedor.lib_db2.R;
import com.brabedor.player.action.SharePopupHelper;
import com.brabedor.player.activity.player.BaseVideoActivity;
import com.brabedor.player.activity.player.PlayController;
import com.brabedor.player.activity.player.VideoView;
import com.brabedor.player.bean.EventListBean;
import com.brabedor.player.bean.MoreActionItem;
import com.brabedor.player.pop.EventCommonDilaog;
import com.brabedor.player.pop.EventCommonDilaogShici;
import com.brabedor.player.pop.NoCompleteDilaog;
import com.brabedor.player.ui.component.AudioBackgroundView;
import com.brabedor.player.ui.component.CompleteDelayView;
import com.brabedor.player.ui.component.CompleteView;
import com.brabedor.player.ui.component.ErrorView;
import com.brabedor.player.ui.component.GestureView;
import com.brabedor.player.ui.component.PrepareView;
import com.valrivel.autosize.internal.CancelAdapt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/Media/pvideo")
public class VideoParentActivity extends BaseVideoActivity<PlayController> implements CancelAdapt {
    /**
     * Filled from the eventList extra by eventType e_back, e_rtMenu and e_complete. Each stays
     * null when absent or when parsing fails, and a later entry of the same type replaces an
     * earlier one.
     */
    EventListBean backEvent;
    EventListBean rtMenuEvent;
    EventListBean completeEvent;
    /**
     * Null unless moreActionString parses to a non-empty array; hasMoreActions is set true in that
     * case and decides whether iv_more stays visible.
     */
    List<MoreActionItem> moreActions;
    /**
     * From the showHint extra, default 0; only 1 turns on the resume prompt at start and the
     * unfinished-playback dialog on back.
     */
    int hintMode = 0;
    boolean hasMoreActions = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyPlaySettings();
        // The prompt appears only when the base class's seekTime is non-zero and hintMode is 1.
        if (seekTime != 0 && hintMode == 1) {
            requestUbiResult();
        }

    }
    /**
     * Mode 2 dialog: exit clears seekTime and reapplies the play settings, while ok leaves them as
     * already applied.
     */
    private void requestUbiResult() {
        NoCompleteDilaog personalHomeDialog =
                new NoCompleteDilaog(this, 2, new NoCompleteDilaog.NoCompleteDialogListener() {
                    @Override
                    public void onExit() {
                        seekTime = 0;
                        applyPlaySettings();
                    }

                    @Override
                    public void onOk() {
                    }
                });

        new XPopup.Builder(this)
                .asCustom(personalHomeDialog)
                .show();
    }
    /**
     * Mode 1 dialog shown on back before playback ends: ok restarts the player through
     * VideoView.restartPlayer, and exit finishes the activity.
     */
    private void switchKernel() {
        NoCompleteDilaog personalHomeDialog =
                new NoCompleteDilaog(this, 1, new NoCompleteDilaog.NoCompleteDialogListener() {
                    @Override
                    public void onExit() {
                        finish();
                    }

                    @Override
                    public void onOk() {
                        ((VideoView)videoView).restartPlayer();
                    }
                });

        new XPopup.Builder(this)
                .asCustom(personalHomeDialog)
                .show();
        // Paused after showing so the video does not keep playing behind the dialog.
        videoView.pause();
    }
    @Override
    protected void initExtras() {
        playUrl = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        // defaultUrl receives the display title, falling back to 视频播放 when the extra is null or
        // empty; the title bar and error view show it.
        defaultUrl = TextUtils.isEmpty(title) ? "视频播放" : title;
        // -1 when the extra is missing; passed to PlayController in createController.
        startPosition = getIntent().getLongExtra("play_time", -1);
        String orientation = getIntent().getStringExtra("screen_orientation");
        screenOrientation = orientation == null ? "screen_landscape" : orientation;
        hintMode = getIntent().getIntExtra("showHint", 0);
        String moreActionString = getIntent().getStringExtra("moreActionString");
        String eventListString = getIntent().getStringExtra("eventList");
        // showSuccessPop only parses the actions into moreActions; it shows nothing.
        if (!TextUtils.isEmpty(moreActionString)){
            showSuccessPop(moreActionString);
        }
        // All entries are parsed before any is assigned. One entry missing eventType, viewType or
        // viewStyle therefore throws and leaves all three event fields null.
        if (!TextUtils.isEmpty(eventListString)) {
            List<EventListBean> eventList = new ArrayList<>();
            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(eventListString);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = (JSONObject) jsonArray.get(i);
                    EventListBean bean = new EventListBean();
                    bean.setEventType(json.getString("eventType"));
                    bean.setViewType(json.getString("viewType"));
                    bean.setViewStyle(json.getJSONObject("viewStyle"));
                    eventList.add(bean);
                }
                for (int i = 0; i < eventList.size(); i++) {
                    EventListBean bean = eventList.get(i);
                    // Unknown event types are skipped.
                    if (bean.getEventType().equals("e_back")) {
                        backEvent = bean;
                    } else if (bean.getEventType().equals("e_rtMenu")){
                        rtMenuEvent = bean;
                    } else if (bean.getEventType().equals("e_complete")){
                        completeEvent = bean;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * For an empty string or an empty array, hasMoreActions becomes false and moreActions stays
     * null.
     */
    private void showSuccessPop(String actionString) {
        if (TextUtils.isEmpty(actionString)) {
            hasMoreActions = false;
            return;
        }
        try {
            JSONArray actions = new JSONArray(actionString);
            if (actions.length() > 0) {
                hasMoreActions = true;
                moreActions = new ArrayList<>();
                for (int i = 0; i < actions.length(); i++) {
                    JSONObject ase = actions.optJSONObject(i);
                    MoreActionItem item = new MoreActionItem();
                    // optString yields an empty string for a missing key, so these text fields are
                    // never null.
                    item.setId(ase.optString("id"));
                    item.setTitle(ase.optString("title"));
                    item.setIcon(ase.optString("icon"));
                    item.setType(ase.optString("type"));
                    item.setUrl(ase.optString("url"));
                    item.setIcon_black(ase.optString("icon_black"));
                    // extra is set only when the key is present.
                    if (ase.has("extra")) {
                        item.setExtra(ase.optJSONObject("extra"));
                    }
                    moreActions.add(item);
                }
            } else
                hasMoreActions = false;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_parent_video;
    }

    @Override
    public void initViews() {
        videoView = findViewById(R.id.videoView);
    }

    @Override
    public PlayController createController() {
        PlayController controller = new PlayController(this, videoView, startPosition);
        controller.setAdaptCutout(false);
        return controller;
    }

    @Override
    public void initListeners() {
        videoView.setVideoController(playController); //设置控制器
        // playController.startPlay() is also what a tap on the prepare layout calls.
        playController.startPlay();

        TitleViewParent titleViewParent = new TitleViewParent(this);
        titleViewParent.setTitle(defaultUrl);
        titleViewParent.setShowTitleBar(true);
        View back = titleViewParent.findViewById(R.id.back);
        // A view keeps one click listener, so this replaces the full-screen exit listener that
        // TitleViewParent sets on its back button. The tap goes to handleBack instead.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });

        View moreAction = titleViewParent.findViewById(R.id.iv_more);
        moreAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preparePlayer();
            }
        });
        PrepareView prepareView = new PrepareView(this);//准备播放界面
        ImageView thumb = prepareView.findViewById(R.id.thumb); //封面图
        playController.addControlComponent(new IControlComponent[]{prepareView});

        View prepareLayout = prepareView.getView().findViewById(R.id.flPrepare);
        prepareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playController.startPlay();
            }
        });
        // The prepare screen's back button finishes directly, skipping handleBack and its dialogs.
        View igvBack = prepareView.findViewById(R.id.igvBack);
        igvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        VodControlViewParent vodControlView = new VodControlViewParent(this);//点播控制条
        playController.addControlComponent(new IControlComponent[]{vodControlView});

        // Hidden before the title bar joins the controller when no actions were parsed.
        if (!hasMoreActions)
            moreAction.setVisibility(View.GONE);
        playController.addControlComponent(new IControlComponent[]{titleViewParent});

        GestureView gestureView = new GestureView(this);//滑动控制视图
        playController.addControlComponent(new IControlComponent[]{gestureView});

        audioBackground = new AudioBackgroundView(this);
        playController.addControlComponent(new IControlComponent[]{audioBackground});
        setAudioMode2(audioMode);

        // 播放结束界面
        if (completeEvent != null) {
            JSONObject viewStyle = completeEvent.getViewStyle();
            try {
                String styleType = viewStyle.getString("style_type");
                if (styleType.equals("style_delay_action")){
                    String actionType = viewStyle.getString("actionType");
                    String msg = viewStyle.getString("msg");
                    int delaySecond = viewStyle.getInt("delay");
                    CompleteDelayView completeDelayView = new CompleteDelayView(this, msg, delaySecond,
                            new CompleteDelayView.ActionListener() {
                                @Override
                                public void onAction() {
                                    // Finishes first, then reports actionType through the listener
                                    // from CallbackHolder.
                                    activity.finish();
                                    CallbackHolder.getListener().onEvent(actionType);
                                }
                            });
                    playController.addControlComponent(new IControlComponent[]{completeDelayView});
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            CompleteView completeView1 = new CompleteView(this);//播放完成界面
            playController.addControlComponent(new IControlComponent[]{completeView1});
        }

        // 右上角菜单按钮
        if (rtMenuEvent != null && rtMenuEvent.getViewType().equals("img_icon")){
            try {
                JSONObject viewStyle = rtMenuEvent.getViewStyle();
                String styleType = viewStyle.getString("style_type");
                if (styleType.equals("style_img")) {
                    JSONObject imgBtn = viewStyle.getJSONObject("img_btn");
                    String text = imgBtn.getString("text");
                    final String actionType = imgBtn.getString("actionType");
                    // Inflated without a parent, so the root layout attributes of
                    // view_beimo_rtmenu are dropped and addView on viewEventMore gives it default
                    // FrameLayout params.
                    View imgBtnView = LayoutInflater.from(activity).inflate(R.layout.view_beimo_rtmenu, null);
                    TextView content = imgBtnView.findViewById(R.id.tvText);
                    content.setText(text);
                    FrameLayout eventMoreLayout = titleViewParent.findViewById(R.id.viewEventMore);
                    eventMoreLayout.addView(imgBtnView);
                    imgBtnView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only enter_beimo acts; any other actionType makes the tap do
                            // nothing.
                            if (actionType.equals("enter_beimo")) {
                                activity.finish();
                                CallbackHolder.getListener().onEvent(actionType);
                            }
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        ErrorView errorView = new ErrorView(this);//错误播放提示
        playController.addControlComponent(new IControlComponent[]{errorView});
        // The error view shows the same title text.
        TextView title = errorView.findViewById(R.id.title);
        title.setText(defaultUrl);
        videoView.addOnStateChangeListener(stateListener);

    }
    private void preparePlayer(){
        if (moreActions != null && moreActions.size() == 1) {
            MoreActionItem actionItem = moreActions.get(0);
            if (actionItem.getUrl().equals("vcom://common/share/dialog")) {
                JSONObject jsonObject = actionItem.getExtra();
                SharePopupHelper.showSharePopup(activity, "" , "", jsonObject);
            }
        }
    }
    @Override
    public void onBackPressed() {
        // The back key takes the same path as the title bar's back button.
        handleBack();
    }

    @Override
    protected void onVolumeChanged() {
    }

    private void handleBack() {
        if (backEvent != null) {
            handleBackEvent();
            return;
        }
        // backEvent takes priority whatever hintMode is. Otherwise, with hintMode 1, position
        // 30000 of duration 60000 opens the switchKernel dialog, while a position equal to the
        // duration finishes.
        if (playController.getPosition() < playController.getDuration() && hintMode == 1) {
            switchKernel();
        } else
            finish();
    }

    private void handleBackEvent() {
        // Any other viewType gives back no effect and leaves the activity open.
        if (backEvent.getViewType().equals("dialog_common")){
            showEventDialog();
        }
    }

    private void showEventDialog() {
        JSONObject viewStyle = backEvent.getViewStyle();
        // Every key, including both button objects, is read before style_type is checked. One
        // missing key therefore throws, no dialog appears and back does nothing.
        try {
            String title = viewStyle.getString("title");
            String msg = viewStyle.getString("msg");
            JSONObject cancelJson = viewStyle.getJSONObject("btn_cancel");
            String cancelText = cancelJson.getString("text");
            final String cancelActionType = cancelJson.getString("actionType");
            String cancelBg = cancelJson.getString("btnBg");
            JSONObject okJson = viewStyle.getJSONObject("btn_ok");
            String okText = okJson.getString("text");
            String okActionType = okJson.getString("actionType");
            String okBg = okJson.getString("btnBg");
            String styleType = viewStyle.getString("style_type");
            if (styleType.equals("style_dialog_common")) {
                // The common dialog gets an empty image string; the poem variant below passes
                // bgImg and topImg instead.
                EventCommonDilaog eventCommonDilaog = new EventCommonDilaog(this, title, msg, okText, cancelText, "", okBg, cancelBg,
                        new EventCommonDilaog.EventCommonDialogListener() {
                            @Override
                            public void onOk() {
                                ((VideoView)videoView).restartPlayer();
                            }

                            @Override
                            public void onCancel() {
                                finish();
                            }
                        });
                new XPopup.Builder(this)
                    .asCustom(eventCommonDilaog)
                    .show();
                // Pausing after show stops playback behind the dialog; ok restarts the player and
                // cancel finishes.
                videoView.pause();
            } else if (styleType.equals("style_dialog_poem")) {
                String bgImg = viewStyle.getString("bgImg");
                String topImg = viewStyle.getString("topImg");
                EventCommonDilaogShici eventCommonDilaogShici = new EventCommonDilaogShici(this, title, msg, okText, cancelText, bgImg, okBg, cancelBg,topImg,
                        new EventCommonDilaogShici.EventCommonShiciDialogListener() {
                            @Override
                            public void onOk() {
                                ((VideoView)videoView).restartPlayer();
                            }

                            @Override
                            public void onCancel() {
                                finish();
                            }
                        });
                new XPopup.Builder(this)
                        .asCustom(eventCommonDilaogShici)
                        .show();
                videoView.pause();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
