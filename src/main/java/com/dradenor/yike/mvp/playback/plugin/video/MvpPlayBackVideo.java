/*
 * Wraps the shared VideoPlayerHelper in a process-wide singleton that drives playback of one
 * recorded lesson through a single player id. initPlayer must run first: it records the course and
 * lesson, resolves the local signal file path, gets a player id, attaches the view, loads the
 * saved resume position and registers callbacks that forward player events to VideoPlayerSubject.
 * Those callbacks also update the prepared flag, the cached position and the video length. Most
 * other methods return early or a default until isInit is true, then delegate to the helper with
 * mPlayerId. Positions are saved to and read from DataStore under a per-file key.
 */
package com.dradenor.yike.mvp.playback.plugin.video;

import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.baidu.homework.common.utils.UrlUtils;
import com.syronix.common.datastorage.DataStore;
import com.zyb.video_render.RendererCommon;
import com.dradenor.yike.mvp.data.RoomDownInfoConverter;
import com.dradenor.yike.mvp.playback.MvpPlayBackActivity;
import com.dradenor.yike.mvp.playback.plugin.video.observer.VideoPlayerSubject;
import com.dradenor.yike.mvp.plugin.videoplayer.CounterCallBack;
import com.dradenor.yike.mvp.plugin.videoplayer.ICaptureCallBack;
import com.dradenor.yike.mvp.plugin.videoplayer.IVideoPlayerCallback;
import com.dradenor.yike.mvp.plugin.videoplayer.PlayStatus;
import com.dradenor.yike.mvp.plugin.videoplayer.VideoPlayerHelper;
import com.dradenor.yike.mvp.plugin.videoplayer.fe.FeVideoPlayer;
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;

public class MvpPlayBackVideo {

    /**
     * The instance is built when this holder class is first initialised, which happens on the
     * first getInstance call.
     */
    public static class SingletonHolder {
        static MvpPlayBackVideo subject = new MvpPlayBackVideo();
        private SingletonHolder() {
        }
    }

    public static MvpPlayBackVideo getInstance() {
        return SingletonHolder.subject;
    }

    private static final String TAG = "playback_video";
    /**
     * A negative id means no player id has been obtained; initPlayer requests one while it is
     * negative, and releaseAll resets it to -1.
     */
    private int mPlayerId = -1;

    /**
     * Set by initPlayer and cleared by release and releaseAll; while false, the gated methods
     * below do nothing or return defaults.
     */
    private boolean isInit = false;

    //影子文件
    private String signalFile = "";

    /**
     * Loaded from DataStore in initPlayer, consumed by prepare and cleared to 0 when playback
     * completes.
     */
    private int lastPosition = 0; //手动记录的需要恢复的播放时间

