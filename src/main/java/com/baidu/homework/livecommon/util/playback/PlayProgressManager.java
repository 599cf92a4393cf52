/*
 * Stores and reads per-user playback records for videos through PlayRecordTable, keyed by
 * lessonId, the current user id from LiveManager and playType, with some lookups also matching
 * liveRoomId. Readers turn a record into a resume position, a blocked flag with its toast, a
 * duration or a progress label. The save methods create the row on first use and then overwrite
 * only chosen columns. Every query and write helper is static synchronized, so they share one
 * class lock. A user id or video id of 0 makes every lookup return null.
 */
package com.baidu.homework.livecommon.util.playback;

import com.baidu.homework.livecommon.LiveManager;
import com.baidu.homework.livecommon.log.LiveLog;
import com.db.model.PlayRecordModel;
import com.db.table.PlayRecordTable;

import java.util.List;

public class PlayProgressManager {
    /**
     * Percent at or above which getPlayStatusText reports a video as watched to the end.
     */
    public static final int COMPLETE_RANGE = 98;

    public static long getPlayCurPos(int lessonId, String liveRoomId, int playType) {
        PlayRecordModel record = queryPlayRecord(lessonId, liveRoomId, playType);
        // Resume position from a record that also matches liveRoomId; 0 when there is no record or
        // no logged-in user.
        return record == null ? 0 : record.playDuration;
    }

    /**
     * 查询视频插播状态
     *
     * @param videoId   视频ID
     * @param playType  播放类型
     * @return
     */
    public static boolean getPlaybackStatus(int videoId, int playType) {
        PlayRecordModel record = queryVideoPlayRecord(videoId, playType);
        return record == null ? false : record.notCanWatch;
    }

    /**
     * 查询视频插播提示文案
     *
     * @param videoId   视频ID
     * @param playType  播放类型
     * @return
     */
    public static String getPlaybackToast(int videoId, int playType) {
        PlayRecordModel record = queryVideoPlayRecord(videoId, playType);
        return record == null ? null : record.toast;
    }

    /**
     * 获取视频时长
     *
     * @param videoId  视频ID
     * @param playType 播放类型
     * @return 视频时长
     */
    public static long getPlayDuration(int videoId, int playType) {
        PlayRecordModel record = queryVideoPlayRecord(videoId, playType);
        return record == null ? 0 : record.duration;
    }

    /**
     * 获取视频进度文字
     *
     * @param videoId  视频ID
     * @param playType 播放类型
     * @return 视频播放进度
     */
    public static String getPlayStatusText(int videoId, int playType) {
        // The lookup uses playType. playType also chooses the "not watched" label when
        // no record exists.
        PlayRecordModel record = queryVideoPlayRecord(videoId, playType);
        if (record == null)
            return playType == 2 ? "未学" : "未观看";
        // A stored position of 0 counts as finished. savePlayProgress writes 0 for any save at or
        // under 2%, and resetPlayProgress also writes 0.
        if (record.playDuration == 0)
            return "已看完";

        // Stays empty when duration is not positive, which also keeps the division below from
        // running with a zero divisor.
        String text = "";
        if (record.duration > 0) {
            // Example: playDuration 500 with duration 1000 gives 50 and "上一次看到50%"; 990 gives 99,
            // which is not below COMPLETE_RANGE, so the label is "已看完".
            int progress = (int) (record.playDuration * 100 / record.duration);
            text = progress < COMPLETE_RANGE ? "上一次看到" + progress + "%" : "已看完";
        }
        return text;

    }

    /**
     * 保存视频播放播放进度
     *
     * @param videoName 视频名称
     * @param curTime   当前播放时间
     * @param duration  视频时长
     * @param videoId   视频ID
     * @param baseUrl   直播间ID
     * @param playType  播放类型
     */
    public static void savePlayProgress(String videoName, long curTime, long duration, int videoId, String baseUrl, int playType) {
        long userId = LiveManager.getInstance().getUserId();
        PlayRecordModel record = queryVideoPlayRecord(videoId, playType);
        if (record == null) {
            // 还没有播放记录
            record = new PlayRecordModel();

            // 插入播放记录
            record.baseUrl = "";
            record.userid = userId;
            record.duration = (int) duration;
            record.playDuration = (int) curTime;
            record.name = videoName;
            record.lessonId = videoId;
            // The baseUrl argument is stored in liveRoomId, while the baseUrl column is set to an
            // empty string.
            record.liveRoomId = baseUrl;
            record.playType = playType;

            LiveLog.e("插入播放进度： lessonId = " + videoId + ", duration = " + duration + ", curTime = " + curTime);
            // This returns the existing row instead if one appeared in the meantime. The progress
            // update below runs either way and overwrites playDuration.
            insertVideoPlayRecord(record, playType);
        }
        // duration must be non-zero, or the long division throws ArithmeticException. Example:
        // duration 1000 with curTime 20 gives 2, which is not above 2, so 0 is stored; curTime 30
        // gives 3, so 30 is stored.
        if (curTime * 100 / duration > 2) { // 进度不超过2%时记为0
            updateVideoPlayProgress(userId, videoId, (int) duration, (int) curTime, baseUrl, playType);
        } else {
            updateVideoPlayProgress(userId, videoId, (int) duration, 0, baseUrl, playType);
        }
    }

