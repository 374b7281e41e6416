package com.brabedor.player.activity.player;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Toast;

import com.brabedor.player.ui.component.StandardVideoController;

/**
 * Controller that limits playback to a preview length and keeps counters for the position,
 * duration and ticks of real play.
 */
public class PlayController extends StandardVideoController {

    Context context;
    com.dueeeke.videoplayer.player.VideoView videoView;

    /**
     * -1 means no limit; any other value is the preview length in ms and is compared against the
     * position.
     */
    long playTime = -1;
    long position;
    long duration;
    boolean report = false;

    /**
     * Counts progress callbacks that arrive at least 800ms apart, so it gives roughly seconds of
     * real play, not media time.
     */
    int truePlayTime;
    long lastTickMillis = System.currentTimeMillis();

    public PlayController(Context context) {
        super(context);
    }

    public PlayController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PlayController(Context context, com.dueeeke.videoplayer.player.VideoView videoView, long playTime) {
        super(context);
        this.context = context;
        this.videoView = videoView;
        this.playTime = playTime;
    }

    public boolean isReport() {
        return report;
    }

    public void setReport(boolean report) {
        this.report = report;
    }

    @Override
    protected void setProgress(int duration, int position) {
        super.setProgress(duration, position);

        // 每隔至少 800ms 计一次实际播放
        if (System.currentTimeMillis() - lastTickMillis >= 800) {
            truePlayTime++;
            lastTickMillis = System.currentTimeMillis();
        }

        // Zero values are ignored so a late or reset callback does not overwrite the last known
        // duration or position.
        if (duration != 0) {
            this.duration = duration;
        }

        if (position != 0) {
            this.position = position;
        }

        // Once the position passes the limit, every later callback shows the toast again and
        // pauses, for example with playTime 30000 at position 30500.
        if (playTime != -1 && position > playTime) {

            if (context instanceof Activity) {
                // The message shows whole seconds: 30000 / 1000 gives 30.
                Toast.makeText(context, "只能观看前" + playTime / 1000 + "秒视频", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "只能观看前" + playTime / 1000 + "秒视频", Toast.LENGTH_SHORT).show();
            }

            videoView.pause();

        }

    }

    public long getDuration() {
        return duration;
    }

    public long getPosition() {
        return position;
    }

    public long getPlayTime() {
        return playTime;
    }

    /**
     * Range values are passed straight through to the parent controller; the controller itself
     * does not clamp them.
     */
    public void setRangeStart(float start) {
        this.setVolume(start);
    }

    public void setRangeEnd(float end) {
        this.setBrightness(end);
    }

    public int getTruePlayTime() {
        return truePlayTime;
    }

    public void resetTruePlayTime() {
        this.truePlayTime = 0;
    }
}
