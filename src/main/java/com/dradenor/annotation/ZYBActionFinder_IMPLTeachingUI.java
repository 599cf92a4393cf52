/*
 * A static map filled by the constructor holds the name-to-class pairs. findAction answers from
 * that map unless the Robust patch hook claims the call first. Because the map is static, later
 * instances only rewrite identical entries, and since findAction needs an instance, the map is
 * always filled when it runs.
 */
package com.dradenor.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

/**
 * Resolves teaching web action names to handler class names under
 * com.syronix.airclass.live.h5.action, with cache-related handlers in its h5down subpackage. An
 * unregistered name yields null.
 */
public final class ZYBActionFinder_IMPLTeachingUI implements WebActionContainer.IActionFinder {
    /**
     * Shared redirect handed to the patch hook on every lookup. Being public and non-final, it can
     * be assigned from outside this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One map for all instances. Keys are exact, case-sensitive action names, and values are class
     * name strings, not loaded classes.
     */
    private static final HashMap<String, String> annoCaches = new HashMap<>();

    public ZYBActionFinder_IMPLTeachingUI() {
        annoCaches.put("getCacheSpaceInfo", "com.syronix.airclass.live.h5.action.h5down.GetCacheSpaceInfoAction");
        annoCaches.put("submitTestSuccess", "com.syronix.airclass.live.h5.action.SubmitTestSuccessAction");
        // Key and class name often differ: mvpHideInputBar maps to MvpHideKeyBoard and
        // mvpQueryInputText to MvpGetKeyBoardContent. Lookups compare only against the key.
        annoCaches.put("mvpHideInputBar", "com.syronix.airclass.live.h5.action.MvpHideKeyBoard");
        annoCaches.put("mvpShowInputBar", "com.syronix.airclass.live.h5.action.MvpShowKeyBoard");
        annoCaches.put("mvpQueryInputText", "com.syronix.airclass.live.h5.action.MvpGetKeyBoardContent");
        annoCaches.put("floatingButtonControl", "com.syronix.airclass.live.h5.action.LiveFloatingButtonControlAction");
        annoCaches.put("ZybPausePlayAudio", "com.syronix.airclass.live.h5.action.ZybPausePlayAudio");
        annoCaches.put("liveMathsCloseAnswerResult", "com.syronix.airclass.live.h5.action.LiveMathCloseAnswerResult");
        annoCaches.put("loadCredit", "com.syronix.airclass.live.h5.action.LiveloadCreditAction");
        // The sq-prefixed keyboard keys map to LiveBase classes, separate from the mvp keyboard
        // entries above. Both sets coexist because their keys differ.
        annoCaches.put("sqQueryInputContent", "com.syronix.airclass.live.h5.action.LiveBaseGetKeyBoardContent");
        annoCaches.put("ZybPlayAudio", "com.syronix.airclass.live.h5.action.ZybPlayAudio");
        annoCaches.put("closeSellCourseRecommend", "com.syronix.airclass.live.h5.action.CloseSellCourseRecommendAction");
        // One of the five entries whose handler sits in the h5down subpackage instead of directly
        // under the action package.
        annoCaches.put("addLiveCacheDownLoad", "com.syronix.airclass.live.h5.action.h5down.AddLiveCacheDownLoadAction");
        annoCaches.put("controlTeacherMike", "com.syronix.airclass.live.h5.action.ControlTeacherMikeAction");
        annoCaches.put("liveKeyBoardHideHeight", "com.syronix.airclass.live.h5.action.LiveLessonKeyBorardHeightAction");
        annoCaches.put("sqShowKeyBoard", "com.syronix.airclass.live.h5.action.LiveBaseShowKeyBoard");
        // The TKEvaluating keys map to classes with the same names, unlike most keyboard entries.
        annoCaches.put("TKEvaluatingRecordStart", "com.syronix.airclass.live.h5.action.TKEvaluatingRecordStart");
        annoCaches.put("TKEvaluatingCancel", "com.syronix.airclass.live.h5.action.TKEvaluatingCancel");
        annoCaches.put("uploadPhotoToCDN", "com.syronix.airclass.live.h5.action.UploadPhotoToCDN");
        annoCaches.put("uploadILabPhotoToCDN", "com.syronix.airclass.live.h5.action.UploadILabPhotoToCDN");
        annoCaches.put("getLiveCacheList", "com.syronix.airclass.live.h5.action.h5down.GetLiveCacheListAction");
        annoCaches.put("TKEvaluatingAgain", "com.syronix.airclass.live.h5.action.TKEvaluatingAgain");
        annoCaches.put("interaction_pk_topic_open", "com.syronix.airclass.live.h5.action.InteractionPKTopicOpenAction");
        annoCaches.put("getCurrentDownloadTask", "com.syronix.airclass.live.h5.action.h5down.GetCurrentDownloadTaskAction");
        annoCaches.put("liveMathsShowAnswerResult", "com.syronix.airclass.live.h5.action.LiveMathShowAnswerResult");
        annoCaches.put("liveAddCourseSheetInClass", "com.syronix.airclass.live.h5.action.LiveAddCourseSheetInClass");
        annoCaches.put("TKEvaluatingRecordEnd", "com.syronix.airclass.live.h5.action.TKEvaluatingRecordEnd");
        annoCaches.put("loadSb3", "com.syronix.airclass.live.h5.action.LoadSB3Action");
        annoCaches.put("ZybStopPlayAudio", "com.syronix.airclass.live.h5.action.ZybStopPlayAudio");
        annoCaches.put("switchNextLesson", "com.syronix.airclass.live.h5.action.LiveSwitchNextLesson");
        annoCaches.put("closeSignView", "com.syronix.airclass.live.h5.action.TeachingPluginCloseSignViewAction");
        annoCaches.put("scoreUpdate", "com.syronix.airclass.live.h5.action.UpdateScoreAction");
        annoCaches.put("deleteCacheVideo", "com.syronix.airclass.live.h5.action.h5down.DeleteCacheVideoAction");
        annoCaches.put("TimeSynchronization", "com.syronix.airclass.live.h5.action.TimeSynchronization");
        annoCaches.put("webExerciseFinish", "com.syronix.airclass.live.h5.action.LiveWebExerciseFinishAction");
        annoCaches.put("clickRedPacketCallBack", "com.syronix.airclass.live.h5.action.PlayBackRedPacketAction");
        annoCaches.put("liveCourseAnswerResult", "com.syronix.airclass.live.h5.action.LiveFeScoreToastWebAction");
    }

    /**
     * Example: if the hook does not claim the call, findAction("getLiveCacheList") returns the
     * h5down GetLiveCacheListAction name, while findAction("GetLiveCacheList") returns null.
     */
    @Override public String findAction(String action) {
        // Robust hotfix hook: a patch may supply the result instead
        PatchProxyResult result = PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 27242,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns null for an unregistered or null name, since HashMap.get finds no such key.
        return annoCaches.get(action);
    }
}
