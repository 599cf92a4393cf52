/*
 * Keeps a per-user, per-live-room record of whether the playback low-device prompt has been shown,
 * stored as a string set in live preferences under keys of the form userId_liveRoomId. The check
 * and the save use the same set, so saving room 7 for user 42 adds "42_7", and later checks for
 * that pair return true.
 */
package com.dradenor.yike.mvp.playback;

import com.baidu.homework.livecommon.LiveManager;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.LinkedHashSet;
import java.util.Set;

public class MvpPlayBackCache {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * 是否已弹过低端设备提示
	 */
	public static boolean hashShownLowDeviceDialog(long liveRoomId) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(liveRoomId)}, null, changeQuickRedirect, true, 38404, new Class[]{long.class}, Boolean.TYPE);
		if (proxy.isSupported) {
			return ((Boolean) proxy.result).booleanValue();
		}
		Set<String> hashRecordSet = getLowDeviceRecord();
		// A missing set means nothing has been recorded yet, so the answer is false.
		if (hashRecordSet != null) {
			return hashRecordSet.contains(LiveManager.getUserManager().getUserId() + "_" + liveRoomId);
		}
		return false;
	}

	public static Set<String> getLowDeviceRecord() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 38405, new Class[0], Set.class);
		if (proxy.isSupported) {
			return (Set) proxy.result;
		}
		return LivePreferenceUtils.getStringSet(LiveCommonPreference.KEY_LIVE_PLAYBACK_LOW_DEVICE_SHOW);
	}

	public static void savePermissionRecord(long liveRoomId) {
		if (PatchProxy.proxy(new Object[]{new Long(liveRoomId)}, null, changeQuickRedirect, true, 38406, new Class[]{long.class}, Void.TYPE).isSupported) {
			return;
		}
		Set<String> hashSet = getLowDeviceRecord();
		// The first save creates an insertion-ordered set, and the whole set is written back on
		// every save.
		if (hashSet == null) {
			hashSet = new LinkedHashSet<>();
		}
		hashSet.add(LiveManager.getUserManager().getUserId() + "_" + liveRoomId);
		LivePreferenceUtils.putStringSet(LiveCommonPreference.KEY_LIVE_PLAYBACK_LOW_DEVICE_SHOW, hashSet);
	}
}
