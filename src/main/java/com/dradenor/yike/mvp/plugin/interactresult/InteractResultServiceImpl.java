/*
 * Turns the JSON that the courseware sends after an interaction into an InteractResultInfo and
 * hands it to H5MessageManager, which first stores it and then starts showing the answer result on
 * the given activity. Course and lesson ids are fixed at construction and stamped on every result,
 * and the playback flag comes from the activity's type.
 */
package com.dradenor.yike.mvp.plugin.interactresult;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.LiveManager;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.dradenor.yike.mvp.h5.H5MessageManager;
import com.dradenor.yike.mvp.playback.MvpPlayBackActivity;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.InteractResultInfo;
import com.dradenor.yike.mvp.plugin.plugin.interact.IInteractResultService;

import org.json.JSONObject;

/**
 * The result of an interaction that the courseware reports: kept as the room's answer result and
 * shown at once.
 */
public class InteractResultServiceImpl extends AbsComponentService implements IInteractResultService {

    private final int courseId;
    private final int lessonId;

    /**
     * The long ids are narrowed by a cast, so a value above Integer.MAX_VALUE keeps only its low
     * 32 bits, e.g. 2147483648 becomes -2147483648.
     */
    public InteractResultServiceImpl(CoreType provider, long courseId, long lessonId) {
        this(provider, (int) courseId, (int) lessonId);
    }

    public InteractResultServiceImpl(CoreType provider, int courseId, int lessonId) {
        super(provider);
        this.courseId = courseId;
        this.lessonId = lessonId;
    }

    @Override
    public void parseInteractResult(Activity activity, JSONObject json, HybridWebView.WebCallback webCallback) {
        // A null payload stores and shows nothing.
        if (json == null) {
            return;
        }
        // Every field is read with opt*, so a missing key gives 0 or "" instead of throwing; a
        // payload without answerType builds a result of type 0.
        InteractResultInfo info = new InteractResultInfo.InteractResultBuilder(json.optInt("answerType"))
                .setUserName(LiveManager.getInstance().getUserName())
                .setCreditClerk(json.optString("creditClerk"))
                .setPid(json.optInt("pid"))
                .setInteractId(json.optInt("interactId"))
                .setRightAnswer(json.optString("rightAnswer"))
                .setSelfAnswer(json.optString("selfAnswer"))
                .setInteractUrl(json.optString("interactUrl"))
                .setShowEnergy(json.optInt("showEnergy"))
                .setTipsContent(json.optString("tipsContent"))
                .setCancelFullScreen(json.optInt("cancelFullScreen"))
                .setPlayBack(activity instanceof MvpPlayBackActivity)
                .setCourseId(courseId)
                .setLessonId(lessonId)
                .build();
        // Stored before the show call, so the manager holds this result when showing starts.
        H5MessageManager.getInstance().setInteractInfo(info);
        H5MessageManager.getInstance().startShowAnswerResult(activity);
    }
}
