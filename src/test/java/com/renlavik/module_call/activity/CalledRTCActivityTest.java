package com.renlavik.module_call.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.renlavik.module_call.databinding.CalledActivityRtcBinding;
import com.renlavik.module_call.service.CallWebSocketServiceTest;
import com.renlavik.module_call.utils.RxTimerHelper;
import com.renlavik.module_call.viewmodel.CalledViewModel;
import com.tencent.trtc.TRTCCloud;
import com.valrivel.app.host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** The incoming-call screen as the call socket opens it: answer, the far side, the timers, hang-up. */
@RunWith(RobolectricTestRunner.class)
public class CalledRTCActivityTest {
    /** The phone the app answers with (the TRTC user id) and the stand-in caller's number. */
    static final String ME = "13700000001", CALLER = "4000000001";
    /** Drives the call screen's Rx timers (computation scheduler). */
    private static TestScheduler clock;

    @Before
    public void setUp() {
        Host.start();
        useTestClock();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.setComputationSchedulerHandler(null);
        CallWebSocketServiceTest.stopServices();
    }

    /** Camera, microphone and overlay granted, and the Rx timers on a clock the test moves. */
    public static void useTestClock() {
        clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        shadowOf(Host.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE);
        ShadowSettings.setCanDrawOverlays(true);
    }

    public static void tick(long seconds) {
        Host.await(() -> true);
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        Host.await(() -> true);
    }

