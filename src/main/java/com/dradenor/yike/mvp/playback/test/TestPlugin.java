/*
 * Wires a debug panel into a live or playback lesson screen. The constructor picks a tool
 * presenter by activity type, registers this instance with StaticTestPlugin, and fills a
 * DebugPlugin.Builder with callbacks: panel actions go to DebugUtil, test signals are rewrapped as
 * MediaMessage and dispatched into the room's message pipeline, common params read lesson and
 * course ids, and the business view comes from TestView. The builder is only built and attached in
 * onResume, so every callback is set before the panel sees it. release undoes the static
 * registration and frees the view and presenter; most methods first let a PatchProxy patch take
 * over.
 */
package com.dradenor.yike.mvp.playback.test;

import android.view.View;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.router.WebNavigator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.work.debugplugin.DebugPluginManager;
import com.work.debugplugin.config.DebugPlugin;
import com.work.debugplugin.config.callback.BusinessViewProvider;
import com.work.debugplugin.config.callback.CoreType;
import com.work.debugplugin.config.callback.OnActionListener;
import com.work.debugplugin.config.callback.ScaleType;
import com.work.debugplugin.config.callback.SignTestListener;
import com.work.debugplugin.core.message.signal.console.ConsoleSignal;
import com.work.debugplugin.util.DebugUtil;
import com.dradenor.yike.mvp.AbsLiveRoomActivity;
import com.dradenor.yike.mvp.MvpMainActivity;
import com.dradenor.yike.mvp.message.MvpMessageDispather;
import com.dradenor.yike.mvp.playback.MvpPlayBackActivity;
import com.dradenor.yike.mvp.plugin.StaticTestPlugin;
import com.dradenor.yike.mvp.plugin.plugin.base.BasePluginPresenter;
import com.dradenor.yike.mvp.plugin.plugin.base.LayoutLevelGetter;
import com.dradenor.yike.mvp.util.record.RecordPlayHelper;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;

public class TestPlugin extends BasePluginPresenter {
    /**
     * Hook that PatchProxy.proxy consults in each guarded method; when a patch supplies that
     * method, isSupported is true and the patched result is returned instead of running the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TestView testView;
    /**
     * Holds either a LiveToolPresenter or a PlaybackToolPersenter, fixed in the constructor and
     * set to null by release.
     */
    private IPersenter persenter;
    /**
     * Filled once in the constructor and turned into a fresh config on every onResume.
     */
    private DebugPlugin.Builder builder;

    /**
     * Writes a static field, so the value is shared by all PlaybackToolPersenter instances and
     * outlives this plugin.
     */
    public static void playbackLiveTest(int value) {
        PlaybackToolPersenter.LIVE_TEST_TYPE = value;
    }

    public void addTestView(LayoutLevelGetter levelGetter, LiveBaseActivity activity) {

        if (PatchProxy.proxy(new Object[]{levelGetter, activity}, this, changeQuickRedirect, false, 39554, new Class[]{LayoutLevelGetter.class, LiveBaseActivity.class}, Void.TYPE).isSupported) {
            return;
        }

        // Outside debug builds the view and presenter still exist but are never placed in the
        // layout.
        if (AppContextHolder.isDebug()) {
            testView.init(levelGetter);
            persenter.addTestView(activity);
        }
    }

    public TestPlugin(final LiveBaseActivity activity) {
        super(activity);
        testView = new TestView(activity);

        // Only live room activities get the live tools; any other activity, playback included,
        // gets the playback tools.
        if (activity instanceof AbsLiveRoomActivity) {
            persenter = new LiveToolPresenter(activity, testView);
        } else {
            persenter = new PlaybackToolPersenter(activity, testView);

        }
        // Makes this instance reachable statically until release calls clearTestPlugin.
        StaticTestPlugin.setTestPlugin(this);

        builder = new DebugPlugin.Builder();

        builder.setActionListener(new OnActionListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAction(String key, String value) {
                if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 39558, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Uses the activity held by the base presenter, so actions act on the screen this
                // plugin belongs to.
                DebugUtil.handleAction(getActivity(), key, value);
            }
        });

        // Passes the two signal numbers built by getFilterSign.
        builder.setFilterSigns(getFilterSign());

        builder.setSignDescriptions(getSignDesic());
        builder.setSignTestListener(new SignTestListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSignTest(ConsoleSignal sig) {
                if (PatchProxy.proxy(new Object[]{sig}, this, changeQuickRedirect, false, 39559, new Class[]{ConsoleSignal.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Copies msg, sig_no and packageId into a MediaMessage so the dispatcher treats a
                // console test signal like one received from the room.
                MediaMessage mediaMessage = new MediaMessage();
                mediaMessage.msg = sig.getMsg();
                mediaMessage.sig_no = sig.getSigNo();
                mediaMessage.packageId = sig.packageId;

                MvpMessageDispather.getInstance().dispatchMessage(mediaMessage);
            }
        });


        builder.setCommonParamsProvider(new CoreType() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public HashMap<String, String> getCommonParams() {

                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39560, new Class[0], HashMap.class);
                if (result.isSupported) {
                    return (HashMap) result.result;
                }

                // A new map is built on each call, so the ids reflect the presenter's data at that
                // moment; for any other activity type the map stays empty.
                HashMap<String, String> hashMap = new HashMap<>();
                if (activity instanceof MvpMainActivity) {
                    MvpMainActivity mainActivity = (MvpMainActivity) activity;
                    // Concatenating with an empty string gives the id's text form, for example
                    // 1234 becomes "1234".
                    hashMap.put("lessonId", "" + mainActivity.mPresenter.getData().lessonId);
                    hashMap.put("cousreId", "" + mainActivity.mPresenter.getData().courseId);
                }

                // Checked separately rather than with else, so if both checks matched the playback
                // values would overwrite the earlier entries under the same keys.
                if (activity instanceof MvpPlayBackActivity) {
                    MvpPlayBackActivity playBackActivity = (MvpPlayBackActivity) activity;
                    hashMap.put("lessonId", "" + playBackActivity.getPresenter().getData().lessonId);
                    hashMap.put("cousreId", "" + playBackActivity.getPresenter().getData().courseId);
                }

                return hashMap;
            }
        });

