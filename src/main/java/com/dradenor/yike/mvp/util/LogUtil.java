/*
 * Throttles logging per tag: a tag's message is logged only if at least the given interval in ms
 * has passed since that tag last logged, with intervals of 1 to 49 raised to 50 and non-positive
 * intervals logging every call.
 */
package com.dradenor.yike.mvp.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.MvpMainActivity;

import java.util.concurrent.ConcurrentHashMap;

public class LogUtil {

	public static ChangeQuickRedirect changeQuickRedirect;
	static ConcurrentHashMap<String, Long> times = new ConcurrentHashMap<>();
	public static void perLog(String tag, String msg, int internal) {

		if (PatchProxy.proxy(new Object[]{tag, msg, new Integer(internal)}, null, changeQuickRedirect, true, 44895, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}

		// A new tag starts at 0, so its first message always passes the time check.
		if (times.get(tag) == null) {
			times.put(tag, 0l);
		}

		if(internal < 50 && internal > 0){
			internal = 50;
		}else if(internal <= 0){
			MvpMainActivity.L.e(tag, msg);
			return;
		}

		// E.g. interval 200 and last log at 1000: a call at 1150 is dropped, and one at 1200 logs
		// and moves the mark to 1200; dropped calls leave the mark unchanged.
		if (System.currentTimeMillis()
				- times.get(tag) >= internal) {
			MvpMainActivity.L.e(tag, msg);
			times.put(tag, System.currentTimeMillis());
		}
	}
}
