/*
 * Maps action names to the fully qualified names of handler classes for the MVP live-class UI,
 * spread over several packages (actions, pip, plugin.ppt, plugin.oralquestion, aidetect,
 * hx.interact1vn, container.base). The constructor fills one static map that every instance
 * shares. findAction first gives the Robust patch hook a chance to answer and otherwise reads from
 * that map. Because findAction can only be called on an instance, the constructor has always
 * filled the map by the time a lookup runs.
 */
package com.dradenor.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

/**
 * Implements the finder contract of WebActionContainer. It only tells which class name handles an
 * action name and never creates or runs the handler itself.
 */
public final class ZYBActionFinder_IMPLMVP_UI implements WebActionContainer.IActionFinder {
    /**
     * Public, static and non-final, so code outside this class can assign it. One value is shared
     * by all instances and handed to the patch hook on each findAction call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so every instance reads and writes this one map. The key is the exact,
     * case-sensitive action name and the value is a class name string.
     */
    private static final HashMap<String, String> annoCaches = new HashMap<>();

    /**
     * Each construction puts the same pairs again, so a second instance overwrites every entry
     * with an equal value and the map size does not change. The order of the puts has no effect on
     * lookups.
     */
    public ZYBActionFinder_IMPLMVP_UI() {
        annoCaches.put("mvpLowPerformanceShow", "com.dradenor.yike.mvp.actions.MvpLowPerformanceShowAction");
        annoCaches.put("startUploadAudio", "com.dradenor.yike.mvp.actions.StartUploadAudio");
        annoCaches.put("getLivePipState", "com.dradenor.yike.mvp.pip.action.GetLivePipStatusAction");
        // Some video keys are all lower case (mvpvideoclose, mvpvideoposition, mvpvideopause)
        // while others use camel case. Lookup is exact, so mvpVideoClose, for example, would not
        // match this entry.
        annoCaches.put("mvpvideoclose", "com.dradenor.yike.mvp.actions.MvpVideoClose");
        annoCaches.put("mvpvideoposition", "com.dradenor.yike.mvp.actions.MvpVideoPosition");
        annoCaches.put("liveOpenPip", "com.dradenor.yike.mvp.pip.action.LiveOpenPipAction");
        annoCaches.put("InteractiveQuestionClosed", "com.dradenor.yike.mvp.actions.PPTInteractiveQuestionClosed");
        annoCaches.put("applyAudioPermissionDialog", "com.dradenor.yike.mvp.actions.ApplyPermissionDialogAction");
        annoCaches.put("InteractiveQuestionStopAnswering", "com.dradenor.yike.mvp.actions.PPTInteractiveQuestionStopAnswering");
        annoCaches.put("startPlayAudio", "com.dradenor.yike.mvp.actions.StartPlayAudio");
        annoCaches.put("FileAppend", "com.dradenor.yike.mvp.actions.PPTFileAppendWebAction");
        annoCaches.put("flowerAudioRecord", "com.dradenor.yike.mvp.actions.FlowerAudioRecord");
        // A prefix such as app_zbk_ is part of the key and is not stripped before lookup.
        annoCaches.put("app_zbk_uploadLocalVideoRecord", "com.dradenor.yike.mvp.actions.MvpOralLiveUploadLocalVideo");
        annoCaches.put("closeMvpSellCourseRecommend", "com.dradenor.yike.mvp.actions.CloseMvpSellCourseRecommendAction");
        annoCaches.put("mvpresumeplay", "com.dradenor.yike.mvp.actions.MvpVideoResumeAction");
        annoCaches.put("AppReady", "com.dradenor.yike.mvp.plugin.ppt.action.PPTAppReadyWebAction");
        annoCaches.put("captureStyle", "com.dradenor.yike.mvp.plugin.ppt.capture.actions.CaptureStyleAction");
        annoCaches.put("livePlayAudio", "com.dradenor.yike.mvp.actions.MvpOralLivePlayAudio");
        annoCaches.put("dispatchSignalAction", "com.dradenor.yike.mvp.actions.SignalReceiverAction");
        annoCaches.put("HDStartRecord", "com.dradenor.yike.mvp.actions.HxStartRecord");
        annoCaches.put("dictateBeginShowAnimate", "com.dradenor.yike.mvp.plugin.oralquestion.actions.MvpOralDictateBeginShowAnimate");
        annoCaches.put("FileDelete", "com.dradenor.yike.mvp.actions.PPTFileDeleteWebAction");
        annoCaches.put("liveBeginVideoRecord", "com.dradenor.yike.mvp.actions.MvpOralLiveBeginVideoRecord");
        annoCaches.put("ZipIsReady", "com.dradenor.yike.mvp.actions.MvpZipIsReadyAction");
        annoCaches.put("liveRegisterWebContext", "com.dradenor.yike.mvp.pip.action.LiveRegisterWebContextAction");
        annoCaches.put("removeMvpLoading", "com.dradenor.yike.mvp.plugin.ppt.action.PPTRemoveMvpLoadingWebAction");
        annoCaches.put("mvpCanShowHandRecognise", "com.dradenor.yike.mvp.aidetect.actions.MvpCanShowHandRecogniseAction");
        annoCaches.put("liveShowThumb", "com.dradenor.yike.mvp.hx.interact1vn.actions.LiveShowThumbAction");
        annoCaches.put("liveMVPShowCommonAlertView", "com.dradenor.yike.mvp.plugin.oralquestion.actions.MvpLiveMVPShowCommonAlertView");
        annoCaches.put("liveUploadRecord", "com.dradenor.yike.mvp.actions.MvpOralLiveUploadRecord");
        annoCaches.put("setStorageValueEx", "com.dradenor.yike.mvp.actions.SetStorageAction");
        annoCaches.put("mvpvideopause", "com.dradenor.yike.mvp.actions.MvpVideoPauseAction");
        annoCaches.put("interactFullScreen", "com.dradenor.yike.mvp.actions.MvpInteractFullScreenAction");
        annoCaches.put("InteractiveBottomHeight", "com.dradenor.yike.mvp.actions.InteractiveBottomHeightAction");
        annoCaches.put("checkWebgl", "com.dradenor.yike.mvp.actions.CheckWebglAction");
        annoCaches.put("CoursewareReady", "com.dradenor.yike.mvp.plugin.ppt.action.PPTCoursewareReadyWebAction");
        annoCaches.put("liveCommonAudioAuthority", "com.dradenor.yike.mvp.actions.LiveCommonAudioAuthority");
        annoCaches.put("HDMakeInteractFullScreen", "com.dradenor.yike.mvp.actions.HDMakeInteractFullScreenAction");
        annoCaches.put("GetGroupUserInfo", "com.dradenor.yike.mvp.actions.GetGroupUserInfoAction");
        annoCaches.put("mvpcurposition", "com.dradenor.yike.mvp.actions.MvpVideoCurPositionAction");
        annoCaches.put("communicateFE2NA", "com.dradenor.yike.mvp.actions.CommunicateFE2NA");
        annoCaches.put("ToolbarClickTimer", "com.dradenor.yike.mvp.actions.PPTToolbarClickTimerWebAction");
        annoCaches.put("GetLocalStorage", "com.dradenor.yike.mvp.actions.PPTGetLocalStorageWebAction");
        annoCaches.put("ZipShowDownErrorUI", "com.dradenor.yike.mvp.plugin.ppt.action.MvpZipShowDownErrorUIAction");
        annoCaches.put("liveBeginRecord", "com.dradenor.yike.mvp.plugin.oralquestion.actions.MvpOralLiveBeginRecord");
        annoCaches.put("captureData", "com.dradenor.yike.mvp.plugin.ppt.capture.actions.CaptureDataAction");
        annoCaches.put("stopRecordAudio", "com.dradenor.yike.mvp.actions.StopRecordAudio");
        annoCaches.put("ZipDownload", "com.dradenor.yike.mvp.actions.MvpZipDownloadAction");
        annoCaches.put("mvpExerciseFinish", "com.dradenor.yike.mvp.actions.MvpExerciseFinishAction");
        annoCaches.put("ZipShowLoadingUI", "com.dradenor.yike.mvp.plugin.ppt.action.MvpZipShowLoadingUIAction");
        annoCaches.put("HDGetCommonParams", "com.dradenor.yike.mvp.actions.HDGetCommonParamsAction");
        annoCaches.put("mvpplayvideo", "com.dradenor.yike.mvp.actions.MvpPlayVideoAction");
        annoCaches.put("HDSendForeignAnswer", "com.dradenor.yike.mvp.actions.HDSendForeignAnswer");
        annoCaches.put("RecoverPage", "com.dradenor.yike.mvp.actions.PPTRecoverPageWebAction");
        annoCaches.put("getStorageValueEx", "com.dradenor.yike.mvp.actions.GetStorageAction");
        annoCaches.put("interactPraiseData", "com.dradenor.yike.mvp.actions.InteractPraiseDataAction");
        annoCaches.put("ReadyToReceive", "com.dradenor.yike.mvp.plugin.ppt.action.PPTReadyToReceiveWebAction");
        annoCaches.put("FileRead", "com.dradenor.yike.mvp.actions.PPTFileReadWebAction");
        annoCaches.put("HDEndRecord", "com.dradenor.yike.mvp.actions.HxStopRecord");
        annoCaches.put("isLowDevice", "com.dradenor.yike.mvp.actions.JudgLowDeviceAction");
        annoCaches.put("liveEndRecord", "com.dradenor.yike.mvp.plugin.oralquestion.actions.MvpOralLiveEndRecord");
        annoCaches.put("liveCameraUpload", "com.dradenor.yike.mvp.actions.LiveCameraUploadAction");
        annoCaches.put("liveCameraSavedPic", "com.dradenor.yike.mvp.actions.LiveCameraSavedPicAction");
        annoCaches.put("mvpvideoseek", "com.dradenor.yike.mvp.actions.MvpVideoSeekAction");
        annoCaches.put("startRecordAudio", "com.dradenor.yike.mvp.actions.StartRecordAudio");
        annoCaches.put("GetDrawImage", "com.dradenor.yike.mvp.plugin.ppt.capture.actions.GetDrawImageAction");
        annoCaches.put("HDEndOnStageAnswer", "com.dradenor.yike.mvp.actions.HDEndOnStageAnswerAction");
        annoCaches.put("HDRemoveAvatar", "com.dradenor.yike.mvp.hx.interact1vn.actions.HDRemoveAvatarAction");
        annoCaches.put("mvpRecordStop", "com.dradenor.yike.mvp.actions.MVPRecordStopAction");
        // The key need not match the handler's name: HDControlMike resolves to HDMuteTeacherAudio,
        // and HDEndRecord above resolves to HxStopRecord. Lookups only ever compare against the
        // key, so renaming a handler class means changing only the value string.
        annoCaches.put("HDControlMike", "com.dradenor.yike.mvp.actions.HDMuteTeacherAudio");
        annoCaches.put("app_zbk_checkLocalVideoRecord", "com.dradenor.yike.mvp.actions.MvpOralLiveCheckLocalVideo");
        annoCaches.put("mixFloatingButtonControl", "com.dradenor.yike.mvp.container.base.action.MixLiveFloatingButtonControlAction");
        annoCaches.put("SendSignal", "com.dradenor.yike.mvp.actions.PPTSendSignalWebAction");
        annoCaches.put("app_zbk_deleteLocalVideoRecord", "com.dradenor.yike.mvp.actions.MvpOralLiveDelLocalVideo");
        annoCaches.put("delVideoRecord", "com.dradenor.yike.mvp.actions.MvpOralLiveDelVideoRecord");
        annoCaches.put("PutLocalStorage", "com.dradenor.yike.mvp.actions.PPTPutLocalStorageWebAction");
        annoCaches.put("liveOpenExercise", "com.dradenor.yike.mvp.pip.action.LiveOpenExerciseAction");
        annoCaches.put("mvpRecordCancel", "com.dradenor.yike.mvp.actions.MVPRecordCancelAction");
        annoCaches.put("mvpvideotime", "com.dradenor.yike.mvp.actions.MvpVideoTime");
        annoCaches.put("CoursewareAreaClicked", "com.dradenor.yike.mvp.actions.CoursewareAreaClickedWebAction");
        annoCaches.put("showTreasureBox", "com.dradenor.yike.mvp.actions.MvpShowTreasureBoxAction");
        annoCaches.put("mvpRecordStart", "com.dradenor.yike.mvp.actions.MVPRecordStartAction");
        annoCaches.put("mvpvideofast", "com.dradenor.yike.mvp.actions.MvpVideoFast");
        annoCaches.put("HDAvatarLocate", "com.dradenor.yike.mvp.hx.interact1vn.actions.HDAvatarLocateAction");
        annoCaches.put("RecoveryFinished", "com.dradenor.yike.mvp.plugin.ppt.action.PPTRecoveryFinishedWebAction");
    }

    /**
     * Gets its result in two steps. First the Robust patch proxy is handed the argument, the
     * receiver, the shared redirect field, a fixed constant and the parameter and return types. If
     * the proxy does not claim the call, the static map answers. Example:
     * findAction("mvpvideoseek") returns "com.dradenor.yike.mvp.actions.MvpVideoSeekAction", while
     * findAction("mvpVideoSeek") returns null.
     */
    @Override public String findAction(String action) {
        // Robust hotfix hook: a patch may supply the result instead
        PatchProxyResult result = PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 27240,
                new Class[]{String.class}, String.class);
        // When the proxy claims the call, the map is not consulted at all, so an entry put above
        // does not by itself decide what is returned.
        if (result.isSupported) {
            return (String) result.result;
        }
        // HashMap.get returns null both for an unregistered name and for a null action, since no
        // null key is ever put. Callers have to read null as "no handler registered".
        return annoCaches.get(action);
    }
}