        builder.setEnterRoomListener(new ScaleType() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void enterRoom(String name) {
                if (PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 39561, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Uses the activity captured by the constructor, not getActivity().
                WebNavigator.enterRoom(activity, name);
            }
        });

        builder.setBusinessViewProvider(new BusinessViewProvider() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public View getBusinessView() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39562, new Class[0], View.class);
                if (result.isSupported) {
                    return (View) result.result;
                }
                // Read at call time, so the panel shows whatever root view testView holds when it
                // asks.
                return testView.getRootView();
            }
        });

    }


    private LinkedHashMap<Integer, String> getSignDesic() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39551, new Class[0], LinkedHashMap.class);
        if (result.isSupported) {
            return (LinkedHashMap) result.result;
        }

        // LinkedHashMap keeps insertion order, so iterating it yields the entries in the order
        // written below; keys are signal numbers, values their display labels.
        LinkedHashMap<Integer, String> askMap = new LinkedHashMap();

        askMap.put(36001, "表扬");
        askMap.put(31039, "单点登录");


        askMap.put(36002, "填空卡|投票|表扬");

        askMap.put(36003, "打开红包");

        askMap.put(36004, "关闭红包");

        askMap.put(36000, "互动信令");

        askMap.put(36005, "手速红包");

        askMap.put(36006, "打开堂堂测");

        askMap.put(36007, "关闭堂堂测");

        askMap.put(51000, "h5插件");

        askMap.put(32000, "榜单");

        askMap.put(33002, "禁言");

        askMap.put(33003, "解禁");

        askMap.put(33001, "聊天消息");

        askMap.put(51006, "课程推荐打开");

        askMap.put(51007, "课程推荐关闭");

        askMap.put(37001, "学生状态改变");

        askMap.put(31009, "课程状态");

        askMap.put(37003, "小组内同步作答状态");

        askMap.put(37004, "摄像头状态");

        askMap.put(37006, "新增用户");

        askMap.put(38001, "退出重进提示");

        askMap.put(52001, "用户标签改变");

        askMap.put(31027, "用户学分状态变化");


        askMap.put(36008, "老师摄像头全屏开启");

        askMap.put(36009, "老师摄像头全屏关闭");

        askMap.put(37007, "开关音频流");

        askMap.put(36013, "（学生上下台）小讲师功能 开启关闭");

        askMap.put(83202, "（学生上下台）小讲师 上台选人结果");

        askMap.put(83203, "学生上下台）小讲师上台 学生下台");

        askMap.put(83204, "学分推送 hx");

        askMap.put(83205, "小题结果统计");

        askMap.put(36016, "手势识别");

        askMap.put(36017, "手势识别取消");

        askMap.put(31046, " 直播课中 互动题答题收卷");

        askMap.put(83210, "私聊消息");


        askMap.put(36014, "开启语音互动");

        askMap.put(36015, "关闭语音互动");
        askMap.put(31045, "发送语音互动消息");

        return askMap;
    }


    private LinkedList<Integer> getFilterSign() {

        // Same patch guard as the other methods; an unpatched call returns a new list each time.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39552, new Class[0], LinkedList.class);
        if (result.isSupported) {
            return (LinkedList) result.result;
        }

        LinkedList<Integer> list = new LinkedList<>();

        list.add(34010);
        list.add(34011);

        return list;
    }

    private LinkedList<String> getCustomList() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39553, new Class[0], LinkedList.class);
        if (result.isSupported) {
            return (LinkedList) result.result;
        }

        // Builds a one-entry list holding the label "Download".
        LinkedList<String> list = new LinkedList<>();

        list.add("Download");

        return list;
    }

    public void addLog(String log) {
    }


    @Override
    public void onResume() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39555, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The base class resumes first; the panel is attached afterwards.
        super.onResume();
        final DebugPluginManager debugPluginManager = DebugPluginManager.getInstance();
        // build() runs on every resume, producing a new config from the same builder and its
        // callbacks.
        debugPluginManager.attach(getActivity(), builder.build());
    }

    @Override
    public void onPause() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39556, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Apart from the patch guard, only defers to the base class.
        super.onPause();
    }

    @Override
    public void release() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 39557, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Frees the RecordPlayHelper singleton and drops the static reference so StaticTestPlugin
        // no longer points at this instance.
        RecordPlayHelper.getInstance().release();
        StaticTestPlugin.clearTestPlugin();
        // The null checks plus nulling the fields let a second release skip parts already freed.
        if (testView != null) {
            testView.release();
            testView = null;
        }
        if (persenter != null) {
            persenter.release();
            persenter = null;
        }
    }

}