    /**
     * 保存视频插播状态
     *
     * @param videoId         视频ID
     * @param playbackStatus  是否不可观看
     * @param toast           不可观看时提示文本
     * @param playType        播放类型
     */
    public static void savePlayStatus(int videoId, boolean playbackStatus, String toast, int playType) {
        long userId = LiveManager.getInstance().getUserId();
        PlayRecordModel record = queryVideoPlayRecord(videoId, playType);
        if (record == null) {
            // 还没有播放记录
            record = new PlayRecordModel();

            // 插入播放记录
            record.baseUrl = "";
            record.userid = userId;
            record.lessonId = videoId;
            record.notCanWatch = playbackStatus;
            record.toast = toast;
            record.playType = playType;

            insertVideoPlayRecord(record, playType);
        } else {
            // 更新播放记录
            updatePlaybackStatus(userId, videoId, playbackStatus, toast, playType);
        }
    }

    /**
     * 重置视频进度
     *
     * @param videoId   视频ID
     * @param baseUrl   直播间ID
     * @param playType  播放类型
     */
    public static void resetPlayProgress(int videoId, String baseUrl, int playType) {
        long userId = LiveManager.getInstance().getUserId();
        PlayRecordModel record = queryVideoPlayRecord(videoId, playType);
        if (record != null) {
            // Reset needs a stored positive duration, because the update path divides by duration
            // when the task is tracked. When there is no row, nothing is written.
            if (record.duration > 0) {
                updateVideoPlayProgress(userId, videoId, record.duration, 0, baseUrl, playType);
            }
        }
    }

    /**
     * 删除视频播放进度
     *
     * @param videoId   视频ID
     * @param playType  播放类型
     */
    public static void delPlayProgress(int videoId, int playType) {
        long userId = LiveManager.getInstance().getUserId();
        PlayRecordModel record = queryVideoPlayRecord(videoId, playType);
        if (record != null) {
            // The delete uses the same key as the lookup, so it runs only when the lookup found a
            // row for the current user.
            PlayRecordTable.delete("lessonId=? and userid=? and playType=?", videoId, userId, playType);
        }
    }

    /**
     * 查询视频播放记录
     *
     * @param videoId   视频ID
     * @param playType  播放类型
     * @return
     */
    public static synchronized PlayRecordModel queryVideoPlayRecord(int videoId, int playType) {
        long userId = LiveManager.getInstance().getUserId();
        // With no logged-in user or no video id, this yields null without touching the table.
        if (userId == 0 || videoId == 0)
            return null;
        List<PlayRecordModel> records = PlayRecordTable.query("lessonId=? and userid=? and playType=? ", videoId, userId, playType);
        // Only the first matching row is used when several exist.
        PlayRecordModel record = records != null && !records.isEmpty() ? records.get(0) : null;
        // This check only decides whether to log; the first row is returned either way.
        if (record != null && userId == record.userid
                && videoId == record.lessonId) {
            LiveLog.e("查询播放进度： videoId = " + record.lessonId + ", duration = " + record.duration + ", curTime = " + record.playDuration + ", playType = " + record.playType);
            return record;
        }
        return record;
    }

    /**
     * 查询视频播放记录
     *
     * @param videoId   视频ID
     * @param videoUrl  直播间ID
     * @param playType  播放类型
     * @return
     */
    public static synchronized PlayRecordModel queryPlayRecord(int videoId, String videoUrl, int playType) {
        long userId = LiveManager.getInstance().getUserId();
        if (userId == 0 || videoId == 0)
            return null;
        // Unlike the two-argument lookup, this also filters on liveRoomId.
        List<PlayRecordModel> records = PlayRecordTable.query("lessonId=? and userid=? and liveRoomId=? and playType=?",
                videoId, userId, videoUrl, playType);
        PlayRecordModel record = records != null && !records.isEmpty() ? records.get(0) : null;
        if (record != null && userId == record.userid
                && videoId == record.lessonId) {
            LiveLog.e("查询播放进度： videoId = " + record.lessonId + ", duration = " + record.duration + ", curTime = " + record.playDuration + ", playType = " + record.playType);
            return record;
        }
        return record;
    }

