/*
 * Drives playback of a recorded lesson video next to its courseware plugin, showing loading, error
 * and no-network views and starting the video only once both sides report ready. The constructor
 * stores the control's data and plugin, then initMessage and initVideo run in that order;
 * initVideo registers a player observer and a courseware status listener, and both feed firstPlay,
 * which isPlay limits to one start per load. Lifecycle callbacks pause and resume the shared
 * MvpPlayBackVideo instance and the time line using the isResume and isFirst flags. Clicks on the
 * error or no-network view reach loadFailRetry, and onDestroy releases the player, helpers, time
 * line and the shared VideoPlayerSubject.
 */
package com.dradenor.yike.mvp.playback.plugin.video;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.common.utils.NetworkUtils;
import com.baidu.homework.livecommon.base.PresenterAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.playback.MvpPlayBackActivity;
import com.dradenor.yike.mvp.playback.control.MvpPlayBackControl;
import com.dradenor.yike.mvp.playback.data.MvpPlayBackData;
import com.dradenor.yike.mvp.playback.data.message.InteractManager;
import com.dradenor.yike.mvp.playback.data.message.PlayMessageChannel;
import com.dradenor.yike.mvp.playback.hxlive.util.ForeignVideoTimeAline;
import com.dradenor.yike.mvp.playback.page.MvpMathPlayBackFragment;
import com.dradenor.yike.mvp.playback.plugin.video.observer.VideoPlayerObserverAdapter;
import com.dradenor.yike.mvp.playback.plugin.video.observer.VideoPlayerSubject;
import com.dradenor.yike.mvp.plugin.ppt.PPTPlugin;
import com.dradenor.yike.mvp.plugin.ppt.util.FeStatusManger;
import com.dradenor.yike.mvp.plugin.videoplayer.PlayStatus;
import com.dradenor.yike.mvp.resourcedown.util.AbsErrorCodeStrategy;
import com.dradenor.yike.mvp.view.load.MvpViewUtil;
import com.dradenor.yike.mvp.view.load.ViewType;

public class MvpForeignVideoPresenter extends PresenterAdapter {

    private static final String TAG = "playback_per";
    /**
     * Static hook read by every PatchProxy.proxy call in this class and in its anonymous
     * listeners; each method returns early when the proxy reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private PlayMessageChannel messageChannel;
    private InteractManager interactManager;
    private MvpPlayBackData backData;
    private MvpViewUtil mvpViewUtil;
    private PPTPlugin mPPTPlugin;
    private ViewGroup mVideoContainer;
    private MvpPlayBackVideo playBackVideo;
    private ForeignVideoTimeAline videoTimeAline;
    /**
     * Stays true until the first onResume that finds a player, so that first resume does not try
     * to resume playback; the initial start goes through firstPlay instead.
     */
    private boolean isFirst = true;
    /**
     * Foreground flag set by onResume and cleared by onPause; onFirstVideoOrAudio reads it to
     * pause a video that starts while the page is hidden.
     */
    private boolean isResume = false;
    /**
     * Ensures prepareAfterPlay is called at most once per load; loadFailRetry clears it so a retry
     * can start playback again.
     */
    private boolean isPlay = false;

    /**
     * 初始化
     */
    public MvpForeignVideoPresenter(MvpPlayBackControl control, ViewGroup container, MvpViewUtil viewUtil) {
        MvpPlayBackActivity.L.e(TAG, " ----------MvpForeignVideoPresenter 插件开始初始化------ name [ + " + this + " ] ");
        // All four fields must be set before the init calls, because initMessage and initVideo
        // read the container, data, plugin and view util.
        this.mVideoContainer = container;
        this.backData = control.getData();
        this.mPPTPlugin = control.getPptPlugin();
        this.mvpViewUtil = viewUtil;
        isFirst = true;
        isPlay = false;
        initMessage();
        initVideo();
    }

    /**
     * 初始化数据
     */
    private void initMessage() {
        // When a Robust patch handles this method, isSupported is true and the body below is
        // skipped; every method in this class follows the same pattern.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39029, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        messageChannel = new PlayMessageChannel(mPPTPlugin, mvpViewUtil);
        interactManager = new InteractManager();

    }

