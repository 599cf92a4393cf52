/*
 * Holds one answer-result view, chosen once from the given InteractResultInfo, and passes calls
 * through to it. The playback view is used when isPlayBack is true, and the live view otherwise.
 * Callers set a callback, then call start with an Activity, and finally call release. Each public
 * method first asks PatchProxy whether a patch handles the call, and returns early if one does.
 * setResultShowCallback and start need the view, so they must run before release.
 */
package com.dradenor.yike.mvp.plugin.plugin.answerresult;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.base.IAnswerResultView;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.base.IAnswerShowCallback;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.live.AnswerResultView;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.playback.AnswerResultViewPlayback;

public class AnswerResultPlugin {
    public static ChangeQuickRedirect changeQuickRedirect;
    private IAnswerResultView view;

    public AnswerResultPlugin(InteractResultInfo interactResultInfo) {
        if (view == null) {
            // interactResultInfo must be non-null. The same object is handed to whichever view is
            // built, so its fields drive what that view shows.
            if (interactResultInfo.isPlayBack) {
                view = new AnswerResultViewPlayback(interactResultInfo);
            } else {
                view = new AnswerResultView(interactResultInfo);
            }
        }

    }

    public AnswerResultPlugin setResultShowCallback(IAnswerShowCallback callback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 41053, new Class[]{IAnswerShowCallback.class}, AnswerResultPlugin.class);
        // When a patch handles the call, the patch result is returned and the callback never
        // reaches the view.
        if (proxyResult.isSupported) {
            return (AnswerResultPlugin) proxyResult.result;
        } else {
            view.setCallback(callback);
            // Returning this lets setup chain straight into start.
            return this;
        }
    }
    public void start(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 41054, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        view.show(activity);
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41055, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The null check means a second release call does nothing, because the first call left
        // view null.
        if (view != null) {
            view.release();
        }
        view = null;
    }

}
