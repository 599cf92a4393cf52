/*
 * Drives the audio and video streams of a collective speaking session in a live room, and the
 * border and loading UI for the other students who speak in it. startRecord registers the listener
 * built in the constructor on the video presenter, then publishes or stops the student's own
 * stream according to mMicStatus, then opens the other students' streams at a reduced volume.
 * submit and closeMic mute the student's own stream. stopRecord restores the other streams' volume
 * and mutes or unsubscribes them. The listener reads the shared volatile flags whenever an event
 * arrives, and it turns throttled sound-level reports into callbacks on streamCallback.
 */
package com.dradenor.yike.mvp.plugin.collectivespeaking;

import android.text.TextUtils;

import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.lcs.LcsModel;
import com.baidu.homework.livecommon.util.ToastUtil2;
import com.syronix.common.logger.Logger2;
import com.syronix.player.live.bean.SoundLevelBean;
import com.dradenor.yike.mvp.container.util.SignalTraceCollectorAssistant;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.video.VideoListenerImpl;

import java.util.List;

public class StreamStrategy implements IStreamStrategy {

    private static final String TAG = "speak_steam";
    /**
     * The listener is added under this key in startRecord and removed under it in stopRecord. It
     * is a constant, so both calls use the same value.
     */
    private static final int KEY = StreamStrategy.class.getName().hashCode() * -1;

    public static final Logger2 L = new Logger2("speak", true);

    /**
     * 超出该音量大小时，就会显示集体发言 直播间边框UI
     */
    private static final float SHOW_UI_SOUND_LEVEL = 0.5f;

    /**
     * Play volume for other students' streams during a session. It is set on playback start, in
     * processOtherUsersStream, submit and closeMic.
     */
    private static final int OTHER_SPEAK_VOICE = 40;

    /**
     * Volume that stopRecord sets on every other student's stream.
     */
    private static final int OTHER_COMMON_VOICE = 100;

    //集体发言中
    private volatile boolean isCollectiveSpeaking = false;

    //集体发言中提交
    private volatile boolean isSubmitSpeaking = false;

    //集体发言中是否开启极速模式
    private volatile boolean isFastMode = false;

    //麦克风状态
    private int mMicStatus = 0;

    private MvpVideoPlayerPresenter mVideoPlugin;

    private UserStatusManager mUserStatusManager;

    /**
     * isHXLive falls back to this value when the room cache gives no memberShowType of 1 or 2.
     */
    private int liveType;

    private IStreamStrategy.IStreamCallback streamCallback;

    /**
     * Sound levels reported for this stream are skipped, so the teacher never gets the border or
     * loading UI.
     */
    private String teacherStreamId;

    /**
     * courseId and lessonId are the keys for the InitRoomCache lookup in isHXLive.
     */
    private long courseId;

    private long lessonId;

    private VideoListenerImpl listener;

