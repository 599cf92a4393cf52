/*
 * Presents the replayed lesson video: it builds the shared player from the control's data and
 * switches between loading, error, no-network and main views as player and courseware events
 * arrive. Playback begins only through firstPlay, which needs both the player and the courseware
 * page ready, so whichever readiness callback comes second starts it. Page lifecycle calls and
 * network changes pause, resume or release the shared MvpPlayBackVideo instance. The isResume flag
 * makes a first frame that arrives on a hidden page pause at once. Watched time is kept as
 * start/end segments in mStartPlayTime and mEndPlayTime, which are closed and reopened on pause,
 * resume, completion, error and speed change.
 */
package com.dradenor.yike.mvp.playback.plugin.video;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.common.utils.NetUtils;
import com.baidu.homework.common.utils.TimeUtils;
import com.baidu.homework.livecommon.base.PresenterAdapter;
import com.baidu.homework.livecommon.logreport.LogReporter;
import com.baidu.homework.livecommon.logreport.PlaybackTimeReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.playback.MvpPlayBackActivity;
import com.dradenor.yike.mvp.playback.control.MvpPlayBackControl;
import com.dradenor.yike.mvp.playback.control.SpeedUpdateListener;
import com.dradenor.yike.mvp.playback.data.MvpPlayBackData;
import com.dradenor.yike.mvp.playback.data.message.InteractManager;
import com.dradenor.yike.mvp.playback.data.message.PlayMessageChannel;
import com.dradenor.yike.mvp.playback.page.MvpMathPlayBackFragment;
import com.dradenor.yike.mvp.playback.plugin.video.observer.VideoPlayerObserverAdapter;
import com.dradenor.yike.mvp.playback.plugin.video.observer.VideoPlayerSubject;
import com.dradenor.yike.mvp.plugin.group.util.ToastUtil;
import com.dradenor.yike.mvp.plugin.ppt.PPTPlugin;
import com.dradenor.yike.mvp.plugin.ppt.util.FeStatusManger;
import com.dradenor.yike.mvp.plugin.videoplayer.PlayStatus;
import com.dradenor.yike.mvp.resourcedown.util.AbsErrorCodeStrategy;
import com.dradenor.yike.mvp.view.load.MvpViewUtil;
import com.dradenor.yike.mvp.view.load.ViewType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Registers itself with the control as the SpeedUpdateListener, so each speed change closes one
 * time segment and opens the next.
 */
public class MvpVideoPresenter extends PresenterAdapter implements SpeedUpdateListener {
    private static final String TAG = "playback_per";
    /**
     * Each method and each listener below first passes its arguments and a fixed id to
     * PatchProxy.proxy with this field; when the result reports isSupported, the method returns
     * without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private PlayMessageChannel messageChannel;
    private MvpPlayBackVideo playBackVideo;
    private ViewGroup mVideoContainer;
    private MvpPlayBackControl mControl;
    private PPTPlugin mPPTPlugin;
    private MvpViewUtil mvpViewUtil;

    private MvpPlayBackData backData;

    // 是否是第一次启动，
    private boolean isFirst = true;
    /**
     * True between onResume and onPause; onFirstVideoOrAudio reads it to decide whether the first
     * frame may keep playing.
     */
    private boolean isResume = false;
    /**
     * Set once firstPlay succeeds, so later readiness callbacks do not start playback twice; only
     * loadFailRetry clears it.
     */
    private boolean isPlay = false;
    /**
     * Makes the resume-position toast appear at most once per presenter.
     */
    private boolean isToast = false;

    private InteractManager interactManager;

