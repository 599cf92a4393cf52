/*
 * Keeps sessions in a list indexed by id, each with its own status, position, speed, views and
 * sorted signals, all driven by one main-looper handler. A caller gets an id from init, sets
 * callbacks and a view, then calls prepare or start; play, pause, resume, seekTo and stop each act
 * only in the states they check. While playing, one tick runnable per session advances the
 * position, delivers due signals, reports the counter and ends the session at the duration.
 */
package com.dradenor.yike.mvp.plugin.videoplayer;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.dradenor.yike.mvp.playback.data.read.ReadFileUtil;
import com.zyb.video_render.RendererCommon;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The lesson-video players, one per id. The native video engine is not part of this build: this
 * class keeps its contract with a clock instead of decoding. Positions are in seconds; the play
 * position advances once a second (faster with the play speed), and every recorded signal of the
 * shadow file (lines {@code ts,packageId}) is reported through onSignal when the position reaches
 * its time, in time order. The video's length is the time of its last signal plus one second.
 */
public class VideoPlayerHelper {

    public enum PlayType {
        PLAYBACK, PLAYBACK_HALF, PLAYBACK_ENGLISH
    }

    public enum BizType {
        LECTURE
    }

    private static final VideoPlayerHelper INSTANCE = new VideoPlayerHelper();