    /**
     * Returns without changing any state when the URL is empty or the container is null. Calling
     * it again reuses the current id if it is still initialised, but always re-attaches the view,
     * reloads the saved position and replaces both callbacks.
     */
    public void initPlayer(String playBackUrl, int courseid, int lessonid, final ViewGroup surfaceViewContainer, VideoPlayerHelper.PlayType playType, long oldTime) {   // 初始化播放器
        if(UrlUtils.isEmpty(playBackUrl)){
            return;
        }

        if (surfaceViewContainer == null || player == null) {
            return;
        }

        lessonId = lessonid;
        courseId = courseid;
        //本地下载影子文件
        signalFile = DownPathConfig.getPlayBackMediaFilePath(lessonid, courseid, RoomDownInfoConverter.getCurrentFileId(courseid, lessonid));

        isPlayerPrepared = false;
        player.initId(courseid, lessonid, playType, oldTime);

        // After release only isInit is false, so the old id is passed back to init; after
        // releaseAll the id is -1.
        if (!isInit || mPlayerId < 0) {
            mPlayerId = player.init(mPlayerId, playBackUrl);
            MvpPlayBackActivity.L.e(TAG, "获取到的mPlayerId=" + mPlayerId);
        }

        isInit = true;

        player.setScaleType(mPlayerId, RendererCommon.ScalingType.SCALE_ASPECT_BALANCED);
        player.addVideoView(mPlayerId, surfaceViewContainer, VideoPlayerHelper.BizType.LECTURE);

        lastPosition = DataStore.getInt(getKey(courseid, lessonid));

        MvpPlayBackActivity.L.e(TAG, "initPlayer, json [ " + playBackUrl + " ] signalFile [ " + signalFile + " ]  courseId [ " + courseid + " ] lastPosition [ " + lastPosition + " ]");

        player.setCallBack(mPlayerId, new IVideoPlayerCallback() {

            @Override
            public void onPrepared() {
                // The prepared flag is not set here; it only turns true once the first frame or
                // audio arrives.
                isPlayerPrepared = false;
                VideoPlayerSubject.getInstance().notifyOnPrepared();
            }

            @Override
            public void onCompleted() {
                VideoPlayerSubject.getInstance().notifyOnCompleted();
                // Clearing both positions makes a later prepare or resumeAndrePrepare start from
                // the beginning instead of the end.
                lastPosition = 0;
                currentPosition = 0;
                isPlayerPrepared = false;
            }

            @Override
            public void onStopped() {
                isPlayerPrepared = false;
                VideoPlayerSubject.getInstance().notifyOnStopped();
            }

            @Override
            public void onSeekCompleted() {
                VideoPlayerSubject.getInstance().notifyOnSeekCompleted();
            }

            @Override
            public void onFirstVideoOrAudio(int type) {
                // videoLength is captured only here, so seekTo cannot clamp against the real
                // length until the first frame or audio has arrived.
                isPlayerPrepared = true;
                videoLength = getDuration();
                VideoPlayerSubject.getInstance().notifyOnFirstVideoOrAudio(type, getPlayer());
            }

            @Override
            public void onBufferStart() {
                VideoPlayerSubject.getInstance().notifyOnBufferStart();
            }

            @Override
            public void onBufferEnd(int videoLength) {
                VideoPlayerSubject.getInstance().notifyOnBufferEnd(videoLength);
            }

            @Override
            public void onError(int what) {
                isPlayerPrepared = false;
                VideoPlayerSubject.getInstance().notifyOnError(what);
            }

            @Override
            public void onSignal(long dts, long pts, int datalength) {
                VideoPlayerSubject.getInstance().notifyOnSignal(dts, pts, datalength);
            }

            @Override
            public void onVideoSizeChange(int width, int height, int rotation) {

                VideoPlayerSubject.getInstance().onVideoSizeChange(width, height, rotation);
            }
        });

        player.setCounterCallBack(mPlayerId, new CounterCallBack() {
            @Override
            public void onTimeCount(int count) {
                // Caches the position on every counter tick, so resumeAndrePrepare has a position
                // to restart from once the player has closed.
                currentPosition = getCurrentPosition();
                VideoPlayerSubject.getInstance().notifyOnTimeCount(count);
            }
        });

    }

    public VideoPlayerHelper getPlayer() {
        return player;
    }

    public SurfaceView getRealSurfaceView() {
        if (!isInit()) {
            return null;
        }

        return player != null ? player.getRealSurfaceView(mPlayerId) : null;
    }

    public void setUrl(String playbackJson) {
        if (!isInit()) {
            return;
        }

        if (player != null) {
            player.setUrl(mPlayerId, playbackJson);
        }
    }

    public void prepareAndPlay(final int pos) {
        if (!isInit()) {
            return;
        }
        MvpPlayBackActivity.L.e(TAG, "prepareAndPlay");

        if (player != null) {
            // The signal file is passed to start only when its path is non-empty; otherwise start
            // is called without it.
            if (signalFile != null && !TextUtils.isEmpty(signalFile)) {
                player.start(mPlayerId, pos, signalFile);
            } else {
                player.start(mPlayerId, pos);
            }
        }
    }

    public void rePrepareAndPlay(final int pos) {
        if (!isInit()) {
            return;
        }
        MvpPlayBackActivity.L.e(TAG, "rePrepareAndPlay pos[ " + pos + " ]");

        // Positions of 10 or less restart from the beginning, so pos 8 plays from 0 while pos 11
        // plays from 11.
        int truePos = pos <= 10 ? 0 : pos;

        prepareAndPlay(truePos);
        VideoPlayerSubject.getInstance().notifyOnStartPlay(true);
    }

    /**
     * Stops any open player, then prepares at the saved position without starting playback;
     * prepareAfterPlay is what calls play.
     */
    public void prepare() {
        if (!isInit()) {
            return;
        }

        if (player != null) {

            if (player.getStatus(mPlayerId) != PlayStatus.CLOSE) {
                player.stop(mPlayerId);
            }

            // Uses the same threshold as rePrepareAndPlay and overwrites the field, so a saved
            // value of 5 becomes 0 for good.
            if (lastPosition <= 10) {
                lastPosition = 0;
            }

            MvpPlayBackActivity.L.e(TAG, "lastPosition " + lastPosition);

            if (signalFile != null && !TextUtils.isEmpty(signalFile)) {
                player.prepare(mPlayerId, lastPosition, signalFile);
            } else {
                // An empty string stands for no signal file, because this overload of prepare
                // always takes a path.
                player.prepare(mPlayerId, lastPosition, "");
            }
        }
    }

