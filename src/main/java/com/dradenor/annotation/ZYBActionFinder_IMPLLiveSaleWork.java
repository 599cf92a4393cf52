/*
 * Resolves sale, grade and course action names from web pages to class-name strings. The
 * constructor writes twenty-nine pairs into a static map, and findAction returns one of them after
 * the Robust patch proxy passes on the call. A name not in the table, or null, yields null. Every
 * instance reads the same table, so constructing more instances changes no lookup.
 */
package com.dradenor.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

/**
 * Maps sale and course action names to class names spread over com.dradenor.yike.senior and several
 * com.baidu.homework packages. The map is static and shared, and each construction re-puts the
 * same pairs.
 */
public final class ZYBActionFinder_IMPLLiveSaleWork implements WebActionContainer.IActionFinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final HashMap<String, String> annoCaches = new HashMap<>();

    public ZYBActionFinder_IMPLLiveSaleWork() {
        HashMap<String, String> hashMap = annoCaches;

        hashMap.put("mainIndexRequestFail", "com.dradenor.yike.senior.fe.action.MainIndexRequestFailAction");
        hashMap.put("checkPopus", "com.dradenor.yike.senior.fe.action.CheckPopusAction");
        hashMap.put("openResource", "com.dradenor.yike.senior.secondpage.material.action.OpenResourceAction");
        // Several grade keys resolve to classes with other names: "feFeatchCityData" to
        // SelectGradeCityInfoAction, "feStatusChange" to SelectGradeAction and "showClassPage" to
        // SelectGradeInfoAction. Look entries up by key, never by class name.
        hashMap.put("feFeatchCityData", "com.baidu.homework.common.SelectGradeCityInfoAction");
        hashMap.put("gotoLiveTeacherDetail", "com.baidu.homework.activity.live.teacher.GotoLiveTeacherDetailAction");
        hashMap.put("recordSellLog", "com.baidu.homework.common.SaleFeLogAction");
        hashMap.put("feStatusChange", "com.baidu.homework.common.SelectGradeAction");
        hashMap.put("gradeupdate", "com.baidu.homework.common.GradeUpdateAction");
        hashMap.put("homeworkAndFinalExamLogin", "com.baidu.homework.activity.live.lesson.detail.finalexam.HomeworkAndFinalExamLoginAction");
        hashMap.put("goToBuyCourse", "com.dradenor.yike.senior.fe.action.GotoBuyCourseAction");
        hashMap.put("menuSelect", "com.baidu.homework.common.MenuSelectAction");
        hashMap.put("imgPreview", "com.baidu.homework.common.ImagePreviewAction");
        hashMap.put("saleChangeLoadingStatus", "com.baidu.homework.common.SaleChangeLoadingStatusAction");
        // This value has no Action suffix, and the string must equal the declared class name,
        // LiveFePaySuccess.
        hashMap.put("liveFePaySuccess", "com.baidu.homework.activity.live.pay.LiveFePaySuccess");
        hashMap.put("showClassPage", "com.baidu.homework.common.SelectGradeInfoAction");
        hashMap.put("courseTaskGetRewardBox", "com.dradenor.yike.senior.fe.action.CourseTaskGetRewardBoxAction");
        hashMap.put("updateCourseScoreAction", "com.dradenor.yike.senior.fe.action.UpdateCourseScoreAction");
        hashMap.put("privacySettingsSwitch", "com.baidu.homework.common.PrivacySetSwitchAction");
        hashMap.put("commentReply", "com.baidu.homework.common.CommentReplyAction");
        hashMap.put("saleHomeFELoadingFinish", "com.baidu.homework.common.SaleHomeFELoadingFinishAction");
        hashMap.put("saleCloseWebPage", "com.baidu.homework.common.SaleCloseWebPageAction");
        hashMap.put("goSaleTabSubject", "com.baidu.homework.common.GoSaleTabSubjectWebAction");
        // playLiveVideo and playPureVideo resolve to classes in different subpackages, lesson and
        // lesson.detail, so the two are not interchangeable.
        hashMap.put("playLiveVideo", "com.baidu.homework.activity.live.lesson.PlayLiveVideoAction");
        hashMap.put("acquireLocation", "com.baidu.homework.common.AcquireLocationAction");
        hashMap.put("mainIndexNotLogin", "com.dradenor.yike.senior.fe.action.MainIndexNotLoginAction");
        hashMap.put("gotoTeacherCourseList", "com.baidu.homework.activity.live.teacher.GotoTeacherCourseListAction");
        hashMap.put("playPureVideo", "com.baidu.homework.activity.live.lesson.detail.PlayPureVideoAction");
        // This value names a class one level above the fe.action subpackage that most entries with
        // its prefix use, and the full path must be kept exact.
        hashMap.put("openCachelist", "com.dradenor.yike.senior.OpenCacheListWebAction");
        hashMap.put("goToMyCourseList", "com.baidu.homework.activity.live.usercenter.mycourse.GoToMyCourseListAction");
    }

    @Override
    public String findAction(String action) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 27238, new Class[]{String.class}, String.class);
        // A supported patch result is returned in place of the table entry, and it must be a
        // String or null to survive the cast.
        if (result.isSupported) {
            return (String) result.result;
        }
        // The match is exact and case-sensitive: "goToMyCourseList" hits, "gotoMyCourseList" does
        // not.
        return annoCaches.get(action);
    }
}
