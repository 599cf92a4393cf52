/*
 * Hosts the landscape, full-screen playback page for a recorded lesson. onCreate reads the lesson
 * parameters from the launching Intent into backData, sets up the window, inflates the root
 * layout, and then doChangePage puts in one fragment chosen by lesson type. That fragment owns the
 * presenter: getPresenter caches it on first use, and key presses, activity results, network
 * changes, root taps and answer animations are forwarded to it. A separate request fetches the
 * course score and publishes it through PlaybackViewModel. onDestroy releases the plugin manager,
 * several player and message singletons and the intent data, after which the data-backed getters
 * fall back to empty or zero values.
 */
package com.dradenor.yike.mvp.playback;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.homework.activity.live.base.LiveActivityContract;
import com.baidu.homework.activity.web.actions.audio.AudioPlayer;
import com.baidu.homework.common.net.HttpClient;
import com.baidu.homework.common.net.model.v1.Playbackui_api_config;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.ClockUtil;
import com.baidu.homework.livecommon.LiveManager;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.CoreType;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.PlaybackViewModel;
import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.baidu.homework.livecommon.baseroom.flow.cache.StepInfoCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.stats.LiveStats;
import com.baidu.homework.livecommon.event.EventLogger;
import com.baidu.homework.livecommon.event.EventNames;
import com.baidu.homework.livecommon.log.LogBuilder;
import com.baidu.homework.livecommon.request.VideoSeekRequester;
import com.baidu.homework.livecommon.util.DeviceUtil;
import com.baidu.homework.livecommon.util.ImmersiveUtil;
import com.baidu.homework.livecommon.util.NotchUtil;
import com.baidu.homework.route.PageRoute;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.services.ServiceManager;
import com.syronix.airclass.services.apm.IAPMActivityService;
import com.syronix.arc.gate.Arc;
import com.syronix.common.datastorage.DataStorage;
import com.syronix.common.logger.Logger2;
import com.dradenor.lib_teaching_mvp_ui.R;
import com.dradenor.yike.mvp.actions.MVPRecordCancelAction;
import com.dradenor.yike.mvp.data.RoomDownInfoConverter;
import com.dradenor.yike.mvp.h5.H5MessageManager;
import com.dradenor.yike.mvp.playback.control.IPlaybackActivity;
import com.dradenor.yike.mvp.playback.control.MvpPlayBackControl;
import com.dradenor.yike.mvp.playback.data.MvpPlayBackData;
import com.dradenor.yike.mvp.playback.data.read.IndexFileManager;
import com.dradenor.yike.mvp.playback.page.HalfPlayBackFragment;
import com.dradenor.yike.mvp.playback.page.MvpHxForeignFragment;
import com.dradenor.yike.mvp.playback.page.MvpHxPlayBackFragment;
import com.dradenor.yike.mvp.playback.page.MvpMathPlayBackFragment;
import com.dradenor.yike.mvp.playback.page.MvpPlayBackBaseFragment;
import com.dradenor.yike.mvp.playback.plugin.PluginManager;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.permission.util.PermissionCheckUtil;
import com.dradenor.yike.mvp.plugin.videoplayer.fe.FeVideoPlayer;
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;
import com.dradenor.yike.mvp.resourcedown.util.CacheScreenSizePreference;
import com.dradenor.yike.mvp.util.InClassSizeUtils;
import com.dradenor.yike.mvp.util.LessonUtils;

import java.util.HashMap;

@PageRoute(name = "playBackPage", needLogin = true)
public class MvpPlayBackActivity extends LiveBaseActivity implements LiveActivityContract, CoreType, IPlaybackActivity {
	/**
	 * Robust redirect consulted by the PatchProxy checks in this class; each method's own body
	 * runs only when its check reports the call unsupported.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	private static final String TAG = MvpPlayBackActivity.class.getSimpleName();
	/**
	 * Public logger used for this page's diagnostics, including the device summary written in
	 * onCreate.
	 */
	public static final Logger2 L = new Logger2("", true);
	private MvpPlayBackData backData;
	private MvpPlayBackControl control;
	/**
	 * The fragment currently in the root container; it is null until doChangePage first runs, and
	 * getPresenter and getVideoArea read it.
	 */
	public MvpPlayBackBaseFragment mCurFragment;
	private View mRootLayout;
	private PluginManager pluginManager;

