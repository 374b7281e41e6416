/*
 * Drives the demo screen's record button with synthetic touch events, then checks the record
 * dialog, whether the recording file is kept or deleted, and the path shown on screen. Every touch
 * dispatches one MotionEvent and then drains the main looper, so work the button posts has run
 * before the assertions. The recorder's timer ticks follow Robolectric's main-looper clock, but
 * the minimum hold is measured on the wall clock, so the tests use both idleFor and Thread.sleep.
 * The value from Microphone.recorderWrites is used as the recording's file path and compared with
 * the shown path.
 */
package com.valrivel.lib_audio.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.valrivel.app.host.Host;
import com.valrivel.demo.MainActivity;
import com.valrivel.lib_audio.Microphone;
import com.valrivel.lib_audio.R;
import com.valrivel.lib_audio.recorder.RecordEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** Hold-to-talk on the demo screen's "按住说话" button: the record dialog, release, slide-up cancel, short presses, the permission. */
@RunWith(RobolectricTestRunner.class)
public class RecordTouchHandlerTest {
    /**
     * The launched activity. It is set by open(), and touch and shownPath read their views from
     * it, so each test calls open before touching.
     */
    private MainActivity demo;

    @Before
    public void setUp() throws InterruptedException {
        Host.start();
        // an earlier recording's level thread posts for a second after its last tick; its posts
        // must not reach this test's recording
        Thread.sleep(1100);
        // Draining the looper after the sleep runs those late posts now, before this test starts
        // its own recording.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // Stops a recording a failing test may have left running, so the singleton engine is idle
        // when the next test begins.
        RecordEngine.getInstance().stopRecord();
    }

    private void open() {
        demo = Host.launch(new Intent(Host.app(), MainActivity.class));
    }

    private void touch(int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now and meta state is 0. Only the action and y change
        // between calls, and x stays at 5.
        demo.findViewById(R.id.btnRecord).dispatchTouchEvent(MotionEvent.obtain(now, now, action, 5, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String shownPath() {
        return ((TextView) demo.findViewById(R.id.tvFilePath)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void holdingRecordsUntilReleaseAndSlidingUpCancels() throws Exception {
        shadowOf(Host.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        open();
        touch(MotionEvent.ACTION_DOWN, 100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(RecordEngine.getInstance().isRecording());
        // The timer fires at 1000 ms and 2000 ms, so after 2100 ms the dialog shows 00:02. At 1900
        // ms it would still show 00:01.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100)); // two ticks of the recorder's timer
        assertEquals("00:02", text(dialog, R.id.tvRecordTime));
        String kept = Microphone.recorderWrites(2);
        Thread.sleep(1100); // the hold is measured on the wall clock
        touch(MotionEvent.ACTION_UP, 100);
        assertFalse(dialog.isShowing());
        assertEquals(kept, shownPath());
        assertTrue(new File(kept).exists());

        touch(MotionEvent.ACTION_DOWN, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String dropped = Microphone.recorderWrites(1);
        // Moving from y 100 to y 30 is a 70-pixel slide upward while still holding, which switches
        // the dialog's tip to the cancel text.
        touch(MotionEvent.ACTION_MOVE, 30);
        assertEquals("松开手指，取消发送", text(dialog, R.id.voicetip));
        // Holding past one second makes sure the recording is dropped because of the slide and not
        // because the press was too short.
        Thread.sleep(1100);
        touch(MotionEvent.ACTION_UP, 30);
        assertFalse(new File(dropped).exists());
        // The cancelled take leaves the path of the first, kept recording on screen.
        assertEquals(kept, shownPath());
    }

    @Test
    public void aPressUnderASecondIsDroppedWithTheTooShortToast() throws Exception {
        shadowOf(Host.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        open();
        touch(MotionEvent.ACTION_DOWN, 100);
        // No timer tick has fired yet, hence 0.
        String recorded = Microphone.recorderWrites(0);
        touch(MotionEvent.ACTION_UP, 100);
        assertEquals("录音时长太短", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(recorded).exists());
        // Nothing was kept in this test, so the path view stays empty.
        assertEquals("", shownPath());
        // After a too-short press the button is disabled, and idling one second of looper time
        // enables it again.
        assertFalse(demo.findViewById(R.id.btnRecord).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(demo.findViewById(R.id.btnRecord).isEnabled());
    }

    @Test
    public void withoutTheMicrophonePermissionAPressAsksForItOnce() {
        open();
        // The shown-dialog count before any press. Two presses must add exactly one dialog, the
        // permission ask.
        int shown = ShadowDialog.getShownDialogs().size();
        touch(MotionEvent.ACTION_DOWN, 100);
        touch(MotionEvent.ACTION_UP, 100);
        touch(MotionEvent.ACTION_DOWN, 100); // a rapid second press asks nothing more
        touch(MotionEvent.ACTION_UP, 100);
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        assertFalse(RecordEngine.getInstance().isRecording());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(demo.getString(R.string.permission_audio_for_sendmsg),
                text(ask, com.valrivel.lib_widget.R.id.tv_content));
        // Confirming the ask has to lead to the system's permission request for RECORD_AUDIO
        // alone.
        ask.findViewById(com.valrivel.lib_widget.R.id.tv_confirm).performClick();
        Intent request = Host.nextStarted(); // the system's permission dialog
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
    }
}
