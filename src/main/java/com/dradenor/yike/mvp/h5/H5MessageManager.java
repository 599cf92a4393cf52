/*
 * Routes live-class signalling messages (LcsModel) either to an H5 web plugin controller or to a
 * native common-interact component, and drives ranking and answer-result views through a listener
 * supplied by the hosting screen. Callers share one instance from getInstance, and initData must
 * run first: it creates the H5PluginController and stores the course, lesson, class, group, room
 * and user values, and most paths skip their work while that controller is null. insertLcsModel
 * parses each message's JSON, updates the answering state, and then shows a page, schedules hides,
 * or reports ranking states. showWebPage enriches the JSON with ids and the fields from
 * addCommonParams before dispatching it. Result popups follow setInteractInfo and then
 * startShowAnswerResult, whose callbacks call executeH5Message to show ranking or a vote page and
 * to leave automatic full screen; release tears everything down and clears the shared instance.
 */
package com.dradenor.yike.mvp.h5;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.livecommon.LiveManager;
import com.baidu.homework.livecommon.base.PluginStatusProvider;
import com.baidu.homework.livecommon.baseroom.component.service.locator.ComponentServiceLocator;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.StyleConfigDTO;
import com.baidu.homework.livecommon.event.EventLogger;
import com.baidu.homework.livecommon.lcs.LcsModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.Logger2;
import com.syronix.plugin.H5PluginConfig;
import com.syronix.plugin.H5PluginController;
import com.syronix.plugin.listener.IGetLectureAreaListener;
import com.dradenor.yike.mvp.MvpMainActivity;
import com.dradenor.yike.mvp.animation.ILivingRoomComponentAnimExecutorDispatchComponentService;
import com.dradenor.yike.mvp.commoninteract.service.ICommonInteractComponentService;
import com.dradenor.yike.mvp.commoninteract.util.CommonInteractSwitchUtil;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.playback.MvpPlayBackActivity;
import com.dradenor.yike.mvp.playback.plugin.bar.BaseControlBar;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.common.util.RealNamePerPreference;
import com.dradenor.yike.mvp.plugin.pip.IPictureInPictureComponentService;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.AnswerResultPlugin;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.InteractResultInfo;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.base.IAnswerShowCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state is held in instance fields of the single shared object, so every caller of getInstance
 * reads and writes the same values until release clears the instance.
 */
public class H5MessageManager {
    /**
     * Created by initData and set to null by release; almost every method checks it for null
     * before use, so messages arriving before initData or after release are mostly ignored.
     */
    private H5PluginController mH5Controller;
    private Logger2 logger = new Logger2("H5MessageManager", true);
    private static H5MessageManager instance;
    private long mCourseId;
    private long mLessonId;
    private long mClassId;
    private long mGroupId;
    private long mRoomId;
    private int labelId;
    private String userIcon;
    private String userName;
    private boolean isShowAnswerResult = false;
    /**
     * Set to true by an optype 1 message and to false by an optype 5 message, in both cases only
     * for common-interact pids. executeH5Message reads it to choose between ranking progress and
     * ranking result, and to decide whether a vote page loads.
     */
    private boolean isAnswering = false;
    /**
     * In playback, pid 17 messages are dropped, show never takes the native path, and
     * addCommonParams reports playbackRoomType instead of the room type from RoomData.
     */
    private boolean isFromPlayBack = false;
    private long playbackRoomType;

    /**
     * Static handle passed to every PatchProxy.proxy call below; when the proxy result reports
     * isSupported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // 排位
    private static final int RANK_PROGRESS = 16;
    /**
     * Internal codes read only by showRankingView's switch; they are unrelated to message pids,
     * and any other value also opens the result view.
     */
    private static final int RANK_RESULT = 17;

    /**
     * Set by setInteractInfo and cleared by executeH5Message once it has acted on it, so one
     * stored result drives at most one ranking or vote display. updateCloseInteractInfo can change
     * its showEnergy to 2 while it is waiting.
     */
    private InteractResultInfo interactResultInfo;

    /**
     * Rebuilt on every setInteractInfo call from the same info, and used only by
     * startShowAnswerResult.
     */
    private AnswerResultPlugin answerResultPlugin;

