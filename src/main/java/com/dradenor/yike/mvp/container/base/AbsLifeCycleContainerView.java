/*
 * Drives a container through lifecycle operations (load, bootstrap, pause, resume, update, reset,
 * destroy) and watches each for a reply within a 20 second timeout. Each entry method calls
 * startOperate and then sets the matching in-progress status. startOperate records the operation
 * in currentOpe, posts one delayed message on the main-thread handler, and hands the operation and
 * its JSON parameter to the subclass's onLifeCycleChange. The subclass reports completion through
 * receiveStatus, receiveUpdate or receiveReset, which cancel the pending timeout and notify
 * containerInfo's statusListener; if no reply arrives, the handler reports an error instead.
 * clearResource detaches everything and then calls release.
 */
package com.dradenor.yike.mvp.container.base;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.homework.livecommon.lifecycle.PageLifecycleObserver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.container.base.data.ContainerInfo;
import com.dradenor.yike.mvp.container.util.CommonParamUtil;
import com.dradenor.yike.mvp.container.util.ContainerUtil;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as an observer of the activity's lifecycle in the constructor and unregistered in
 * clearResource.
 */
public abstract class AbsLifeCycleContainerView extends PageLifecycleObserver {
    private static final String TAG = "AbsContainerView";
    /**
     * Milliseconds (20 seconds) between starting an operation and the handler treating it as timed
     * out.
     */
    public static final int TIME_OUT = 20 * 1000;
    /**
     * The what value shared by every timeout message; the operation travels in Message.obj, so
     * removals by operation match on both.
     */
    private static int MSG_WHAT = 1;//生命周期超时消息
    public static ChangeQuickRedirect changeQuickRedirect;
    protected ContainerInfo containerInfo;
    protected ContainerStatus containerStatus = ContainerStatus.NONE;
    protected Handler mainHandler;
    /**
     * Operation whose reply is awaited, or null when none is pending; the timeout handler reports
     * an error only if the timed-out operation is still this one.
     */
    protected LifeOperate currentOpe = null;
    public String containerId;