	/**
	 * Starts true and stays true until the first onResume; onPause sets it back, so it tells
	 * whether the page is outside the resumed state.
	 */
	public boolean isPause = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Order matters here: backData must be parsed before the window, layout and fragment steps
		// that read it, and setContentView must run before initPage looks up the root view.
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 38380, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		ActivityAgent.onTrace("com.dradenor.yike.mvp.playback.MvpPlayBackActivity", "onCreate", true);
		// Dropping the saved fragment state stops the framework from recreating the old fragment,
		// so doChangePage always installs a fresh one.
		if (savedInstanceState != null) {
			//防止重建Activity时，出现problem+问题
			savedInstanceState.remove("android:support:fragments");
		}

		// The APM service is told before super.onCreate, so its tracking of this page starts ahead
		// of the base activity's own setup.
		ServiceManager.getInstance().getService(IAPMActivityService.class).onCreate(this);

		super.onCreate(savedInstanceState);

		L.e(TAG, new LogBuilder().put("versionName", LiveManager.getVersionName())
				.put("", Integer.valueOf(LiveManager.getVersionCode()))
				.put("cpuArch", LessonUtils.getCpuArch())
				.put("device", Build.MODEL)
				.put("screenWidth", Integer.valueOf(DeviceUtil.getScreenWidth()))
				.put("screenHeight", Integer.valueOf(DeviceUtil.getScreenHeight()))
				.put("", LiveManager.appInfo)
				.build());

		// Nearly every later step and getter reads backData; it stays non-null until onDestroy
		// clears it.
		backData = MvpPlayBackData.convertFromIntent(getIntent());

		//设置lessonId
		Arc.logUpdateLessonID(backData.lessonId + "");
		int width = DataStorage.getInt(CacheScreenSizePreference.KEY_SCREEN_SIZE_WIDTH);
		int height = DataStorage.getInt(CacheScreenSizePreference.KEY_SCREEN_SIZE_HEIGHT);
		// A zero width or height means no size was cached yet, so the metrics are left alone; a
		// stored 2340 by 1080, for example, is applied at once.
		if (width != 0 && height != 0) {
			// 更新单例的屏幕宽高，这样一上来就能获取到对的宽高，而不是走到弹窗才更新
			InClassSizeUtils.updateMetricsWH(width, height);
		}

		// Created before the layout and fragment are built, so getPluginManager already returns it
		// while the page starts.
		pluginManager = new PluginManager();
		//设置页面参数
		setPageParams();

		setContentView(R.layout.activity_mvp_playback_main, true);
		//初始化页面
		initPage();

		registerH5Widget();

