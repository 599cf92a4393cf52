/*
 * Holds the parameters of one playback session and derives the room type, player type and class
 * timing from them. convertFromIntent reads back the extras that IntentBuilder writes
 * ("preloadData", "lessonId", "courseId"). It then looks up cached ForeignData keyed by course and
 * lesson, and that entry's liveRoomId replaces the preload one. The timing queries compare the
 * current clock in seconds with the foreign data's start time, its live length or the video
 * length. For foreign rooms, release puts an empty ForeignData back into the cache.
 */
package com.dradenor.yike.mvp.playback.data;

import android.content.Context;
import android.content.Intent;

import com.baidu.homework.common.net.model.v1.PreLoadPlaybackData;
import com.baidu.homework.common.utils.ClockUtil;
import com.baidu.homework.livecommon.baseroom.flow.cache.ForeignCache;
import com.baidu.homework.livecommon.baseroom.model.ForeignData;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.LiveManager;
import com.dradenor.yike.mvp.playback.MvpPlayBackActivity;
import com.dradenor.yike.mvp.playback.test.PlaybackToolPersenter;
import com.dradenor.yike.mvp.plugin.videoplayer.VideoPlayerHelper;
import com.dradenor.yike.mvp.process.MvpEntryStrategy;
import com.dradenor.yike.mvp.util.BusinessType;
import com.dradenor.yike.refinement.apm.ZYBLiveAPMRoomDataCenter;

public class MvpPlayBackData {
    private static final String TAG = "MvpPlayBackData";
    /**
     * These are the values returned by getCurLivingScenes, which returns -1 when none of the three
     * timing checks match.
     */
    public static final int CLASS_STATUS_PRE = 1;
    public static final int CLASS_STATUS_IN = 2;
    public static final int CLASS_STATUS_OUT = 3;

    /**
     * 直播类型
     */
    public int livingScenes = 1;

    public boolean useX5Kit = false;

    /**
     * Starts as a fresh object so that accessors such as isHalfLive and isHxLive still have an
     * instance when the intent carried no "preloadData" extra.
     */
    public PreLoadPlaybackData preLoadData = new PreLoadPlaybackData(); //回放参数

    public long liveRoomId;//直播id
    public long classId = 0;//班级Id
    public long groupId = 0;//小组Id
    public String appId = "";
    public String token = "";
    public String roomName = "";
    public int courseId;//课程Id
    public int lessonId;//课节Id
    public String voiceAppraisalAddress; //服务地址

    public ForeignData foreignData;

    /**
     * Missing "lessonId" or "courseId" extras default to 0, and those zeros are still used as the
     * cache key for the ForeignData lookup.
     */
    public static MvpPlayBackData convertFromIntent(Intent intent) {

        MvpPlayBackData pData = new MvpPlayBackData();

        PreLoadPlaybackData preLoadData = (PreLoadPlaybackData) intent.getSerializableExtra("preloadData");

        if (preLoadData != null) {
            pData.preLoadData = preLoadData;
            pData.roomName = preLoadData.playbackInfo.lessonName;
            pData.useX5Kit = preLoadData.useX5Kit;
            pData.liveRoomId = preLoadData.liveRoomId;
        }
        pData.lessonId = intent.getIntExtra("lessonId", 0);
        pData.courseId = intent.getIntExtra("courseId", 0);
        pData.foreignData = ForeignCache.getInstance().getValue(pData.courseId, pData.lessonId);

        MvpPlayBackActivity.L.e(TAG, "getForeignData foreignData " + pData.foreignData);

        // This runs after the preload copy, so a cached foreign entry's liveRoomId takes
        // precedence over preLoadData.liveRoomId.
        if (pData.foreignData != null) {
            pData.liveRoomId = pData.foreignData.liveRoomId;
            MvpPlayBackActivity.L.e(TAG, "getForeignData roomType " + pData.foreignData.roomType);

        }
        pData.initTestLiveTest(-1);

        // The APM report uses the preload's liveRoomId and roomType, not the foreign override, and
        // sends 0 for both when no preload data arrived.
        ZYBLiveAPMRoomDataCenter.getInstance()
                .liveAPMUpdateRoomInformation(LiveManager.getInstance().getUid(),
                        pData.lessonId,
                        pData.courseId,
                        preLoadData == null ? 0 : preLoadData.liveRoomId,
                        preLoadData == null ? 0 : preLoadData.roomType,
                        PlaybackToolPersenter.LIVE_STATUS_TYPE,
                        0);


        return pData;
    }