    public static VideoPlayerHelper getInstance() {
        return INSTANCE;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * release(int) keeps the slot, so ids stay valid until release() clears the whole list.
     */
    private final List<Session> sessions = new ArrayList<Session>();

    private static class Session {
        PlayStatus status = PlayStatus.CLOSE;
        int position;
        int duration;
        float speed = 1.0f;
        IVideoPlayerCallback callback;
        CounterCallBack counter;
        ViewGroup container;
        SurfaceView surfaceView;
        /**
         * Entries are {time in seconds, packageId}; next indexes the first one not yet reported.
         */
        final List<long[]> signals = new ArrayList<long[]>();
        int next;
        Runnable tick;
    }

    public void initId(int courseId, int lessonId, PlayType playType, long oldTime) {
    }

    /**
     * Reuses the given id when it is valid, otherwise hands out a new one.
     */
    public int init(int id, String url) {
        // An id outside the list, for example -1, gets a fresh session at the end: with three
        // sessions, init(-1, url) returns 3. The url is not used.
        if (get(id) == null) {
            sessions.add(new Session());
            id = sessions.size() - 1;
        }
        return id;
    }

    private Session get(int id) {
        return id >= 0 && id < sessions.size() ? sessions.get(id) : null;
    }

    public void setUrl(int id, String url) {
    }

    public void setScaleType(int id, RendererCommon.ScalingType type) {
    }

    /**
     * Replaces any earlier view of this session, then fills the container with a new SurfaceView.
     * A null container returns early and leaves the old view in place.
     */
    public void addVideoView(int id, ViewGroup container, BizType bizType) {
        Session s = get(id);
        if (s == null || container == null) {
            return;
        }
        removeVideoView(id);
        s.container = container;
        s.surfaceView = new SurfaceView(container.getContext());
        container.addView(s.surfaceView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void removeVideoView(int id) {
        Session s = get(id);
        if (s != null && s.container != null && s.surfaceView != null) {
            s.container.removeView(s.surfaceView);
        }
        if (s != null) {
            s.container = null;
            s.surfaceView = null;
        }
    }

    public SurfaceView getRealSurfaceView(int id) {
        Session s = get(id);
        return s == null ? null : s.surfaceView;
    }

    public void setCallBack(int id, IVideoPlayerCallback callback) {
        Session s = get(id);
        if (s != null) {
            s.callback = callback;
        }
    }

    public void setCounterCallBack(int id, CounterCallBack counter) {
        Session s = get(id);
        if (s != null) {
            s.counter = counter;
        }
    }

    /**
     * Opens the video and plays it from pos.
     */
    public void start(int id, int pos, String signalFile) {
        prepare(id, pos, signalFile);
        play(id);
    }

    public void start(int id, int pos) {
        // An empty signal file path loads no signals, so the video lasts one second.
        start(id, pos, "");
    }

    /**
     * Opens the video at pos without playing: the status is PREPARING until play.
     */
    public void prepare(int id, int pos, String signalFile) {
        final Session s = get(id);
        if (s == null) {
            return;
        }
        // Cancels any running tick before the signal list and position are replaced, so an old
        // tick cannot read the new state.
        stopTicking(s);
        loadSignals(s, signalFile);
        // Signals load first because the clamp needs the new duration: with duration 100, pos 250
        // becomes 99 and pos -5 becomes 0.
        s.position = Math.max(0, Math.min(pos, Math.max(0, s.duration - 1)));
        s.status = PlayStatus.PREPARING;
        if (s.callback != null) {
            s.callback.onPrepared();
        }
    }

    public void play(int id) {
        Session s = get(id);
        if (s == null || s.status != PlayStatus.PREPARING) {
            return;
        }
        s.status = PlayStatus.PLAYING;
        if (s.callback != null) {
            s.callback.onFirstVideoOrAudio(1);
        }
        // From zero, the first signal waits for the first tick, which checks times after
        // advancing: a signal at time 0 is reported at position 1 with flag 0.
        if (s.position > 0) {
            emitSeekSignal(s);
        } else {
            s.next = 0;
        }
        scheduleTick(s);
    }

    public PlayStatus getStatus(int id) {
        Session s = get(id);
        return s == null ? PlayStatus.CLOSE : s.status;
    }

    public void pause(int id) {
        Session s = get(id);
        if (s != null && s.status == PlayStatus.PLAYING) {
            s.status = PlayStatus.PAUSE;
            stopTicking(s);
        }
    }

    public void resume(int id) {
        Session s = get(id);
        if (s != null && s.status == PlayStatus.PAUSE) {
            s.status = PlayStatus.PLAYING;
            scheduleTick(s);
        }
    }

    /**
     * Stopping keeps the position, signals and views. Playing again needs a new prepare or start,
     * since play requires PREPARING.
     */
    public void stop(int id) {
        Session s = get(id);
        if (s != null && s.status != PlayStatus.CLOSE) {
            stopTicking(s);
            s.status = PlayStatus.CLOSE;
            if (s.callback != null) {
                s.callback.onStopped();
            }
        }
    }

    /**
     * Works while preparing, playing or paused. A seek while playing keeps the current tick, so
     * the next step comes on the old schedule from the new position.
     */
    public void seekTo(int id, int pos) {
        Session s = get(id);
        if (s == null || s.status == PlayStatus.CLOSE) {
            return;
        }
        s.position = Math.max(0, Math.min(pos, Math.max(0, s.duration - 1)));
        emitSeekSignal(s);
        if (s.callback != null) {
            s.callback.onSeekCompleted();
        }
    }

    public int getDuration(int id) {
        Session s = get(id);
        return s == null ? 0 : s.duration;
    }

    public int getCurrentPosition(int id) {
        Session s = get(id);
        return s == null ? 0 : s.position;
    }

    public void setPlaySpeed(int id, float speed) {
        Session s = get(id);
        // Zero or negative speeds are ignored. A new speed takes effect when the next tick posts
        // its follower, delayed 1000 / speed ms, for example 500 ms at speed 2.
        if (s != null && speed > 0) {
            s.speed = speed;
        }
    }

    public float getPlaySpeed(int id) {
        Session s = get(id);
        return s == null ? 1.0f : s.speed;
    }

    public void muteAudio(int id, boolean mute) {
    }

    public void setDefaultCover(int id, String coverPath) {
    }

    public void setPauseImg(int id, String url) {
    }

    /**
     * No frame is decoded, so there is no picture to save.
     */
    public void capture(int id, String saveFilePath, ICaptureCallBack callBack) {
        if (callBack != null) {
            callBack.onCapture(false, saveFilePath);
        }
    }

    public void release(int id) {
        Session s = get(id);
        if (s != null) {
            stopTicking(s);
            s.status = PlayStatus.CLOSE;
        }
    }

    /**
     * Closes and detaches every session before clearing the list. Afterwards every earlier id is
     * unknown, and init hands out ids from 0 again.
     */
    public void release() {
        for (int i = 0; i < sessions.size(); i++) {
            release(i);
            removeVideoView(i);
        }
        sessions.clear();
    }

    private void loadSignals(final Session s, String signalFile) {
        s.signals.clear();
        s.next = 0;
        // Lines that do not split into two numbers, such as blank lines, are skipped; extra fields
        // after the second are ignored.
        if (signalFile != null && signalFile.length() > 0) {
            ReadFileUtil.readFile(new File(signalFile), new ReadFileUtil.LineHandler() {
                @Override
                public void handleLine(String line) {
                    String[] parts = line.trim().split(",");
                    if (parts.length >= 2) {
                        try {
                            s.signals.add(new long[]{Long.parseLong(parts[0].trim()), Long.parseLong(parts[1].trim())});
                        } catch (NumberFormatException ignored) {
                        }
                    }
                }
            });
        }
        // Sorted by time so the tick and the seek can walk the list in order; signals with the
        // same time are ordered by packageId.
        Collections.sort(s.signals, new Comparator<long[]>() {
            @Override
            public int compare(long[] a, long[] b) {
                return a[0] != b[0] ? Long.compare(a[0], b[0]) : Long.compare(a[1], b[1]);
            }
        });
        // The length is the last signal's time plus one: signals at 0, 5 and 42 give a 43-second
        // video, and no signals give a length of 1.
        s.duration = s.signals.isEmpty() ? 1 : (int) s.signals.get(s.signals.size() - 1)[0] + 1;
    }

    /**
     * Reports the last signal at or before the position with the seek flag, and plays on from
     * there.
     */
    private void emitSeekSignal(Session s) {
        // Counts every signal at or before the position. For example, signals at 3, 7 and 9 with
        // position 7 give next 2, report the one at 7, and leave the one at 9 for the tick.
        int next = 0;
        while (next < s.signals.size() && s.signals.get(next)[0] <= s.position) {
            next++;
        }
        s.next = next;
        if (next > 0 && s.callback != null) {
            s.callback.onSignal(s.signals.get(next - 1)[1], s.signals.get(next - 1)[0], 1);
        }
    }

    private void scheduleTick(final Session s) {
        stopTicking(s);
        s.tick = new Runnable() {
            @Override
            public void run() {
                if (s.status != PlayStatus.PLAYING) {
                    return;
                }
                // Advancing first means each tick reports signals up to the new second: moving
                // from 4 to 5 reports every unreported signal with time 5 or less.
                s.position++;
                while (s.next < s.signals.size() && s.signals.get(s.next)[0] <= s.position) {
                    long[] signal = s.signals.get(s.next++);
                    if (s.callback != null) {
                        s.callback.onSignal(signal[1], signal[0], 0);
                    }
                }
                if (s.counter != null) {
                    s.counter.onTimeCount(s.position);
                }
                // Ends at the duration. With duration 43, the tick that reaches 43 reports its
                // signals and counter value 43, then calls onCompleted and posts no more ticks.
                if (s.position >= s.duration) {
                    s.status = PlayStatus.CLOSE;
                    if (s.callback != null) {
                        s.callback.onCompleted();
                    }
                    return;
                }
                // The delay is recomputed on each tick so speed changes apply; the cast truncates,
                // so speed 3 gives 333 ms.
                handler.postDelayed(this, (long) (1000 / s.speed));
            }
        };
        handler.postDelayed(s.tick, (long) (1000 / s.speed));
    }

    private void stopTicking(Session s) {
        if (s.tick != null) {
            handler.removeCallbacks(s.tick);
            s.tick = null;
        }
    }
}
