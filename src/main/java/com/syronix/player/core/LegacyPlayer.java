/*
 * Drives one MediaPlayer at a time through four flags: open sets opened, prepare sets preparing,
 * onPrepared swaps that for prepared, and startWhenPrepared carries a start asked for too early
 * over into onPrepared. release clears every flag and drops the MediaPlayer, so the same instance
 * can be opened again. Each position passed in or out goes through toMs or fromMs, which the
 * current config's useMillSecond chooses.
 */
package com.syronix.player.core;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.syronix.player.PlayerLog;
import com.syronix.player.config.VideoConfig;
import com.syronix.player.model.PlayerParams;
import com.syronix.player.render.UnionPlayerView;

/**
 * A VideoPlayer over the platform's MediaPlayer, drawing into the view's surface. Positions,
 * startPos and timeUpdateInterval are in milliseconds when the config says useMillSecond, else in
 * seconds. prepare() opens the source; when it is ready the listener gets onPrepared, and unless
 * the config asks for needPrepare playback starts at once. The first start reports
 * onFirstVideoOrAudio; while playing, onTimeUpdate comes every timeUpdateInterval (one second if
 * unset). Callbacks run on the thread that created the player (the main thread).
 */
public class LegacyPlayer extends VideoPlayer implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnInfoListener, SurfaceHolder.Callback {
    protected static final String TAG = "UnionPlayer";

    private final UnionPlayerView view;
    /**
     * A thread with no Looper falls back to the main looper, so the ticker always has a queue to
     * post to.
     */
    private final Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private VideoConfig config;
    /**
     * Never null: setListener swaps null for an EmptyPlayerListener, so no callback site checks
     * it.
     */
    private PlayerListener listener = new EmptyPlayerListener();
    private boolean opened;
    private boolean prepared;
    private boolean preparing;
    private boolean startWhenPrepared;
    private boolean firstFrameReported;
    private float volume = 1f;
    private boolean muted;

