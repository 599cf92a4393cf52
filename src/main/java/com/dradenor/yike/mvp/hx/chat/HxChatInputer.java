/*
 * Plain value holder: the constructor hands the activity and the teacher and assistant ids to
 * BaseInfo and keeps the remaining arguments in public fields for later readers.
 */
package com.dradenor.yike.mvp.hx.chat;

import android.app.Activity;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.dradenor.yike.mvp.plugin.plugin.base.BaseInfo;

import java.util.List;

public class HxChatInputer extends BaseInfo {

    public long canTalk;
    public long mLiveRoomId;
    public String path;
    public long policyId;
    public int liveStage;
    public String pathInfo;

    public List<TeachingInitroom.RoomInfoItem.Config.HotWordItem> hotWords;
    public Activity mActivity;

    public HxChatInputer(LiveBaseActivity activity, long teacherId, long assistantId, long mLiveRoomId, String path,
                         List<TeachingInitroom.RoomInfoItem.Config.HotWordItem> hotWords, long canTalk, long policyId,
                         int liveStage) {
        super(activity, teacherId, assistantId);
        // The activity is also kept here as a plain Activity.
        this.mActivity = activity;
        this.hotWords = hotWords;
        this.canTalk = canTalk;
        this.mLiveRoomId = mLiveRoomId;
        this.path = path;
        this.policyId = policyId;
        this.liveStage = liveStage;
    }

    public HxChatInputer(LiveBaseActivity activity, long teacherId, long assistantId, long mLiveRoomId, String path,
                         List<TeachingInitroom.RoomInfoItem.Config.HotWordItem> hotWords, long canTalk, long policyId,
                         int liveStage, String pathInfo) {
        // Delegates to the nine-argument constructor and then sets pathInfo, which stays null when
        // only the shorter constructor is used.
        this(activity, teacherId, assistantId, mLiveRoomId, path, hotWords, canTalk, policyId, liveStage);
        this.pathInfo = pathInfo;
    }

}
