/*
 * Plays a lesson's recorded video inside a live-room activity. The constructor reads the start
 * position, URL and split config from the preloading cache, picks the player branch and cache
 * flags, builds a player bound to a main and an avatar view, and subscribes to the room's pause
 * event. startPlay opens and prepares the video, and its listener sets the ready and error flags
 * that onPause, onResume and resume check before they start or pause. Playback is held while the
 * unstart service says the class has not begun. install adds that service, and onDestroy releases
 * the player and removes the observer.
 */
package com.dradenor.yike.mvp.plugin.player;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.ComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.provider.ComponentServiceLocator;
import com.baidu.homework.livecommon.baseroom.component.service.provider.ControllerProvider;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.baidu.homework.livecommon.baseroom.enterroom.statistics.EnterRoomStatistics;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.baidu.homework.livecommon.cache.offline.OfflineCacheManager;
import com.baidu.homework.livecommon.config.a.SwitchKey;
import com.baidu.homework.livecommon.config.SwitchStore;
import com.baidu.homework.livecommon.LiveManager;
import com.baidu.homework.livecommon.event.EventLogger;
import com.baidu.homework.livecommon.event.process.EventProcessType;
import com.baidu.homework.livecommon.util.playback.PlayProgressManager;
import com.syronix.common.logger.Logger2;
import com.syronix.player.model.PlayerParams;
import com.syronix.player.common.ScaleType;
import com.syronix.player.common.SplitContent;
import com.syronix.player.config.VideoConfig;
import com.syronix.player.core.EmptyPlayerListener;
import com.syronix.player.core.UnionVideoManager;
import com.syronix.player.core.VideoPlayer;
import com.syronix.player.render.UnionPlayerView;
import com.syronix.viewmodel.RecordPlayTimeViewModel;
import com.dradenor.nlog.utils.CpuAbiUtils;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.mix.banxue.BanxueClassUnStartComponentService;
import com.dradenor.yike.mvp.mix.banxue.IBanxueClassUnStartComponentService;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.util.PlayerConfigUtil;
import com.dradenor.zms.utils.ZmsUtils;

@ComponentService(name = "")
public class PlayControllerComponentService extends AbsComponentService implements IPlayControllerComponentService {


    private UnionPlayerView mainPlayerView;
    private UnionPlayerView avatarPlayerView;
    private VideoPlayer player;
    public static Logger2 L = new Logger2("video_play", true);

    private SplitContent splitContent;
    private static final String TAG = "PlayController";
    /**
     * Playback position in milliseconds. onTimeUpdate keeps it current, so a startPlay after an
     * error reopens at the last reported tick; it is reset to 0 on completion.
     */
    private int startPos;
    private String playUrl;
    private boolean isPause = false;
    /**
     * Becomes true only on the first video or audio frame. Until then onPause, onResume and resume
     * skip start and pause calls; onDestroy clears it.
     */
    private boolean isReady = false;
    private boolean isError = false;
    /**
     * Records in onPause whether the video was playing, so onResume restarts only a video that the
     * pause interrupted.
     */
    private boolean isNeedResume = false;
    /**
     * Cached speed, reapplied on the first frame because a reopened video would otherwise run at
     * the player's own speed.
     */
    private float playSpeed = 1.0f;

    protected long courseId;
    protected long lessonId;
    private UserStatusManager mUserStatusManager;

    /**
     * initParam runs before initPlayer, and both use the ids set just above. The pause observer is
     * added with observeForever, so it is not tied to a lifecycle and onDestroy must remove it.
     */
    public PlayControllerComponentService(ControllerProvider provider, long courseId, long lessonId, UserStatusManager userStatusManager) {
        super(provider);
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.mUserStatusManager = userStatusManager;
        initParam();
        initPlayer();
        ViewModelProviders.of((LiveBaseActivity) provider.getActivity()).get(LivingRoomViewModel.class)
                .pauseEvent.observeForever(observer);
    }

