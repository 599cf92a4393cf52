/*
 * Defines the UI that the download presenter drives: preparation, speed and progress updates, and
 * a blocking error screen built from an error code, a task and an exception. DownloadViewKt holds
 * a default-argument helper, so callers can leave out the task or the exception by setting mask
 * bits.
 */
package com.baidu.homework.download.base.step;

import android.view.ViewGroup;

import com.baidu.homework.download.base.event.DownloadErrorCode;
import com.baidu.homework.download.base.step.view.StepViewModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.down.control.task.DownloadTask;

public interface DownloadView {
    void attachToContainer(ViewGroup viewGroup);

    void onPrepare();

    void updateSpeed(long speed, String speedText);

    /**
     * The presenter sends values up to 95 while downloading and exactly 100 when the run finishes.
     */
    void updateProgress(int progress);

    /**
     * The task and exception may be null; the presenter's validation checks pass a null exception.
     */
    void showDownloadBlockUI(DownloadErrorCode errorCode, DownloadTask taskInfo, Exception exception);

    void setStepView(StepViewModel stepViewModel);

    public final static class DownloadViewKt {
        public static ChangeQuickRedirect changeQuickRedirect;

        // Applies the default (null) task and exception selected by the mask bits.
        public static void showDownloadBlockUI$default(DownloadView $this, DownloadErrorCode errorCode, DownloadTask taskInfo, Exception exception, int mask, Object defaults) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{$this, errorCode, taskInfo, exception, new Integer(mask), defaults}, (Object) null, changeQuickRedirect, true, 10438, new Class[]{DownloadView.class, DownloadErrorCode.class, DownloadTask.class, Exception.class, Integer.TYPE, Object.class}, Void.TYPE);
            if (proxyResult.isSupported) {
                return;
            }
            // A non-null defaults argument throws before the view is called.
            if (defaults != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showDownloadBlockUI");
            } else {
                // Bit 2 nulls the task and bit 4 nulls the exception. For example, mask 4 keeps
                // the task and passes a null exception, and mask 6 would null both.
                if ((mask & 2) != 0) {
                    taskInfo = (DownloadTask) null;
                }

                if ((mask & 4) != 0) {
                    exception = (Exception) null;
                }

                $this.showDownloadBlockUI(errorCode, taskInfo, exception);
            }
        }
    }
}
