/*
 * Tests the parent build of the video screen. setUp logs in, opens the portal page and turns the
 * teacher flag off, and tearDown turns it back on, since AppConfig.getInstance is shared state
 * that later tests would otherwise see. open posts playVideoWithFullPage with extra JSON fields,
 * checks that the started intent names VideoParentActivity, launches it and runs one second of
 * looper time so playback starts. Each test shapes the screen through the page's fields
 * lastPlayTime, showHint, moreAction and eventList, then checks dialogs, play state and the
 * JavaScript sent back to the page.
 */
package com.brabedor.player.custom.parent;

import static com.valrivel.app.host.Host.find;
import static com.brabedor.player.PlayerRig.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.brabedor.lib_db2.R;
import com.brabedor.player.PlayerRig;
import com.brabedor.player.ui.component.CompleteDelayView;
import com.brabedor.player.ui.component.CompleteView;
import com.dueeeke.videoplayer.player.VideoView;
import com.valrivel.app.host.Host;
import com.valrivel.lib_base.config.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The parent video screen as a web page opens it (parent build): the resume hint, the single share action, the
 * page's top-right button, back through the page's dialog or the not-finished hint, the page's completion action.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoParentActivityTest {
    private WebView page;

    @Before
    public void setUp() {
        Host.start();
        Host.login("t001", "Zhang@2024");
        page = PlayerRig.openPage();
        // Set after the page opens and before any post, so the intent started in open must then
        // name VideoParentActivity.
        AppConfig.getInstance().getConfig().setTeacherApp(false);
    }

    @After
    public void tearDown() {
        AppConfig.getInstance().getConfig().setTeacherApp(true);
    }

    /** The parent screen the page opens with these extra params, playing. */
    private VideoParentActivity open(String video, String params) throws Exception {
        // params is spliced in raw after the title, so it must be empty or start with a comma, as
        // every caller passes it.
        PlayerRig.post(page, "playVideoWithFullPage", "{\"url\":\"" + video + "\",\"title\":\"古诗\"" + params + "}");
        Intent intent = Host.nextStarted();
        assertEquals(VideoParentActivity.class.getName(), intent.getComponent().getClassName());
        VideoParentActivity activity = Host.launch(intent);
        idle(1000);
        return activity;
    }

    private static VideoView player(VideoParentActivity activity) {
        return activity.getWindow().getDecorView().findViewById(R.id.videoView);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void resumeHintShareAndThePagesTopRightButton() throws Exception {
        // lastPlayTime 30 is in seconds, since the position checked below is at least 30000 ms.
        // showHint 1 brings up the resume hint. The page also supplies one native share action and
        // an img_icon event for the top-right button.
        VideoParentActivity activity = open(PlayerRig.video("p1.mp4", 120000), ",\"lastPlayTime\":30,\"showHint\":1,"
                + "\"moreAction\":[{\"id\":\"9\",\"type\":\"native\",\"url\":\"vcom://common/share/dialog\",\"extra\":{\"platform\":\"1,2\"}}],"
                + "\"eventList\":[{\"eventType\":\"e_rtMenu\",\"viewType\":\"img_icon\",\"viewStyle\":{\"style_type\":\"style_img\","
                + "\"img_btn\":{\"text\":\"去背诵\",\"actionType\":\"enter_beimo\"}}}]");
        VideoView player = player(activity);
        assertTrue(player.getCurrentPosition() >= 30000);
        Dialog hint = ShadowDialog.getLatestDialog();
        assertEquals("已为您从上次观看的位置继续播放", text(hint, R.id.tv_msg));
        // The hint's cancel restarts from the beginning: after another second the position is
        // under 5000 ms instead of past 30000.
        hint.findViewById(R.id.tv_cancel).performClick();
        idle(1000);
        assertEquals(VideoView.STATE_PLAYING, player.getCurrentPlayState());
        assertTrue(String.valueOf(player.getCurrentPosition()), player.getCurrentPosition() < 5000);

        View decor = activity.getWindow().getDecorView();
        // With only one action, iv_more opens the share sheet directly. Platform 1,2 shows llWXPYQ
        // and hides llQQ.
        decor.findViewById(R.id.iv_more).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.llWXPYQ).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.llQQ).getVisibility());

        View button = decor.findViewById(R.id.viewEventMore);
        assertEquals("去背诵", ((TextView) button.findViewById(R.id.tvText)).getText().toString());
        ((android.view.ViewGroup) button).getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("javascript:onUxVideoEnterNext()", PlayerRig.lastJs(page));
    }

    @Test
    public void backAsksThroughThePagesDialogOrTheNotFinishedHint() throws Exception {
        String video = PlayerRig.video("p2.mp4", 120000);
        // An e_back event of viewType dialog_common makes back show the page's dialog, with resume
        // on ok and exit on cancel.
        VideoParentActivity withEvent = open(video, ",\"eventList\":[{\"eventType\":\"e_back\",\"viewType\":\"dialog_common\","
                + "\"viewStyle\":{\"style_type\":\"style_dialog_common\",\"title\":\"提示\",\"msg\":\"看完才能得星星\","
                + "\"btn_ok\":{\"text\":\"继续看\",\"actionType\":\"resume\",\"btnBg\":\"#FF8A00\"},"
                + "\"btn_cancel\":{\"text\":\"离开\",\"actionType\":\"exit\",\"btnBg\":\"#CCCCCC\"}}}]");
        withEvent.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("看完才能得星星", text(dialog, R.id.tv_msg));
        // Back pauses the video while the dialog is up. Ok resumes it and cancel finishes the
        // screen.
        assertEquals(VideoView.STATE_PAUSED, player(withEvent).getCurrentPlayState());
        dialog.findViewById(R.id.tv_ok).performClick();
        assertEquals(VideoView.STATE_PLAYING, player(withEvent).getCurrentPlayState());
        withEvent.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(withEvent.isFinishing());

        Thread.sleep(600); // the page's video calls are throttled to one in 500 ms
        // showHint 1 without an e_back event gives the built-in not-finished hint on back.
        VideoParentActivity withHint = open(video, ",\"showHint\":1");
        idle(1000);
        withHint.onBackPressed();
        Dialog hint = ShadowDialog.getLatestDialog();
        assertEquals("视频还没有看完，确定要退出吗？", text(hint, R.id.tv_msg));
        assertEquals(VideoView.STATE_PAUSED, player(withHint).getCurrentPlayState());
        hint.findViewById(R.id.tv_cancel).performClick();
        assertTrue(withHint.isFinishing());
    }

    @Test
    public void theEndCountsDownThenRunsThePagesActionOrOffersAReplay() throws Exception {
        String video = PlayerRig.video("p3.mp4", 5000);
        // e_complete with style_delay_action and delay 3 counts down three seconds after the end,
        // then runs enter_beimo.
        VideoParentActivity activity = open(video, ",\"eventList\":[{\"eventType\":\"e_complete\","
                + "\"viewType\":\"view\",\"viewStyle\":{\"style_type\":\"style_delay_action\",\"actionType\":\"enter_beimo\","
                + "\"msg\":\"即将进入背诵\",\"delay\":3}}]");
        // Five seconds of looper time plays the 5000 ms video to its end.
        idle(5000);
        assertEquals(VideoView.STATE_PLAYBACK_COMPLETED, player(activity).getCurrentPlayState());
        CompleteDelayView end = find(activity.getWindow().getDecorView(), CompleteDelayView.class);
        assertTrue(end.isShown());
        // At 2000 ms of the 3 s delay the screen is still open. 1500 ms more makes 3500 ms, past
        // the delay, and the action finishes the screen.
        idle(2000);
        assertFalse(activity.isFinishing());
        idle(1500);
        assertTrue(activity.isFinishing());
        assertEquals("javascript:onUxVideoEnterNext()", PlayerRig.lastJs(page));

        Thread.sleep(600); // the page's video calls are throttled to one in 500 ms
        // Without an eventList the end shows the plain CompleteView with its replay button.
        VideoParentActivity plain = open(video, "");
        idle(5000);
        CompleteView replay = find(plain.getWindow().getDecorView(), CompleteView.class);
        assertTrue(replay.isShown());
        // Replay plays the video again and hides the end view.
        replay.findViewById(R.id.iv_replay).performClick();
        idle(1000);
        assertEquals(VideoView.STATE_PLAYING, player(plain).getCurrentPlayState());
        assertFalse(replay.isShown());
    }
}