    /**
     * Only stores the dependencies and builds the listener. Nothing is registered on the presenter
     * until startRecord.
     */
    public StreamStrategy(MvpVideoPlayerPresenter mVideoPlugin, UserStatusManager mUserStatusManager, String teacherStreamId, int liveType, IStreamStrategy.IStreamCallback streamCallback,long courseId,long lessonId) {
        this.mVideoPlugin = mVideoPlugin;
        this.mUserStatusManager = mUserStatusManager;
        this.liveType = liveType;
        this.streamCallback = streamCallback;
        this.teacherStreamId = teacherStreamId;
        this.courseId = courseId;
        this.lessonId = lessonId;

        listener = new VideoListenerImpl() {
            // Minimum gap in milliseconds between two sound-level reports that get handled.
            // lastTime holds when the last one was handled.
            private static final long SOUND_TIME_DELAY = 1500;
            private long lastTime = 0L;

            @Override
            public void onPublishSuccess(String streamId) {
                super.onPublishSuccess(streamId);
                L.e(TAG, "集体发言推流取消静音 " + streamId);
                // Channel 1 of the own stream is unmuted only inside a session with mMicStatus 0.
                // Any other status keeps it muted even after a successful publish.
                if (!isCollectiveSpeaking || mMicStatus != 0) {
                    return;
                }
                UserStatusManager.UserItem ownItem = mUserStatusManager.getOwnUserInfo();
                mVideoPlugin.muteId(false, ownItem.streamId, 1);
                // In fast mode, channel 2 of the own stream is muted again after each successful
                // publish, which matches what updateFastMode does.
                if (isFastMode) {
                    L.e(TAG, "急速模式开启，关闭视频 ");
                    mVideoPlugin.muteId(true, ownItem.streamId, 2);
                }

            }

            @Override
            public void onPlaySuccess(String streamId) {
                L.e(TAG, "拉流成功 streamId " + streamId);
                // Streams that start playing outside a session keep their volume as it is.
                if (isCollectiveSpeaking) {
                    mVideoPlugin.setPlayVolume(streamId, OTHER_SPEAK_VOICE);
                    mVideoPlugin.muteId(false, streamId, 1);
                }
            }

            @Override
            public void onRemoteUserPublish(String streamId) {
                L.e(TAG, "远端用户加入，在推流 streamId " + streamId);
                super.onRemoteUserPublish(streamId);
                if (!isCollectiveSpeaking) {
                    return;
                }

                // When isHXLive is false, the new stream is first subscribed, with channel 2 muted
                // and channel 1 open. Otherwise only channel 1 is unmuted and nothing is
                // subscribed.
                if (!isHXLive()) {
                    L.e(TAG, "远端用户加入，在推流，小数课程，开始订阅 streamId " + streamId);
                    mVideoPlugin.subscribeStreamId(streamId, "");
                    mVideoPlugin.muteId(true, streamId, 2);
                    mVideoPlugin.muteId(false, streamId, 1);
                } else {
                    mVideoPlugin.muteId(false, streamId, 1);
                }

                IStreamStrategy.IStreamCallback callback = streamCallback;
                if (callback != null) {
                    // Passes false here. The foreground-return handler below passes true.
                    callback.onRestoreStudentState(false);
                }
            }

            @Override
            public void onRestoreStudentState() {
                L.e(TAG, "回到前台");
                IStreamStrategy.IStreamCallback callback = streamCallback;
                if (callback != null) {
                    callback.onRestoreStudentState(true);
                    callback.backToForeground();
                }

            }

            @Override
            public void onRemoteUserOffLine(String streamId) {
                L.e(TAG, "远端用户，下线 streamId " + streamId);
                super.onRemoteUserOffLine(streamId);
                if (!isCollectiveSpeaking) {
                    return;
                }

                // Only the path where isHXLive is false subscribed in onRemoteUserPublish, so only
                // that path unsubscribes here.
                if (!isHXLive()) {
                    L.e(TAG, "远端用户，下线，小数课程，取消订阅 streamId " + streamId);
                    mVideoPlugin.unsubscribeStreamId(streamId);
                }

                IStreamStrategy.IStreamCallback callback = streamCallback;
                if (callback != null) {
                    callback.hideLoadingUi(streamId);
                }

            }

            @Override
            public void onOthersSoundLevel(SoundLevelBean[] soundLevels) {
                super.onOthersSoundLevel(soundLevels);
                if (streamCallback == null) {
                    return;
                }

                // Example: a report at 1000 ms is handled. One at 2000 ms is dropped because 1000
                // < 1500. One at 2600 ms is handled. Since lastTime starts at 0, the first report
                // always passes.
                if (System.currentTimeMillis() - lastTime < SOUND_TIME_DELAY) {
                    return;
                }
                lastTime = System.currentTimeMillis();
                L.e(TAG, "=========== 音量回调 start =========== ");
                //不在音量回调中的用户，隐藏UI
                userStateCheck(soundLevels);
                //重新调整UI
                userSoundLoadUi(soundLevels);
                L.e(TAG,"作答状态: " + (isSubmitSpeaking ? "已提交" : "未提交"));
                L.e(TAG, "=========== 音量回调 end =========== ");
            }
        };
    }