    /**
     * Host callbacks for ranking views and view containers; every use except two custom-parent
     * lookups checks it for null first.
     */
    private IShowMsgResultListener showMsgListener;

    /**
     * Lazy creation: the first call after construction or after release builds a fresh object
     * whose fields all hold defaults until initData runs.
     */
    public static H5MessageManager getInstance(){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 36067, new Class[0], H5MessageManager.class);
        if (proxy.isSupported) {
            return (H5MessageManager) proxy.result;
        }
        if (instance == null) {
            instance = new H5MessageManager();
        }
        return instance;
    }

    private H5MessageManager(){

    }

    /**
     * 保存活动实例、courseId等参数
     */
    public void initData(Activity activity,long courseId, long lessonId, long classId, long groupId,
                         long roomId,int labelId,String userIcon,boolean isFromPlayBack,long playbackRoomType,IShowMsgResultListener listener){
        // The boolean argument is passed boxed as a Byte, 1 or 0, to match the parameter list
        // given to the proxy.
        if (PatchProxy.proxy(new Object[]{activity, new Long(courseId), new Long(lessonId), new Long(classId),
                new Long(groupId), new Long(roomId), new Integer(labelId), userIcon,
                new Byte(isFromPlayBack ? (byte) 1 : (byte) 0), new Long(playbackRoomType), listener}, this,
                changeQuickRedirect, false, 36068,
                new Class[]{Activity.class, long.class, long.class, long.class, long.class, long.class, int.class,
                        String.class, boolean.class, long.class, IShowMsgResultListener.class}, void.class).isSupported) {
            return;
        }
        mH5Controller = new H5PluginController(activity);
        mCourseId = courseId;
        mLessonId = lessonId;
        mClassId = classId;
        mGroupId = groupId;
        mRoomId = roomId;
        this.labelId = labelId;
        this.userIcon = userIcon;
        this.playbackRoomType = playbackRoomType;
        this.showMsgListener = listener;
        // This value is only a starting point: addCommonParams overwrites userName on each call,
        // preferring the stored real name.
        userName = LiveManager.getInstance().getUserName();

        // This default listener supplies the interact show area. show later replaces it with
        // mMsgLectureListener and showVotePage with mVoteLectureListener, so the container used
        // depends on which of those paths ran last.
        mH5Controller.setLectureAreaListener(new IGetLectureAreaListener() {
            @Override
            public ViewGroup getLectureArea() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36090, new Class[0], ViewGroup.class);
                if (proxy.isSupported) {
                    return (ViewGroup) proxy.result;
                }
                ViewGroup ret = null;
                if (showMsgListener != null) {
                    ret = showMsgListener.getInteractShowArea();
                }
                return ret;
            }

            @Override
            public ViewGroup getCustomParent(int pid) {
                // The default listener offers no custom parent for any pid.
                return null;
            }
        });

        mH5Controller.setShowH5PluginCurStatus(new PluginStatusProvider());

        this.isFromPlayBack = isFromPlayBack;
    }

    public H5PluginController getH5Controller(){
        return mH5Controller;
    }
    /**
     * Affects only JSON built after the call, because addCommonParams reads labelId each time it
     * runs.
     */
    public void setLabelId(int labelId){
        this.labelId = labelId;
    }
    public long getLessonId(){
        return mLessonId;
    }
    public long getLiveRoomId(){
        return mRoomId;
    }
    /**
     * 根据pid返回对应页面是否被打开
     * @param pid
     * @return
     */
    private boolean isWebShowing(int pid){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(pid)}, this, changeQuickRedirect, false, 36069, new Class[]{int.class}, boolean.class);
        if(proxy.isSupported){
            return (Boolean) proxy.result;
        }
        if(mH5Controller == null){
            return false;
        }
        Map<String, H5PluginConfig> webViewMap = mH5Controller.getWebViewMap();
        if(webViewMap == null){
            return false;
        }
        Set<Map.Entry<String, H5PluginConfig>> sets = webViewMap.entrySet();
        for(Map.Entry<String, H5PluginConfig> entry : sets){
            String key = entry.getKey();
            H5PluginConfig config = entry.getValue();
            if(config != null && config.id == pid){
                return true;
            }
        }
        return false;
    }
    /**
     * 接收指令
     */
    public void insertLcsModel(LcsModel newModel) {
        if (PatchProxy.proxy(new Object[]{newModel}, this, changeQuickRedirect, false, 36070, new Class[]{LcsModel.class}, void.class).isSupported) {
            return;
        }

        if (newModel == null) {
            return;
        }

        logE("insertLcsModel, newModel=[" + newModel + "]"
                + " isShowAnswerResult=[" + isShowAnswerResult + "]");

        String msgData = newModel.msgData;
        // Only text that looks like a JSON object is accepted; an empty string or text starting
        // with "[" is logged and dropped here.
        if (TextUtils.isEmpty(msgData)
                || !msgData.startsWith("{")) {
            logE("getMsgStatus, msgData=[" + msgData + "], is exception");
            return;
        }
        // These defaults survive when parsing fails or webBudelData is absent. A JSONException
        // therefore still continues with optype -1 and pid 0, which reaches showWebPage, where the
        // second parse fails and nothing is shown.
        int optype = -1;
        int status = -1;
        int pid = 0;
        String url = "";
        JSONArray extraList = null;
        long interactId = 0;
        try {
            JSONObject lcsObject = new JSONObject(msgData);
            // optInt and the other opt getters return 0 or an empty string for missing keys rather
            // than throwing.
            optype = lcsObject.optInt("optype");
            JSONObject webData = lcsObject.optJSONObject("webBudelData");
            if (webData != null) {
                status = webData.optInt("showEnergy");
                extraList = webData.optJSONArray("extraList");
                pid = webData.optInt("pid");
                url = webData.optString("url");
                interactId = webData.optLong("interactid");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            logE("getMsgStatus, JSONException=[" + e.getMessage() + "], is exception");
        }

        // Runs before any state change, so a dropped playback pid 17 message leaves isAnswering
        // and the ranking views untouched.
        if (isZgkInteract(pid) && isFromPlayBack) {
            AppContextHolder.isDebug();
            logE("回放不显示主观卡");
            return;
        }

        // For common-interact pids, an open (optype 1) marks answering and closes any ranking
        // view. A close (optype 5) clears answering and sets any stored result to showEnergy 2, so
        // a later executeH5Message shows the ranking result.
        if (isCommonInteract(pid)) {
            if (optype == 1) {
                isAnswering = true;
                if (showMsgListener != null){
                    showMsgListener.closeRank();
                }
            } else if (optype == 5) {
                isAnswering = false;
                updateCloseInteractInfo();
            }
        }

        // Duplicate closes are filtered through the static MvpMainActivity.preFinishInteractId.
        // For example, two closes for interactId 42 give one recvCloseMsg, because the first
        // stores 42 and the second matches it. An interactId of 0 is never stored, so closes
        // carrying 0 are always delivered.
        if (optype == 5
                && isCommonInteract(pid)
                && showMsgListener != null) {
            if (MvpMainActivity.preFinishInteractId == 0 ||
                    MvpMainActivity.preFinishInteractId != interactId) {
                showMsgListener.recvCloseMsg(newModel, interactId);
                if (interactId != 0) {
                    MvpMainActivity.preFinishInteractId = interactId;
                }
            }
        }

        // When the ranking plugin is shown, a close also shows the ranking result, and the message
        // is still passed to showWebPage. Otherwise an optype 5 message is handled as a hide
        // request below.
        if ((showMsgListener != null) && (showMsgListener.isShowRankingPlugin())) {
            if (optype == 5) {
                logE("insertLcsModel, showRankResult");
                showMsgListener.showRankingResult();
            }

            if (mH5Controller == null) {
                logE("insertLcsModel, mH5PluginUtil=null");
                return;
            }

            showWebPage(newModel);
        } else {
            if (mH5Controller == null) {
                return;
            }

            if (optype == 5) {
                // Builds a url-to-pid map of pages to hide from extraList plus the message's own
                // url and pid. It also records whether any pid 101 or 103 appears and whether one
                // of them is open.
                if (extraList != null && extraList.length() > 0) {
                    Map<String, Integer> hideMap = new HashMap<>();
                    boolean isSpecialH5 = false;
                    boolean hasShow = false;
                    int size = extraList.length();
                    for (int i = 0; i < size; i++) {
                        JSONObject extraObj = extraList.optJSONObject(i);
                        if (extraObj != null) {
                            int extraPid = extraObj.optInt("pid");
                            hideMap.put(extraObj.optString("url"), extraPid);
                            // Once any 101 or 103 page is found open, hasShow stays true. For
                            // example, extras [101 open, 103 closed] end with hasShow true.
                            if (extraPid == 101 || extraPid == 103) {
                                isSpecialH5 = true;
                                if (hasShow || isWebShowing(extraPid)) {
                                    hasShow = true;
                                } else {
                                    hasShow = false;
                                }
                            }
                        }
                    }

                    hideMap.put(url, pid);
                    if (pid == 101 || pid == 103) {
                        isSpecialH5 = true;
                        if (hasShow || isWebShowing(pid)) {
                            hasShow = true;
                        } else {
                            hasShow = false;
                        }
                    }

                    // A 101 or 103 page was named but none is open, so there is no page left to
                    // close and the ranking result is shown directly.
                    if (isSpecialH5 && !hasShow) {
                        if (showMsgListener != null) {
                            showMsgListener.showRankingResult();
                        }
                    }
                    // Only the message's own pid decides the route: a native pid hands the whole
                    // message to the common-interact component, and otherwise every collected url
                    // is hidden through hideDelay with the argument 5000.
                    if (CommonInteractSwitchUtil.useNative(pid)) {
                        try {
                            ComponentServiceLocator.getInstance()
                                    .getService(ICommonInteractComponentService.class).consumeSignal(pid,newModel);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if(mH5Controller != null){
                        mH5Controller.hideDelay(hideMap, 5000);
                    }
                } else {
                    // An optype 5 message without extras is displayed like any other operation, so
                    // the page itself can handle the close.
                    showWebPage(newModel);
                }

                // Runs only for optype 5 in this branch, mapping showEnergy 1 to progress and 2 to
                // result.
                showEnergy(status);
            } else {
                showWebPage(newModel);
            }
        }
    }

    /**
     * 展示h5页面
     * @param newModel
     */
    private void showWebPage(LcsModel newModel) {
        if (PatchProxy.proxy(new Object[]{newModel}, this, changeQuickRedirect, false, 36071, new Class[]{LcsModel.class}, void.class).isSupported) {
            return;
        }

        String msgData = newModel.msgData;
        if (TextUtils.isEmpty(msgData) || !msgData.startsWith("{")) {
            return;
        }

        try {
            JSONObject lcsObject = new JSONObject(msgData);
            JSONObject webData = lcsObject.optJSONObject("webBudelData");

            // A missing webBudelData leaves interactid and pid at 0, and show then receives pid 0.
            int interactId = webData == null ? 0 : webData.optInt("interactid");
            int pid = webData == null ? 0 : webData.optInt("pid");
            lcsObject.put("interactid", interactId);
            lcsObject.put("pid", pid);
            lcsObject.put("msg_id", newModel.msgId);
            lcsObject.put("packId", newModel.packId);
            addCommonParams(lcsObject);
            newModel.msgData = lcsObject.toString();

            show(pid, newModel);
            dealSpeakPerformance(pid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs an event for pid 112 only; every other pid does nothing.
     */
    private void dealSpeakPerformance(int pid) {
        if (PatchProxy.proxy(new Object[]{new Integer(pid)}, this, changeQuickRedirect, false, 36072, new Class[]{int.class}, void.class).isSupported) {
            return;
        }

        if (pid == 112) {
            EventLogger.log(MvpStat.E8A_048,
                    new String[]{});
        }
    }


    /**
     * Native display is used only when CommonInteractSwitchUtil enables the pid and the screen is
     * not playback, so playback always renders through the H5 controller.
     */
    private void show(int pid, LcsModel newModel) {
        if (PatchProxy.proxy(new Object[]{new Integer(pid), newModel}, this, changeQuickRedirect, false, 36073, new Class[]{int.class, LcsModel.class}, void.class).isSupported) {
            return;
        }

        boolean isUseNative = CommonInteractSwitchUtil.useNative(pid);
        if (isUseNative && !isFromPlayBack) {
            try {
                ComponentServiceLocator.getInstance()
                        .getService(ICommonInteractComponentService.class).consumeSignal(pid, newModel);
            } catch (Exception e) {
                e.printStackTrace();
            }
            logE("show native plugin, pid: " + pid);
            return;
        }

        if (mH5Controller != null) {
            // Set before optPlugin so the page is placed in the interact show area and any custom
            // parent resolves to the PPT view.
            mH5Controller.setLectureAreaListener(mMsgLectureListener);

            mH5Controller.optPlugin(newModel.msgType, newModel.msgId, newModel.msgData);
        } else {
            logE("show, mH5Controller == null");
        }
    }


    /**
     * Status 1 shows ranking progress and 2 shows the ranking result; any other value, including
     * the -1 parse default, does nothing.
     */
    public void showEnergy(int status) {
        if (PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 36074, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (status == 1) {
            //显示排位中
            if (showMsgListener != null) {
                showMsgListener.showRankingProgress();
            }
        } else if (status == 2) {
            // 排位结束
            if (showMsgListener != null) {
                showMsgListener.showRankingResult();
            }
        }
    }

    /**
     * Requires a live activity, stored result info, its plugin, and no picture-in-picture mode,
     * and returns quietly otherwise. Both the error and the closed callbacks run executeH5Message
     * and then undo automatic full screen.
     */
    public void startShowAnswerResult(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 36075, new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }
        if (activity == null || activity.isFinishing()) {
            logE("startShowAnswerResult, mActivity == null");
            return;
        }
        if (interactResultInfo == null) {
            logE("startShowAnswerResult, interactResultInfo == null");
            return;
        }
        if (answerResultPlugin == null) {
            return;
        }

        IPictureInPictureComponentService pictureInPictureComponentService = ComponentServiceLocator.getInstance()
                .getService(IPictureInPictureComponentService.class);
        // The service may be absent; only a present service reporting isInPip blocks the popup.
        if (pictureInPictureComponentService != null && pictureInPictureComponentService.isInPip()) {
            logE("startShowAnswerResult, 画中画状态不展示弹窗");
            return;
        }
        answerResultPlugin.setResultShowCallback(new IAnswerShowCallback() {

            @Override
            public void onShowError() {
                //显示失败
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36091, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                executeH5Message(activity);
                // Full screen is undone only when the animation dispatcher reports full-screen
                // status and the control bar has mAutoFullScreen set; in that case fullScreen() is
                // called on the control bar.
                boolean interactFullScreen = false;
                if (activity instanceof IActivity) {
                    IActivity act = (IActivity) activity;
                    interactFullScreen = ComponentServiceLocator.getInstance()
                            .getService(ILivingRoomComponentAnimExecutorDispatchComponentService.class)
                            .isInFullScreenStatus()
                            && act.getPresenter().getControlBar().mAutoFullScreen;
                    if (interactFullScreen) {
                        act.getPresenter().getControlBar().fullScreen();
                        MvpMainActivity.L.e("interactFullScreen", "互动题打开失败, 执行关闭全屏操作");
                    }
                }
            }

            @Override
            public void onShowSuccess() {
            }

            @Override
            public void onClosed() {
                //展示成功后关闭
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36092, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                executeH5Message(activity);
                boolean interactFullScreen = false;
                if (activity instanceof IActivity) {
                    IActivity act = (IActivity) activity;
                    boolean isInFullScreenStatus = ComponentServiceLocator.getInstance()
                            .getService(ILivingRoomComponentAnimExecutorDispatchComponentService.class)
                            .isInFullScreenStatus();
                    interactFullScreen = isInFullScreenStatus && act.getPresenter().getControlBar().mAutoFullScreen;
                    if (interactFullScreen) {
                        act.getPresenter().getControlBar().fullScreen();
                        MvpMainActivity.L.e("interactFullScreen", "互动题关闭, 执行关闭全屏操作");
                    } else {
                        MvpMainActivity.L.e("interactFullScreen", "act.isFullScreen：" + isInFullScreenStatus +
                                ", mAutoFullScreen: " +
                                act.getPresenter().getControlBar().mAutoFullScreen);
                    }
                }
                // A playback activity takes its control bar from the plugin manager.
                // mAutoFullScreen is cleared before switchFull, so a later close finds the flag
                // false and does not switch again.
                if (activity instanceof MvpPlayBackActivity) {
                    //回放界面全屏 互动结束退出全屏
                    MvpPlayBackActivity act = (MvpPlayBackActivity) activity;
                    BaseControlBar controlBar =
                            ((BaseControlBar) act.getPluginManager().queryPlugin(BaseControlBar.class));
                    if (controlBar != null && act.getPresenter().isFullScreen() && controlBar.mAutoFullScreen) {
                        controlBar.mAutoFullScreen = false;
                        controlBar.switchFull();
                        MvpMainActivity.L.e("interactFullScreen", "互动题关闭, 执行关闭全屏操作");
                    }
                }
            }
        });
        // Called after the callback is attached so that both outcomes reach executeH5Message.
        answerResultPlugin.start(activity);
    }

    /**
     * 排位展示
     *
     * @param rankType
     */
    private void showRankingView(int rankType) {
        if (PatchProxy.proxy(new Object[]{new Integer(rankType)}, this,changeQuickRedirect, false, 36076, new Class[]{int.class}, void.class).isSupported) {
            return;
        }

        if (showMsgListener != null) {
            switch (rankType) {
                case RANK_PROGRESS:
                    showMsgListener.showRankingProgress();
                    break;
                case RANK_RESULT:
                    showMsgListener.showRankingResult();
                    break;
                default:
                    showMsgListener.showRankingResult();
                    break;
            }
        }
    }


    /**
     * 显示投票的动态卡
     */
    private void showVotePage(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 36077, new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }
        if (activity == null || activity.isFinishing()) {
            logE("showVotePage, mActivity == null");
            return;
        }

        if (interactResultInfo == null) {
            logE("showVotePage, interactResultInfo == null");
            return;
        }

        mH5Controller.setLectureAreaListener(mVoteLectureListener);

        if (TextUtils.isEmpty(interactResultInfo.interactUrl)) {
            logE("showVotePage, interactUrl == null");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("optype",1);
            JSONObject webBudelObject = new JSONObject();
            webBudelObject.put("pid",interactResultInfo.pid);
            webBudelObject.put("url",interactResultInfo.interactUrl);
            webBudelObject.put("interactid",interactResultInfo.interactId);
            JSONObject displayObject = new JSONObject();
            displayObject.put("displaytype",2);
            displayObject.put("liveArea",1);
            webBudelObject.put("display",displayObject);
            jsonObject.put("webBudelData",webBudelObject);
            addCommonParams(jsonObject);
            showVotePage(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            logE("showVotePage jsonObject error");
        }

    }

    /**
     * Native pids go to consumeDataForAction with action 0 and the JSON object; all other pids
     * pass the full JSON string to showByWholeConstructor.
     */
    private void showVotePage(JSONObject msgObject) {
        if (PatchProxy.proxy(new Object[]{msgObject}, this,changeQuickRedirect, false, 36078, new Class[]{JSONObject.class}, void.class).isSupported) {
            return;
        }
        boolean isUseNative = CommonInteractSwitchUtil.useNative(interactResultInfo.pid);
        if (isUseNative) {
            try {
                ComponentServiceLocator.getInstance()
                        .getService(ICommonInteractComponentService.class).consumeDataForAction(interactResultInfo.pid,
                        0, msgObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        mH5Controller.showByWholeConstructor(msgObject.toString());
    }

    //=====消息回调接口

    private IGetLectureAreaListener mVoteLectureListener = new IGetLectureAreaListener() {
        @Override
        public ViewGroup getLectureArea() {
            //动态卡 显示在ppt上方
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,36093,new Class[0],ViewGroup.class);
            if(proxy.isSupported){
                return (ViewGroup) proxy.result;
            }
            ViewGroup viewGroup = null;
            if (showMsgListener != null) {
                viewGroup = showMsgListener.getPPTView();
            }
            return viewGroup;
        }

        @Override
        public ViewGroup getCustomParent(int pid) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(pid)}, this, changeQuickRedirect, false,
                    36094, new Class[]{int.class}, ViewGroup.class);
            if (proxy.isSupported) {
                return (ViewGroup) proxy.result;
            }

            if (pid == 2) {
                ViewGroup viewGroup = showMsgListener.getLecture();
                return viewGroup;
            }

            return null;
        }
    };

    /**
     * Places message pages in the interact show area and returns the PPT view as the custom parent
     * for every pid.
     */
    private IGetLectureAreaListener mMsgLectureListener = new IGetLectureAreaListener() {
        @Override
        public ViewGroup getLectureArea() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,36095,new Class[0],ViewGroup.class);
            if(proxy.isSupported){
                return (ViewGroup) proxy.result;
            }
            ViewGroup viewGroup = null;
            if (showMsgListener != null) {
                viewGroup = showMsgListener.getInteractShowArea();
            }
            return viewGroup;
        }

        @Override
        public ViewGroup getCustomParent(int pid) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(pid)}, this, changeQuickRedirect, false,
                    36096, new Class[]{int.class}, ViewGroup.class);
            if (proxy.isSupported) {
                return (ViewGroup) proxy.result;
            }

            if (showMsgListener == null) {
                return null;
            }

            return showMsgListener.getPPTView();
        }
    };

    /**
     * The lifecycle methods below only forward to the controller when it exists; pause, stop and
     * resume pass false.
     */
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this,changeQuickRedirect, false, 36079, new Class[0], void.class).isSupported) {
            return;
        }
        if(mH5Controller != null){
            mH5Controller.onStart();
        }
    }

    public void onResume(){
        if(PatchProxy.proxy(new Object[0], this,changeQuickRedirect, false, 36080, new Class[0], void.class).isSupported){
            return;
        }
        if(mH5Controller != null){
            mH5Controller.onResume(false);
        }
    }
    public void onPause(){
        if(PatchProxy.proxy(new Object[0], this,changeQuickRedirect, false, 36081, new Class[0], void.class).isSupported){
            return;
        }
        if(mH5Controller != null){
            mH5Controller.onPause(false);
        }
    }
    public void onStop(){
        if(PatchProxy.proxy(new Object[0], this,changeQuickRedirect, false, 36082, new Class[0], void.class).isSupported){
            return;
        }
        if(mH5Controller != null){
            mH5Controller.onStop(false);
        }
    }
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 36083, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }

        if (mH5Controller != null) {
            mH5Controller.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 添加公共参数
     *
     * @param jsonObject
     */
    private void addCommonParams(JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{jsonObject}, this,changeQuickRedirect, false, 36084, new Class[]{JSONObject.class}, void.class).isSupported) {
            return;
        }
        long liveRoomId = mRoomId;
        if (RoomData.isSaasType(mCourseId,mLessonId)) {
            liveRoomId = mLessonId;
        }
        try {
            jsonObject.put("lessonId", mLessonId);
            jsonObject.put("courseId", mCourseId);
            jsonObject.put("classId", mClassId);
            jsonObject.put("groupId", mGroupId);
            jsonObject.put("roomId", liveRoomId);
            // Re-read on every call, so a real name stored later is picked up; an empty real name
            // falls back to the LiveManager user name.
            userName = TextUtils.isEmpty(RealNamePerPreference.getRealname())?LiveManager.getInstance().getUserName():RealNamePerPreference.getRealname();
            jsonObject.put("userName", userName);
            jsonObject.put("userIcon", userIcon);
            jsonObject.put("labelId", labelId);
            jsonObject.put("isFromPlayBack",isFromPlayBack);
            jsonObject.put("uid",LiveManager.getInstance().getUid());
            Map<String, Object> roomInfo = RoomData.getRoomInfo(mCourseId,mLessonId);
            // Room-info entries are written after the fixed keys, so an entry with the same name
            // overwrites them. roomType is written afterwards and always wins over room info.
            for (Map.Entry<String, Object> entry : roomInfo.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
            if (isFromPlayBack) {
                jsonObject.put("roomType", playbackRoomType);
            } else {
                jsonObject.put("roomType", RoomData.getRoomType(mCourseId,mLessonId));
            }
            // The nested try means any failure reading the cached style config, such as a missing
            // cache entry, only drops the four style keys and keeps the rest.
            try {
                StyleConfigDTO styleConfigDTO = InitRoomCache.getInstance().getValue(mCourseId, mLessonId).studentTplConf.styleConfigDTO;
                jsonObject.put("interact_speech_showType", styleConfigDTO.interactSpeech.showType);
                jsonObject.put("yesno_card_showType", styleConfigDTO.interactYesnoCard.showType);
                jsonObject.put("blank_card_answerResultStyle", styleConfigDTO.interactBlankCard.answerResultStyle);
                jsonObject.put("option_card_answerResultStyle", styleConfigDTO.interactOptionCard.answerResultStyle);
            } catch (Exception e) {
                e.printStackTrace();
            }
            logE(""+jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts on the stored result once, by showEnergy. Status 1 shows progress, or for common pids
     * the result when answering has ended; status 2 shows the result. Any other status loads the
     * vote page if a url exists.
     */
    private void executeH5Message(final Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this,changeQuickRedirect, false, 36085, new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }
        if (interactResultInfo != null) {
            switch (interactResultInfo.showEnergy) {
                case 1: {
                    //显示排位中
                    if (isCommonInteract(interactResultInfo.pid)) {
                        if (isAnswering) {
                            showRankingView(RANK_PROGRESS);
                        } else {
                            showRankingView(RANK_RESULT);
                        }
                    } else {
                        showRankingView(RANK_PROGRESS);
                    }
                    interactResultInfo = null;
                }
                break;
                case 2:
                    // 排位结束
                    showRankingView(RANK_RESULT);
                    interactResultInfo = null;
                    break;
                default:
                    //显示投票
                    if (!TextUtils.isEmpty(interactResultInfo.interactUrl)) {
                        // A common pid loads its vote page only while answering, and otherwise the
                        // info is kept for a later call. For example, pid 100 with showEnergy 0
                        // and isAnswering false shows nothing and keeps the info.
                        if (isCommonInteract(interactResultInfo.pid)) {
                            // 动态卡，只在答题时关闭才加载
                            if (isAnswering) {
                                showVotePage(activity);
                                interactResultInfo = null;
                            }
                        } else {
                            //非动态卡，直接加载
                            showVotePage(activity);
                            interactResultInfo = null;
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Stores the info and pairs it with a new AnswerResultPlugin; startShowAnswerResult needs both
     * to be set.
     */
    public void setInteractInfo(InteractResultInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this,changeQuickRedirect, false, 36086, new Class[]{InteractResultInfo.class}, void.class).isSupported) {
            return;
        }
        interactResultInfo = info;
        answerResultPlugin = new AnswerResultPlugin(info);
    }

    /**
     * Called on a common-interact close so that executeH5Message takes the status 2 branch and
     * shows the ranking result.
     */
    public void updateCloseInteractInfo() {
        if (interactResultInfo != null) {
            interactResultInfo.showEnergy = 2;
        }
    }

    /**
     * Pids 17 and 100 through 104 count as common interacts for the answering state, close
     * handling and vote-page rules.
     */
    private boolean isCommonInteract(int pid) {
        return pid == 17 || pid == 100 || pid == 101 || pid == 102 || pid == 103 || pid == 104;
    }

    private boolean isZgkInteract(int pid) {
        return pid == 17;
    }

    /**
     * Every diagnostic in this class goes through here, under the tag "h5Message,".
     */
    private void logE(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this,changeQuickRedirect, false, 36087, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        logger.e("h5Message,", msg);
    }

    /**
     * 释放资源
     */
    public void release(){
        if (PatchProxy.proxy(new Object[0], this,changeQuickRedirect, false, 36088, new Class[0], void.class).isSupported) {
            return;
        }
        if(interactResultInfo != null){
            interactResultInfo = null;
        }
        if(answerResultPlugin != null){
            answerResultPlugin.release();
            answerResultPlugin = null;
        }
        if(mH5Controller != null){
            mH5Controller.release();
            mH5Controller = null;
        }
        instance = null;
    }

    /**
     * Implemented by the hosting screen; it supplies the containers that pages attach to and
     * reacts to ranking and close events.
     */
    public interface IShowMsgResultListener {
        void showRankingResult();

        void showRankingProgress();

        void closeRank();

        /**
         * Called once for each distinct non-zero interactId that closes a common interact, and for
         * every close carrying interactId 0.
         */
        void recvCloseMsg(LcsModel msg1, long interactId);

        ViewGroup getPPTView();

        boolean isShowRankingPlugin();

        ViewGroup getInteractShowArea();

        ViewGroup getLecture();

        void resetUserResultView();
    }

}
