/*
 * Handles the "HDStartRecord" web action by starting a speech evaluation through the
 * EvaluateEngineManager singleton, with settings taken from the page's JSON. For a live host
 * implementing IActivity, it also stamps "startTime" into the JSON, starts speed evaluation on the
 * video presenter for the publish voice stream, and hands the activity to EngineCallBack so that
 * stream can be stopped later. For a playback host it starts the engine only. In both cases an
 * "overtime" key starts EvaluateOvertimeTimer, and EngineCallBack forwards the result string to
 * the page. Exceptions inside either branch are printed and swallowed.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;
import android.util.Log;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.speech.CoreType;
import com.baidu.homework.livecommon.evaluate.EvaluateEngineManager;
import com.baidu.homework.livecommon.util.EvaluateOvertimeTimer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.voice.v1.evaluate.news.EvaluateResponse;
import com.dradenor.yike.mvp.MvpController;
import com.dradenor.yike.mvp.MvpMainActivity;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.playback.MvpPlayBackActivity;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "HDStartRecord")
public class HxStartRecord extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.WebCallback webCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, webCallback}, this, changeQuickRedirect, false, 33909, new Class[]{Activity.class, JSONObject.class, HybridWebView.WebCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        MvpMainActivity.L.e("HDStartRcord","jsonObject [ " + jsonObject + " ] ");
        // Every later step reads both the host and the request, so nothing starts without them.
        if(activity == null || jsonObject == null){
            return;
        }
        if (activity != null && activity instanceof IActivity && jsonObject != null) {
            IActivity ac = (IActivity) activity;
            try {
                // The live branch reads with opt* methods, so missing keys become 0 or an empty
                // string instead of throwing.
                int st = jsonObject.optInt("st");
                String fr = jsonObject.optString("fr");
                String rt = jsonObject.optString("rt");
                String ak = jsonObject.optString("ak");
                String key = jsonObject.optString("key");
                int l = jsonObject.optInt("isChinese");
                // startTime is put before both toString calls, so the presenter and the engine
                // receive the same timestamped JSON.
                jsonObject.put("startTime", System.currentTimeMillis());
                ac.getPresenter().getVideoPresenter().starSpeedEvaluation(MvpController.publishVoice, jsonObject.toString());
                // isChinese is turned into the engine's boolean by comparing with 1. The callback
                // holds this activity so that onStop3Stream can stop the speed evaluation started
                // just above.
                EvaluateEngineManager.getInstance().startEvaluate(true, rt, st, jsonObject.toString(), "","", key, fr, ak, l == 1, new EngineCallBack(webCallback, ac));
                if (jsonObject.has("overtime")) {
                    // optDouble is read only when the key exists. A non-numeric value yields NaN
                    // rather than an exception.
                    double ot = jsonObject.optDouble("overtime");
                    EvaluateOvertimeTimer.getInstance().start((Activity) ac, EvaluateEngineManager.getInstance(), ot);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (activity instanceof MvpPlayBackActivity) {
            MvpPlayBackActivity ac = (MvpPlayBackActivity) activity;
            try {
                // Here st, fr and rt use get*, so a missing key throws JSONException. The catch
                // below swallows it, and no evaluation starts.
                int st = jsonObject.getInt("st");
                String fr = jsonObject.getString("fr");
                String rt = jsonObject.getString("rt");
                String ak = jsonObject.optString("ak");
                String key = jsonObject.optString("key");
                int l = jsonObject.optInt("isChinese");
                // The callback gets a null activity, so onStop3Stream has nothing to stop for
                // playback.
                EvaluateEngineManager.getInstance().startEvaluate(false, rt, st, jsonObject.toString(), "","", key, fr, ak, l == 1, new EngineCallBack(webCallback, null));
                if (jsonObject.has("overtime")) {
                    double ot = jsonObject.optDouble("overtime");
                    EvaluateOvertimeTimer.getInstance().start((Activity) ac, EvaluateEngineManager.getInstance(), ot);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Engine listener that returns evaluation results to the web page and, for live hosts, stops
     * the speed evaluation when the engine signals the end of the stream. The activity is held
     * through a WeakReference, so a pending listener does not keep a finished activity strongly
     * reachable.
     */
    public static class EngineCallBack implements CoreType {
        public static ChangeQuickRedirect changeQuickRedirect;

        private HybridWebView.WebCallback callback;
        private WeakReference<IActivity> activityRef;

        public EngineCallBack(HybridWebView.WebCallback callback, IActivity activity) {
            this.callback = callback;
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onBegin() {
        }

        @Override
        public void onEnd(int errno) {
        }

        @Override
        public void onResult(double score, String str, String tp, String rt, String ak, String hipResult, EvaluateResponse result) {
            // With no callback there is nowhere to reply. Otherwise only hipResult is passed to
            // the page, and score and the other fields are dropped.
            if (PatchProxy.proxy(new Object[]{new Double(score), str, tp, rt, ak, hipResult, result}, this, changeQuickRedirect, false, 33910, new Class[]{Double.TYPE, String.class, String.class, String.class, String.class, String.class, EvaluateResponse.class}, Void.TYPE).isSupported || callback == null) {
                return;
            }
            Log.e("HxStartRecord","有回调" + hipResult);
            callback.call(hipResult);
        }

        public void onPlayCompeleted() {
        }

        @Override
        public void onUpdateVolume(int volume) {
        }

        @Override
        public void onStop3Stream() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33911, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            try {
                // get() is null both when the listener was built with a null activity and when the
                // activity has been collected. In both cases nothing is stopped.
                IActivity weakRef = activityRef.get();
                if (weakRef != null) {
                    weakRef.getPresenter().getVideoPresenter().stopSpeedEvaluation(MvpController.publishVoice);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
