/*
 * A single shared instance does the last step of opening a recorded lesson whose files are already
 * downloaded. enterRoom records the lesson's current file id and stores its foreign data. It then
 * rebuilds the shared signal index from the lesson's files and starts the playback activity. init
 * only empties that index, so until enterRoom loads a lesson, signal reads find nothing and call
 * back with null.
 */
package com.dradenor.yike.mvp.playback;

import android.app.Activity;

import com.baidu.homework.common.net.model.v1.Playback;
import com.baidu.homework.common.net.model.v1.PreLoadPlaybackData;
import com.baidu.homework.livecommon.baseroom.flow.cache.ForeignCache;
import com.dradenor.yike.mvp.data.RoomDownInfoConverter;
import com.dradenor.yike.mvp.playback.data.MvpPlayBackData;
import com.dradenor.yike.mvp.playback.data.read.IndexFileManager;
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;

/**
 * Last step of opening a recorded lesson: makes the lesson's downloaded file the current one,
 * keeps its foreign-lesson data (ForeignCache), loads its signal index and opens the playback page
 * with the lesson's preload data.
 */
public class MvpPlaybackPageDispatcher {

    private static final MvpPlaybackPageDispatcher INSTANCE = new MvpPlaybackPageDispatcher();

    public static MvpPlaybackPageDispatcher getInstance() {
        return INSTANCE;
    }

    /**
     * Drops the index and data directory of any lesson loaded before.
     */
    public void init() {
        IndexFileManager.getInstance().clearData();
    }

    public void enterRoom(Activity activity, Playback playback, PlaybackEnterInfo enterInfo) {
        int courseId = enterInfo.courseId;
        int lessonId = enterInfo.lessonId;
        // One fileId picks the current file here and both paths below, so all three refer to the
        // same downloaded copy of the lesson.
        RoomDownInfoConverter.setCurrentFileId(courseId, lessonId, playback.fileId);
        ForeignCache.getInstance().storeValue(courseId, lessonId, playback.foreignData);
        // Runs on the calling thread before the activity starts, so the page finds the index
        // filled. load clears the old index itself. It reads the media file's times before the
        // .MYI lines, so each item gets its ts. DownPathConfig takes lessonId before courseId.
        IndexFileManager.getInstance().load(DownPathConfig.getPlayBackDataPath(lessonId, courseId, playback.fileId), playback.fileId,
                DownPathConfig.getPlayBackMediaFilePath(lessonId, courseId, playback.fileId));

        // Only these fields of the playback reach the page; the intent also carries
        // enterInfo.from.
        PreLoadPlaybackData preData = new PreLoadPlaybackData();
        preData.playbackInfo.lessonName = playback.lessonName;
        preData.playbackInfo.lessonVideo = playback.lessonVideo;
        preData.liveRoomId = playback.liveRoomId;
        preData.roomType = playback.roomType;
        preData.videoLength = playback.videoLength;
        preData.exerciseDone = playback.exerciseDone;
        activity.startActivity(MvpPlayBackData.builderLiveIntent(activity, lessonId, courseId, preData, enterInfo.from));
    }
}
