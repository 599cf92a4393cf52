/*
 * Component service behind the page's flower recording. startRecord releases any earlier playback
 * or recording, records into one cache file per course and lesson, plays the background sound
 * alongside and arms a time limit. stopRecord, the timer and recorder errors all lead to the same
 * teardown. startPlay plays that cache file back, and replies reach the page's web callback as
 * small JSON objects. Recorder callbacks are posted to the main handler, so state changes and
 * replies happen on the main thread.
 */
package com.dradenor.yike.mvp.plugin.flowerrecord;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.baidu.homework.voice.api.IVoiceRecordService;
import com.syronix.common.logger.Logger2;
import com.dradenor.router.ServiceFactory;
import com.dradenor.voice.audio_source.recorder.IAudioRecorder;
import com.dradenor.voice.audio_source.recorder.OnRecordStatusListener;
import com.dradenor.voice.v1.evaluate.news.config.GlobalConfig;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * Records the student's voice to MP3 through the voice package's recorder while the page's
 * background sound plays, stops at the time limit, and plays the recording back. The page is told
 * {"code":201} when the recording is saved (stopped by the page or at the time limit), {"code":203}
 * when the playback ended and {"code":500} when recording or playback failed.
 */
public class FlowerRecordComponentServiceImpl extends AbsComponentService implements IFlowerRecordComponentService {
    public static final int CODE_RECORD_END = 201;
    public static final int CODE_PLAY_END = 203;
    public static final int CODE_FAIL = 500;
    private static final Logger2 L = new Logger2("FlowerRecord", true);

    private final long courseId;
    private final long lessonId;
    /**
     * Main-thread handler used for the time limit and for running the recorder callbacks' work on
     * the main thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private IAudioRecorder recorder;
    private MediaPlayer background;
    private MediaPlayer player;
    private File outputFile;

    /**
     * Posted by startRecord when a limit is set; stopRecord removes it, so a manual stop cancels
     * the pending limit.
     */
    private final Runnable timeUp = new Runnable() {
        @Override
        public void run() {
            stopRecord();
        }
    };

    public FlowerRecordComponentServiceImpl(CoreType coreType, MvpVideoPlayerPresenter videoPlayerPresenter, long courseId, long lessonId) {
        super(coreType);
        this.courseId = courseId;
        this.lessonId = lessonId;
    }

    @Override
    public void startRecord(String backgroundSoundPath, int timeMax, final HybridWebView.WebCallback callback) {
        // Stopping any playback and any earlier recording first keeps at most one recorder and one
        // playback open at a time.
        stopPlay();
        stopRecord();
        Context context = controllerProvider.getContext();
        // The same path is reused for a given course and lesson, so getOutputPath and startPlay
        // point at the most recent recording.
        outputFile = new File(context.getCacheDir(), "flower_" + courseId + "_" + lessonId + ".mp3");
        RequestConfig config = new RequestConfig(context);
        config.recordConfig.setRecordFile(outputFile);
        IVoiceRecordService service = ServiceFactory.getService(IVoiceRecordService.class);
        recorder = service.createRecorder(null, new GlobalConfig(context), config);
        recorder.setOnRecordStatusListener(new OnRecordStatusListener() {
            @Override
            public void onStart(boolean isOpenMic) {
            }

            @Override
            public void onRecording(byte[] audioData) {
            }

            @Override
            public void onVolume(int volume) {
            }

            @Override
            public void onStop() {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        reply(callback, CODE_RECORD_END);
                    }
                });
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onResume() {
            }

            @Override
            public void onError(final int code, final String message) {
                L.e("", "record error " + code + " " + message);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Tears down the recorder and the background sound before reporting the
                        // failure.
                        stopRecord();
                        reply(callback, CODE_FAIL);
                    }
                });
            }
        });
        try {
            recorder.start();
        } catch (Exception e) {
            L.e("", "record start failed", e);
            // On a failed start the recorder is dropped and the method returns before the
            // background sound or the timer starts.
            recorder = null;
            reply(callback, CODE_FAIL);
            return;
        }
        // Played with no end callback, so its ending never replies to the page. A missing or
        // unplayable file leaves background null, and recording goes on without it.
        background = play(backgroundSoundPath, null);
        if (timeMax > 0) {
            // timeMax is in seconds, and 0 or less sets no limit. The long multiply keeps large
            // limits from overflowing int; for example, 3,000,000 s is 3,000,000,000 ms, which is
            // past the int maximum.
            main.postDelayed(timeUp, timeMax * 1000L);
        }
    }

    @Override
    public void stopRecord() {
        // Cancels the limit first, so a stop by the page isn't followed by a second stop from the
        // timer.
        main.removeCallbacks(timeUp);
        if (recorder != null) {
            recorder.stop();
            recorder = null;
        }
        background = release(background);
    }

    @Override
    public void startPlay(final HybridWebView.WebCallback callback) {
        stopPlay();
        // With no recording yet the path is empty, the file check fails, play returns null and the
        // page gets code 500.
        player = play(getOutputPath(), callback);
        if (player == null) {
            reply(callback, CODE_FAIL);
        }
    }

    @Override
    public void stopPlay() {
        player = release(player);
    }

    @Override
    public String getOutputPath() {
        return outputFile == null ? "" : outputFile.getAbsolutePath();
    }

    @Override
    public long getCourseId() {
        return courseId;
    }

    @Override
    public long getLessonId() {
        return lessonId;
    }

    @Override
    public void releaseFlower() {
        stopRecord();
        stopPlay();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        releaseFlower();
    }

    /** Plays a file; the callback, when given, is told when it ends. Null when it can't be played. */
    private MediaPlayer play(String path, final HybridWebView.WebCallback endCallback) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        final MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(path);
            // prepare() is synchronous, so a bad file fails here and the player is released before
            // null is returned.
            mp.prepare();
        } catch (Exception e) {
            L.e("", "play failed " + path, e);
            mp.release();
            return null;
        }
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer m) {
                // Only the current playback reports its end: the background player has no
                // callback, and a player already replaced through stopPlay no longer equals
                // player.
                if (endCallback != null && m == player) {
                    stopPlay();
                    reply(endCallback, CODE_PLAY_END);
                }
            }
        });
        mp.start();
        return mp;
    }

    /**
     * Always returns null, so callers can release a player and clear its field in one assignment.
     */
    private static MediaPlayer release(MediaPlayer mp) {
        if (mp != null) {
            mp.release();
        }
        return null;
    }

    private static void reply(HybridWebView.WebCallback callback, int code) {
        if (callback == null) {
            return;
        }
        try {
            callback.call(new JSONObject().put("code", code).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
