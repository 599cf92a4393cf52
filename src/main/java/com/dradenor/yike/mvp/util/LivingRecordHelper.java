/*
 * Tracks in-class time for a live lesson as back-to-back segments and reports each one. A
 * singleton holds the lesson, room, status and segment-start state that the setters update. A
 * runnable on a handler closes the running segment every 180 s, passes it to updateLog, announces
 * the lesson as live, and starts the next segment from the same end time. updateLog tags a segment
 * with the first error code that applies and reports its fields as alternating key/value strings.
 */
package com.dradenor.yike.mvp.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.homework.common.utils.TimeUtils;
import com.baidu.homework.livecommon.event.LessonEvents;
import com.baidu.homework.livecommon.log.LiveLog;
import com.baidu.homework.livecommon.logreport.LogReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

/**
 * 直播上课时间记录
 */
public class LivingRecordHelper {

	/**
	 * Checked by PatchProxy at the start of the runnable and updateLog; when PatchProxy reports
	 * the call as supported, the method returns early without running its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Segment length in milliseconds (3 minutes); updateLog accepts durations up to 190000 ms,
	 * leaving 10 s of slack for late handler delivery.
	 */
	private static final int RECORD_LIVING_INTERNAL = 180000;
	private static final long TIME_THRESHOLD = 1561383137000l;

	private static final LivingRecordHelper ourInstance = new LivingRecordHelper();
	private long lessonId;//课程id
	private long startTime;//开始时间
	private long endTime;//结束时间
	private long courseStart;//手动上课时间
	/**
	 * Bound to the looper of the thread that first initializes this class, so the runnable always
	 * runs on that thread.
	 */
	private Handler handler = new Handler(Looper.myLooper());
	/**
	 * Clearing this stops the cycle: a run that finds it false neither reports nor reposts itself.
	 */
	private boolean effective = true;
	private int courseStatus = 0;//最新课程状态
	private long liveRoomId = 0;

	public static LivingRecordHelper getInstance() {
		return ourInstance;
	}

	private LivingRecordHelper() {

	}

	public void setCourseStatus(int status){
		courseStatus = status;
	}

	public void setEffective(boolean effective){
		this.effective = effective;
	}

	public void setCourseStart(long courseStart){
		this.courseStart = courseStart;
	}

	public void setLiveRoomId(long liveRoomId){
		this.liveRoomId = liveRoomId;
	}

	/**
	 * 定时上报一段上课时间，并开始下一段计时
	 */
	private Runnable mRecordLivingRunnable = new Runnable() {
		@Override
		public void run() {
			if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44894, new Class[0], Void.TYPE).isSupported) {
				return;
			}
			if(effective){
				endTime = TimeUtils.getCurrentTime();
				updateLog(startTime,endTime,"runnable");
				LessonEvents.notifyLiving(lessonId);
				// Reusing endTime as the next start makes consecutive segments share a boundary,
				// so no time is lost or counted twice between reports.
				startTime = endTime;
				handler.postDelayed(mRecordLivingRunnable, RECORD_LIVING_INTERNAL);
			}
		}
	};

	/**
	 * 上报上课时间段，数据异常时附带错误类型
	 *
	 * @param st
	 * @param et
	 */
	private void updateLog(long st, long et, String from){
		if (PatchProxy.proxy(new Object[]{new Long(st), new Long(et), from}, this, changeQuickRedirect, false, 44892, new Class[]{Long.TYPE, Long.TYPE, String.class}, Void.TYPE).isSupported) {
			return;
		}
		long duration = et - st;
		LiveLog.e("LivingRecordHelper.updateLog start=[" + st + "] end=[" + et + "] duration=[" + duration/1000 + "] courseStatus=[" + courseStatus + "] from=[" + from + "]");
		String error = "";
		// Checks run in priority order and only the first match sets error; e.g. st=0, et=200000,
		// courseStatus 0 and courseStart 0 pass the first three checks and get error 4, since
		// 200000 > 190000.
		if(et < courseStart){
			LiveLog.e("LivingRecordHelper /////////////数据出现异常，endTime < startTime//////////");
			error = "1";
		}else if(courseStatus > 1){
			LiveLog.e("LivingRecordHelper /////////////数据出现异常，此时不是上课状态//////////");
			error = "2";
		}else if(st < 0 || et < 0){
			LiveLog.e("LivingRecordHelper /////////////数据出现异常,有的值是负数//////////");
			error = "3";
		}else if(duration < 0 || duration > 190000){
			LiveLog.e("LivingRecordHelper /////////////数据出现异常，end-start不在（0，190s）//////////");
			error = "4";
		}

		// Key/value pairs in order: lessonId, bt, et, then error and liveRoomId only when set; a
		// room id of 0 is treated as unset.
		ArrayList<String> list = new ArrayList<>();
		list.add("lessonId");
		list.add("" + lessonId);
		list.add("bt");
		list.add("" + st);
		list.add("et");
		list.add("" + et);
		if (!TextUtils.isEmpty(error)) {
			list.add("error");
			list.add("" + error);
		}
		if(liveRoomId != 0) {
			list.add("liveRoomId");
			list.add("" + liveRoomId);
		}
		String[] log = new String[list.size()];
		list.toArray(log);
		LogReporter.report("zhibo",
				"inclass",
				log);
	}
}
