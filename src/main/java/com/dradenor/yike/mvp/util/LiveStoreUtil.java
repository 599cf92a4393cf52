/*
 * Persists per-lesson user status lists as JSON and restores answer data from them.
 * storeUserStatusList writes a list under a key built from the course and lesson ids, and
 * getStoreUserStatusList reads and parses it back. recoverUserAnswerStatus copies answerStatus and
 * interactId from stored entries onto the live UserStatusManager list, matching by uid. A static
 * flag, set to true on every store, lets isFirstUserStatusRecover report once whether a recovery
 * is the first since the last save.
 */
package com.dradenor.yike.mvp.util;

import com.baidu.homework.common.net.parse.json.JsonParser;
import com.baidu.homework.common.utils.UrlUtils;
import com.baidu.homework.livecommon.baseroom.util.PreferenceUtil;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.Logger2;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.data.UserStatusManager;

import java.util.ArrayList;
import java.util.List;

//数据本地存储
public class LiveStoreUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Logger2 L = new Logger2("LiveStore", true);
    private static final String TAG = "data";

    private static boolean isFirstUserStatusRecover = true;

    //用户在线状态本地存储
    private static final String USER_STATUS_LIST = "user_status_";

    //用户在线状态存储
    public static void storeUserStatusList(long courseId, long lessonId, ArrayList<UserStatusManager.UserItem> list) {
        if (PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId), list}, null,
                changeQuickRedirect, true, 44889,
                new Class[]{Long.TYPE, Long.TYPE, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }

        // The key is the prefix, course id, underscore and lesson id: course 12 and lesson 34 give
        // user_status_12_34, the same key that getStoreUserStatusList reads.
        String string = USER_STATUS_LIST + courseId + "_" + lessonId;
        L.e(TAG, " 存储本地用户状态数据: " + list);

        isFirstUserStatusRecover = true;
        PreferenceUtil.save(string, list);
    }

    public static ArrayList<UserStatusManager.UserItem> getStoreUserStatusList(long courseId, long lessonId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, null,
                changeQuickRedirect, true, 44890,
                new Class[]{Long.TYPE, Long.TYPE}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }

        String string = USER_STATUS_LIST + courseId + "_" + lessonId;
        String hpListJson = com.syronix.common.datastorage.DataStore.getString(string);
        // A missing or empty string returns null rather than an empty list, so callers must check
        // for null, as recoverUserAnswerStatus does.
        if (UrlUtils.isEmpty(hpListJson)) {
            L.e(TAG, " 本地用户状态数据: 为空");
            return null;
        }
        // The TypeToken carries the generic List<UserItem> type so the parser can build UserItem
        // elements.
        final ArrayList list = (ArrayList) JsonParser.getInstance().fromJson(hpListJson, new TypeToken<List<UserStatusManager.UserItem>>() {
        }.getType());
        L.e(TAG, " 本地用户状态数据: " + list);

        return list;
    }

    //恢复用户的互动数据
    public static void recoverUserAnswerStatus(MvpData data) {
        if (PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 44891,
                new Class[]{MvpData.class}, Void.TYPE).isSupported) {
            return;
        }

        if (data == null || data.mUserStatusManager == null) {
            return;
        }

        ArrayList<UserStatusManager.UserItem> storeUserStatusList = getStoreUserStatusList(data.courseId, data.lessonId);
        ArrayList<UserStatusManager.UserItem> userList = data.mUserStatusManager.getUserList();
        if (storeUserStatusList == null) {
            return;
        }

        // Each live user is matched by uid against every stored entry, and only answerStatus and
        // interactId are copied. When a uid repeats in the stored list the last match wins, and
        // users with no stored entry keep their values.
        for (UserStatusManager.UserItem curItem : userList) {
            for (UserStatusManager.UserItem item : storeUserStatusList) {
                if (curItem.uid == item.uid) {
                    L.e(TAG, "" + item);
                    curItem.answerStatus = item.answerStatus;
                    curItem.interactId = item.interactId;
                }
            }
        }
    }

    /**
     * Returns the flag and clears it: the first call after a store, or after class load, gives
     * true, and later calls give false until the next store.
     */
    public static boolean isFirstUserStatusRecover() {
        boolean temp = isFirstUserStatusRecover;
        isFirstUserStatusRecover = false;
        return temp;
    }
}