    private void initParam() {
        TeachingPreloading preloading = (TeachingPreloading) PreloadingCache.getInstance().getValueForce(courseId, lessonId);

        // The server progress is in seconds and is scaled to milliseconds to match
        // setUseMillSecond(true); for example, 90 becomes 90000.
        startPos = preloading.mixRoomVideoInfo.currentVideoProgress * 1000;
        L.e(TAG, "startPos = " + startPos);
        Integer integer = RecordPlayTimeViewModel.get((LiveBaseActivity) controllerProvider.getActivity()).startPosition.getValue();
        // A stored position wins only when it is positive. A null or 0 value keeps the server
        // progress.
        if (integer != null && integer > 0) {
            L.e(TAG, "storePos = " + integer);
            startPos = integer;
        }
        playUrl = preloading.mixRoomVideoInfo.videoAddress;
        String serverConfig = preloading.mixRoomVideoInfo.transparentJson;
        L.e(TAG, "serverConfig = " + serverConfig);
        // The split layout comes from the server's transparentJson string and is later passed to
        // the player config.
        splitContent = SplitContent.parse(serverConfig);
        L.e(TAG, "splitContent = " + splitContent);
    }

    private void initPlayer() {
        mainPlayerView = new UnionPlayerView(controllerProvider.getActivity());
        avatarPlayerView = new UnionPlayerView(controllerProvider.getActivity());

        boolean useBranchPlayer = false;
        boolean usePlayerCache = false;
        L.e(TAG, "");
        String appChannel = AppContextHolder.getAppChannel();
        if (appChannel == null) {
            appChannel = "";
        }
        // The branch flag is only evaluated when the ZmsUtils branch switch is on. For the two
        // named channels the first matching rule wins: the 32-bit switch on a CPU that is not
        // 64-bit, then the uid gray list, then the brand gray list, and otherwise the per-channel
        // config.
        if (ZmsUtils.use_player_branch) {
            if (PlayerConfigUtil.isUpdatePlayerConfig == null) {
                PlayerConfigUtil.setValue();
            }
            if ("airclass".equals(appChannel) || "haokezaixian".equals(appChannel)) {
                String brand = Build.BRAND;
                // A null brand is replaced with a placeholder so the gray-list contains check gets
                // a real string.
                if (brand == null) {
                    brand = "nophone";
                }
                String uid = LiveManager.getInstance().getUid() + "";
                if (SwitchStore.getSwitch(SwitchKey.use_new_player_32).match == 1 && !CpuAbiUtils.INSTANCE.is64Bit()) {
                    useBranchPlayer = true;
                    L.e(TAG, "");
                } else if (PlayerConfigUtil.getGrayUidList().contains(uid)) {
                    useBranchPlayer = true;
                    L.e(TAG, "");
                } else if (PlayerConfigUtil.getGrayPhoneList().contains(brand)) {
                    useBranchPlayer = true;
                    L.e(TAG, "");
                } else {
                    useBranchPlayer = PlayerConfigUtil.getIsUseUpdatePlayer(AppContextHolder.getAppChannel());
                }
            }
            // The cache flag depends only on the channel config, not on the branch rules above.
            usePlayerCache = PlayerConfigUtil.getIsUsePlayerCache(AppContextHolder.getAppChannel());
        }

        boolean isUseBranch = SwitchStore.getSwitch(SwitchKey.codingNewMediaSdk).match == 1;
        L.e("SDK_USE", "isUseBranch= " + isUseBranch);
        ZmsUtils.setSwitch(isUseBranch);
        L.e("SDK_USE", "ZmsUtils.playback_use_new_branch_player= " + ZmsUtils.playback_use_new_branch_player);
        //TRUE MEANS USING NEW BRANCH | FALSE MEANS USING OLD BRANCH
        if (ZmsUtils.playback_use_new_branch_player) {
            useBranchPlayer = true;
            usePlayerCache = true;
        }

        // The manager is initialised with the uid and lesson id before it creates the player.
        UnionVideoManager.getInstance().init(new com.syronix.player.config.PlayerConfig2.PlayerConfigBuilder()
                .setUserId(LiveManager.getInstance().getUid() + "").setLessonId(lessonId + "").build());
        player = UnionVideoManager.getInstance().createPlayerWithOptions(mainPlayerView, avatarPlayerView, useBranchPlayer, usePlayerCache);
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        super.onPause(owner);
        // Progress is saved before the pause, while the position is still current.
        offlineSaveProgress(getCurrentPosition(), false);
        isPause = true;
        if (isPlaying()) {
            isNeedResume = true;
        } else {
            isNeedResume = false;
        }
        // Before the first frame the player is not paused here; the first-frame callback checks
        // isPause instead.
        if (isReady) {
            player.pause();
        }
    }