    public AbsLifeCycleContainerView(ContainerInfo containerInfo) {
        this.containerInfo = containerInfo;
        // containerInfo must not be null here; a null id becomes "default_id", which appears in
        // every log tag.
        this.containerId = containerInfo.id == null ? "default_id" : containerInfo.id;
        mainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // If PatchProxy reports the call as handled through changeQuickRedirect, the
                // method returns at once and none of the steps below run; the same guard opens
                // most methods here.
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 35121, new Class[]{Message.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.handleMessage(msg);
                if (msg.what == MSG_WHAT) {//生命周期超时消息
                    LifeOperate operation = (LifeOperate) msg.obj;
                    // A completed or superseded operation no longer matches currentOpe, so a late
                    // timeout message for it is ignored.
                    if (currentOpe != null && currentOpe == operation) {
                        if (containerInfo != null && containerInfo.statusListener != null) {
                            // Reports the status current at timeout time, normally the in-progress
                            // status set right after startOperate.
                            containerInfo.statusListener.onError(containerStatus, operation.getOperate() + "状态切换超时");
                        }
                        log("生命周期操作超时， operate = " + currentOpe);
                        // Clearing currentOpe means a single operation is reported as timed out at
                        // most once.
                        currentOpe = null;
                    }
                }
            }
        };
        // Without an activity context the view is never registered as a lifecycle observer.
        if (containerInfo.activityContext != null) {
            containerInfo.activityContext.getLifecycle().addObserver(this);
        }
    }


    /**
     * 只更新状态，不做任何的通知加载；
     * 如果需要通知加载，外层需要回调指定接口！！！
     *
     * @param containerStatus
     */
    public void updateContainerStatus(ContainerStatus containerStatus) {
        if (PatchProxy.proxy(new Object[]{containerStatus}, this, changeQuickRedirect, false, 35098, new Class[]{ContainerStatus.class}, Void.TYPE).isSupported) {
            return;
        }
        log("container view updateContainerStatus: " + containerStatus);
        this.containerStatus = containerStatus;
    }

    public ContainerStatus getContainerStatus() {
        return containerStatus;
    }

    public JSONObject getBootParam() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35099, new Class[0], JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        JSONObject bootParam = null;
        // Without a paramGetter, or when it returns null, the merge starts from an empty object.
        if (containerInfo.paramGetter != null) {
            bootParam = containerInfo.paramGetter.getBootParam();
        }
        if (bootParam == null) {
            bootParam = new JSONObject();
        }
        // 将common参数添加到每个容器；
        JSONObject commondParam = CommonParamUtil.getInstance().getCommonParam();
        if (commondParam != null) {
            try {
                Iterator<String> keys = commondParam.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    bootParam.put(key, commondParam.get(key));
                }
            } catch (JSONException e) {
                ContainerUtil.L.e(TAG, e);
            }
        }
        return bootParam;
    }

    public JSONObject getPauseParam() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35100, new Class[0], JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        // The getter is called twice and its second result is returned; with no getter or a null
        // result an empty object is returned.
        if (containerInfo.paramGetter != null && containerInfo.paramGetter.getPauseParam() != null) {
            return containerInfo.paramGetter.getPauseParam();
        }
        return new JSONObject();
    }

    public JSONObject getResumeParam() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35101, new Class[0], JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        // Same rule as getPauseParam: second getter result, or an empty object.
        if (containerInfo.paramGetter != null && containerInfo.paramGetter.getResumeParam() != null) {
            return containerInfo.paramGetter.getResumeParam();
        }
        return new JSONObject();
    }

    public JSONObject getDestroyParam() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35102, new Class[0], JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        // Same rule as getPauseParam; destroy(JSONObject) adds caller keys on top of this result.
        if (containerInfo.paramGetter != null && containerInfo.paramGetter.getDestroyParam() != null) {
            return containerInfo.paramGetter.getDestroyParam();
        }
        return new JSONObject();
    }

    /**
     * 处理生命周期的响应
     *
     * @param containerStatus
     */
    public void receiveStatus(ContainerStatus containerStatus) {
        if (PatchProxy.proxy(new Object[]{containerStatus}, this, changeQuickRedirect, false, 35103, new Class[]{ContainerStatus.class}, Void.TYPE).isSupported) {
            return;
        }
        log("container view receiveStatus: " + containerStatus);
        this.containerStatus = containerStatus;
        // Statuses not listed, such as the in-progress ones, are only stored, with no timeout
        // cancelled and no listener called.
        switch (containerStatus) {
            case DESTROYED:
                removeMessage(LifeOperate.DESTROY);
                if (containerInfo != null && containerInfo.statusListener != null) {
                    containerInfo.statusListener.onDestroyed();
                }
                break;
            case LOADED:
                removeMessage(LifeOperate.LOAD);
                if (containerInfo != null && containerInfo.statusListener != null) {
                    containerInfo.statusListener.onLoaded();
                }
                break;
            case ACTIVE:
                // ACTIVE answers either bootStrap or resume, so both pending timeouts are
                // cancelled.
                removeMessage(LifeOperate.BOOTSTRAP);
                removeMessage(LifeOperate.RESUME);
                if (containerInfo != null && containerInfo.statusListener != null) {
                    containerInfo.statusListener.onActive();
                }
                break;
            case PAUSED:
                removeMessage(LifeOperate.PAUSE);
                if (containerInfo != null && containerInfo.statusListener != null) {
                    containerInfo.statusListener.onPaused();
                }
                break;
        }
    }


    public void receiveUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35104, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        log("container view receiveUpdate: 已更新");
        removeMessage(LifeOperate.UPDATE);
        // Goes through updateContainerStatus, so the new status is also logged.
        updateContainerStatus(ContainerStatus.UPDATED);
        if (containerInfo != null && containerInfo.statusListener != null) {
            containerInfo.statusListener.onUpdated();
        }
    }

    public void receiveReset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35105, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        log("container view receiveReset: 已重置");
        removeMessage(LifeOperate.RESET);
        updateContainerStatus(ContainerStatus.RESETED);
        if (containerInfo != null && containerInfo.statusListener != null) {
            containerInfo.statusListener.onReset();
        }
    }

    public void load() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35106, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // onLifeCycleChange runs inside startOperate before the status becomes LOADING, so the
        // subclass still sees the previous status; every entry method below uses this same order.
        startOperate(LifeOperate.LOAD, null);
        updateContainerStatus(ContainerStatus.LOADING);
    }

    public void bootStrap() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35107, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The boot parameter includes the common parameters merged by getBootParam.
        startOperate(LifeOperate.BOOTSTRAP, getBootParam());
        updateContainerStatus(ContainerStatus.BOOTING);
    }

    public void pause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35108, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        startOperate(LifeOperate.PAUSE, getPauseParam());
        updateContainerStatus(ContainerStatus.PAUSING);
    }

    public void resume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35109, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        startOperate(LifeOperate.RESUME, getResumeParam());
        updateContainerStatus(ContainerStatus.RESUMING);
    }

    public void update(JSONObject updateParam) {
        if (PatchProxy.proxy(new Object[]{updateParam}, this, changeQuickRedirect, false, 35110, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // updateParam is passed to the subclass as given, including null.
        startOperate(LifeOperate.UPDATE, updateParam);
        updateContainerStatus(ContainerStatus.UPDATING);
    }


    public void reset(JSONObject resetParam) {
        if (PatchProxy.proxy(new Object[]{resetParam}, this, changeQuickRedirect, false, 35111, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        startOperate(LifeOperate.RESET, resetParam);
        updateContainerStatus(ContainerStatus.RESETING);
    }

    @Deprecated
    public void destroy() {
        // Sends only the getter's destroy parameters, with no caller keys.
        startOperate(LifeOperate.DESTROY, getDestroyParam());
        updateContainerStatus(ContainerStatus.DESTROYING);
    }

    public void destroy(JSONObject jsonDestroy) {
        if (PatchProxy.proxy(new Object[]{jsonDestroy}, this, changeQuickRedirect, false, 35112, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject destroyParam = getDestroyParam();
        Iterator it;
        if (jsonDestroy != null) {
            it = jsonDestroy.keys();
            try {
                while (it.hasNext()) {
                    String key = (String) it.next();
                    // Caller keys override the getter's: getter {"x":1} with jsonDestroy {"x":2}
                    // sends {"x":2}.
                    destroyParam.put(key, jsonDestroy.opt(key));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        startOperate(LifeOperate.DESTROY, destroyParam);
        updateContainerStatus(ContainerStatus.DESTROYING);
    }

    /**
     * 开始执行生命周期操作，保存当前生命周期并开始超时计时
     *
     * @param operate
     * @param param
     */
    public void startOperate(LifeOperate operate, JSONObject param) {
        if (PatchProxy.proxy(new Object[]{operate, param}, this, changeQuickRedirect, false, 35113, new Class[]{LifeOperate.class, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        log("执行生命周期操作：" + operate);
        currentOpe = operate;
        if (mainHandler != null) {
            // Every timeout message is dropped first, so at most one is pending and a new
            // operation abandons the previous one's timer.
            mainHandler.removeMessages(MSG_WHAT);
            // The timer is posted before onLifeCycleChange, so a reply the subclass delivers
            // synchronously can still cancel it.
            mainHandler.sendMessageDelayed(obtainMessage(currentOpe), TIME_OUT);
        }
        onLifeCycleChange(operate, param);
    }

    public final void clearResource() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35114, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // After this, getBootParam and the other param getters read containerInfo without a null
        // check, so lifecycle entry methods must not be called again.
        containerStatus = ContainerStatus.NONE;
        if (containerInfo != null) {
            if (containerInfo.activityContext != null) {
                containerInfo.activityContext.getLifecycle().removeObserver(this);
            }
            containerInfo.activityContext = null;
            containerInfo.statusListener = null;
            containerInfo.paramGetter = null;
            containerInfo = null;
        }
        currentOpe = null;
        if (mainHandler != null) {
            // A null token removes every pending timeout, so none fires after teardown.
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        // The subclass's release runs last, after all fields here are cleared.
        release();
    }

    public void log(String txt) {
        if (PatchProxy.proxy(new Object[]{txt}, this, changeQuickRedirect, false, 35115, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(txt)) {
            // Text longer than 400 characters is cut to its first 400; null or empty text is
            // logged unchanged.
            int len = Math.min(txt.length(), 400);
            txt = txt.substring(0, len);
        }
        ContainerUtil.L.e("Container_view_【" + containerId + "】", txt);
    }

    public void logError(String txt, Throwable e) {
        if (PatchProxy.proxy(new Object[]{txt, e}, this, changeQuickRedirect, false, 35116, new Class[]{String.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        ContainerUtil.L.e("Container_view_【" + containerId + "】", txt, e);
    }


    private void removeMessage(LifeOperate operation) {
        if (PatchProxy.proxy(new Object[]{operation}, this, changeQuickRedirect, false, 35117, new Class[]{LifeOperate.class}, Void.TYPE).isSupported) {
            return;
        }
        log("完成生命周期操作：" + operation);
        if (mainHandler != null) {
            // Removes only messages whose obj is this operation; currentOpe is cleared only when
            // it matches and the handler still exists.
            mainHandler.removeMessages(MSG_WHAT, operation);
            if (currentOpe == operation) {
                currentOpe = null;
            }
        }
    }

    /**
     * 获取Activity回调
     * 用以外层需求
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onGetActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 暂停生命周期倒计时
     *
     * @param operate
     */
    public void removeMessageByStop(LifeOperate operate) {
        if (PatchProxy.proxy(new Object[]{operate}, this, changeQuickRedirect, false, 35118, new Class[]{LifeOperate.class}, Void.TYPE).isSupported) {
            return;
        }
        log("暂停生命周期计时操作：" + operate);
        if (mainHandler != null) {
            // currentOpe is left as it is, so the operation still counts as pending while its
            // timer is paused.
            mainHandler.removeMessages(MSG_WHAT, operate);
        }
    }

    /**
     * 恢复生命周期倒计时
     *
     * @param operate
     */
    public void restoreMessageByStart(LifeOperate operate) {
        if (PatchProxy.proxy(new Object[]{operate}, this, changeQuickRedirect, false, 35119, new Class[]{LifeOperate.class}, Void.TYPE).isSupported) {
            return;
        }
        log("恢复生命周期计时操作：" + operate);
        if (mainHandler != null) {
            // Restarts a full 20 second timer rather than the time left, and drops any other
            // pending timeout; currentOpe is untouched, so an error is reported only if it still
            // equals operate.
            mainHandler.removeMessages(MSG_WHAT);
            mainHandler.sendMessageDelayed(obtainMessage(operate), TIME_OUT);
        }
    }

    public Message obtainMessage(LifeOperate operate) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{operate}, this, changeQuickRedirect, false, 35120, new Class[]{LifeOperate.class}, Message.class);
        if (result.isSupported) {
            return (Message) result.result;
        }

        // Message.obtain reuses a pooled message instead of allocating one.
        Message message = Message.obtain();
        message.what = MSG_WHAT;
        message.obj = operate;
        return message;
    }

    /**
     * 释放资源
     */
    public abstract void release();

    /**
     * 生命周期变化；
     *
     * @param operate
     * @param param
     */
    public abstract void onLifeCycleChange(LifeOperate operate, JSONObject param);

    /**
     * 执行普通的命令
     *
     * @param command
     * @param data
     */
    public abstract void runNormalCommand(String command, String data);

}