    public static CalledActivityRtcBinding binding(CalledRTCActivity a) {
        return DataBindingUtil.getBinding(((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0));
    }

    /** The stand-in rings p001's line (a video call) from the number; the call socket opens the screen. */
    public static ActivityController<CalledRTCActivity> ring(String caller) {
        CallWebSocketServiceTest.stopServices();
        // the last call's socket counts as online until it has closed: wait, so the new one is the one rung
        Host.await(() -> !Host.portal().callOnline(CallWebSocketServiceTest.LINE));
        CallWebSocketServiceTest.startService();
        Host.portal().startCall(CallWebSocketServiceTest.LINE, "王老师", caller);
        ActivityController<CalledRTCActivity> c = Robolectric.buildActivity(CalledRTCActivity.class,
                CallWebSocketServiceTest.nextCallScreen()).setup();
        Host.await(() -> true);
        return c;
    }

    /** Answers (once the screen has the call's minutes) and waits for the portal to hear it. */
    public static void answer(CalledRTCActivity a) {
        CalledViewModel vm = new ViewModelProvider(a).get(CalledViewModel.class);
        Host.await(() -> vm.getDurationData().getValue() != null);
        int accepts = CallWebSocketServiceTest.count(Host.portal().socketLog(CallWebSocketServiceTest.LINE), "called_action");
        binding(a).acceptButton.performClick();
        Host.await(() -> CallWebSocketServiceTest.count(Host.portal().socketLog(CallWebSocketServiceTest.LINE), "called_action") == accepts + 1);
    }

    /** Answers and lets the far side join the TRTC room. */
    public static void answerAndConnect(CalledRTCActivity a) {
        answer(a);
        TRTCCloud.remoteUserEnterRoom(a.getIntent().getStringExtra("room_id"), CALLER, true);
        tick(0);
    }

    @Test
    public void answersSeesTheFarSideAndClosesWhenItHangsUpThenTheCallIsInTheRecords() {
        ActivityController<CalledRTCActivity> controller = ring(CALLER);
        CalledRTCActivity a = controller.get();
        CalledActivityRtcBinding b = binding(a);
        assertEquals("王老师", b.callerNameText.getText().toString());
        assertEquals("邀请你视频通话", b.tvCallState.getText().toString());
        assertEquals(View.VISIBLE, b.llWaiting.getVisibility());
        assertEquals(View.GONE, b.llCallInfo.getVisibility());

        answer(a);
        assertEquals(View.GONE, b.llWaiting.getVisibility());
        assertEquals(View.VISIBLE, b.llCallInfo.getVisibility());
        assertEquals(View.VISIBLE, b.llVideoCall.getVisibility());
        String room = a.getIntent().getStringExtra("room_id");
        assertTrue(TRTCCloud.roomUsers(room).contains(ME));
        assertEquals(ME, b.localVideoView.getUserId());
        assertNull(b.videoViewRemote1.getUserId());

        TRTCCloud.remoteUserEnterRoom(room, CALLER, true);
        tick(0);
        assertEquals(CALLER, b.videoViewRemote1.getUserId());
        // the school's talk time is "-": the caller's residue (10 min + 1 buffer) counts down
        assertEquals("剩余10分钟", b.remainingDurationText.getText().toString());
        tick(65);
        // the call timer shows the ticks of a 1 s interval (0 after the first second)
        assertEquals("01:04", b.callDurationText.getText().toString());
        assertEquals("剩余9分钟", b.remainingDurationText.getText().toString());
        assertFalse(b.tvVideoTips.getVisibility() == View.VISIBLE && b.tvVideoTips.getText().toString().contains("已用完"));

        // a third person joins and leaves again: the call goes on with the caller
        TRTCCloud.remoteUserEnterRoom(room, "4000000003", true);
        tick(0);
        assertEquals("4000000003", b.videoViewRemote2.getUserId());
        TRTCCloud.remoteUserLeaveRoom(room, "4000000003");
        tick(0);
        assertFalse(a.isFinishing());
        assertEquals(CALLER, b.videoViewRemote1.getUserId());

        b.muteVideoButton.performClick();
        assertNull(b.localVideoView.getUserId());
        b.muteVideoButton.performClick();
        assertEquals(ME, b.localVideoView.getUserId());
        b.muteAudioButton.performClick();
        assertTrue(b.muteAudioButton.isSelected());
        b.switchCameraButton.performClick();
        assertTrue(b.switchCameraButton.isSelected());

        Host.portal().hangup(a.getIntent().getStringExtra("group_id"));
        Host.await(a::isFinishing);
        assertEquals("对方已挂断", ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();
        assertFalse(TRTCCloud.roomUsers(room).contains(ME));

        CallRecordsActivity records = CallRecordsActivityTest.openRecords();
        Host.await(() -> CallRecordsActivityTest.binding(records).recyclerView.getAdapter().getItemCount() > 0);
        assertEquals("王老师 已接听", CallRecordsActivityTest.row(records, 0));
    }

    @Test
    public void endsTheCallWhenThePackageAndBufferRunOutTheFarSideLeavesNoOneAnswersOrTheSocketIsDown() {
        ActivityController<CalledRTCActivity> controller = ring("4000000002");
        CalledRTCActivity a = controller.get();
        answerAndConnect(a);
        CalledActivityRtcBinding b = binding(a);
        tick(600);
        assertEquals("剩余0分钟", b.remainingDurationText.getText().toString());
        assertEquals(View.VISIBLE, b.tvVideoTips.getVisibility());
        assertFalse(a.isFinishing());
        int hangups = CallWebSocketServiceTest.count(Host.portal().socketLog(CallWebSocketServiceTest.LINE), "hangup");
        tick(60);
        assertTrue(a.isFinishing());
        Host.await(() -> CallWebSocketServiceTest.count(Host.portal().socketLog(CallWebSocketServiceTest.LINE), "hangup") == hangups + 1);
        controller.pause().stop().destroy();

        // the caller, the last one on the far side, leaves the room
        controller = ring("4000000002");
        CalledRTCActivity left = controller.get();
        answerAndConnect(left);
        TRTCCloud.remoteUserLeaveRoom(left.getIntent().getStringExtra("room_id"), CALLER);
        tick(0);
        assertTrue(left.isFinishing());
        controller.pause().stop().destroy();

        // nobody answers for 60 s
        controller = ring("4000000002");
        CalledRTCActivity unanswered = controller.get();
        tick(59);
        assertFalse(unanswered.isFinishing());
        tick(1);
        assertTrue(unanswered.isFinishing());
        assertEquals("长时间未接听，已挂断", ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();

        // the call socket is down when answering: the screen closes
        controller = ring("4000000002");
        CalledRTCActivity offline = controller.get();
        Host.portal().dropCall(CallWebSocketServiceTest.LINE);
        Host.await(() -> !Host.portal().callOnline(CallWebSocketServiceTest.LINE));
        binding(offline).acceptButton.performClick();
        Host.await(offline::isFinishing);
        assertEquals("接听失败", ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();
    }

    @Test
    public void aTimerThatFiresLeavesALaterOneUnderTheSameKeyRunning() {
        RxTimerHelper timers = new RxTimerHelper();
        List<String> fired = new ArrayList<>();
        timers.startDelayed("RTC断开重连倒计时", 1, TimeUnit.SECONDS, tick -> fired.add("first"));
        timers.startDelayed("RTC断开重连倒计时", 2, TimeUnit.SECONDS, tick -> fired.add("second"));
        tick(1);
        tick(1);
        assertEquals(Arrays.asList("first", "second"), fired);
    }
}