    public void prepareAfterPlay() {
        if (!isInit()) {
            return;
        }

        if (player != null) {
            MvpPlayBackActivity.L.e(TAG, "prepareAfterPlay");
            player.play(mPlayerId);
        }
    }

    public PlayStatus getStatus() {
        if (!isInit()) {
            return PlayStatus.CLOSE;
        }

        return player != null ? player.getStatus(mPlayerId) : PlayStatus.CLOSE;
    }

    /**
     * 设置视频默认封面
     *
     * @param coverPath 默认封面地址
     */
    public void setDefaultCover(String coverPath) {
        if (!isInit()) {
            return;
        }

        if (player != null) {
            player.setDefaultCover(mPlayerId, coverPath);
        }
    }

    public void setPlaySpeed(float speed) {
        if (!isInit()) {
            return;
        }

        if (player != null) {
            player.setPlaySpeed(mPlayerId, speed);
        }
    }

    public void setPauseImg(String url) {
        if (!isInit()) {
            return;
        }

        if (player != null) {
            player.setPauseImg(mPlayerId, url);
        }
    }

    /**
     * resume() does nothing unless this flag has been set true; releaseAll clears it.
     */
    private boolean isResume = false;

    public void setResume(boolean resume) {
        this.isResume = resume;
    }

    /**
     * Only stored and read here; releaseAll resets it to false.
     */
    private boolean isHxForeignBeforeClassPause = false;

    public boolean isHxForeignBeforeClassPause() {
        return isHxForeignBeforeClassPause;
    }

    public void setHxForeignBeforeClassPause(boolean hxForeignBeforeClassPause) {
        isHxForeignBeforeClassPause = hxForeignBeforeClassPause;
    }

    public void pause() {
        if (!isInit()) {
            return;
        }

        if (player != null) {
            // Observers hear about the pause only when the player was not closed.
            if (getStatus() != PlayStatus.CLOSE) {
                MvpPlayBackActivity.L.e(TAG, "pause");
                player.pause(mPlayerId);
                VideoPlayerSubject.getInstance().notifyOnPause();
            }
        }
    }

    public void resume() {
        if (!isInit()) {
            return;
        }
        if (!isResume) {
            MvpPlayBackActivity.L.e(TAG, "resume, 但是在后台, return");
            return;
        }
        if (player != null) {
            if (getStatus() != PlayStatus.CLOSE) {
                MvpPlayBackActivity.L.e(TAG, "resume");
                player.resume(mPlayerId);
                VideoPlayerSubject.getInstance().notifyOnResume();
            }
        }
    }

    /**
     * A closed player is rebuilt at the cached position, with values of 10 or less becoming 0; an
     * open one goes through resume, which still needs isResume.
     */
    public void resumeAndrePrepare() {
        if (!isInit()) {
            return;
        }

        if (player != null) {
            if (player.getStatus(mPlayerId) == PlayStatus.CLOSE) {
                MvpPlayBackActivity.L.e(TAG, "resume but palyer is close  so rePrepareAndPlay");
                rePrepareAndPlay(currentPosition);
            } else {
                MvpPlayBackActivity.L.e(TAG, "resumeAndrePrepare resume");
                resume();
            }
        }
    }

    public void stop() {
        if (!isInit()) {
            return;
        }
        MvpPlayBackActivity.L.e(TAG, "stop");
        if (player != null) {
            player.stop(mPlayerId);
        }
    }

    public void seekTo(int pos) {
        if (!isInit()) {
            return;
        }

        if (player == null) {
            return;
        }

        // Clamps into 1 to videoLength - 1: with length 600, pos 700 becomes 599 and pos 0 becomes
        // 1. Before the first frame the length is 0, so pos 50 becomes -1 and then 1.
        pos = pos >= videoLength ? videoLength - 1 : pos;
        pos = pos > 0 ? pos : 1;

        MvpPlayBackActivity.L.e(TAG, "seekTo [ " + pos + " ]");

        // Observers are told a seek started on both branches, including when the player is closed
        // and gets rebuilt; in that case any pos up to 10 plays from 0.
        VideoPlayerSubject.getInstance().notifyOnStartSeek();

        if (player.getStatus(mPlayerId) == PlayStatus.CLOSE) {
            MvpPlayBackActivity.L.e(TAG, "seekTo [ " + pos + " ] but player is close so rePrepareAndPlay");
            rePrepareAndPlay(pos);
        } else {
            player.seekTo(mPlayerId, pos);
        }
    }

