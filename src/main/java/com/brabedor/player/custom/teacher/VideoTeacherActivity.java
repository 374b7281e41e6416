/*
 * Video playback screen reached through the router path /Media/tvideo, built on BaseVideoActivity
 * with a PlayController. Intent extras supply the URL, the title, a start position, the
 * orientation and an optional JSON list of extra actions, which is parsed into MoreActionItem
 * objects. initListeners() attaches the controller to the video view, starts playback and adds the
 * title, prepare, bottom control, gesture, audio background, completion and error components. The
 * title bar's more button opens a right-side drawer that passes two range values to the controller
 * and runs the chosen action through ActionHandler.
 */
package com.brabedor.player.custom.teacher;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.brabedor.lib_db2.R;
import com.brabedor.player.action.ActionHandler;
import com.brabedor.player.activity.player.BaseVideoActivity;
import com.brabedor.player.activity.player.PlayController;
import com.brabedor.player.bean.MoreActionItem;
import com.brabedor.player.ui.CustomDrawerPopupView;
import com.brabedor.player.ui.component.AudioBackgroundView;
import com.brabedor.player.ui.component.CompleteView;
import com.brabedor.player.ui.component.ErrorView;
import com.brabedor.player.ui.component.GestureView;
import com.brabedor.player.ui.component.PrepareView;
import com.brabedor.player.ui.component.TitleView;
import com.brabedor.player.ui.component.VodControlView;
import com.valrivel.autosize.internal.CancelAdapt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/Media/tvideo")
public class VideoTeacherActivity extends BaseVideoActivity<PlayController> implements CancelAdapt {
    /**
     * Holds the latest drawer popup, so it can be dismissed on the next tap and refreshed when the
     * volume changes.
     */
    private CustomDrawerPopupView drawerPopup;
    /**
     * Stays null when no action string is passed, when the JSON array is empty or when parsing
     * fails; the drawer receives it as it is.
     */
    List<MoreActionItem> moreActions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the base class's onCreate has finished.
        applyPlaySettings();
    }

    @Override
    protected void initExtras() {
        playUrl = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        // defaultUrl holds the display title, not a URL. An empty or missing title falls back to
        // "视频播放", which the title bar and the error view show.
        defaultUrl = TextUtils.isEmpty(title) ? "视频播放" : title;
        // -1 marks a missing play_time extra; the value is passed to the controller in
        // createController().
        startPosition = getIntent().getLongExtra("play_time", -1);
        String screen = getIntent().getStringExtra("screen_orientation");
        // A missing orientation extra defaults to "screen_landscape".
        screenOrientation = screen == null ? "screen_landscape" : screen;
        String moreAction = getIntent().getStringExtra("moreActionString");
        // The action list is parsed only when the extra is non-empty.
        if (!TextUtils.isEmpty(moreAction)){
            showSuccessPop(moreAction);
        }
    }

    private void showSuccessPop(String moreAction) {
        JSONArray jsonArray;
        try {
            // Only the constructor can throw JSONException here, because the opt readers return
            // defaults instead of throwing. A parse error therefore leaves moreActions unchanged.
            jsonArray = new JSONArray(moreAction);
            if (jsonArray.length() > 0){
                moreActions = new ArrayList<>();
                for (int i = 0;i < jsonArray.length();i++){
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    MoreActionItem moreActionItem = new MoreActionItem();
                    moreActionItem.setId(jsonObject.optString("id"));
                    moreActionItem.setTitle(jsonObject.optString("title"));
                    moreActionItem.setIcon(jsonObject.optString("icon"));
                    moreActionItem.setType(jsonObject.optString("type"));
                    moreActionItem.setUrl(jsonObject.optString("url"));
                    moreActionItem.setIcon_black(jsonObject.optString("icon_black"));
                    // extra and stat are set only when their keys are present, so other items keep
                    // MoreActionItem's initial values for them.
                    if (jsonObject.has("extra")){
                        moreActionItem.setExtra(jsonObject.optJSONObject("extra"));
                    }
                    if (jsonObject.has("stat")){
                        moreActionItem.setStat(jsonObject.optJSONObject("stat"));
                    }
                    moreActions.add(moreActionItem);
                }
            }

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
        // startPosition comes from initExtras(), so the extras must be read before the controller
        // is created.
        return new PlayController(this, videoView, startPosition);
    }

    @Override
    public void initListeners() {
        // The controller is attached and playback started before any component is added; each
        // component is then registered by its own addControlComponent call.
        playController.setGestureEnabled(true);
        videoView.setVideoController(playController);
        playController.startPlay();

        TitleView titleView = new TitleView(this);
        titleView.setTitle(defaultUrl);
        titleView.setShowTitleBar(true);
        // The title bar's back button closes the activity, and its more button opens the drawer
        // menu.
        titleView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.findViewById(R.id.iv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestUbiResult();
            }
        });
        playController.addControlComponent(new IControlComponent[]{
                titleView
        });

        PrepareView prepareView = new PrepareView(this);
        ImageView  thumb        = prepareView.findViewById(R.id.thumb);//封面图
        playController.addControlComponent(new IControlComponent[]{
                prepareView
        });

        //封面图
        prepareView.getView().findViewById(R.id.flPrepare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the cover area starts playback again.
                playController.startPlay();
            }
        });
        prepareView.findViewById(R.id.igvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 底部控制条
        VodControlView vodControlView = new VodControlView(this);

        playController.addControlComponent(new IControlComponent[]{vodControlView});

        GestureView gestureView = new GestureView(this);
        playController.addControlComponent(new IControlComponent[]{gestureView});

        audioBackground = new AudioBackgroundView(this);
        playController.addControlComponent(new IControlComponent[]{audioBackground});
        // Audio mode is applied right after the audio background component is added, so the
        // component is already registered when the mode is set.
        setAudioMode2(audioMode);

        CompleteView completeView = new CompleteView(this);
        playController.addControlComponent(new IControlComponent[]{completeView});

        ErrorView errorView = new ErrorView(this);
        playController.addControlComponent(new IControlComponent[]{errorView});
        TextView tvTitle = errorView.findViewById(R.id.title);
        // The error view shows the same title as the title bar.
        tvTitle.setText(defaultUrl);

        // The state listener is registered last, after all components are in place.
        videoView.addOnStateChangeListener(stateListener);
    }

    /**
     * 弹出更多功能菜单
     */
    private void requestUbiResult() {
        // Any earlier popup is dropped through smartDismiss() and a new one is built on every tap, so it
        // reflects the current moreActions.
        if (drawerPopup != null) {
            drawerPopup.smartDismiss();
            drawerPopup = null;
        }
        // moreActions may be null here when no action list was parsed.
        drawerPopup = new CustomDrawerPopupView(activity, moreActions);
        drawerPopup.setOnRangeChangeListener(new CustomDrawerPopupView.CustomDrawerListener() {
            @Override
            public void onVolumeChanged(float seekBarProgress) {
                // The drawer's volume callback sets the controller's range start, and its
                // brightness callback sets the range end; both values pass through unchanged.
                playController.setRangeStart(seekBarProgress);
            }

            @Override
            public void onBrightnessChanged(float cutoutProgress) {
                playController.setRangeEnd(cutoutProgress);
            }

            @Override
            public void onMoreItemClick(MoreActionItem item) {
                // dismiss() is called on the popup before the tapped item is passed to ActionHandler.
                drawerPopup.dismiss();
                //处理更多
                ActionHandler.handleAction(item, activity, playUrl, defaultUrl, accessToken, 0);
            }
        });
        // The popup is placed on the right side of the screen.
        new XPopup.Builder(activity)
                .popupPosition(PopupPosition.Right)
                .asCustom(drawerPopup)
                .show();
    }

    @Override
    protected void onVolumeChanged() {
        // The drawer's volume display refreshes only while the drawer exists and is on screen.
        if (drawerPopup != null && drawerPopup.isShown()) {
            drawerPopup.refreshVolume();
        }
    }
}