    /**
     * 查询视频播放记录
     *
     * @param videoId   视频ID
     * @param videoUrl  直播间ID
     * @param playType  播放类型
     * @return 找到匹配记录时返回videoUrl，否则返回null
     */
    public static synchronized String queryVideoPlayRecord(int videoId, String videoUrl, int playType) {
        long userId = LiveManager.getInstance().getUserId();
        if (userId == 0 || videoId == 0)
            return null;
        List<PlayRecordModel> records = PlayRecordTable.query("lessonId=? and userid=? and liveRoomId=? and playType=? ",
                videoId, userId, videoUrl, playType);
        PlayRecordModel record = records != null && !records.isEmpty() ? records.get(0) : null;
        // Returns the caller's videoUrl, not the record, and only when the row's liveRoomId equals
        // it; otherwise it returns null.
        if (record != null && userId == record.userid
                && videoId == record.lessonId
                && record.liveRoomId.equals(videoUrl)) {
            LiveLog.e("查询播放进度： videoId = " + record.lessonId + ", duration = " + record.duration + ", curTime = " + record.playDuration + ", playType = " + record.playType);
            return videoUrl;
        }
        return null;
    }

    /**
     * 写入播放记录
     *
     * @param record  PlayRecordModel模型
     * @param playType 播放类型
     * @return 写入成功或者已经有旧记录返回旧记录对象，参数record为空返回null
     */
    private static synchronized PlayRecordModel insertVideoPlayRecord(PlayRecordModel record, int playType) {
        // A record without a lessonId is never inserted.
        if (record == null || record.lessonId == 0)
            return null;
        // The check and the insert both run under the class lock, and the nested synchronized call
        // reenters that lock. So two concurrent callers going through these methods cannot both
        // insert the same key.
        PlayRecordModel oldRecord = queryVideoPlayRecord(record.lessonId, playType);
        if (oldRecord != null)
            return oldRecord;
        return PlayRecordTable.insertAndGet(record);
    }

    private static synchronized void updateVideoPlayProgress(long userid, int videoId, int duration, int curTime, String baseUrl, int playType) {
        // Only these columns are written; playType, name, baseUrl, notCanWatch and toast keep
        // their stored values.
        final String[] UPDATA_PLAY_PROGRESS = new String[]{
                "userid",
                "duration",
                "playDuration",
                "lessonId",
                "liveRoomId",
        };
        PlayRecordModel model = new PlayRecordModel();
        model.userid = userid;
        model.lessonId = videoId;
        model.duration = duration;
        model.playDuration = curTime;
        model.liveRoomId = baseUrl;
        // The where clause uses the current user id from LiveManager, not the userid argument,
        // which is only written into the column.
        PlayRecordTable.update(model, UPDATA_PLAY_PROGRESS, "lessonId=? and userid=? and playType = ?", videoId, LiveManager.getInstance().getUserId(), playType);
        LiveLog.e("更新播放记录纪录： lessonId = " + videoId + ", duration = " + duration + ", curTime = " + curTime + ",liveRoomId = " + baseUrl);
        // Copies the new position into the tracked task's playProgress as a whole percent; for
        // example, curTime 450 of duration 900 gives 50.
        VideoInfo videoInfo = VideoInfoManager.getInstance().getTask(videoId + "");
        if (videoInfo != null)
            videoInfo.playProgress = (int) (curTime * 100 / duration);
    }

    private static synchronized void updatePlaybackStatus(long userid, int videoId, boolean playbackStatus, String toast, int playType) {
        // Only these columns change, so the progress fields keep their stored values.
        final String[] UPDATA_PLAYBACK_STATUS = new String[]{
                "userid",
                "notCanWatch",
                "toast",
                "lessonId",
        };
        PlayRecordModel model = new PlayRecordModel();
        model.userid = userid;
        model.lessonId = videoId;
        model.notCanWatch = playbackStatus;
        model.toast = toast;
        PlayRecordTable.update(model, UPDATA_PLAYBACK_STATUS, "lessonId=? and userid=? and playType = ?", videoId, LiveManager.getInstance().getUserId(), playType);
    }
}
