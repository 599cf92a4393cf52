/*
 * Process-wide singleton that walks a learner from room entry through optional permission, sign-in
 * and group pages to the download page and finally the live page. Each step method starts the next
 * activity, and three of them also finish the calling one. Each step sets a one-shot flag, so
 * repeated calls for that step are ignored until updateDestStatus or release clears the flags.
 * destStatus chooses the page that follows the permission step. Two start-time fields measure how
 * long the sign-in and group pages stay open, and the durations are written into the cached
 * StepInfo.
 */
package com.dradenor.yike.mvp;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.common.net.model.v1.Init;
import com.baidu.homework.common.utils.ClockUtil;
import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.baidu.homework.livecommon.baseroom.flow.cache.StepInfoCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.logger.Logger2;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.plugin.group.GroupActivity;
import com.dradenor.yike.mvp.plugin.permission.PermissionActivity;
import com.dradenor.yike.mvp.plugin.permission.util.PermissionCheckUtil;
import com.dradenor.yike.mvp.plugin.signin.SignInActivity;
import com.dradenor.yike.mvp.process.MvpEntryStrategy;
import com.dradenor.yike.mvp.resourcedown.live.DownData;

public class MvpPageDispatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final com.syronix.common.logger.Logger2 L = new Logger2("PageDpc", true);
    /**
     * Values of destStatus. Any other value is handled like GO_DOWNLOAD_PAGE.
     */
    private static final int GO_DOWNLOAD_PAGE = 0;
    private static final int GO_GROUP_PAGE = 1;
    private static final int GO_SIGN_PAGE = 2;
    /**
     * Start times from ClockUtil.getTime, where 0 means no page is being timed. Neither
     * updateDestStatus nor release clears them.
     */
    private long mSignStartTime;
    private long mGroupStartTime;

    /**
     * Holder idiom: the instance is created when this class is first loaded on the first
     * getInstance call, and the JVM runs that initialisation once.
     */
    public static class SingletonHolder {
        static MvpPageDispatcher pageDispatcher = new MvpPageDispatcher();

        private SingletonHolder() {
        }
    }

    public static MvpPageDispatcher getInstance() {
        return MvpPageDispatcher.SingletonHolder.pageDispatcher;
    }

    private int destStatus = 0;

    /**
     * Sets the page that follows the permission step and re-arms every step, so a new entry flow
     * can run on the shared instance.
     */
    public void updateDestStatus(int destStatus) {
        this.destStatus = destStatus;
        isEnterRoomJump = false;
        isPermissionJump = false;
        isSignJump = false;
        isGroupJump = false;
        isDownLoadJump = false;
    }

    private boolean isEnterRoomJump = false;
    private boolean isPermissionJump = false;
    private boolean isSignJump = false;
    private boolean isGroupJump = false;
    private boolean isDownLoadJump = false;

    public void enterRoom(Activity activity, int courseId, int lessonId, RoomDownInfoList roomDownInfoList, String from, int requestCode) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(courseId), new Integer(lessonId), roomDownInfoList, from, new Integer(requestCode)}, this, changeQuickRedirect, false, 33852, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE, RoomDownInfoList.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isEnterRoomJump) {
            L.e("pager", "enterRoom has already go");
            return;
        }
        boolean isLiveHxType = RoomData.isHxType(courseId, lessonId);
        boolean hashShownPermissionDialog = PermissionCheckUtil.hashShownPermissionDialog(courseId, lessonId);
        boolean isEnterPermission = PermissionActivity.isEnterPermission(activity);
        // The permission page is shown only when PermissionActivity.isEnterPermission is true. In
        // that case an Hx room sees it every time, and other rooms see it only until the dialog
        // has been recorded. For example, a non-Hx room with a saved record evaluates to false ||
        // false and goes straight to the next step.
        if ((isLiveHxType && isEnterPermission) || (!hashShownPermissionDialog && isEnterPermission)) {
            Intent intent = DownData.builderDownIntent(activity, PermissionActivity.class, courseId, lessonId, roomDownInfoList, from);
            // A positive requestCode lets the caller receive the permission page's result. Zero or
            // a negative value starts the page without one.
            if (requestCode > 0) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivity(intent);
            }
            // Only non-Hx rooms are recorded, which is why Hx rooms see the permission page on
            // each entry.
            if (!isLiveHxType) {
                PermissionCheckUtil.savePermissionRecord(courseId, lessonId);
            }
        } else {
            permissionCheckPageNextGo(activity, courseId, lessonId, roomDownInfoList);
        }
        // Set on both paths, so a second enterRoom call is ignored even if the first went straight
        // past the permission page.
        isEnterRoomJump = true;
        L.e("pager", "enterRoom start");
    }

    public void permissionCheckPageNextGo(Activity activity, int courseId, int lessonId, RoomDownInfoList roomDownInfoList) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(courseId), new Integer(lessonId), roomDownInfoList}, this, changeQuickRedirect, false, 33853, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE, RoomDownInfoList.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isPermissionJump) {
            L.e("pager", "permissionCheckPageNextGo has already go");
            return;
        }
        Intent intent;
        switch (this.destStatus) {
            case GO_DOWNLOAD_PAGE:
                intent = MvpEntryStrategy.getDownIntent(activity, courseId, lessonId, roomDownInfoList);
                L.e("pager", "permissionCheckPageNextGo go downLoad page");
                break;
            case GO_GROUP_PAGE:
                intent = DownData.builderDownIntent(activity, GroupActivity.class, courseId, lessonId, roomDownInfoList, "permission");
                L.e("pager", "permissionCheckPageNextGo go group page");
                break;
            case GO_SIGN_PAGE:
                intent = DownData.builderDownIntent(activity, SignInActivity.class, courseId, lessonId, roomDownInfoList, "permission");
                L.e("pager", "permissionCheckPageNextGo go sign page");
                break;
            default:
                intent = MvpEntryStrategy.getDownIntent(activity, courseId, lessonId, roomDownInfoList);
                L.e("pager", "permissionCheckPageNextGo go default downLoad page");
                break;
        }
        // Timing is updated before the next page starts, using the same status that chose the
        // page.
        recordSignAndGroupDuration(this.destStatus, courseId, lessonId);
        // The calling activity stays open here, unlike in the sign, group and download steps,
        // which finish theirs.
        activity.startActivity(intent);
        isPermissionJump = true;
    }

    /**
     * Runs only when StepInfoCache has an entry; otherwise no timer changes. Sign starts the sign
     * timer. Group closes a running sign timer and starts the group timer. Download and unknown
     * statuses close a running group timer. Example: sign at 1000, group at 4000 and download at
     * 9000 store a sign duration of 3000 and a group duration of 5000, in ClockUtil.getTime units.
     */
    private void recordSignAndGroupDuration(int destStatus, int courseId, int lessonId) {
        if (PatchProxy.proxy(new Object[]{new Integer(destStatus), new Integer(courseId), new Integer(lessonId)}, this, changeQuickRedirect, false, 33854, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        StepInfo infoEntity = StepInfoCache.getInstance().getStepInfo(courseId, lessonId);
        if (infoEntity == null) {
            return;
        }
        switch (destStatus) {
            case GO_DOWNLOAD_PAGE:
            default:
                if (mGroupStartTime <= 0) {
                    return;
                }
                infoEntity.setGroupDuration(ClockUtil.getTime() - mGroupStartTime);
                mGroupStartTime = 0L;
                infoEntity.storeInfoOnly();
                return;
            case GO_GROUP_PAGE:
                if (mSignStartTime > 0) {
                    infoEntity.setSignDuration(ClockUtil.getTime() - mSignStartTime);
                    mSignStartTime = 0L;
                    infoEntity.storeInfoOnly();
                }
                // The group timer starts even when no sign timer was running, as when the flow
                // reaches the group page straight from the permission step.
                mGroupStartTime = ClockUtil.getTime();
                return;
            case GO_SIGN_PAGE:
                mSignStartTime = ClockUtil.getTime();
                return;
        }
    }

    public void signPageNextGo(Activity activity, int courseId, int lessonId, RoomDownInfoList roomDownInfoList) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(courseId), new Integer(lessonId), roomDownInfoList}, this, changeQuickRedirect, false, 33855, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE, RoomDownInfoList.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isSignJump) {
            L.e("pager", "signPageNextGo has already go");
            return;
        }
        // Sign-in always leads to the group page, passing "sign" where the permission step passes
        // "permission".
        Intent intent = DownData.builderDownIntent(activity, GroupActivity.class, courseId, lessonId, roomDownInfoList, "sign");
        activity.startActivity(intent);
        activity.finish();
        isSignJump = true;
        // Here 1 is GO_GROUP_PAGE, the page being opened, which closes the sign timer and starts
        // the group timer.
        recordSignAndGroupDuration(1, courseId, lessonId);
        L.e("pager", "signPageNextGo go group page");
    }

    public void groupPageNextGo(Activity activity, int courseId, int lessonId, RoomDownInfoList roomDownInfoList) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(courseId), new Integer(lessonId), roomDownInfoList}, this, changeQuickRedirect, false, 33856, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE, RoomDownInfoList.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isGroupJump) {
            L.e("pager", "groupPageNextGo has already go");
            return;
        }
        Intent intent = MvpEntryStrategy.getDownIntent(activity, courseId, lessonId, roomDownInfoList);
        activity.startActivity(intent);
        activity.finish();
        isGroupJump = true;
        // Here 0 is GO_DOWNLOAD_PAGE, which closes the group timer.
        recordSignAndGroupDuration(0, courseId, lessonId);
        L.e("pager", "groupPageNextGo go downLoad page");
    }

    public void downLoadPageNextGo(Activity activity, DownData downData, Init serverData) {
        if (PatchProxy.proxy(new Object[]{activity, downData, serverData}, this, changeQuickRedirect, false, 33857, new Class[]{Activity.class, DownData.class, Init.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isDownLoadJump) {
            L.e("pager", "downLoadPageNextGo has already go");
            return;
        }
        // The flag is set before the room check. When checkEnterRoom returns false, the method
        // returns with the flag still set, and later calls are ignored until it is reset.
        isDownLoadJump = true;
        try {
            if (!com.baidu.homework.livecommon.check.LiveCheckUtil.checkEnterRoom(activity, downData.courseId, downData.lessonId)) {
                return;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // Passes lessonId before courseId, the reverse of the DownData.builderDownIntent calls
        // above.
        Intent intent = MvpData.builderLiveIntent(activity, downData.lessonId, downData.courseId, downData.toRoomClassForTemp, serverData, "download");
        activity.startActivity(intent);
        activity.finish();
        L.e("pager", "downLoadPageNextGo go live page");
    }

    /**
     * Clears only the one-shot flags. destStatus and the two timers keep their values.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33858, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        L.e("pager", " release ");
        isEnterRoomJump = false;
        isPermissionJump = false;
        isSignJump = false;
        isGroupJump = false;
        isDownLoadJump = false;
    }
}