    /**
     * Only notifies observers; the player position is not moved.
     */
    public void preSeek() {
        if (!isInit()) {
            return;
        }

        if (player == null) {
            return;
        }

        MvpPlayBackActivity.L.e(TAG, "preSeek ");
        VideoPlayerSubject.getInstance().notifyOnPreSeek();
    }

    public int getDuration() {
        if (!isInit()) {
            return 0;
        }

        return player != null ? player.getDuration(mPlayerId) : 0;
    }

    /**
     * Last position seen by the counter callback, reset to 0 when playback completes.
     */
    private int currentPosition = 0;
    /**
     * Set true only by onFirstVideoOrAudio; initPlayer, the prepared, stopped, error and
     * completion callbacks, and releaseAll set it false.
     */
    private boolean isPlayerPrepared = false;//判断播放器是否已经prepared成功

    public int getLastPosition() {
        return lastPosition;
    }

    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    public int getCurrentPosition() {
        if (!isInit()) {
            return 0;
        }

        return player != null ? player.getCurrentPosition(mPlayerId) : 0;
    }

    public float getPlaySpeed() {
        if (!isInit()) {
            return 1.0f;
        }

        float speed = 1.0f;
        if (player != null) {
            speed = player.getPlaySpeed(mPlayerId);
            // A zero or negative speed from the helper is reported as normal speed 1.0.
            speed = speed <= 0.0f ? 1.0f : speed;
            MvpPlayBackActivity.L.e(TAG, "getPlaySpeed speed [ " + speed + " ]");
        }

        return speed;
    }

    public void muteAudio(boolean mute) {
        if (!isInit()) {
            return;
        }

        MvpPlayBackActivity.L.e(TAG, "muteAudio mute [ " + mute + " ] ");

        if (player != null) {
            player.muteAudio(mPlayerId, mute);
        }
    }

    /**
     * Both status checks are false before initialisation, because getStatus then reports CLOSE.
     */
    public boolean isPause() {
        return getStatus() == PlayStatus.PAUSE;
    }

    public boolean isPlaying() {
        return getStatus() == PlayStatus.PLAYING;
    }

    private boolean isInit() {
        return isInit;
    }

    private int lessonId;
    private int courseId;

    /**
     * The key is built from course, lesson and current file id, so course 12, lesson 34 and file
     * id f give "12_34_f_position". A change of file id leaves the old saved position unused.
     */
    private String getKey(int courseId, int lessonid) {
        return courseId + "_" + lessonid + "_" + RoomDownInfoConverter.getCurrentFileId(courseId, lessonid) + "_position";
    }

    public boolean isPlayerPrepared() {
        return isPlayerPrepared;
    }

    /**
     * Not gated by isInit, but getCurrentPosition returns 0 when not initialised, so calling this
     * after release stores 0.
     */
    public void savePosition() {
        int pos = getCurrentPosition();
        DataStore.putInt(getKey(courseId, lessonId), pos);
        MvpPlayBackActivity.L.e(TAG, "start save pos [ " + pos + " ]");
    }

    /**
     * Not gated by isInit; it uses whatever id mPlayerId currently holds.
     */
    public void capture(String saveFilePath, ICaptureCallBack callBack) {
        if (player != null) {
            player.capture(mPlayerId, saveFilePath, callBack);
        }
    }

    public void release(boolean needSave) {
        MvpPlayBackActivity.L.e(TAG, "playbackVideo start release");

        // The position must be saved before isInit is cleared below, otherwise getCurrentPosition
        // would return 0.
        if (needSave) {
            savePosition();
        }

        // mPlayerId is kept, so the next initPlayer passes it back to init.
        if (player != null) {
            player.release(mPlayerId);
            player.removeVideoView(mPlayerId);
        }

        isInit = false;
    }

    /**
     * Releases the helper as a whole and every FeVideoPlayer, then clears the id and all flags so
     * the next initPlayer starts fresh.
     */
    public void releaseAll() {
        if (player != null) {
            player.release();
        }
        FeVideoPlayer.getInstance().releaseAll();
        mPlayerId = -1;
        MvpPlayBackActivity.L.e(TAG, "清空了 mPlayerId=" + mPlayerId);
        isInit = false;
        isResume = false;
        isPlayerPrepared = false;
        isHxForeignBeforeClassPause = false;
    }

    /**
     * VideoPlayHelper 实例
     */
    private VideoPlayerHelper player = null;

    /**
     * The helper is fetched once here; the null checks elsewhere guard the case where none was
     * returned.
     */
    private MvpPlayBackVideo() {
        player = VideoPlayerHelper.getInstance();
    }

    /**
     * Set only when the first frame or audio arrives and read by seekTo for clamping; it is 0
     * until then.
     */
    private int videoLength = 0;
}