		// The seek requester is initialised before getNetData sends its request through it.
		VideoSeekRequester.init();
		getNetData();
		EventLogger.log(EventNames.PLAYBACK_PAGE_CREATE, new String[]{});
		ActivityAgent.onTrace("com.dradenor.yike.mvp.playback.MvpPlayBackActivity", "onCreate", false);
	}

	/**
	 * Fetches the playback UI config for this lesson, course and live room; only the student's
	 * course score is taken from the reply.
	 */
	private void getNetData() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38381, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		VideoSeekRequester.request(this,
				Playbackui_api_config.Input.buildInput(backData.lessonId, backData.courseId, backData.preLoadData.liveRoomId),
				new HttpClient.NetCallback() {
					public static ChangeQuickRedirect changeQuickRedirect;

					public void onResponse(Playbackui_api_config playbackui_api_config) {
						if (PatchProxy.proxy(new Object[]{playbackui_api_config}, this, changeQuickRedirect, false, 38400, new Class[]{Playbackui_api_config.class}, Void.TYPE).isSupported) {
							return;
						}
						// A null reply or a score of 0 publishes nothing, so observers keep their
						// previous value; a score of 85 is wrapped in CourseScoreData and set on
						// the view model.
						if (playbackui_api_config != null && playbackui_api_config.studentInfo.courseScore != 0) {
							PlaybackViewModel.of(MvpPlayBackActivity.this).getCourseScoreData().setValue(new PlaybackViewModel.CourseScoreData(playbackui_api_config.studentInfo.courseScore));
						}
					}

					@Override
					public void onResponse(Object obj) {
						if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 38401, new Class[]{Object.class}, Void.TYPE).isSupported) {
							return;
						}
						onResponse((Playbackui_api_config) obj);
					}
				},
				null);
	}

	/**
	 * Window setup runs before setContentView so the flags and format apply to the first layout;
	 * it also locks the page to landscape and turns on the network change listener.
	 */
	private void setPageParams() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38382, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// 保持亮屏
		getWindow().setFlags(128, 128);

		// 全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// These two flags let the window extend over the system bar areas, which the notch
		// handling in initPage then makes room for.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

		// RGB_565 is a 16-bit format without alpha, so each pixel of the window surface takes half
		// the space of 32-bit ARGB.
		getWindow().setFormat(PixelFormat.RGB_565);

		ImmersiveUtil.apply(getWindow().getDecorView());
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		//设置网络状态监听器
		setNetChangeListener();
	}


	/**
	 * Wires up the root container and then builds the first fragment; it must run after
	 * setContentView because the root and notch stub are looked up by id.
	 */
	public void initPage() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38383, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		mRootLayout = findViewById(R.id.fl_mvp_activity_playback_root);
		mRootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			public void onGlobalLayout() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38402, new Class[0], Void.TYPE).isSupported) {
					return;
				}
				// The listener is removed on its first callback so the notch check runs once;
				// inflating the same ViewStub a second time would throw.
				mRootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				int rootViewWidth = mRootLayout.getWidth();
				int screenWidth = DeviceUtil.getScreenSize(MvpPlayBackActivity.this).x;
				// 根布局宽度无效或不小于屏幕宽度时，需要处理刘海区域
				boolean isNeedNotch = rootViewWidth <= 0 || screenWidth <= 0 || rootViewWidth >= screenWidth;
				L.e(TAG, rootViewWidth + ", screenWidth = " + screenWidth + ", isNeedNotch = " + isNeedNotch);
				if (isNeedNotch) {
					if (NotchUtil.hasNotch(MvpPlayBackActivity.this)) {
						// The stub becomes a spacer whose width is set to the notch width that
						// NotchUtil reports.
						ViewStub stub = (ViewStub) findViewById(R.id.fl_mvp_activity_playback_notch_side);
						View view = stub.inflate();
						//设置刘海的宽度
						ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
						layoutParams.width = NotchUtil.getNotchWidth(MvpPlayBackActivity.this);
						view.setLayoutParams(layoutParams);
						L.e(TAG, layoutParams.width + "");
					}
				}
			}
		});
		// Any tap on the root that no child consumes toggles the playback control bar through the
		// presenter.
		mRootLayout.setOnClickListener(new View.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			public void onClick(View v) {
				if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 38403, new Class[]{View.class}, Void.TYPE).isSupported) {
					return;
				}
				getPresenter().changeControlBarStatus();
			}
		});

		doChangePage();
		EventLogger.log(MvpStat.YK_N294_0_1, new String[]{});
	}

	/**
	 * Replaces whatever fragment is in the root container with one chosen from backData. The half,
	 * Hx and foreign checks are tried in that order, so the first true flag wins, and any other
	 * lesson gets the math fragment. The common statistics parameters are set before the commit.
	 */
	public void doChangePage() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38384, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction mTransaction = manager.beginTransaction();

		if (mCurFragment != null) {
			// The outgoing fragment is notified before mCurFragment is overwritten and the
			// container swap is committed.
			mCurFragment.onReplaced();
		}
		if (backData.isHalfLive()) {
			mCurFragment = new HalfPlayBackFragment();
		} else if (backData.isHxLive()) {
			mCurFragment = new MvpHxPlayBackFragment();
		} else if (backData.isForeignLive()) {
			mCurFragment = new MvpHxForeignFragment();

			// Only foreign lessons use the cached step info and send the enter-room report.
			StepInfo stepInfo = StepInfoCache.getInstance().getValue(backData.courseId, backData.lessonId);

			int isFirst = 0;
			long duration = 0;
			if (stepInfo != null) {
				// The first-entry flag and entry timestamp are read and then cleared, so a later
				// report for the same lesson sends isFirst 0 and duration 0; storeInfoOnly saves
				// the cleared values.
				int first = stepInfo.getIsFirstEnterRoom();
				if (first != 0) {
					stepInfo.setIsFirstEnterRoom(0);
				}
				isFirst = first;
				long enterRoomTime = stepInfo.getEnterRoomTimestamp();
				if (enterRoomTime > 0) {
					// Example: an entry timestamp of 10000 and a current time of 12500 give a
					// duration of 2500 in ClockUtil's units; a timestamp of 0 leaves the duration
					// at 0.
					duration = ClockUtil.getCurrentTime() - enterRoomTime;
					stepInfo.setEnterRoomTimestamp(0);
				}
				stepInfo.storeInfoOnly();
			}
			// The permission flags are "0" when the permission is granted and "1" when it is
			// missing.
			String cameraPermission = PermissionCheckUtil.hasCameraPermissions(this) ? "0" : "1";
			String audioPermission = PermissionCheckUtil.hasAudioPermissions(this) ? "0" : "1";
			// 上报页面打开事件
			LiveStats.report(LiveStats.ENTER_ROOM,
					backData.courseId,
					backData.lessonId,
					"camera_status", cameraPermission,
					"mic_status",audioPermission,
					"notNormal", "0",
					"isClick", "0",
					"duration", duration + "",//进房耗时
					"isFirst", isFirst + ""//是否首次进房
			);
		} else {
			mCurFragment = new MvpMathPlayBackFragment();
		}

		// Each id is registered under two key spellings, and whether_playback is 2 for foreign
		// lessons and 1 otherwise.
		MvpStat.setCommonParams("courseID", String.valueOf(backData.courseId));
		MvpStat.setCommonParams("courseid", String.valueOf(backData.courseId));
		MvpStat.setCommonParams("lessonID", String.valueOf(backData.lessonId));
		MvpStat.setCommonParams("lessonid", String.valueOf(backData.lessonId));
		MvpStat.setCommonParams("groupID", String.valueOf(backData.groupId));
		MvpStat.setCommonParams("groupid", String.valueOf(backData.groupId));
		if(backData.isForeignLive()){
			MvpStat.setCommonParams("whether_playback", String.valueOf(2));
		}else {
			MvpStat.setCommonParams("whether_playback", String.valueOf(1));
		}
		// coursewareType comes from the download path config for the lesson's current courseware
		// file id.
		MvpStat.setCommonParams("coursewareType", String.valueOf(DownPathConfig.getStaticType(backData.lessonId, backData.courseId, RoomDownInfoConverter.getCurrentFileId(backData.courseId, backData.lessonId))));
		MvpStat.setCommonParams("isContainer", String.valueOf(0));

		// commitAllowingStateLoss lets the swap go ahead even after state has been saved, but that
		// change is then not kept in the saved state.
		mTransaction.replace(R.id.fl_mvp_activity_playback_root, mCurFragment).commitAllowingStateLoss();
	}

	public MvpPlayBackBaseFragment getCurrentFragment() {
		return mCurFragment;
	}

	/**
	 * 获取presenter
	 */
	public MvpPlayBackControl getPresenter() {
		// On the first call the presenter is read from mCurFragment, which must already be set,
		// and then kept; later fragment swaps in doChangePage do not refresh the cached control.
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38385, new Class[0], MvpPlayBackControl.class);
		if (proxy.isSupported) {
			return (MvpPlayBackControl) proxy.result;
		}
		if (null == control) {
			control = mCurFragment.getPresenter();
		}
		return control;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public MvpPlayBackData getBackData() {
		return backData;
	}

	@Override
	public void onResume() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38386, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		ActivityAgent.onTrace("com.dradenor.yike.mvp.playback.MvpPlayBackActivity", "onResume", true);
		super.onResume();
		isPause = false;
		ActivityAgent.onTrace("com.dradenor.yike.mvp.playback.MvpPlayBackActivity", "onResume", false);
	}

	@Override
	public void onPause() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38387, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onPause();
		isPause = true;
		L.e(TAG, "live MvpPlayBackActivity.onPause");
	}

	@Override
	public void onStop() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38388, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onStop();
		L.e(TAG, "live MvpPlayBackActivity.onStop");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 38389, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
		if (proxy.isSupported) {
			return ((Boolean) proxy.result).booleanValue();
		}
		// The presenter sees each key first; only keys it does not consume go on to the default
		// handling.
		if (getPresenter().onKeyDown(keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, 38390, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
		// The base class handles the result first, and then the presenter gets the same request
		// code, result code and intent.
		getPresenter().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onNetChange() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38391, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		getPresenter().onNetChange();
	}

	/**
	 * Returns null before any fragment exists; otherwise the current fragment picks the container
	 * that matches the priority.
	 */
	public ViewGroup getVideoArea(int priority) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(priority)}, this, changeQuickRedirect, false, 38392, new Class[]{Integer.TYPE}, ViewGroup.class);
		if (proxy.isSupported) {
			return (ViewGroup) proxy.result;
		}
		MvpPlayBackBaseFragment mvpPlayBackBaseFragment = mCurFragment;
		if (null == mvpPlayBackBaseFragment) {
			return null;
		}
		return mvpPlayBackBaseFragment.getVideoArea(priority);
	}

	/**
	 * 開始做题动画
	 */
	@Override
	public void startAnswerAnim(HybridWebView.WebCallback webCallback, int index) {
		if (PatchProxy.proxy(new Object[]{webCallback, Integer.valueOf(index)}, this, changeQuickRedirect, false, 38393, new Class[]{HybridWebView.WebCallback.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		getPresenter().startAnswerAnim(webCallback);
	}

	@Override
	public HashMap<String, Object> getRoomCommonInfo() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38394, new Class[0], HashMap.class);
		if (proxy.isSupported) {
			return (HashMap) proxy.result;
		}
		// Starts from an empty map, so once onDestroy clears backData callers get no entries
		// rather than null. Otherwise the room info for the course and lesson gets room type, live
		// room, class and group ids and an isFromPlayBack marker added.
		HashMap<String, Object> params = new HashMap<>();
		if (null != backData) {
			params = RoomData.getRoomInfo(backData.courseId, backData.lessonId);
			params.put("roomType", backData.preLoadData.roomType);
			params.put("liveRoomId", backData.preLoadData.liveRoomId);
			params.put("isFromPlayBack", true);
			params.put("classId", backData.classId);
			params.put("groupId", backData.groupId);
		}
		return params;
	}

	@Override
	public CoreType.PortData getPortData() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38395, new Class[0], CoreType.PortData.class);
		if (proxy.isSupported) {
			return (CoreType.PortData) proxy.result;
		}
		// The course and lesson ids fall back to 0 when backData has already been released.
		return new CoreType.PortData(null == backData ? 0 : backData.courseId, null == backData ? 0 : backData.lessonId);
	}

	@Override
	public void onDestroy() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38396, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onDestroy();
		L.e(TAG, "live MvpPlayBackActivity.onDestroy");

		// These releases come after super.onDestroy: plugins, the video and audio players, the H5
		// message channel, the index file data and any recording. The intent data is then released
		// and set to null, so the getters above return their fallbacks.
		pluginManager.release();
		FeVideoPlayer.getInstance().release();
		AudioPlayer.getInstance().closeAll(null);
		H5MessageManager.getInstance().release();
		IndexFileManager.getInstance().clearData();
		MVPRecordCancelAction.mvpCancelRecord(this);
		//释放直播间信息
		if (null != backData) {
			backData.release();
			backData = null;
		}
		// The cloud log calls are guarded so that an exception there cannot skip the APM
		// notification below.
		try {
			Arc.logWannaToCloudWithType("hall");
			Arc.logWannaToCloudWithType("");
		} catch (Exception e) {
			e.printStackTrace();
		}
		ServiceManager.getInstance().getService(IAPMActivityService.class).onDestory(this);
	}

	@Override
	public boolean isNeedToReLoginDialog() {
		return false;
	}

	@Override
	public void onRestart() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38398, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		ActivityAgent.onTrace("com.dradenor.yike.mvp.playback.MvpPlayBackActivity", "onRestart", true);
		super.onRestart();
		ActivityAgent.onTrace("com.dradenor.yike.mvp.playback.MvpPlayBackActivity", "onRestart", false);
	}

	@Override
	public void onStart() {
		// onStart and onRestart only wrap the base call in APM trace start and end markers.
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38397, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		ActivityAgent.onTrace("com.dradenor.yike.mvp.playback.MvpPlayBackActivity", "onStart", true);
		super.onStart();
		ActivityAgent.onTrace("com.dradenor.yike.mvp.playback.MvpPlayBackActivity", "onStart", false);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (PatchProxy.proxy(new Object[]{Byte.valueOf(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 38399, new Class[]{boolean.class}, Void.TYPE).isSupported) {
			return;
		}
		ActivityAgent.onTrace("com.dradenor.yike.mvp.playback.MvpPlayBackActivity", "onWindowFocusChanged", true);
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public boolean translucentStatusBar() {
		return false;
	}
}