    /**
     * Reposts itself only while still playing, so pause, completion, error and release stop it
     * simply by removing the pending post.
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
                listener.onTimeUpdate(getCurrentPosition(), false);
                handler.postDelayed(this, intervalMs());
            }
        }
    };

    public LegacyPlayer(UnionPlayerView view, UnionPlayerView nextView) {
        this.view = view;
        // With no view there is no surface callback and no display is ever set.
        if (view != null) {
            view.getSurfaceView().getHolder().addCallback(this);
        }
    }

    @Override
    public void open(VideoConfig config) {
        PlayerLog.logger.e(TAG, "open " + config);
        // Drops any earlier MediaPlayer and resets the flags before the new source is set up.
        release();
        this.config = config;
        // Cleared so each newly opened source reports onFirstVideoOrAudio once more.
        firstFrameReported = false;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnInfoListener(this);
        // Carries the stored volume and mute state over to the new MediaPlayer.
        applyVolume();
        // The display is set here only when the surface is already valid; otherwise surfaceCreated
        // sets it later.
        if (view != null && view.getSurfaceView().getHolder().getSurface() != null
                && view.getSurfaceView().getHolder().getSurface().isValid()) {
            mediaPlayer.setDisplay(view.getSurfaceView().getHolder());
        }
        // If setDataSource throws, opened stays false, so prepare does nothing until a new open.
        try {
            mediaPlayer.setDataSource(config.url);
            opened = true;
        } catch (Exception e) {
            PlayerLog.logger.e(TAG, "open failed: " + e);
            listener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, String.valueOf(e.getMessage()));
        }
    }

    @Override
    public void open(String url, PlayerParams params) {
        // The params are ignored, and positions for a URL source are in milliseconds.
        open(new VideoConfig.VideoConfigBuilder(url).setUseMillSecond(true).build());
    }

    @Override
    public void setListener(PlayerListener listener) {
        this.listener = listener != null ? listener : new EmptyPlayerListener();
    }

    @Override
    public void setVolume(float leftVolume) {
        volume = leftVolume;
        applyVolume();
    }

    @Override
    public void setMuted(boolean playerMuted) {
        muted = playerMuted;
        applyVolume();
    }

    private void applyVolume() {
        if (mediaPlayer != null) {
            // Clamped to 0..1: volume 1.5 gives 1, -0.2 gives 0, and muted gives 0 whatever the
            // volume.
            float v = muted ? 0f : Math.max(0f, Math.min(1f, volume));
            mediaPlayer.setVolume(v, v);
        }
    }

    @Override
    public void prepare() {
        // Keeps prepareAsync from being called twice for one source, or before a data source is
        // set.
        if (!opened || prepared || preparing) {
            return;
        }
        // A start() that came first keeps its request; otherwise playback starts on ready only
        // when the config has needPrepare false.
        startWhenPrepared = startWhenPrepared || !config.needPrepare;
        try {
            mediaPlayer.prepareAsync();
            // Set only after prepareAsync returns without throwing, so a failed call can be tried
            // again.
            preparing = true;
        } catch (Exception e) {
            listener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, String.valueOf(e.getMessage()));
        }
    }

    @Override
    public void start() {
        // While preparing, prepare() returns at once, but the flag set here still makes onPrepared
        // call start.
        if (!prepared) {
            // Plays as soon as the source is ready.
            startWhenPrepared = true;
            prepare();
            return;
        }
        // Returning here keeps a second ticker or a second first-frame report from starting.
        if (mediaPlayer.isPlaying()) {
            return;
        }
        mediaPlayer.start();
        // Reported on the first start call after the source is ready, not when a frame is actually
        // drawn.
        if (!firstFrameReported) {
            firstFrameReported = true;
            listener.onFirstVideoOrAudio();
        }
        // Removing first leaves at most one ticker pending.
        handler.removeCallbacks(ticker);
        handler.postDelayed(ticker, intervalMs());
    }

    @Override
    public void pause() {
        // Cancels any pending auto-start, so a pause made during preparing keeps the source from
        // playing once it is ready.
        startWhenPrepared = false;
        handler.removeCallbacks(ticker);
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Deprecated
    @Override
    public void stop() {
        handler.removeCallbacks(ticker);
        // opened stays true and prepared turns false, so a later prepare passes its guard again.
        if (prepared) {
            mediaPlayer.stop();
            prepared = false;
        }
    }

    @Override
    public void release() {
        handler.removeCallbacks(ticker);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        opened = false;
        prepared = false;
        preparing = false;
        startWhenPrepared = false;
    }

    @Override
    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(long seekPos) {
        if (prepared) {
            // In seconds mode seekPos 5 becomes 5000 ms.
            mediaPlayer.seekTo((int) toMs(seekPos));
        }
    }

    @Override
    public long getDuration() {
        // Zero before the source is ready; in seconds mode 90500 ms gives 90 because integer
        // division truncates.
        return prepared ? fromMs(mediaPlayer.getDuration()) : 0;
    }

    @Override
    public float getVolume() {
        return volume;
    }

    @Override
    public long getCurrentPosition() {
        return prepared ? fromMs(mediaPlayer.getCurrentPosition()) : 0;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        preparing = false;
        listener.onPrepared();
        // The start position is sought after the listener hears onPrepared and before any
        // auto-start.
        if (config.startPos > 0) {
            mediaPlayer.seekTo((int) toMs(config.startPos));
        }
        // Cleared before start so the request is used only once.
        if (startWhenPrepared) {
            startWhenPrepared = false;
            start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        handler.removeCallbacks(ticker);
        // A final time update with the full duration, so listeners see the end position.
        listener.onTimeUpdate(getDuration(), false);
        listener.onCompleted();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        handler.removeCallbacks(ticker);
        // Clears preparing so prepare can run again; returning true tells MediaPlayer the error is
        // handled, so onCompletion is not called as well.
        preparing = false;
        listener.onError(what, "extra = " + extra);
        return true;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        listener.onSeekCompleted();
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            listener.onBufferStart();
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            listener.onBufferEnd();
        }
        // Only buffering start and end are forwarded; false leaves every info event unhandled.
        return false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }

    private boolean inMs() {
        // Until open sets a config, values are treated as milliseconds.
        return config == null || config.useMillSecond;
    }

    private long toMs(long pos) {
        return inMs() ? pos : pos * 1000;
    }

    private long fromMs(long ms) {
        return inMs() ? ms : ms / 1000;
    }

    private long intervalMs() {
        // Seconds mode with no interval set: 1 becomes 1000 ms. Milliseconds mode: 1000. An
        // interval of 2 in seconds mode becomes 2000 ms.
        long interval = config != null && config.timeUpdateInterval > 0 ? config.timeUpdateInterval : (inMs() ? 1000 : 1);
        return toMs(interval);
    }
}