    @Override
    public void updateFastMode(boolean flag) {
        // The flag is stored even outside a session, because onPublishSuccess, submit, closeMic
        // and stopRecord read it later.
        isFastMode = flag;
        if (!isCollectiveSpeaking) {
            L.e(TAG, "没在集体发言中, 急速模式变化, 不处理");
            return;
        }
        UserStatusManager.UserItem ownItem = mUserStatusManager.getOwnUserInfo();
        if (ownItem == null) {
            return;
        }
        // true mutes channel 2 of the own stream and false unmutes it. Channel 1 is handled
        // separately below.
        if (flag) {
            L.e(TAG, "开启急速模式，关闭视频 ");
            mVideoPlugin.muteId(true, ownItem.streamId, 2);
        } else {
            L.e(TAG, "关闭急速模式，开启视频 ");
            mVideoPlugin.muteId(false, ownItem.streamId, 2);
        }
        //集体发言中：极速模式变化, 没有提交，则开始推流, 开启音频
        if (!isSubmitSpeaking && mMicStatus == 0) {
            L.e(TAG, "集体发言中：急速模式变化, 没有提交，则开始推流, 开启音频： ");
            mVideoPlugin.startPublish(true);
            mVideoPlugin.muteId(false, ownItem.streamId, 1);
        }
    }

    @Override
    public boolean isFastModel() {
        return isFastMode;
    }

    /**
     * 回到前台，再次 push
     */
    @Override
    public void rePushStream() {
        L.e(TAG, "回到前台,再次push ");
        // Reruns the startup logic, so the other students' streams are processed again as well.
        processPushStreamByMicStatus();
    }

    @Override
    public void startRecord() {
        // This guard stops the listener being added twice and stops isSubmitSpeaking being reset
        // in the middle of a session.
        if (isCollectiveSpeaking) {
            L.e(TAG, "已在集体发言中, 不处理 ");
            return;
        }

        ToastUtil2.showToast((CharSequence) "开始发言吧~");


        // The flags are set before addListeners, so events that arrive right after registration
        // already pass the listener's isCollectiveSpeaking checks.
        isCollectiveSpeaking = true;
        isSubmitSpeaking = false;
        mVideoPlugin.addListeners(KEY, listener);
        L.e(TAG, "开始集体发言 ，开始处理别人流 ");
        processPushStreamByMicStatus();
    }

    /**
     * 根据麦克风状态处理推流
     */
    public void processPushStreamByMicStatus() {
        // mMicStatus 0 starts publishing and opens channel 1. Any other value stops publishing and
        // mutes channel 1. In both cases the other students' streams are processed afterwards.
        UserStatusManager.UserItem ownItem = mUserStatusManager.getOwnUserInfo();
        if (mMicStatus == 0) {
            mVideoPlugin.startPublish(true);
            mVideoPlugin.muteId(false, ownItem.streamId, 1);
            L.e(TAG, "开始推流，mute false ");
        } else {
            mVideoPlugin.stopPublish();
            mVideoPlugin.muteId(true, ownItem.streamId, 1);
            L.e(TAG, "停止推流，mute true ");
        }
        processOtherUsersStream();
    }

    @Override
    public void submit() {
        // Marks the session as active and submitted. From now on updateFastMode skips
        // republishing, because isSubmitSpeaking is true.
        isCollectiveSpeaking = true;
        isSubmitSpeaking = true;

        // The own stream keeps publishing; only its channel 1 is muted.
        UserStatusManager.UserItem ownItem = mUserStatusManager.getOwnUserInfo();
        //不停止推流，mute
        mVideoPlugin.muteId(true, ownItem.streamId, 1);
        L.e(TAG, "提交集体发言 ，关闭自己声音 " + ownItem.streamId);

        // Only in fast mode with isHXLive false is stopFastModePublish called, on top of the mute.
        if (isFastMode && !isHXLive()) {
            //当前是极速模式,取消推视频流
            L.e(TAG, "提交集体发言 ，小数课程，当前是极速模式，恢复停止推流 ");
            mVideoPlugin.stopFastModePublish();
        }

        // After submit, the other students' streams stay at the speaking volume.
        otherUerForeachLister(new ResultCallback<UserStatusManager.UserItem>() {

            @Override
            public void callback(UserStatusManager.UserItem item) {
                mVideoPlugin.setPlayVolume(item.streamId, OTHER_SPEAK_VOICE);
            }
        });
    }

    @Override
    public void openMic() {
        UserStatusManager.UserItem ownItem = mUserStatusManager.getOwnUserInfo();
        // Unlike processPushStreamByMicStatus, this ignores mMicStatus and always publishes and
        // unmutes.
        mVideoPlugin.startPublish(true);
        mVideoPlugin.muteId(false, ownItem.streamId, 1);

        L.e(TAG, "开麦 ，开始处理别人流 ");
        processOtherUsersStream();
    }

