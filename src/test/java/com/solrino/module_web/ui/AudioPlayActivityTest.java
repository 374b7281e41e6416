/*
 * Opens AudioPlayActivity through the /Web/audio route with a three-item list that starts at a2
 * with lastPlayTime 30. The screen controls AudioPlayService only through start intents, which
 * command() reads in order while skipping the push client's. Playback is simulated by calling the
 * service's static PlaybackCallback, read by reflection, so the screen's views update without a
 * running service.
 */
package com.solrino.module_web.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.module_web.R;
import com.solrino.module_web.ui.view.PlayListPop;
import com.valrivel.app.host.Host;
import com.valrivel.lib_audio.player.AudioPlayItem;
import com.valrivel.lib_audio.player.AudioPlayService;
import com.valrivel.lib_audio.player.PlaybackCallback;
import com.valrivel.lib_base.util.UserInfoUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The full-page audio player (/Web/audio): a play list handed over by the page. */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayActivityTest {

    private String base;

    @Before
    public void setUp() {
        Host.start();
        // All three items are served under this download path.
        base = Host.portal().url() + "fs/download/";
    }

    private AudioPlayActivity open() {
        // id picks the starting item, a2, from source, and lastPlayTime is given as a string.
        String data = "{\"id\":\"a2\",\"lastPlayTime\":\"30\",\"title\":\"课文朗读\",\"source\":["
                + "{\"id\":\"a1\",\"title\":\"第一课\",\"url\":\"" + base + "1.mp3\"},"
                + "{\"id\":\"a2\",\"title\":\"第二课\",\"url\":\"" + base + "2.mp3\"},"
                + "{\"id\":\"a3\",\"title\":\"第三课\",\"url\":\"" + base + "3.mp3\"}]}";
        ARouter.getInstance().build("/Web/audio").withString("dataString", data).navigation();
        return Host.launch(Host.nextStarted());
    }

    /** The next command the screen sent to the audio service. */
    private static Intent command() {
        Intent intent = shadowOf(Host.app()).getNextStartedService();
        while (intent.getComponent().getClassName().startsWith("com.valrivel.vpush.")) { // the push client the login started
            intent = shadowOf(Host.app()).getNextStartedService();
        }
        // Every command taken here must be addressed to AudioPlayService.
        assertEquals(AudioPlayService.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String played() {
        Intent intent = command();
        // Asserts commandType 2 and returns its resId, the item that command starts.
        assertEquals(2, intent.getIntExtra("commandType", -1));
        return intent.getStringExtra("resId");
    }

    private static PlaybackCallback player() {
        // Reads the static callback field by reflection, to drive the screen as the service would.
        return ReflectionHelpers.getStaticField(AudioPlayService.class, "callback");
    }

    @Test
    @SuppressWarnings("unchecked")
    public void routePlaysTheListFromTheLastPositionWithTheToken() {
        // Only this test logs in, so that a stored token exists to compare with the accessToken
        // extra.
        Host.login("t001", "Zhang@2024");
        AudioPlayActivity activity = open();
        Intent play = command();
        assertEquals(2, play.getIntExtra("commandType", -1));
        assertEquals("a2", play.getStringExtra("resId"));
        // The string "30" arrives as the int extra 30.
        assertEquals(30, play.getIntExtra("currentTime", 0));
        assertEquals(UserInfoUtils.getAccessToken(), play.getStringExtra("accessToken"));
        List<AudioPlayItem> list = (List<AudioPlayItem>) play.getSerializableExtra("playList");
        // playList holds all three items in source order, so index 2 is the third url.
        assertEquals(base + "3.mp3", list.get(2).getUrl());
        assertEquals("第二课", ((TextView) activity.findViewById(R.id.audioTitle)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.image_btn_right).getVisibility()); // no more actions

        // 125000 ms shows as "02:05" and 65000 ms as "01:05", while the seek bar keeps raw
        // milliseconds.
        player().onDurationReady(125000);
        player().onProgress(65000);
        // Waits one round so that the view updates posted by the callbacks are applied.
        Host.await(() -> true);
        assertEquals("02:05", ((TextView) activity.findViewById(R.id.total_time)).getText().toString());
        assertEquals("01:05", ((TextView) activity.findViewById(R.id.curr_time)).getText().toString());
        assertEquals(65000, ((SeekBar) activity.findViewById(R.id.seekBar)).getProgress());
    }

    @Test
    public void controlsLoopModesAndPlayListDriveThePlayer() {
        AudioPlayActivity activity = open();
        played();
        activity.findViewById(R.id.igvPlay).performClick();
        // Tapping play while playing sends commandType 3.
        assertEquals(3, command().getIntExtra("commandType", -1));
        activity.findViewById(R.id.igvNext).performClick();
        // Next from a2 plays a3, next again wraps to a1, and previous from a1 wraps back to a3.
        assertEquals("a3", played());
        activity.findViewById(R.id.igvNext).performClick();
        assertEquals("a1", played());
        activity.findViewById(R.id.igvPre).performClick();
        assertEquals("a3", played());

        SeekBar seekBar = activity.findViewById(R.id.seekBar);
        seekBar.setMax(125000);
        // A progress of 65400 ms is sent as currentTime 65, in whole seconds, with commandType 5.
        seekBar.setProgress(65400);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        Intent seek = command();
        assertEquals(5, seek.getIntExtra("commandType", -1));
        assertEquals(65, seek.getIntExtra("currentTime", -1));

        // The first mode tap shows "单曲循环", and completion then replays a3; the second shows
        // "列表循环", and completion moves on from a3 around to a1.
        activity.findViewById(R.id.llSwithMode).performClick();
        assertEquals("单曲循环", ((TextView) activity.findViewById(R.id.loopText)).getText().toString());
        player().onCompleted();
        assertEquals("a3", played());
        activity.findViewById(R.id.llSwithMode).performClick();
        assertEquals("列表循环", ((TextView) activity.findViewById(R.id.loopText)).getText().toString());
        player().onCompleted();
        assertEquals("a1", played());

        activity.showPlayList(activity.findViewById(R.id.bottom_container));
        Host.await(() -> true);
        PlayListPop pop = activity.playListPop;
        assertTrue(pop.isShow());
        RecyclerView rows = pop.findViewById(R.id.rvPlayList);
        // Exact 480 by 800 specs let the rows be measured and laid out so that children exist to
        // click.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        // The first row is selected because a1 is playing at this point.
        assertTrue(activity.audioItems.get(0).isSelected());
        // Tapping the second row plays a2, closes the list and changes the title.
        rows.getChildAt(1).performClick();
        assertEquals("a2", played());
        assertFalse(pop.isShow());
        assertEquals("第二课", ((TextView) activity.findViewById(R.id.audioTitle)).getText().toString());
    }

    @Test
    public void anEmptyListOpensTheScreenWithoutPlaying() {
        // With an empty source, next and previous have nothing to move to, and the screen stays
        // open.
        ARouter.getInstance().build("/Web/audio").withString("dataString", "{\"id\":\"a1\",\"title\":\"课文朗读\",\"source\":[]}").navigation();
        AudioPlayActivity activity = Host.launch(Host.nextStarted());
        activity.findViewById(R.id.igvNext).performClick();
        activity.findViewById(R.id.igvPre).performClick();
        assertFalse(activity.isFinishing());
    }
}
