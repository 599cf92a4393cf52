/*
 * Rate-limits logging with a single timestamp shared by both methods. perLog prints at most once
 * per 2 s through LogPrinter, and timeLimitLog logs through a Logger2 at most once per given
 * number of seconds. Because the timestamp is shared, output from either method restarts the
 * window for the other.
 */
package com.dradenor.yike.mvp.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.logger.Logger2;
import com.syronix.log.LogPrinter;

/**
 * 限制打印的频率
 */

public class LogcatLimit {

	public static ChangeQuickRedirect changeQuickRedirect;
	private static final long TIME = 1000;
	public static Logger2 L;

	/**
	 * Set at class load, so calls within the first window after load are dropped.
	 */
	private static long time = System.currentTimeMillis();

	public static void init (String tag){
		if (PatchProxy.proxy(new Object[]{tag}, null, changeQuickRedirect, true, 44899, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		L = new Logger2(tag, true);
	}

	public static void perLog(String log){

		if (PatchProxy.proxy(new Object[]{log}, null, changeQuickRedirect, true, 44900, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		if(System.currentTimeMillis() - time >= TIME * 2){
			LogPrinter.print(log);
			time = System.currentTimeMillis();
		}
	}

	public static void timeLimitLog (String tag, String msg, int limitSecond) {

		if (PatchProxy.proxy(new Object[]{tag, msg, new Integer(limitSecond)}, null, changeQuickRedirect, true, 44901, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// If init was never called, the first caller's tag names the logger; later tags still
		// reach L.e as its first argument.
		if (L == null) {
			L = new Logger2(tag, true);
		}
		// The 1000L multiplier makes the product long, so large second counts don't overflow int;
		// with limitSecond 3 and last output at 10000 ms, a call logs from 13000 ms on.
		if (System.currentTimeMillis() - time >= limitSecond * 1000L) {
			L.e(tag, msg);
			time = System.currentTimeMillis();
		}
	}
}