    public static Intent builderLiveIntent(Context context, int lessonId,
                                           int courseId, PreLoadPlaybackData preData,
                                           String from) {
        // The extra keys written here are the ones convertFromIntent reads back on the receiving
        // side.
        return new IntentBuilder(context, MvpEntryStrategy.getMvpPlayBackClass(), from).setLessonId(lessonId)
                .setCourseId(courseId)
                .setPreLoadData(preData)
                .setIsLandScape(true).build();
    }


    public static class IntentBuilder {
        public Intent intent;

        /**
         * Landscape defaults to true here, and a later setIsLandScape call overwrites the same
         * extra.
         */
        public IntentBuilder(Context context, Class clz, String from) {
            intent = new Intent(context, clz);
            intent.putExtra("INPUT_NEED_LANDSCAPE", true);
            intent.putExtra("from", from);
        }


        public IntentBuilder setIsLandScape(boolean isLandScape) {
            if (intent != null) {
                intent.putExtra("INPUT_NEED_LANDSCAPE", isLandScape);
            }
            return this;
        }


        /**
         * The value is stored under the "lessonId" key whatever the parameter is called.
         */
        public IntentBuilder setLessonId(int roomType) {
            if (intent != null) {
                intent.putExtra("lessonId", roomType);
            }
            return this;
        }

        public IntentBuilder setCourseId(int courseId) {
            if (intent != null) {
                intent.putExtra("courseId", courseId);
            }
            return this;
        }

        public IntentBuilder setPreLoadData(PreLoadPlaybackData preLoadData) {
            if (intent != null) {
                intent.putExtra("preloadData", preLoadData);
            }
            return this;
        }

        public Intent build() {
            return intent;
        }

    }

    public boolean isHxLive() {

        // This is true only when the preload roomType is an HX type and the foreign check fails,
        // so a foreign room never counts as HX.
        return BusinessType.isHxLive(preLoadData.roomType) && !isForeignLive();
    }

    /**
     * 获取直播播放类型
     */
    public VideoPlayerHelper.PlayType getPlayType() {
        // Foreign is checked first, so a foreign room whose preload type is also a half type still
        // plays as PLAYBACK_ENGLISH.
        if (isForeignLive()) {
            return VideoPlayerHelper.PlayType.PLAYBACK_ENGLISH;
        } else if (isHalfLive()) {
            return VideoPlayerHelper.PlayType.PLAYBACK_HALF;
        } else {
            return VideoPlayerHelper.PlayType.PLAYBACK;
        }
    }

    public boolean isForeignLive() {
        // Goes through getForeignData, which never returns null, so an instance without cached
        // data compares the placeholder's roomType against 6.
        return getForeignData().roomType == 6;
    }

    /**
     * Unlike the instance method, this reads the cache directly, stores no placeholder, and
     * returns false on a cache miss.
     */
    public static boolean isForeignLive(long courseId, long lessonId) {

        ForeignData item = ForeignCache.getInstance().getValue(courseId, lessonId);
        if (item == null) {
            return false;
        } else {
            return item.roomType == 6;
        }

    }

    public boolean isHalfLive() {
        return RoomData.isHalfType((int) preLoadData.roomType);
    }

    public boolean isHalfMathLive() {
        return (int) preLoadData.roomType == 7;
    }

    /**
     * 拿到真是的直播类型，因为外教的直播类型需要从 ForeignData 里面取
     */
    public long getRoomType() {
        // For a foreign room the type comes from ForeignData, because the preload roomType does
        // not describe it.
        if (isForeignLive()) {
            return getForeignData().roomType;
        }
        return preLoadData.roomType;
    }

