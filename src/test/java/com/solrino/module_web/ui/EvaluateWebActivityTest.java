/*
 * Launches EvaluateWebActivity and replaces its private evaluator's listener with one that records
 * result JSON and error ids. The test then clicks the start control twice and moves the main
 * looper's clock 2 s. The record shows that a second start during a run reports the id "busy", and
 * that the stop scheduled by the first start fires only once the clock has moved.
 */
package com.solrino.module_web.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.solrino.module_web.evaluate.OralEvaluator;
import com.valrivel.app.host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The oral-evaluation test screen: one evaluation of a fixed word, stopped after 2 s. */
@RunWith(RobolectricTestRunner.class)
public class EvaluateWebActivityTest {

    @Before
    public void setUp() {
        Host.start();
    }

    @Test
    public void startRunsOneEvaluationAndStopsItTwoSecondsLater() {
        EvaluateWebActivity activity = Robolectric.buildActivity(EvaluateWebActivity.class).setup().get();
        final List<String> heard = new ArrayList<>();
        // The evaluator is read by reflection because the activity has no accessor for it.
        OralEvaluator evaluator = ReflectionHelpers.getField(activity, "evaluator");
        evaluator.setListener(new OralEvaluator.EvaluateListener() {
            @Override
            public void onResult(String json) {
                heard.add(json);
            }

            @Override
            public void onError(String eid, String error) {
                heard.add(eid);
            }
        });
        // The start control is found by position, as the first child of the content root's first
        // child, so reordering the layout breaks this lookup.
        View start = ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        start.performClick();
        start.performClick();
        assertEquals("[{\"event\":\"start\"}, busy]", heard.toString());
        // Robolectric's paused main looper does not advance by itself, so the delayed stop runs
        // only when idleFor moves the clock 2 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("[{\"event\":\"start\"}, busy, {\"event\":\"stop\"}]", heard.toString());
    }
}