    /**
     * 初始化视频播放器
     */
    private void initVideo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39030, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The loading view stays up until onFirstVideoOrAudio calls showMainView or an error or
        // no-network view replaces it.
        mvpViewUtil.showView(ViewType.LOADING_VIEW);
        // The error view and the no-network view both retry through loadFailRetry, which checks
        // the network again itself.
        mvpViewUtil.setErrorViewListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 39040, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                loadFailRetry();
            }
        });
        mvpViewUtil.setNoNetViewListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 39041, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                loadFailRetry();
            }
        });

        // 添加播放器状态监听
        VideoPlayerSubject.getInstance().attach(new VideoPlayerObserverAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void startPlay(boolean isConnecting) {
                if (PatchProxy.proxy(new Object[]{Byte.valueOf(isConnecting ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 39042, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // A player that is reconnecting gets the background loading view; a fresh start
                // gets the full loading view.
                if (isConnecting) {
                    mvpViewUtil.showView(ViewType.LOADING_BACKGROUND_VIEW);
                } else {
                    mvpViewUtil.showView(ViewType.LOADING_VIEW);
                }
            }

            @Override
            public void onError(int errorCode) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(errorCode)}, this, changeQuickRedirect, false, 39043, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                MvpPlayBackActivity.L.e(TAG, "video onError errCode [ " + errorCode + " ] ");
                // The shown code comes from AbsErrorCodeStrategy; the player's errorCode is only
                // logged.
                mvpViewUtil.setErrorCode(AbsErrorCodeStrategy.getErrorCode());
                if (!NetworkUtils.isNetworkConnected()) {
                    mvpViewUtil.showView(ViewType.NO_NETWORK_VIEW);
                } else {
                    mvpViewUtil.showView(ViewType.ERROR_VIEW);
                }
            }

            @Override
            public void onPrepared() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39044, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                MvpPlayBackActivity.L.e(TAG, "onPrepared success time [ " + (System.currentTimeMillis() - MvpMathPlayBackFragment.startTime) + " ]");
                // Being prepared is one of the two readiness events; firstPlay also checks the
                // courseware status, so this call alone may return without playing.
                firstPlay("video");
            }

            @Override
            public void onFirstVideoOrAudio(int type) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(type)}, this, changeQuickRedirect, false, 39045, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                MvpPlayBackActivity.L.e(TAG, "onFirstVideoOrAudio time [ " + (System.currentTimeMillis() - MvpMathPlayBackFragment.startTime) + " ]");
                // The first decoded frame or audio replaces the loading view with the main view.
                mvpViewUtil.showMainView();
                // 页面不在前台时暂停
                if (!isResume) {
                    MvpPlayBackActivity.L.e(TAG, "ppt onFirstVideoOrAudio but is not resume , so pause");
                    // Playback begins inside firstPlay, which can run while the page is paused, so
                    // playback is stopped again here.
                    playBackVideo.pause();
                }
                // 课前,课后需要暂停
                if (backData.isBeforeClass() || backData.isOutOfClass()) {
                    MvpPlayBackActivity.L.e(TAG, "isBeforeClass 暂停播放器");
                    MvpPlayBackVideo.getInstance().pause();
                    // 标记为课前暂停
                    MvpPlayBackVideo.getInstance().setHxForeignBeforeClassPause(true);
                }

            }
        });

        // 初始化播放器
        playBackVideo = MvpPlayBackVideo.getInstance();
        // initPlayer has to run before setUrl, setLastPosition and prepare, which all act on the
        // player it sets up.
        playBackVideo.initPlayer("test", backData.courseId, backData.lessonId, mVideoContainer, backData.getPlayType(), backData.preLoadData.liveRoomId);

        // 添加播放地址
        playBackVideo.setUrl(backData.preLoadData.getPlaybackInfo().lessonVideo);

        // 设置 seek 时间
        if (backData.getSeekPosition() > 0) {
            playBackVideo.setLastPosition(backData.getSeekPosition());
        }

        // 开始 prepare 加载资源，课件和视频都就绪后才开始播放
        MvpPlayBackActivity.L.e(TAG, "start prepare [ " + (System.currentTimeMillis() - MvpMathPlayBackFragment.startTime) + " ]");
        // prepare only loads the resources; playback is held back until firstPlay sees both the
        // video and the courseware ready.
        playBackVideo.prepare();

        // 监听课件状态，课件加载成功后尝试播放
        mPPTPlugin.getFeStatusManger().addChangeListener(new FeStatusManger.FeStatusAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void feStatusChange(int status) {
                if (PatchProxy.proxy(new Object[]{Integer.valueOf(status)}, this, changeQuickRedirect, false, 39046, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                MvpPlayBackActivity.L.e(TAG, "ppt feStatusChange status [ " + status + " ] time[ " + (System.currentTimeMillis() - MvpMathPlayBackFragment.startTime) + " ]");
                // Any status change that reports a load failure shows the error view; every other
                // change, including ones that are not yet ready, asks firstPlay, which checks
                // isReady itself.
                if (mPPTPlugin.getFeStatusManger().isLoadFail()) {
                    MvpPlayBackActivity.L.e(TAG, "ppt feStatusChange 【 课件加载失败 】");
                    mvpViewUtil.showView(ViewType.ERROR_VIEW);
                } else {
                    firstPlay("fe");
                }
            }
        });

        // 初始化时间轴
        videoTimeAline = new ForeignVideoTimeAline(getActivity(), backData);
    }

    /**
     * 开始播放视频
     *
     * @param from 哪个触发的
     */
    private void firstPlay(String from) {
        if (PatchProxy.proxy(new Object[]{from}, this, changeQuickRedirect, false, 39031, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Repeat readiness events after a successful start, such as a second courseware status
        // change, end here.
        if (isPlay) {
            MvpPlayBackActivity.L.e(TAG, "has init success so return");
            return;
        }
        PlayStatus palyStatus = playBackVideo.getStatus();
        FeStatusManger statusManger = mPPTPlugin.getFeStatusManger();
        boolean feIsLoadSuccess = statusManger.isReady();
        // The video counts as ready only while its status is PREPARING. If onPrepared arrives
        // before the courseware is ready, this call returns at the courseware check; a later
        // feStatusChange then calls firstPlay("fe"), both checks pass, and playback starts.
        boolean videoIsPrepare = palyStatus == PlayStatus.PREPARING;
        MvpPlayBackActivity.L.e(TAG, "ppt firstPlay" + " feIsLoadSuccess [ "
                + feIsLoadSuccess + " ]" + " videoIsPrepare [ " + videoIsPrepare + " ]"
                + " videoStatus [ " + palyStatus + " ]"
                + " feStatus [ " + statusManger.getFeStatus() + " ]"
                + " from [ " + from + " ]");
        if (!feIsLoadSuccess) {
            MvpPlayBackActivity.L.e(TAG, "ppt firstPlay play 【 error 】 because 【 fe 】 not ready");
            return;
        }
        if (!videoIsPrepare) {
            MvpPlayBackActivity.L.e(TAG, "ppt firstPlay play 【 error 】 because 【 video 】 not ready");
            return;
        }
        MvpPlayBackActivity.L.e(TAG, "ppt firstPlay play 【 success 】 from  " + from + " ]");
        // prepareAfterPlay starts the prepared player, and isPlay is set only after it so a failed
        // check leaves the next event free to try.
        playBackVideo.prepareAfterPlay();
        isPlay = true;
    }

    /**
     * 开始视频时间轴事件轴
     */
    public void startVideoTimeAlineTimer() {
        // The null check covers calls made after onDestroy has cleared the time line.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39032, new Class[0], Void.TYPE).isSupported || videoTimeAline == null) {
            return;
        }
        videoTimeAline.videoTimeAlineTimer();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39033, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        MvpPlayBackActivity.L.e(TAG, "onPause");
        isResume = false;
        if (playBackVideo != null) {
            // Only a player that is actually playing is marked not resumed and paused; one that is
            // already paused or not yet prepared is left as it is.
            if (playBackVideo.isPlaying()) {
                playBackVideo.setResume(false);
                playBackVideo.pause();
            }
        }
        if (videoTimeAline != null) {
            videoTimeAline.setResume(false);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39034, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        MvpPlayBackActivity.L.e(TAG, "onResume");
        isResume = true;

        if (playBackVideo != null) {
            playBackVideo.setResume(true);

            // Later resumes during class restart a paused player only if it is prepared, then let
            // the time line sync through videoTimeAlineNet; outside class, playback stays paused.
            if (!isFirst) {
                if (backData.isInClass()) {
                    // 判断是否是暂停状态，是再恢复播放
                    if (playBackVideo.isPause()) {
                        // 播放器准备好后才恢复播放
                        if (playBackVideo.isPlayerPrepared()) {
                            playBackVideo.resume();
                        }
                    }
                    videoTimeAline.videoTimeAlineNet();
                }
            }
            // 取消静音
            playBackVideo.muteAudio(false);
            isFirst = false;
        }

        if (videoTimeAline != null) {
            videoTimeAline.setResume(true);
        }
    }


    /**
     * 网络回调
     */
    public void onActivityNetChange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39035, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MvpPlayBackActivity.L.e(TAG, "onActivityNetChange");
        // Only a lost connection is handled here: the video pauses and the no-network view
        // appears. When the network returns, recovery waits for the user to tap that view.
        if (!NetworkUtils.isNetworkConnected()) {
            MvpPlayBackVideo.getInstance().pause();
            MvpPlayBackActivity.L.e(TAG, "onActivityNetChange disconnected");
            mvpViewUtil.showView(ViewType.NO_NETWORK_VIEW);
        }

    }

    /**
     * 页面加载失败重试
     */
    private void loadFailRetry() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39036, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no network the retry ends at the no-network view and leaves isPlay and the player
        // state unchanged.
        if (!NetworkUtils.isNetworkConnected()) {
            mvpViewUtil.showView(ViewType.NO_NETWORK_VIEW);
            return;
        }
        MvpPlayBackActivity.L.e(TAG, "loadFailRetry palyStatus [ " + playBackVideo.getStatus() + " ]");

        // Cleared so that the readiness events following a new prepare can start playback through
        // firstPlay again.
        isPlay = false;

        // 显示 loading 等待
        mvpViewUtil.showView(ViewType.LOADING_VIEW);

        // 播放器已准备好则恢复播放，否则重新 prepare
        if (playBackVideo.isPlayerPrepared()) {
            MvpPlayBackActivity.L.e(TAG, "loadFailRetry isPause");
            playBackVideo.resume();
            mvpViewUtil.showMainView();
        } else {
            MvpPlayBackActivity.L.e(TAG, "loadFailRetry prepare");
            playBackVideo.prepare();
        }

        // 课件加载失败则重新加载
        if (mPPTPlugin.getFeStatusManger().isLoadFail()) {
            MvpPlayBackActivity.L.e(TAG, "loadFailRetry loadUrl ");
            mPPTPlugin.loadUrl("");
        }
    }

    /**
     * 释放资源
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39037, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        MvpPlayBackActivity.L.e(TAG, " ----------MvpForeignVideoPresenter 插件开始销毁------ name [ + " + this + " ] ");
        // 释放播放器资源
        if (playBackVideo != null) {
            // The player's fields are nulled after release, so later lifecycle or network
            // callbacks skip the player through their null checks.
            playBackVideo.release(false);
            playBackVideo.releaseAll();
            playBackVideo = null;
        }
        if (interactManager != null) {
            interactManager.release();
            interactManager = null;
        }
        if (videoTimeAline != null) {
            videoTimeAline.release();
            videoTimeAline = null;
        }
        if (messageChannel != null) {
            messageChannel.release();
            messageChannel = null;
        }
        // The shared player subject is released last, after this presenter's own helpers.
        VideoPlayerSubject.getInstance().release();
    }


}