    /**
     * Speed written into the next reported segment; speedUpdate swaps it from the old value to the
     * new one around the segment boundary.
     */
    private float mSpeed = 1.0f;
    /**
     * Time at which the last segment closed, refreshed on every recordEndPlay even when nothing is
     * reported; the pause and completion paths pass it to PlaybackTimeReporter.reportEnd.
     */
    long mEndPlayTime;
    /**
     * Start of the open segment in TimeUtils.currentTime units; zero means no segment is open.
     */
    private long mStartPlayTime;
    /**
     * Used only as a check in recordEndPlay: a start or end below it adds a log line, but the
     * segment is still reported.
     */
    private static final long TIME_THRESHOLD = 1_561_383_137;
    /**
     * Formats segment times as hours:minutes:seconds, for log lines only.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);


    /**
     * Assignment order matters: backData, mPPTPlugin and mvpViewUtil must be set before initVideo,
     * which reads all three to set up the player and the courseware listener.
     */
    public MvpVideoPresenter(MvpPlayBackControl mControl, ViewGroup videoContainer, MvpViewUtil mvpViewUtil) {
        MvpPlayBackActivity.L.e(TAG, " ----------MvpVideoPresenter 插件开始初始化------ name [ + " + this + " ] ");
        this.mVideoContainer = videoContainer;
        this.mControl = mControl;
        this.mControl.setSpeedUpdateListener(this);
        backData = mControl.getData();
        mPPTPlugin = mControl.getPptPlugin();
        this.mvpViewUtil = mvpViewUtil;
        isFirst = true;
        isPlay = false;
        initMessage();
        initVideo();
    }