    public long getLiveStartTime() {
        return getForeignData().startLiveTime;
    }

    public void setVideoLength(int videoLength) {
        // preLoadData is public and can be set to null, hence the guard here and the 0 fallback in
        // getVideoLength.
        if (preLoadData != null) {
            preLoadData.videoLength = videoLength;
        }
    }

    public long getVideoLength() {
        if (preLoadData == null)
            return 0;
        return preLoadData.videoLength;
    }

    public ForeignData getForeignData() {

        // Creates and keeps an empty ForeignData, so later calls return that same placeholder
        // instead of null.
        if (foreignData == null) {
            MvpPlayBackActivity.L.e(TAG, "getForeignData but data is null ");
            foreignData = new ForeignData();
        }

        return foreignData;
    }

    public void initTestLiveTest(int liveStatus) {
        if (liveStatus == -1) {
            liveStatus = PlaybackToolPersenter.LIVE_STATUS_TYPE;
        }
    }

    public boolean isBeforeClass() {
        // Times are compared in seconds. For example, if now is 1000 and the start is 1200, differ
        // is -200 and the method returns true.
        long currentTime = ClockUtil.currentTimeMillis() / 1000;
        long differ = currentTime - getLiveStartTime();
        return differ < 0;//当前时间小于直播开始时间

    }

    public boolean isOutOfClass() {
        long currentTime = ClockUtil.currentTimeMillis() / 1000;
        long differ = currentTime - getLiveStartTime();

        // The comparison is strict, so a differ exactly equal to liveTimeLength does not yet count
        // as out of class.
        return differ > getForeignData().liveTimeLength;//当前时间超过直播时长

    }

    public int getLiveTime() {
        if (!isForeignLive())
            return -1;

        long currentTime = ClockUtil.currentTimeMillis() / 1000;
        int diff = (int) (currentTime - getLiveStartTime());
        return diff;
    }

    public int getSeekPosition() {

        if (!isForeignLive())
            return -1;

        // Outside the live window the seek position is fixed at 1 rather than the elapsed seconds.
        if (isOutOfClass() || isBeforeClass())
            return 1;

        long currentTime = ClockUtil.currentTimeMillis() / 1000;
        int diff = (int) (currentTime - getLiveStartTime());

        MvpPlayBackActivity.L.e(TAG, "getSeekPosition diff  " + diff);
        return diff;
    }

    public boolean isInClass() {

        long currentTime = ClockUtil.currentTimeMillis() / 1000;
        long differ = currentTime - getLiveStartTime();

        // Unlike isOutOfClass, the upper bound is videoLength, and differ equal to 0 counts as
        // neither before nor in class.
        return differ > 0 && differ < getVideoLength();//当前时间大于直播开始时间并且小于视频时长
    }

    /**
     * Order matters here. If the start is 1000, now is 1000 and liveTimeLength is 60, differ is 0,
     * which fails all three checks, so -1 is returned. A differ that falls between videoLength and
     * liveTimeLength also gives -1.
     */
    public int getCurLivingScenes() {
        if (isBeforeClass())
            return CLASS_STATUS_PRE;
        if (isInClass())
            return CLASS_STATUS_IN;
        if (isOutOfClass())
            return CLASS_STATUS_OUT;
        return -1;
    }

    /**
     * This returns the stored livingScenes (default 1), which is separate from the clock-derived
     * getCurLivingScenes.
     */
    public int getLiveScenes() {
        return livingScenes;
    }

    public void setLivingScenes(int livingScenes) {
        this.livingScenes = livingScenes;
    }

    public void release() {

        if (isForeignLive()) {
            // Overwrites this course and lesson's cache entry with an empty ForeignData, so later
            // lookups no longer see the old session's foreign data.
            ForeignCache.getInstance().storeValue(courseId, lessonId, new ForeignData());
        }

    }
}
