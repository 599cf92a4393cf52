/*
 * Filters incoming live-class signals while the room is in picture-in-picture and tracks which
 * interactions have started, so other components can ask whether one is running. init decides once
 * whether filtering is active (device support and a recommended device) and loads a whitelist and
 * a blacklist of signal numbers from the PIP_SWITCH switch. intercept runs per signal and reads
 * the current mode from IPictureInPictureComponentService. It updates currentStartInteractList,
 * keyed by interaction id, for starts seen outside the mode, and pipStartedInteractList for starts
 * dropped inside it. hasInteract and hasBlackInteract query the first collection; release resets
 * the state.
 */
package com.dradenor.yike.mvp.plugin.pip;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.common.net.model.v1.switchvalue.PipWhiteLcsCodeList;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.ComponentContext;
import com.baidu.homework.livecommon.baseroom.component.service.core.ComponentServiceLocator;
import com.baidu.homework.livecommon.baseroom.data.result.DataResult;
import com.baidu.homework.livecommon.baseroom.util.SwitchKey;
import com.baidu.homework.livecommon.baseroom.util.SwitchUtil;
import com.baidu.homework.livecommon.lcs.LcsModel;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.plugin.lcs.interceptor.LcsInterceptor;
import com.syronix.airclass.live.plugin.lcs.log.LcsLogger;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil;
import com.dradenor.yike.mvp.record.signals.utils.RecordSignalUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PipInterceptor extends AbsComponentService implements LcsInterceptor, IMixPipInteractService {
    private static String TAG = "pipInterceptor";
    private long courseId;
    private long lessonId;
    /**
     * Set only by init; while false, intercept lets every signal through and records nothing.
     */
    private boolean pipSwitchOn;

    public PipInterceptor(ComponentContext componentContext, long courseId, long lessonId) {
        super(componentContext);
        // Field initializers, including the null lists and the collections declared further down,
        // run after super() and before this call, so the values init loads are not overwritten.
        init(courseId, lessonId);
    }

    //允许放行画中画过程出现的信号
    ArrayList<Integer> signalWhiteList = null;


    //禁止出现在画中画过程中的信号
    ArrayList<Integer> signalBlackList = null;


    public static ChangeQuickRedirect changeQuickRedirect;

    //was init ?
    private boolean hasInit = false;

    /**
     * 信号过滤器
     *
     * @param courseId long
     * @param lessonId long
     * @return PipInterceptor
     */
    public PipInterceptor init(long courseId, long lessonId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, this, changeQuickRedirect, false, 41003, new Class[]{Long.TYPE, Long.TYPE}, PipInterceptor.class);
        if (result.isSupported) {
            return (PipInterceptor) result.result;
        }
        this.courseId = courseId;
        this.lessonId = lessonId;
        boolean isSupport = PictureInPictureUtil.isSupport();
        // isRecommend is consulted only when the device supports the mode.
        this.pipSwitchOn = isSupport && PictureInPictureUtil.isRecommend();
        if (pipSwitchOn) {
            // The switch payload is parsed as PipWhiteLcsCodeList: signoList becomes the whitelist
            // and notsupport the blacklist. A null response or null data leaves both lists null,
            // so no signal is whitelisted and none is blacklisted.
            DataResult response = SwitchUtil.fetch(courseId, lessonId, SwitchKey.PIP_SWITCH, new TypeToken<PipWhiteLcsCodeList>() {
            }.getType());
            if (response != null && response.data != null) {
                signalWhiteList = ((PipWhiteLcsCodeList) response.data).signoList;
                if (signalWhiteList != null) {
                    LcsLogger.instance.e(TAG, "画中画信令白名单： " + signalWhiteList.toString());
                } else {
                    LcsLogger.instance.e(TAG, "画中画信令白名单为空");
                }
                signalBlackList = ((PipWhiteLcsCodeList) response.data).notsupport;

                if (signalBlackList != null) {
                    LcsLogger.instance.e(TAG, "画中画信令黑名单： " + signalBlackList.toString());
                } else {
                    LcsLogger.instance.e(TAG, "画中画信令黑名单为空");
                }
            }
        }
        hasInit = true;
        return this;
    }

    /**
     * Returns true to drop the signal and false to let it through. Worked case: in the mode, a
     * non-whitelisted start for interaction 5 is dropped and stored in pipStartedInteractList.
     * After the mode ends, every non-whitelisted signal for interaction 5 is still dropped until
     * its end signal arrives; that end signal is dropped as well and removes the stored entry.
     */
    @Override
    public boolean intercept(LcsModel signal) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{signal}, this, changeQuickRedirect, false, 41004, new Class[]{LcsModel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null signal, or filtering that is off, passes through without touching either
        // collection.
        if (signal == null || !pipSwitchOn) {
            return false;
        }
        IPictureInPictureComponentService service = ComponentServiceLocator.getInstance().getService(IPictureInPictureComponentService.class);
        // If no picture-in-picture service is registered, the room is treated as not in the mode.
        boolean inPip = service == null ? false : service.isInPip();
        boolean isEnd = RecordSignalUtil.isEndSignal(signal);
        // An end signal removes its interaction from currentStartInteractList in both modes,
        // before the mode-specific handling below.
        if (isEnd) {
            long interactId = SignalUtil.getInteractId(signal);
            if (currentStartInteractList != null && currentStartInteractList.containsKey(interactId)) {
                currentStartInteractList.remove(interactId);
                LcsLogger.instance.e(TAG, "收到结束的信令，移除已开始的互动，sigNo: " + signal.sigNo + ", interactId: " + interactId);
            }
        }
        if (inPip) {
            //1. 在画中画模式
            if (signalWhiteList != null && signalWhiteList.contains(signal.sigNo)) {
                LcsLogger.instance.e(TAG, "当前正在画中画模式，此信令在白名单中，正常处理！sigNo: " + signal.sigNo);
                return false;
            }
            LcsLogger.instance.e(TAG, "当前正在画中画模式，此信令不在白名单中，抛掉并记录！sigNo: " + signal.sigNo);
            //画中画过滤信令中，收到互动跟互动结束信令，必须收，其他的信令全部过滤掉
            if (RecordSignalUtil.isStartSignal(signal)) {
                long interactId = SignalUtil.getInteractId(signal);
                //非白名单开始的互动，需要记录在画中画退出时，需要结束互动
                LcsLogger.instance.d(TAG, "当前在画中画模式, 收到开始的互动信令添加进列表！sigNo: " + signal.sigNo + ", interactId: " + interactId);
                pipStartedInteractList.add(signal);
            } else if (isEnd) {
                long interactId = SignalUtil.getInteractId(signal);
                // Removes every stored start with the same interaction id, not only the first.
                for (Iterator <LcsModel> iterator = pipStartedInteractList.iterator(); iterator.hasNext(); ) {
                    LcsModel next = iterator.next();
                    if (SignalUtil.getInteractId(next) == interactId) {
                        iterator.remove();
                        LcsLogger.instance.d(TAG, "当前在画中画模式, 收到画中画时开始的互动结束信令，从开始的互动列表中移除！sigNo: " + signal.sigNo + ", interactId: " + interactId);
                    }
                }
            }
            return true;
        } else {
            //2.没在画中画，判断当前信令是否是开始信令，如果是，则记录下开始信令，
            if (RecordSignalUtil.isStartSignal(signal)) {
                long interactId = SignalUtil.getInteractId(signal);
                // Starts for which needPipFilter is true are only logged, so they never count
                // toward hasInteract or hasBlackInteract. Other starts are stored by interaction
                // id, and a repeated start with the same id replaces the earlier entry.
                if (RecordSignalUtil.needPipFilter(signal)) {
                    LcsLogger.instance.e(TAG, "当前不在画中画模式，收到需要过滤的互动信令！sigNo: " + signal.sigNo + ", interactId: " + interactId);
                } else {
                    currentStartInteractList.put(interactId, signal);
                    LcsLogger.instance.e(TAG, "当前不在画中画模式，收到开始的互动信令！sigNo: " + signal.sigNo + ", interactId: " + interactId);
                }
            }


            //判断后，如果当前信令在全量放行的列表中，直接放行
            if (signalWhiteList != null && signalWhiteList.contains(signal.sigNo)) {
                return false;
            }

            //判断后，如果当前互动，在画中画中已经开始，需要对所有互动信令做拦截
            if (pipStartedInteractList != null && !pipStartedInteractList.isEmpty()) {
                long interactId = SignalUtil.getInteractId(signal);
                for (Iterator <LcsModel> iterator = pipStartedInteractList.iterator(); iterator.hasNext(); ) {
                    LcsModel next = iterator.next();
                    long startInteractId = SignalUtil.getInteractId(next);
                    if (next != null && startInteractId == interactId) {
                        if (isEnd) {
                            iterator.remove();
                            LcsLogger.instance.d(TAG, "当前不在画中画模式, 收到画中画时开始的互动结束信令，从开始的互动列表中移除！sigNo: " + signal.sigNo + ", interactId: " + interactId);
                        }
                        LcsLogger.instance.d(TAG, "当前不在画中画模式, 收到画中画时开始的互动，拦截互动信令！sigNo: " + signal.sigNo + ", interactId: " + interactId + ", isEnd: " + isEnd);
                        return true;
                    }
                }
            }
            // Any other signal outside the mode passes.
            return false;
        }
    }

    /**
     * 黑名单信令是否在列表中
     */
    @Override
    public boolean hasBlackInteract() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41005, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returns true at the first stored start that is either a signal numbered COCOS_SIG whose
        // JSON content has category PK_CATEGORY, or whose signal number is on the blacklist.
        // Malformed content is logged, and the blacklist is still checked for that item.
        if (hasInit) {

            Set <Long> keys = currentStartInteractList.keySet();
            for (Long key : keys) {
                LcsModel item = currentStartInteractList.get(key);
                LcsLogger.instance.e(TAG, "信令列表，item = " + item);
                if (item == null) {
                    LcsLogger.instance.d(TAG, "信令异常，跳过");
                    continue;
                }

                //如果存在cocos pk题，直接返回true
                if (item.sigNo == COCOS_SIG) {
                    try {
                        JSONObject JsonObject = new JSONObject(item.content);
                        int category = JsonObject.optInt(CATEGORY_KEY, 0);
                        if (category == PK_CATEGORY) {
                            LcsLogger.instance.d(TAG, "找到cocos pk题，结束");
                            return true;
                        }
                    } catch (JSONException e) {
                        LcsLogger.instance.d(TAG, "解析异常", e);
                    }
                }

                // With a null blacklist, only the cocos check can return true.
                if (signalBlackList == null) {
                    continue;
                }
                for (Integer integer : signalBlackList) {
                    if (item.sigNo == integer) {
                        LcsLogger.instance.d(TAG, "有黑名单信令存在，sign_no = " + integer);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static final String CATEGORY_KEY = "category";

    private static final int PK_CATEGORY = 1109;

    /**
     * 是否有已开始的互动
     */
    @Override
    public boolean hasInteract() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41006, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (!hasInit) {
            return false;
        }
        // True while at least one start stored outside the mode has had no matching end signal,
        // and neither clearStartedInteract nor release has run since.
        return currentStartInteractList != null && !currentStartInteractList.isEmpty();
    }

    private static final int COCOS_SIG = 35911;

    /**
     * 互动结束,清除当前开始互动列表
     */
    @Override
    public void clearStartedInteract() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41007, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears only the starts seen outside the mode; pipStartedInteractList is untouched, so
        // signals for interactions begun during the mode keep being dropped.
        if (currentStartInteractList != null) {
            currentStartInteractList.clear();
        }
    }

    @Override
    public void onDestroy(LifecycleOwner ows) {
        if (PatchProxy.proxy(new Object[]{ows}, this, changeQuickRedirect, false, 41008, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(ows);
    }

    /**
     * 本次课互动是否开始过
     */
    private ConcurrentHashMap <Long, LcsModel> currentStartInteractList = new ConcurrentHashMap <>();
    /**
     * 在画中画时 已经开始的互动，需要自行执行结束
     */
    private ArrayList <LcsModel> pipStartedInteractList = new ArrayList <>();

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41009, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Resets hasInit so the query methods return false until init runs again. It then clears
        // the whitelist and both tracking collections.
        super.release();
        if (hasInit) {
            hasInit = false;
        }
        if (signalWhiteList != null) {
            signalWhiteList.clear();
        }
        pipStartedInteractList.clear();
        currentStartInteractList.clear();
    }
}
