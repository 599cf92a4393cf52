/*
 * Reports picture-in-picture status across processes and sends users back to a classroom that is
 * already open. On the side that owns IPipService, receiverFromClient answers IPC requests whose
 * type is in_pip with the service's status. getPipStatus asks the local IPipService, except when
 * the current process is not the live process and the live process is running; then it sends such
 * a request through transferServer and reads the int reply. A status of 0 covers both failure and
 * a missing service. jumpBackToClassroom looks for an app task not started from the launcher and
 * offers to bring it to the front.
 */
package com.dradenor.yike.mvp.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.baidu.homework.common.utils.ProcessUtils;
import com.baidu.homework.livecommon.LiveManager;
import com.baidu.homework_livecommon.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.services.ServiceManager;
import com.syronix.airclass.services.in.mvp.IPipService;
import com.syronix.common.logger.Logger2;
import com.dradenor.communication.core.YKPocess;
import com.dradenor.communication.core.transact.BaseMethod;
import com.dradenor.process.annotation.ProcessAction;

import java.util.List;
import java.util.Set;

/**
 * desc: 画中画服务和逻辑
 */
@ProcessAction
public class PipMonitorUtil extends BaseMethod {

	public static ChangeQuickRedirect changeQuickRedirect;
	private static final Logger2 L = new Logger2("pip", true);
	private static final String TAG = "PipMonitorUtil";
	/**
	 * Key naming the query in the request; in_pip is also the reply key that carries the status
	 * int.
	 */
	public static final String TYPE = "type";
	public static final String IN_PIP = "in_pip";

	/**
	 * 接受ipc传过来的请求
	 */
	@Override
	public Bundle receiverFromClient(Bundle bundle) {

		PatchProxyResult result = PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 44908, new Class[]{Bundle.class}, Bundle.class);
		if (result.isSupported) {
			return (Bundle) result.result;
		}

		L.e("receiverFromClient",bundle.toString());

		// Unknown or missing types fall through and get an empty Bundle back.
		String type = bundle.getString(TYPE);
		Bundle data = new Bundle();
		IPipService pipService;

		if (TextUtils.equals(type, IN_PIP)) {

			pipService = ServiceManager.getInstance().getService(IPipService.class);
			// Stays 0 when the service is missing, so the caller sees the same value as a failed
			// lookup.
			int pipStatus = 0;

			if (pipService != null) {
				pipStatus = pipService.getPipStatus();
			} else {
				YKPocess.L.e(TAG, "未找到服务中心服务：IPipService.class");
			}

			data.putInt(IN_PIP, pipStatus);
		}

		return data;
	}

	/**
	 * 跨进程向服务端查询画中画状态
	 */
	private static int isInPip(){

		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 44909, new Class[0], Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		}

		Bundle b = new Bundle();
		b.putString(TYPE, IN_PIP);
		L.e("isInPip", "currentProcess: " + ProcessUtils.getProcessName(LiveManager.getApplication()));

		// The request is addressed by this class and uses the same TYPE/IN_PIP keys that
		// receiverFromClient reads; a null reply or a set remoteException flag both end in 0.
		Bundle data = transferServer(PipMonitorUtil.class, b);
		if (data != null && !data.getBoolean("remoteException")) {

			int status = data.getInt(IN_PIP);
			return status;
		} else {
			L.e("isInPip", "调用返回错误");
		}

		return 0;
	}

	/**
	 * 获得画中画状态
	 * @param context 当前进程context
	 * @return 画中画状态，获取失败时为0
	 */
	public static int getPipStatus(Context context){

		PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 44910, new Class[]{Context.class}, Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		}

		boolean supportPip = YKPocess.isLiveProcess();
		boolean serviceIsRunning = YKPocess.isProessRunning(context,YKPocess.getProcessName());
		int pipStatus = 0;

		// Only this case goes over IPC; otherwise, including when the live process is not running,
		// the local service is asked and a missing service leaves 0.
		if (!supportPip && serviceIsRunning) {
			// 直播进程还存活，但是当前不在直播进程，跨进程查询
			pipStatus = PipMonitorUtil.isInPip();
			L.e("isInPip","getPipStatus process = " + pipStatus);
		} else {
			IPipService pipService = ServiceManager.getInstance().getService(IPipService.class);
			if (pipService != null) {
				pipStatus = pipService.getPipStatus();
				L.e("isInPip","getPipStatus service = " + pipStatus);
			}
		}

		return pipStatus;
	}

	public static boolean jumpBackToClassroom(final Activity activity){

		PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 44911, new Class[]{Activity.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}

		// getAppTasks and AppTask need API 21, so older devices return false and the caller goes
		// on.
		if(Build.VERSION.SDK_INT < 21){
			L.e(TAG, "画中画跳回教室，版本不满足，继续执行");
			return false;
		}
		ActivityManager manager = (ActivityManager) LiveManager.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.AppTask> tasks = manager.getAppTasks();
		ActivityManager.AppTask temp = null;
		// Picks the first task whose base intent has no LAUNCHER category, i.e. one not started
		// from the launcher icon; a null category set counts as such.
		for(ActivityManager.AppTask task : tasks){
			Intent intent = task.getTaskInfo().baseIntent;
			Set<String> categories = intent.getCategories();
			if(categories == null || !categories.contains(Intent.CATEGORY_LAUNCHER)){
				temp = task;
				break;
			}
		}
		if(temp != null) {
			final ActivityManager.AppTask finalRes = temp;
			new CommonDialog().showDialog(activity,
					"提示",
					"",
					"返回当前教室",
					new CommonDialog.ButtonClickListener() {
						@Override
						public void OnRightButtonClick() {

							if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44913, new Class[0], Void.TYPE).isSupported) {
								return;
							}

							L.e(TAG, "画中画跳回教室，点击确定跳转");
							// Only the right button acts; the left button's handler is empty.
							finalRes.moveToFront();
						}

						@Override
						public void OnLeftButtonClick() {

						}
					}, "当前正在教室中哦，请退出当前教室后再进入其他教室～");
			L.e(TAG, "画中画跳回教室，找到task，弹窗执行跳转");
			// true tells the caller a dialog was shown, so it should not continue; false means no
			// such task was found and it may proceed.
			return true;
		}
			L.e(TAG, "画中画跳回教室，没有找到对应task，继续执行");
		return false;
	}

	public static String getEntryTips(){

		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 44912, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}

		// Resolved through the application context rather than an activity, so it works without a
		// UI in hand.
		return LiveManager.getApplication().getString(R.string.pip_entry_tips);
	}
}