    private void offlineSaveProgress(long millionSec, boolean isFinish) {
        // Non-positive positions are ignored, so nothing is saved before playback has advanced.
        if (millionSec <= 0) {
            return;
        }
        if(OfflineCacheManager.Companion.getInstance().isEnabled()) {
            try {
                TeachingInitroom teachingInitroom = ((TeachingInitroom) InitRoomCache.getInstance().getValueForce(courseId, lessonId));
                TeachingInitroom.CourseInfo courseInfo = teachingInitroom.courseInfo;
                // When finished, the full duration is saved as the position so the lesson reads as
                // complete. Any exception from the cache lookup or the save is caught and printed.
                long saveTime = isFinish ? getDurationOfMillionSecond() : millionSec;
                // 离线进度保存
                PlayProgressManager.savePlayProgress(courseInfo.lessonName, saveTime, getDurationOfMillionSecond(), (int) courseInfo.lessonId, courseInfo.curLiveRoomId + "", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        super.onResume(owner);
        isPause = false;
        if (isReady) {
            // A video that was playing before the pause restarts. Otherwise it starts only if the
            // class has begun and the unstart service exists and has not already handled the first
            // play; with no service it stays paused.
            if (isNeedResume) {
                player.start();
            } else {
                if (isClassStartTime()) {
                    IBanxueClassUnStartComponentService service = ComponentServiceLocator.getInstance().getService(IBanxueClassUnStartComponentService.class);
                    if (service != null && !service.isFirstPlayIsHandled()) {
                        player.start();
                    }
                }
            }
        }
    }

    @Override
    public void startPlay() {
        L.e(TAG, "startPlay = " + startPos);
        boolean isEnabled = OfflineCacheManager.Companion.getInstance().isEnabled();
        // The config carries startPos, so calling this again continues from the last tick, and the
        // player reports time every 500 ms.
        VideoConfig videoConfig = new VideoConfig.VideoConfigBuilder(playUrl)
                .setSplitContent(splitContent)
                .setScaleType(ScaleType.SCALE_TO_CROPPING)
                .setNeedPrepare(false)
                .setStartPos(startPos)
                .setUseMillSecond(true)
                .setUseHardWare(false)
                .setEnabled(isEnabled)
                .setEndTime(LiveManager.getInstance().getUid())
                .setTimeUpdateInterval(500L)
                .build();

        player.open(videoConfig);
        // The listener is set after open and before prepare, so the first-frame and error
        // callbacks of this load reach it.
        player.setListener(new EmptyPlayerListener() {
            @Override
            public void onFirstVideoOrAudio() {
                super.onFirstVideoOrAudio();
                isReady = true;

                // If the activity was paused while loading, or the class has not started, the
                // first frame is held paused at once.
                if (isPause || !isClassStartTime()) {
                    player.pause();
                }
                player.setPlaySpeed(playSpeed);
                EnterRoomStatistics.report(courseId, lessonId, 1, "");
                EventLogger.log(MvpStat.E8A_041);
                EventLogger.log(EventProcessType.PLAYER_READY);
            }

            @Override
            public void onError(int errorCode, String msg) {
                super.onError(errorCode, msg);
                // Marks the error so the next resume() reopens the video through startPlay instead
                // of just calling start.
                isError = true;
                player.pause();
                EventLogger.log(MvpStat.E8A_042, new String[]{});
            }

            @Override
            public void onTimeUpdate(long position, boolean seekSuccess) {
                super.onTimeUpdate(position, seekSuccess);
                // The long position is narrowed to int, which fits durations up to about 24 days
                // in milliseconds.
                startPos = (int) position;
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // The value 100 only has to pass the positive-position guard; with isFinish the
                // saved time becomes the duration. startPos is then 0, so a later startPlay begins
                // from the start.
                offlineSaveProgress(100, true);
                startPos = 0;
            }
        });
        player.prepare();
        EventLogger.log(MvpStat.E8A_040);
    }

    public int getCurrentStartPos() {
        return startPos;
    }

    @Override
    public void pause(boolean isError) {
        player.pause();
        this.isError = isError;
    }

    @Override
    public void resume() {
        // After an error the video is reopened, which clears isError first so the reopen is not
        // repeated; otherwise start is called only once the player is ready and the class has
        // begun.
        if (isError) {
            isError = false;
            startPlay();
        } else {
            if (isReady) {
                if (isClassStartTime()) {
                    player.start();
                }
            }
        }
    }

    private boolean isClassStartTime() {
        // When no unstart service is registered, the class counts as started.
        IBanxueClassUnStartComponentService service = ComponentServiceLocator.getInstance().getService(IBanxueClassUnStartComponentService.class);
        if (service != null) {
            if (!service.isClassStartTime()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void isNeedDelay(boolean isDelay) {
    }

    @Override
    public void seekTo(int seekTo) {
        player.seekTo(seekTo);
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public void setPlaySpeed(float speed) {
        // Cached as well as applied, so the first-frame callback can restore it after a reopen;
        // getCachePlaySpeed returns this cached value, while getPlaySpeed asks the player.
        playSpeed = speed;
        player.setPlaySpeed(speed);
    }

    @Override
    public float getPlaySpeed() {
        return player.getPlaySpeed();
    }

    @Override
    public float getCachePlaySpeed() {
        return playSpeed;
    }


    @Override
    public int getCurrentPosition() {
        // The player's long position is narrowed to int milliseconds.
        return (int) player.getCurrentPosition();
    }

    @Override
    public int getDurationOfMillionSecond() {
        return (int) player.getDuration();
    }

    @Override
    public void capture(String playUrl, PlayerParams splitContent) {
        player.open(playUrl, splitContent);
    }

    @Override
    public void muteAudio(boolean mute) {
        player.setMuted(mute);
    }

    @Override
    public UnionPlayerView getMainPlayerView() {
        return mainPlayerView;
    }

    @Override
    public UnionPlayerView getAvatarPlayerView() {
        return avatarPlayerView;
    }

    @Override
    public void addVideoListener(EmptyPlayerListener listener) {
        // Goes through the same setListener call that startPlay uses for its own listener.
        player.setListener(listener);
    }

    /**
     * Null or false events are ignored. True pauses without marking an error, so resume()
     * continues instead of reopening.
     */
    private Observer<Boolean> observer = aBoolean -> {
        if (aBoolean != null && aBoolean) {
            pause(false);
        }
    };

    @Override
    public <C extends AbsComponentService> C install() {
        // The unstart service is installed right after this one, so the locator lookups in
        // isClassStartTime and onResume can find it.
        AbsComponentService result = super.install();
        BanxueClassUnStartComponentService banxueClassUnStartComponentService = new BanxueClassUnStartComponentService(ComponentServiceLocator.getInstance(), courseId, lessonId);
        banxueClassUnStartComponentService.install();
        return (C) result;
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        super.onDestroy(owner);
        // Exceptions from release are caught, so the flags are still reset and the observer is
        // still removed.
        if (player != null) {
            try {
                player.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        isError = false;
        isPause = false;
        isReady = false;
        ViewModelProviders.of((LiveBaseActivity) controllerProvider.getActivity()).get(LivingRoomViewModel.class)
                .pauseEvent.removeObserver(observer);
    }
}
