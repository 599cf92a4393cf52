/*
 * Resolves the largest set of live-class web action names to class-name strings through a static
 * map that each constructor call fills with the same pairs. findAction gives the Robust patch
 * proxy the first chance to answer and otherwise returns the map's entry, so a name never put
 * here, or null, comes back as null. HashMap lookups ignore insertion order, so the pairs can be
 * added in any order without changing any result.
 */
package com.dradenor.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

/**
 * Largest table of the finders. The values span several packages:
 * com.baidu.homework.activity.web.actions, com.baidu.homework.action, com.dradenor.yike.mvp.actions
 * and com.syronix.airclass.live.log. Values are plain strings, so the compiler never checks them
 * against the classes they name. Moving or renaming a class means updating its string here by
 * hand.
 */
public final class ZYBActionFinder_IMPLLiveCommon implements WebActionContainer.IActionFinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Private to this class and shared by all its instances. It is empty until the first instance
     * is built, and other finders keep separate tables, so a name put only elsewhere is not found
     * here.
     */
    private static final HashMap<String, String> annoCaches = new HashMap<>();

    public ZYBActionFinder_IMPLLiveCommon() {
        // The alias to the static field changes nothing: every put below goes straight into the
        // shared table, and a second construction replaces each key with the same value.
        HashMap<String, String> hashMap = annoCaches;

        // The audio keys (startAudio, pauseAudio, resumeAudio, speedAudio, seekAudio, preloadAudio
        // and others) are spread through the table rather than grouped, and position has no effect
        // on lookup.
        hashMap.put("startAudio", "com.baidu.homework.activity.web.actions.LiveAudioStartAction");
        hashMap.put("saleFEPay", "com.baidu.homework.action.SaleFePayAction");
        hashMap.put("pauseAudio", "com.baidu.homework.activity.web.actions.LiveAudioPauseAction");
        hashMap.put("resumeAudio", "com.baidu.homework.activity.web.actions.LiveAudioResumeAction");
        // The payment keys are separate entries with separate classes: "liveFePay",
        // "liveCommonFePayPay", "liveFePayRecharge" and "NewFePaySuccess" each resolve on their
        // own, so one cannot stand in for another.
        hashMap.put("liveCommonFePayPay", "com.baidu.homework.action.LiveCommonFePayAction");
        hashMap.put("openSalelist", "com.baidu.homework.activity.web.actions.OpenSaleListWebAction");
        // This is the only value in this table under com.dradenor.yike.mvp.actions.
        hashMap.put("CoursewareControl", "com.dradenor.yike.mvp.actions.HalfCourseWareVisibleControlWebAction");
        hashMap.put("saleWxSign", "com.baidu.homework.activity.web.actions.SaleWxSignAction");
        hashMap.put("memData", "com.baidu.homework.activity.web.actions.MemDataWebAction");
        hashMap.put("liveShowRealNameAlert", "com.baidu.homework.activity.web.actions.LiveShowRealNameAction");
        hashMap.put("goToLiveTab", "com.baidu.homework.activity.web.actions.LiveHomeWebAction");
        hashMap.put("getAudioDuration", "com.baidu.homework.activity.web.actions.LiveAudioGetDurationAction");
        hashMap.put("reLoginDialog", "com.baidu.homework.activity.web.actions.LiveReLoginDialogWebAction");
        // The value's simple name starts with a lowercase letter. A class-name string is
        // case-sensitive, so it must equal the declared class name letter for letter.
        hashMap.put("recordUserBehavior", "com.baidu.homework.activity.web.actions.recordUserBehaviorAction");
        hashMap.put("goToLessonList", "com.baidu.homework.activity.web.actions.LiveLessonListWebAction");
        hashMap.put("closeWebCacheVc", "com.baidu.homework.activity.web.actions.LiveCloseWebCacheVcAction");
        // ArcActionInRoom and, further down, ArcActionOutRoom both resolve into the feaction
        // subpackage, unlike their neighbours in the action package.
        hashMap.put("ArcActionInRoom", "com.baidu.homework.action.feaction.ArcInRoomAction");
        hashMap.put("liveExitWebPage", "com.baidu.homework.activity.web.actions.LiveExitWebPageAction");
        hashMap.put("afterSaveAddressAction", "com.baidu.homework.activity.web.actions.AfterSaveAddressAction");
        hashMap.put("loadDataAndShowForceUpgradeView", "com.baidu.homework.activity.web.actions.LiveLoadUpgradeDataAndShowUpdateView");
        // Lookups compare the key exactly, so "httpRequst" answers only to that spelling. Changing
        // a key means every sender of that name must change with it.
        hashMap.put("httpRequst", "com.baidu.homework.activity.web.actions.H5HttpRequestAction");
        // Here the key equals the class's simple name, which most keys do not.
        hashMap.put("AddToCalendarWebAction", "com.baidu.homework.activity.web.actions.AddToCalendarWebAction");
        hashMap.put("openLiveWindow", "com.baidu.homework.activity.web.actions.OpenLiveWindowAction");
        hashMap.put("volumeListener", "com.baidu.homework.activity.web.actions.VolumeListenerAction");
        hashMap.put("AssetsCheck", "com.baidu.homework.activity.web.actions.AssetCheckAction");
        hashMap.put("openYikeWindow", "com.baidu.homework.activity.web.actions.OpenWindowStatisticWebAction");
        hashMap.put("exportPdf", "com.baidu.homework.activity.web.actions.LiveExportPdfWebAction");
        hashMap.put("NewFePaySuccess", "com.baidu.homework.action.NewFePaySuccessAction");
        hashMap.put("zybGetSYSVolume", "com.baidu.homework.activity.web.actions.ZybGetSYSVolumeAction");
        // dismissCustomDialog and showCustomDialog name classes without an Action suffix, so no
        // suffix can be assumed when deriving a class from a key.
        hashMap.put("dismissCustomDialog", "com.baidu.homework.activity.web.actions.DismissCustomDialog");
        hashMap.put("fullstatus", "com.baidu.homework.activity.web.actions.FullStatusAction");
        hashMap.put("openOrderWindow", "com.baidu.homework.activity.web.actions.OpenOrderWindowWebAction");
        hashMap.put("feLogcat", "com.baidu.homework.activity.web.actions.LiveBaseFeLogcatWebAction");
        hashMap.put("slideUpWebView", "com.baidu.homework.activity.web.actions.SlideUpWebViewAction");
        hashMap.put("liveGoUrlPage", "com.baidu.homework.activity.web.actions.LiveGoUrlPageAction");
        hashMap.put("openApp", "com.baidu.homework.activity.web.actions.OpenAppAction");
        hashMap.put("ArcActionOutRoom", "com.baidu.homework.action.feaction.ArcOutRoomAction");
        hashMap.put("speedAudio", "com.baidu.homework.activity.web.actions.LiveAudioSpeedAction");
        hashMap.put("closeAudio", "com.baidu.homework.activity.web.actions.LiveAudioCloseAction");
        hashMap.put("liveCheckNetWork", "com.baidu.homework.activity.web.actions.LiveCheckNetWorkAction");
        hashMap.put("saleCallPhone", "com.baidu.homework.activity.web.actions.SaleCallPhoneAction");
        // Keys need not echo their class: "jumptolist" resolves to AfterSaleJumpAction and
        // "fullstatus" to FullStatusAction, so find an entry by its key string.
        hashMap.put("jumptolist", "com.baidu.homework.activity.web.actions.AfterSaleJumpAction");
        hashMap.put("startAnswerAnimation", "com.baidu.homework.activity.web.actions.StartAnswerAnimationAction");
        hashMap.put("showDialog", "com.baidu.homework.activity.web.actions.CommonShowDialogAction");
        hashMap.put("goInterviewPage", "com.baidu.homework.activity.web.actions.LiveGoInterviewAction");
        hashMap.put("webCacheFinishPage", "com.baidu.homework.activity.web.actions.WebCacheFinishPageAction");
        hashMap.put("openRobotChat", "com.baidu.homework.activity.web.actions.OpenRobotChatWebAction");
        hashMap.put("liveOpenWebPage", "com.baidu.homework.activity.web.actions.LiveOpenWebPageAction");
        hashMap.put("saleDestroyPage", "com.baidu.homework.action.SaleDestroyPageAction");
        hashMap.put("checkNewHomework", "com.baidu.homework.activity.web.actions.CheckNewHomeworkAction");
        // The value must stay identical to the declared class name as spelled, here
        // LiveAudioGetCurPosationAction. The same holds for LiveAudioSeekAcition under seekAudio.
        hashMap.put("getAudioCurPosition", "com.baidu.homework.activity.web.actions.LiveAudioGetCurPosationAction");
        hashMap.put("liveFePayRecharge", "com.baidu.homework.action.LiveFePayRecharge");
        hashMap.put("liveGoCourseView", "com.baidu.homework.activity.web.actions.LiveGoCourseViewAction");
        hashMap.put("closeAndOpenWindow", "com.baidu.homework.activity.web.actions.closeAndOpenWindowWebAction");
        hashMap.put("openQiyuService", "com.baidu.homework.activity.web.actions.openQiyuServiceAction");
        hashMap.put("showCustomDialog", "com.baidu.homework.activity.web.actions.ShowCustomDialog");
        hashMap.put("getSelectGrade", "com.baidu.homework.activity.web.actions.LiveSelectGradeWebAction");
        hashMap.put("closeWebAudio", "com.baidu.homework.activity.web.actions.LiveCloseWebAudioAction");
        // This value is the only one under com.syronix.airclass.
        hashMap.put("liveNlog", "com.syronix.airclass.live.log.LiveNLogAction");
        hashMap.put("liveStatSendData", "com.baidu.homework.action.LiveStatSendDataAction");
        hashMap.put("openPdfPreview", "com.baidu.homework.activity.web.actions.OpenPdfPreviewAction");
        hashMap.put("liveHideLoad", "com.baidu.homework.activity.web.actions.LiveHideLoadAction");
        hashMap.put("liveFePay", "com.baidu.homework.action.LiveFePayAction");
        hashMap.put("liveOpenWxApplet", "com.baidu.homework.action.LiveOpenWxAppletAction");
        hashMap.put("webCacheForbidBack", "com.baidu.homework.activity.web.actions.WebCacheForbidBackAction");
        hashMap.put("goToCouponList", "com.baidu.homework.activity.web.actions.CouponListWebAction");
        hashMap.put("gotoMyCourseTable", "com.baidu.homework.activity.web.actions.GotoMyCourseTableAction");
        hashMap.put("loadingTypeClose", "com.baidu.homework.activity.web.actions.LiveCacheLoadingTypeClose");
        hashMap.put("liveKeyBoardHeight", "com.baidu.homework.activity.web.actions.LiveKeyBoardHeightAction");
        hashMap.put("goShopCar", "com.baidu.homework.activity.web.actions.GoShopCarAction");
        // This key alone uses an underscore prefix, and lookup treats it like any other exact
        // string.
        hashMap.put("ui_safeAreaInsets", "com.baidu.homework.activity.web.actions.SafeAreaAction");
        hashMap.put("openAppRuoterPage", "com.baidu.homework.activity.web.actions.OpenAppRuoterPageAction");
        hashMap.put("seekAudio", "com.baidu.homework.activity.web.actions.LiveAudioSeekAcition");
        hashMap.put("sendQYCommodityInfo", "com.baidu.homework.activity.web.actions.SaleSendQYCommodityInfoAction");
        hashMap.put("liveShowForceUpgradeView", "com.baidu.homework.activity.web.actions.LiveShowForceUpgradeView");
        hashMap.put("preloadAudio", "com.baidu.homework.activity.web.actions.LiveAudioPreLoadAction");
        hashMap.put("chooseImage", "com.baidu.homework.activity.web.actions.ChooseImageAction");
        hashMap.put("takeImage", "com.baidu.homework.activity.web.actions.TakeImageAction");
        hashMap.put("takePhotoWithPreview", "com.baidu.homework.activity.web.actions.TakePhotoWithPreviewAction");
        hashMap.put("uploadImage", "com.baidu.homework.activity.web.actions.UploadImageAction");
        hashMap.put("commonHideTitleBar", "com.baidu.homework.activity.web.actions.CommonHideTitleBarAction");
        // This is the last put. Once the constructor finishes, the table holds every pair above,
        // and a repeated key in a later put would replace an earlier value without any warning.
        hashMap.put("getPersonalizedRecSwitch", "com.baidu.homework.action.PersonalizedRecSwitchAction");
    }

    @Override
    public String findAction(String action) {
        // Each call wraps the argument in a new one-element array for the proxy, even when no
        // patch is installed.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 27236, new Class[]{String.class}, String.class);
        // A supported patch answer wins outright and may be null or any String. Any other type
        // fails the cast with ClassCastException.
        if (result.isSupported) {
            return (String) result.result;
        }
        // HashMap.get: "seekAudio" gives the LiveAudioSeekAcition class name, while "SeekAudio" or
        // an unlisted name gives null.
        return annoCaches.get(action);
    }
}