    /**
     * Only users with onlineStatus 1 and streamStatus 1 are subscribed or unmuted. The speaking
     * volume is set for every other user, offline ones included.
     */
    private void processOtherUsersStream() {
        otherUerForeachLister(item -> {
            //是否在线，并且推流
            if (item.onlineStatus == 1 && item.streamStatus == 1) {
                if (!isHXLive()) {         //小数课程
                    L.e(TAG, "开麦 ，小数课程， 订阅流 " + item.streamId);
                    mVideoPlugin.subscribeStreamId(item.streamId, "");
                    mVideoPlugin.muteId(true, item.streamId, 2);
                    mVideoPlugin.muteId(false, item.streamId, 1);
                } else {
                    L.e(TAG, "开麦 ，小英课程， 开启声音 " + item.streamId);
                    mVideoPlugin.muteId(false, item.streamId, 1);
                }
            }
            mVideoPlugin.setPlayVolume(item.streamId, OTHER_SPEAK_VOICE);
        });
    }

    /**
     * 闭麦
     */
    @Override
    public void closeMic() {
        UserStatusManager.UserItem ownItem = mUserStatusManager.getOwnUserInfo();
        // Only channel 1 is muted and publishing keeps going, so a later openMic just publishes
        // and unmutes again.
        mVideoPlugin.muteId(true, ownItem.streamId, 1);
        L.e(TAG, "闭麦 ，关闭自己声音 " + ownItem.streamId);

        if (isFastMode && !isHXLive()) {
            //当前是极速模式,取消推视频流
            L.e(TAG, "闭麦 ，小数课程，当前是极速模式，恢复停止推流 ");
            mVideoPlugin.stopFastModePublish();
        }

        otherUerForeachLister(new ResultCallback<UserStatusManager.UserItem>() {

            @Override
            public void callback(UserStatusManager.UserItem item) {
                mVideoPlugin.setPlayVolume(item.streamId, OTHER_SPEAK_VOICE);
            }
        });
    }

    /**
     * 更新麦克风状态
     *
     * @param status 最新麦克风状态
     */
    @Override
    public void updateMicStatus(int status) {
        // Only stores the value. It takes effect at the next processPushStreamByMicStatus,
        // onPublishSuccess or updateFastMode call.
        mMicStatus = status;
        L.e(TAG, "集体发言updateMicStatus mMicStatus = " + mMicStatus);
    }

    /**
     * 结束集体发言
     *
     * @param videoModel 非空时移除音量监听
     */
    @Override
    public void stopRecord(LcsModel videoModel) {
        if (!isCollectiveSpeaking) {
            L.e(TAG, "集体发言已经结束，不处理 ");
            return;
        }
        // The trace runs before the flags are cleared, and also when videoModel is null.
        SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(videoModel);
        isCollectiveSpeaking = false;
        isSubmitSpeaking = false;
        // With a null videoModel the listener stays registered. Its publish, play and remote-user
        // handlers then return early because the flag is false, but sound-level handling still
        // runs while streamCallback is set.
        if (videoModel != null) {
            mVideoPlugin.removeListernr(KEY);
        }

        UserStatusManager.UserItem ownItem = mUserStatusManager.getOwnUserInfo();
        mVideoPlugin.muteId(true, ownItem.streamId, 1);

        if (isFastMode && !isHXLive()) {
            //当前是极速模式,取消推视频流
            L.e(TAG, "结束集体发言 ，小数课程，当前是极速模式，停止推流 ");
            mVideoPlugin.stopFastModePublish();
        }

        // Every other user gets volume 100. Only users with onlineStatus 1 are muted, and when
        // isHXLive is false they are also unsubscribed.
        otherUerForeachLister(item -> {
            mVideoPlugin.setPlayVolume(item.streamId, OTHER_COMMON_VOICE);
            if (item.onlineStatus == 1) {
                if (!isHXLive()) {         //小数课程
                    L.e(TAG, "关闭集体发言 ，小数课程， 取消订阅流 " + item.streamId);
                    mVideoPlugin.muteId(true, item.streamId, 1);
                    mVideoPlugin.unsubscribeStreamId(item.streamId);
                } else {
                    L.e(TAG, "关闭集体发言 ，小英课程， 静音 " + item.streamId);
                    mVideoPlugin.muteId(true, item.streamId, 1);
                }
            }
        });
        // A second pass hides the border UI for every other user, whatever their online status.
        // streamCallback is checked again for each item.
        otherUerForeachLister(item -> {
            if (streamCallback != null) {
                streamCallback.hideCollectiveSpeakBorderUi(item.streamId);
            }
        });
    }