    private void initMessage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39086, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both objects are released and nulled in onDestroy.
        messageChannel = new PlayMessageChannel(mPPTPlugin, mvpViewUtil);
        interactManager = new InteractManager();
    }


    private void initVideo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39087, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The loading view stays up until a player or courseware callback replaces it; both retry
        // buttons below lead to loadFailRetry.
        mvpViewUtil.showView(ViewType.LOADING_VIEW);
        mvpViewUtil.setErrorViewListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 39103, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                loadFailRetry();
            }
        });

        mvpViewUtil.setNoNetViewListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 39104, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                loadFailRetry();
            }
        });

        VideoPlayerSubject.getInstance().attach(new VideoPlayerObserverAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void startPlay(boolean isSuccess) {
                if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 39105, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // A successful start moves to the background loading view, and a failed one falls
                // back to the plain loading view.
                if (isSuccess)
                    mvpViewUtil.showView(ViewType.LOADING_BACKGROUND_VIEW);
                else
                    mvpViewUtil.showView(ViewType.LOADING_VIEW);
            }

            @Override
            public void onError(int errCode) {
                if (PatchProxy.proxy(new Object[]{new Integer(errCode)}, this, changeQuickRedirect, false, 39106, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                MvpPlayBackActivity.L.e(TAG, "video onError errCode [ " + errCode + " ] ");
                // The code shown comes from AbsErrorCodeStrategy.getErrorCode(); errCode itself is
                // only logged.
                mvpViewUtil.setErrorCode(AbsErrorCodeStrategy.getErrorCode());
                // Connectivity picks the view, no-network when offline and the generic error
                // otherwise; in both cases the open time segment is then closed.
                if (!NetUtils.isNetworkAvailable()) {
                    mvpViewUtil.showView(ViewType.NO_NETWORK_VIEW);
                } else {
                    mvpViewUtil.showView(ViewType.ERROR_VIEW);
                }
                recordEndPlay();
            }

            @Override
            public void onPrepared() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39107, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                MvpPlayBackActivity.L.e(TAG, "onPrepared success time [ " + (System.currentTimeMillis() - MvpMathPlayBackFragment.startTime) + " ]");
                // Video side of the readiness gate: firstPlay returns early unless the courseware
                // is ready as well.
                firstPlay("video");
            }

            @Override
            public void onFirstVideoOrAudio(int audioOrVideo) {
                if (PatchProxy.proxy(new Object[]{new Integer(audioOrVideo)}, this, changeQuickRedirect, false, 39108, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                MvpPlayBackActivity.L.e(TAG, "onFirstVideoOrAudio time [ " + (System.currentTimeMillis() - MvpMathPlayBackFragment.startTime) + " ]");
                mvpViewUtil.showMainView();
                // If the page is hidden when the first frame arrives, playback is paused right
                // away; the time segment is opened in either case.
                if (isResume) {
                    showToast();
                } else {
                    MvpPlayBackActivity.L.e(TAG, "ppt onFirstVideoOrAudio but is not resume , so pause");
                    playBackVideo.pause();
                }
                // Does nothing if a segment is already open, so an earlier start is kept.
                recordStartPlay();
            }

            @Override
            public void onCompleted() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39109, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.onCompleted();
                recordEndPlay();
                // reportEnd receives the mEndPlayTime that recordEndPlay has just set, so these
                // two lines must stay in this order.
                PlaybackTimeReporter.INSTANCE.reportEnd(mEndPlayTime);

            }

            @Override
            public void onResume() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39110, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.onResume();
                // recordStartPlay runs first so that reportStart gets the open segment's start; if
                // a segment was already open, its original start is reused.
                recordStartPlay();
                PlaybackTimeReporter.INSTANCE.reportStart(backData.lessonId, backData.preLoadData.liveRoomId,
                        mStartPlayTime, playBackVideo.getPlaySpeed());
            }

            @Override
            public void onPause() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39111, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.onPause();
                // The segment is closed before reportEnd reads mEndPlayTime, as in onCompleted.
                recordEndPlay();
                PlaybackTimeReporter.INSTANCE.reportEnd(mEndPlayTime);
            }
        });
        playBackVideo = MvpPlayBackVideo.getInstance();
        // The player gets course and lesson ids, the container, the play type and the room id from
        // backData, and it gets the lesson video URL before prepare.
        playBackVideo.initPlayer("test", backData.courseId, backData.lessonId, mVideoContainer, backData.getPlayType(), backData.preLoadData.liveRoomId);
        playBackVideo.setUrl(backData.preLoadData.getPlaybackInfo().lessonVideo);
        MvpPlayBackActivity.L.e("MMMMM", backData.courseId + " , " + backData.lessonId + " , " + backData.preLoadData.getPlaybackInfo().lessonVideo);
        MvpPlayBackActivity.L.e(TAG, "start prepare [ " + (System.currentTimeMillis() - MvpMathPlayBackFragment.startTime) + " ]");
        playBackVideo.prepare();

        // On a courseware load failure this shows the error view; any other status change tries
        // firstPlay from the courseware side.
        mPPTPlugin.getFeStatusManger().addChangeListener(new FeStatusManger.FeStatusAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void feStatusChange(int feStatus) {
                if (PatchProxy.proxy(new Object[]{new Integer(feStatus)}, this, changeQuickRedirect, false, 39112, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                MvpPlayBackActivity.L.e(TAG, "ppt feStatusChange status [ " + feStatus + " ] time[ " + (System.currentTimeMillis() - MvpMathPlayBackFragment.startTime) + " ]");
                if (mPPTPlugin.getFeStatusManger().isLoadFail()) {
                    MvpPlayBackActivity.L.e(TAG, "ppt feStatusChange 【 课件加载失败 】");
                    mvpViewUtil.showView(ViewType.ERROR_VIEW);
                } else
                    firstPlay("fe");
            }
        });
    }

    // 第一次启动播放
    private void firstPlay(String from) {
        if (PatchProxy.proxy(new Object[]{from}, this, changeQuickRedirect, false, 39088, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Once playback has started, every further readiness callback ends here.
        if (isPlay) {
            MvpPlayBackActivity.L.e(TAG, "has init success so return");
            return;
        }
        PlayStatus videoStatus = playBackVideo.getStatus();
        FeStatusManger feStatusManger = mPPTPlugin.getFeStatusManger();
        boolean feIsLoadSuccess = feStatusManger.isReady();
        // The video counts as ready only while its status is exactly PREPARING.
        boolean videoIsPrepare = (videoStatus == PlayStatus.PREPARING);

        MvpPlayBackActivity.L.e(TAG, "ppt firstPlay feIsLoadSuccess [ " + feIsLoadSuccess + " ] videoIsPrepare [ " + videoIsPrepare + " ] videoStatus [ " + videoStatus + " ] feStatus [ " + feStatusManger.getFeStatus() + " ] from [ " + from + " ]");
        // Both checks must pass. For example, onPrepared arrives while the courseware is not ready
        // and returns here; a later feStatusChange finds the courseware ready and the video still
        // PREPARING, so prepareAfterPlay runs and isPlay becomes true.
        if (!feIsLoadSuccess) {
            MvpPlayBackActivity.L.e(TAG, "ppt firstPlay play 【 error 】 because 【 fe 】 not ready");
            return;
        }
        if (!videoIsPrepare) {
            MvpPlayBackActivity.L.e(TAG, "ppt firstPlay play 【 error 】 because 【 video 】 not ready");
            return;
        }
        MvpPlayBackActivity.L.e(TAG, "ppt firstPlay play 【 success 】 from [ " + from + " ]");
        playBackVideo.prepareAfterPlay();
        isPlay = true;
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39089, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // isResume is cleared first, so a first frame that arrives while the page is hidden gets
        // paused by onFirstVideoOrAudio.
        isResume = false;
        playBackVideo.setResume(false);
        // The player is paused only if it is currently playing.
        if (playBackVideo != null && playBackVideo.isPlaying()) {
            MvpPlayBackActivity.L.e("playback_per", "onPause");
            playBackVideo.pause();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39090, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Resumes only when the player is paused and prepared and this is not the first onResume.
        // On the first visit, isFirst is still true, so playback is left to firstPlay.
        isResume = true;
        playBackVideo.setResume(true);
        //页面可见时，如果视频暂停且播放器已准备好，则恢复播放
        if (null != playBackVideo && playBackVideo.isPause() && ! isFirst &&
                playBackVideo.isPlayerPrepared()) {
            MvpPlayBackActivity.L.e("playback_per", "onResume");
            playBackVideo.resume();
            showToast();
        }
        // Cleared after the check whichever branch ran, so only the very first onResume is
        // skipped.
        isFirst = false;
    }

    /**
     * 获取到网络切换的广播回调
     */
    public void onActivityNetChange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39091, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //网络断开时暂停播放，并提示用户当前网络不可用
        MvpPlayBackActivity.L.e(TAG, "onActivityNetChange");
        // Only disconnection is handled here; after reconnection, the no-network view's click
        // listener leads to loadFailRetry.
        if (!NetUtils.isNetworkAvailable()) {
            MvpPlayBackVideo.getInstance().pause();
            MvpPlayBackActivity.L.e(TAG, "onActivityNetChange disconnected");
            mvpViewUtil.showView(ViewType.NO_NETWORK_VIEW);
        }
    }

    private void showToast() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39092, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The flag is consumed even when no toast is shown, so the check happens once.
        if (isToast) return;
        isToast = true;
        // Shows the toast only if a saved position greater than zero exists.
        if (MvpPlayBackVideo.getInstance().getLastPosition() > 0) {
            ToastUtil.showToast("已跳转到上次播放位置");
        }
    }

    private void loadFailRetry() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39093, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // While offline, a retry only shows the no-network view again and leaves the player and
        // isPlay untouched.
        if (!NetUtils.isNetworkAvailable()) {
            mvpViewUtil.showView(ViewType.NO_NETWORK_VIEW);
            return;
        }
        MvpPlayBackActivity.L.e(TAG, "loadFailRetry palyStatus [ " + playBackVideo.getStatus() + " ]");
        // Cleared so that firstPlay can start playback again once the player and courseware report
        // ready.
        isPlay = false;
        mvpViewUtil.showView(ViewType.LOADING_VIEW);
        // A prepared player is resumed and the main view is shown at once; otherwise the player is
        // prepared again, and its onPrepared leads back into firstPlay.
        if (playBackVideo.isPlayerPrepared()) {
            MvpPlayBackActivity.L.e(TAG, "loadFailRetry isPause");
            playBackVideo.resume();
            mvpViewUtil.showMainView();
        } else {
            MvpPlayBackActivity.L.e(TAG, "loadFailRetry prepare");
            playBackVideo.prepare();
        }
        // The courseware is reloaded only if it had failed to load.
        if (mPPTPlugin.getFeStatusManger().isLoadFail()) {
            MvpPlayBackActivity.L.e(TAG, "loadFailRetry loadUrl ");
            mPPTPlugin.loadUrl("");
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39094, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        MvpPlayBackActivity.L.e(TAG, " -------- MvpVideoPresenter 插件开始销毁 ------ name [ + " + this + " ] ");
        // Each reference is released and then nulled, so a repeated onDestroy skips work already
        // done.
        if (playBackVideo != null) {
            playBackVideo.release(true);
            playBackVideo.releaseAll();
            playBackVideo = null;
        }
        if (interactManager != null) {
            interactManager.release();
            interactManager = null;
        }
        if (messageChannel != null) {
            messageChannel.release();
            messageChannel = null;
        }
        // Detaches this presenter so the control stops sending speed changes to it.
        if (mControl != null)
            mControl.setSpeedUpdateListener(null);
        VideoPlayerSubject.getInstance().release();
    }

    private void recordStartPlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39095, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A second start while a segment is open is ignored; recordEndPlay resets the value to
        // zero.
        if (mStartPlayTime > 0) {
            return;
        }
        mStartPlayTime = TimeUtils.currentTime();
        MvpPlayBackActivity.L.e(TAG, "播放时间记录开始：" + sdf.format(new Date(mStartPlayTime)));
    }

    private void recordEndPlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39096, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mEndPlayTime = TimeUtils.currentTime();
        // Reports only an open, forward segment. For example, start 1000 and end 5000 logs bt=1000
        // and et=5000; calling again right away finds start 0 and reports nothing.
        if (mStartPlayTime > 0 && mEndPlayTime > mStartPlayTime) {
            MvpPlayBackActivity.L.e(TAG, "PlayPresenter.recordEndPlay, startTime=[" + mStartPlayTime + "], endTime = [" + mEndPlayTime + "]");
            if (mStartPlayTime < TIME_THRESHOLD || mEndPlayTime < TIME_THRESHOLD) {
                MvpPlayBackActivity.L.e(TAG, "PlayPresenter.recordEndPlay ////////////数据展现异常，endTime或者startTime值不对///////////");
            }
            LogReporter.report("playback", "inclass", "lessonId", backData.lessonId + "", "from", "mvp", "bt", mStartPlayTime + "", "et", mEndPlayTime + "", "liveRoomId", "" + backData.preLoadData.liveRoomId, "speed", mSpeed + "");
            MvpPlayBackActivity.L.e(TAG, "播放时间记录结束: startTime = " + sdf.format(new Date(mStartPlayTime)) + ", endTime = " + sdf.format(new Date(mEndPlayTime)) +
                    ", liveRoomId = " + backData.preLoadData.liveRoomId);
        }
        // Cleared on every path, so the next recordStartPlay opens a fresh segment.
        mStartPlayTime = 0;
    }

    @Override
    public void speedUpdate(float oldSpeed, float newSpeed) {
        if (PatchProxy.proxy(new Object[]{new Float(oldSpeed), new Float(newSpeed)}, this, changeQuickRedirect, false, 39097, new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The closing segment is tagged with the old speed and the new one with the new speed. For
        // example, going from 1.0 to 1.5 logs the ending segment with speed 1.0, then reportStart
        // sends the new start with 1.5.
        mSpeed = oldSpeed;
        MvpPlayBackActivity.L.e(TAG, "speedUpdate lessonId " + backData.lessonId + " old speed " + oldSpeed + " new speed " + newSpeed);
        recordEndPlay();
        recordStartPlay();
        mSpeed = newSpeed;
        PlaybackTimeReporter.INSTANCE.reportEnd(mEndPlayTime);
        PlaybackTimeReporter.INSTANCE.reportStart(backData.lessonId, backData.preLoadData.liveRoomId,
                mStartPlayTime, mSpeed);
    }

}