    //是否是口语直播
    private boolean isHXLive() {
        // memberShowType 1 gives false and 2 gives true. Any other value, a missing config, or a
        // cache miss falls back to RoomData.isHxType(liveType).
        TeachingInitroom teachingInitroom = InitRoomCache.getInstance().getTeachingInitroom(courseId, lessonId);
        if (teachingInitroom != null &&
                teachingInitroom.studentTplConf != null &&
                teachingInitroom.studentTplConf.memberDomain != null) {
            int memberShowType = teachingInitroom.studentTplConf.memberDomain.memberShowType;
            L.e(TAG, "融合直播间，isHXLive memberShowType = " + memberShowType);
            if (memberShowType == 1) {
                //小班课-双推流
                return false;
            } else if (memberShowType == 2) {
                //口语大班-单推流
                return true;
            }
        }
        return RoomData.isHxType(liveType);
    }

    /**
     * The threshold is strict: a level of 0.5 hides the UI and 0.51 shows it. Null entries and the
     * teacher's stream are skipped.
     */
    private void userSoundLoadUi(SoundLevelBean[] soundLevels) {
        for (SoundLevelBean level : soundLevels) {
            if (level == null) {
                L.e(TAG, "level is null continue ");
                continue;
            }
            if (TextUtils.equals(level.streamID, teacherStreamId)) {
                continue;
            }
            if (level.soundLevel > SHOW_UI_SOUND_LEVEL) {
                streamCallback.showLoadingUi(level.streamID);
                streamCallback.showCollectiveSpeakBorderUi(level.streamID);
            } else {
                streamCallback.hideLoadingUi(level.streamID);
                streamCallback.hideCollectiveSpeakBorderUi(level.streamID);
            }
            L.e(TAG, "远端用户，音量 streamId " + level.streamID + " soundLevel " + level.soundLevel);
        }
    }

    /**
     * For each other user, the whole array is scanned. A user whose streamId matches no non-null
     * entry gets both loading and border UI hidden. Users that are present are left for
     * userSoundLoadUi to update.
     */
    private void userStateCheck(SoundLevelBean[] soundLevels) {
        List<UserStatusManager.UserItem> list = mUserStatusManager.getOtherUserInfo();
        for (UserStatusManager.UserItem userItem : list) {
            boolean is = false;
            for (SoundLevelBean level : soundLevels) {
                if (level == null) {
                    continue;
                }
                if (TextUtils.equals(userItem.streamId, level.streamID)) {
                    is = true;
                }
            }
            if (!is) {
                L.e(TAG, "远端用户，不存在 streamId " + userItem.streamId + " 隐藏 loading");
                streamCallback.hideLoadingUi(userItem.streamId);
                streamCallback.hideCollectiveSpeakBorderUi(userItem.streamId);
            }
        }
    }


    /**
     * Walks the current list from getOtherUserInfo on each call, so users who join or leave
     * between calls are picked up. A null callback makes it do nothing.
     */
    private void otherUerForeachLister(ResultCallback<UserStatusManager.UserItem> callback) {
        List<UserStatusManager.UserItem> list = mUserStatusManager.getOtherUserInfo();
        for (UserStatusManager.UserItem item : list) {
            if (callback != null) {
                callback.callback(item);
            }
        }
    }

    @Override
    public void onDestroy() {
        L.e(TAG, "释放资源");
        // All references are cleared here, and the listener is not removed from the presenter. Any
        // later call that reaches mVideoPlugin or mUserStatusManager finds null, so this must be
        // the last call on the object.
        isCollectiveSpeaking = false;
        mVideoPlugin = null;
        mUserStatusManager = null;
        streamCallback = null;
        listener = null;
    }


    @Override
    public boolean isCollectiveSpeaking() {
        return isCollectiveSpeaking;
    }

}
