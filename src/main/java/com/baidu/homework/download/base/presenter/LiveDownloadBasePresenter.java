/*
 * Drives one download run for a lesson and relays its progress to an optional DownloadView and
 * StepListener. startDownload sends the pre-download event first. It then takes one of three
 * paths: it finishes at once for an empty task list, stops on the first invalid task, or registers
 * a callback on DownloadManager and starts the download. The callback turns each library event
 * into a call to the onDownloadStatus hook that subclasses override. Completion is routed to
 * finishDownload, and cancel, download or unzip errors to reportError; both of these end by
 * releasing DownloadManager.
 */
package com.baidu.homework.download.base.presenter;

import androidx.fragment.app.Fragment;

import com.baidu.homework.download.base.DownloadManager;
import com.baidu.homework.download.base.event.DownloadErrorCode;
import com.baidu.homework.download.base.event.DownloadEvent;
import com.baidu.homework.download.base.info.LiveDownloadInfo;
import com.baidu.homework.download.base.log.DownloadLogger;
import com.baidu.homework.download.base.step.DownloadStep;
import com.baidu.homework.download.base.step.DownloadView;
import com.baidu.homework.download.base.step.StepListener;
import com.baidu.homework.livecommon.base.lifecycle.BaseLifecyclePresenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.down.DownloadCallback;
import com.syronix.down.DownloadListener;
import com.syronix.down.control.task.DownloadTask;

import java.util.Iterator;

import kotlin.text.StringsKt;

/**
 * Subclasses override onDownloadStatus to react to events. The view and step listener are
 * optional: every use checks for null and skips the update when the field is unset.
 */
public abstract class LiveDownloadBasePresenter extends BaseLifecyclePresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Exposed only through getters; this class never assigns courseId or lessonId.
     */
    private long courseId;
    private long lessonId;
    /**
     * Read each time an event arrives, not captured at start.
     */
    private DownloadView view;
    /**
     * Every step report from this class names STEP_ID_DOWNLOADING.
     */
    private StepListener stepListener;

    // Gives the download callback access to the private error handler.
    public static final void access$reportError(LiveDownloadBasePresenter presenter, DownloadErrorCode code, DownloadTask taskInfo, Exception exception) {
        if (PatchProxy.proxy(new Object[]{presenter, code, taskInfo, exception}, (Object) null, changeQuickRedirect, true, 10394, new Class[]{LiveDownloadBasePresenter.class, DownloadErrorCode.class, DownloadTask.class, Exception.class}, Void.TYPE).isSupported) {
        } else {
            presenter.reportError(code, taskInfo, exception);
        }
    }

    // Gives the download callback access to the private completion handler.
    public static final void access$finishDownload(LiveDownloadBasePresenter presenter, boolean isNoData) {
        // The boolean is boxed as a Byte of 1 or 0 in the patch argument array, while the declared
        // parameter type stays Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{presenter, new Byte((byte) (isNoData ? 1 : 0))}, (Object) null, changeQuickRedirect, true, 10393, new Class[]{LiveDownloadBasePresenter.class, Boolean.TYPE}, Void.TYPE).isSupported) {
        } else {
            presenter.finishDownload(isNoData);
        }
    }

    public final long getCourseId() {
        return this.courseId;
    }

    public final long getLessonId() {
        return this.lessonId;
    }

    public final DownloadView getView() {
        return this.view;
    }

    public final StepListener getStepListener() {
        return this.stepListener;
    }

    public final void setStepListener(StepListener stepListener) {
        this.stepListener = stepListener;
    }

    /**
     * Replacing the view or listener during a run changes who gets later events, because the
     * callback reads the fields when each event fires.
     */
    public final void setView(DownloadView view) {
        this.view = view;
    }

    /**
     * downloadInfo and its task list must be non-null, since getDownloadList().isEmpty() is called
     * without a check. isMP3 only suppresses the onStepStart call; the rest of the flow is the
     * same.
     */
    public final void startDownload(LiveDownloadInfo downloadInfo, boolean isMP3) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{downloadInfo, new Byte((byte) (isMP3 ? 1 : 0))}, this, changeQuickRedirect, false, 10386, new Class[]{LiveDownloadInfo.class, Boolean.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
        } else {
            // OnDownPre reaches the hook before any check, so subclasses see it even when the run
            // then ends at once or is blocked by an invalid task.
            notifyDownloadStatus$default(this, DownloadEvent.OnDownPre, (DownloadTask) null, 2, (Object) null);
            DownloadLogger logger = DownloadLogger.INSTANCE;
            logger.log("下载信息:" + downloadInfo);
            DownloadView downloadView = this.view;
            if (downloadView != null) {
                downloadView.onPrepare();
            }

            // For MP3 no onStepStart is sent, yet finishDownload, reportError and hasInvalidTask
            // still report completion or failure of STEP_ID_DOWNLOADING.
            if (!isMP3) {
                StepListener listener = this.stepListener;
                if (listener != null) {
                    listener.onStepStart(DownloadStep.STEP_ID_DOWNLOADING);
                }
            }

            // An empty list counts as a finished run with no data. Progress jumps to 100, the step
            // completes and OnComplete is sent without starting a download, though
            // DownloadManager.release still runs.
            if (downloadInfo.getDownloadList().isEmpty()) {
                finishDownload(true);
            } else if (!hasInvalidTask(downloadInfo)) {
                // The callback is registered before download is called. It reaches the presenter
                // through LiveDownloadBasePresenter.this and the access$ helpers for the private
                // handlers.
                DownloadManager.setDownloadListener((DownloadListener) (new DownloadCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onDownStart(DownloadTask taskInfo) {
                        if (PatchProxy.proxy(new Object[]{taskInfo}, this, changeQuickRedirect, false, 10395, new Class[]{DownloadTask.class}, Void.TYPE).isSupported) {
                        } else {
                            // Every override calls the base callback first and then forwards.
                            // Per-task events hand their task to onDownloadStatus.
                            super.onDownStart(taskInfo);
                            LiveDownloadBasePresenter.this.onDownloadStatus(DownloadEvent.OnDownStart, taskInfo);
                        }
                    }

                    @Override
                    public void onDownSpeed(long speedInt, String speedStr) {
                        if (PatchProxy.proxy(new Object[]{new Long(speedInt), speedStr}, this, changeQuickRedirect, false, 10396, new Class[]{Long.TYPE, String.class}, Void.TYPE).isSupported) {
                        } else {
                            super.onDownSpeed(speedInt, speedStr);
                            // Speed carries no task, so the default helper with mask 2 sends
                            // OnDownSpeed with a null task. The raw and formatted speed go only to
                            // the view.
                            notifyDownloadStatus$default(LiveDownloadBasePresenter.this, DownloadEvent.OnDownSpeed, (DownloadTask) null, 2, (Object) null);
                            DownloadView view = LiveDownloadBasePresenter.this.getView();
                            if (view != null) {
                                view.updateSpeed(speedInt, speedStr);
                            }
                        }
                    }

                    @Override
                    public void onDownProgress(DownloadTask taskInfo, int progress) {
                        if (PatchProxy.proxy(new Object[]{taskInfo, new Integer(progress)}, this, changeQuickRedirect, false, 10397, new Class[]{DownloadTask.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        } else {
                            super.onDownProgress(taskInfo, progress);
                            LiveDownloadBasePresenter.this.onDownloadStatus(DownloadEvent.OnDownProgress, taskInfo);
                            // Values above 95 are not shown, so the bar stops at 95 or below until
                            // finishDownload sets 100. For example, 97 still reaches
                            // onDownloadStatus but leaves the view untouched.
                            if (progress <= 95) {
                                DownloadView view = LiveDownloadBasePresenter.this.getView();
                                if (view != null) {
                                    view.updateProgress(progress);
                                }
                            }
                        }
                    }

                    @Override
                    public void onDownSuccess(DownloadTask tasK) {
                        if (PatchProxy.proxy(new Object[]{tasK}, this, changeQuickRedirect, false, 10398, new Class[]{DownloadTask.class}, Void.TYPE).isSupported) {
                        } else {
                            super.onDownSuccess(tasK);
                            LiveDownloadBasePresenter.this.onDownloadStatus(DownloadEvent.OnDownSuccess, tasK);
                        }
                    }

                    @Override
                    public void onDownComplete() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10399, new Class[0], Void.TYPE).isSupported) {
                        } else {
                            super.onDownComplete();
                            // This only notifies the hook. Finishing the run (progress 100, step
                            // complete, OnComplete, release) happens in onComplete.
                            LiveDownloadBasePresenter.notifyDownloadStatus$default(LiveDownloadBasePresenter.this, DownloadEvent.OnDownComplete, (DownloadTask) null, 2, (Object) null);
                        }
                    }

                    @Override
                    public void onComplete(Boolean isNoData) {
                        if (PatchProxy.proxy(new Object[]{isNoData}, this, changeQuickRedirect, false, 10400, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                        } else {
                            super.onComplete(isNoData);
                            // The library's isNoData argument is not used: false is always passed
                            // here, so finishDownload logs isNoData:false, unlike the empty-list
                            // path.
                            LiveDownloadBasePresenter.access$finishDownload(LiveDownloadBasePresenter.this, false);
                        }
                    }

                    @Override
                    public void onDownCancel(DownloadTask taskInfo) {
                        if (PatchProxy.proxy(new Object[]{taskInfo}, this, changeQuickRedirect, false, 10401, new Class[]{DownloadTask.class}, Void.TYPE).isSupported) {
                        } else {
                            super.onDownCancel(taskInfo);
                            LiveDownloadBasePresenter.this.onDownloadStatus(DownloadEvent.OnDownCancel, taskInfo);
                            // A cancel is handled as a failure. The hook gets OnDownCancel first,
                            // then reportError shows BLOCK_701 with a new exception naming the
                            // task and releases DownloadManager.
                            LiveDownloadBasePresenter.access$reportError(LiveDownloadBasePresenter.this, DownloadErrorCode.BLOCK_701, taskInfo, new Exception("下载取消 taskInfo:" + taskInfo));
                        }
                    }

                    @Override
                    public void onDownError(DownloadTask taskInfo, Exception e) {
                        if (PatchProxy.proxy(new Object[]{taskInfo, e}, this, changeQuickRedirect, false, 10402, new Class[]{DownloadTask.class, Exception.class}, Void.TYPE).isSupported) {
                        } else {
                            super.onDownError(taskInfo, e);
                            LiveDownloadBasePresenter.this.onDownloadStatus(DownloadEvent.OnDownError, taskInfo);
                            // Download errors use BLOCK_700 and pass the library's own exception
                            // through to the view and the step message.
                            LiveDownloadBasePresenter.access$reportError(LiveDownloadBasePresenter.this, DownloadErrorCode.BLOCK_700, taskInfo, e);
                        }
                    }

                    @Override
                    public void unZipStart(DownloadTask taskInfo) {
                        if (PatchProxy.proxy(new Object[]{taskInfo}, this, changeQuickRedirect, false, 10403, new Class[]{DownloadTask.class}, Void.TYPE).isSupported) {
                        } else {
                            super.unZipStart(taskInfo);
                            LiveDownloadBasePresenter.this.onDownloadStatus(DownloadEvent.UnzipStart, taskInfo);
                        }
                    }

                    @Override
                    public void unZipSuccess(DownloadTask taskInfo) {
                        if (PatchProxy.proxy(new Object[]{taskInfo}, this, changeQuickRedirect, false, 10404, new Class[]{DownloadTask.class}, Void.TYPE).isSupported) {
                        } else {
                            super.unZipSuccess(taskInfo);
                            LiveDownloadBasePresenter.this.onDownloadStatus(DownloadEvent.UnzipSuccess, taskInfo);
                        }
                    }

                    @Override
                    public void unZipFail(DownloadTask taskInfo, Exception e) {
                        if (PatchProxy.proxy(new Object[]{taskInfo, e}, this, changeQuickRedirect, false, 10405, new Class[]{DownloadTask.class, Exception.class}, Void.TYPE).isSupported) {
                        } else {
                            super.unZipFail(taskInfo, e);
                            LiveDownloadBasePresenter.this.onDownloadStatus(DownloadEvent.UnzipFail, taskInfo);
                            // Unzip failures use BLOCK_600, again after the hook has seen
                            // UnzipFail.
                            LiveDownloadBasePresenter.access$reportError(LiveDownloadBasePresenter.this, DownloadErrorCode.BLOCK_600, taskInfo, e);
                        }
                    }

                    @Override
                    public void onCdnSwitch(String from, String to) {
                        if (PatchProxy.proxy(new Object[]{from, to}, this, changeQuickRedirect, false, 10406, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                        } else {
                            super.onCdnSwitch(from, to);
                            // The from and to values are not forwarded; the hook only learns that
                            // a switch happened, with a null task.
                            LiveDownloadBasePresenter.notifyDownloadStatus$default(LiveDownloadBasePresenter.this, DownloadEvent.OnCdnSwitch, (DownloadTask) null, 2, (Object) null);
                        }
                    }
                }));
                // After this call, progress and results reach the presenter only through the
                // callback registered above.
                DownloadManager.download((LiveDownloadInfo) downloadInfo, false);
            }
        }
    }

    /**
     * Ends a run in a fixed order: log, view to 100, step complete, OnComplete to the hook, then
     * release. Subclasses therefore see OnComplete before DownloadManager is released. It is
     * reached from the empty-list path with true and from onComplete with false.
     */
    private final void finishDownload(boolean isNoData) {
        if (PatchProxy.proxy(new Object[]{new Byte((byte) (isNoData ? 1 : 0))}, this, changeQuickRedirect, false, 10387, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
        } else {
            DownloadLogger logger = DownloadLogger.INSTANCE;
            logger.d("onComplete isNoData:" + isNoData);
            DownloadView downloadView = this.view;
            if (downloadView != null) {
                downloadView.updateProgress(100);
            }

            StepListener listener = this.stepListener;
            if (listener != null) {
                listener.onStepComplete(DownloadStep.STEP_ID_DOWNLOADING);
            }

            notifyDownloadStatus$default(this, DownloadEvent.OnComplete, (DownloadTask) null, 2, (Object) null);
            this.releaseDownload();
        }
    }

    /**
     * Shared failure path for cancel, download and unzip errors. It shows the block UI with the
     * code, task and exception, fails the step with a message built from both, and then releases
     * DownloadManager. It sends no status event itself, because each caller sends its own event
     * first.
     */
    private final void reportError(DownloadErrorCode code, DownloadTask taskInfo, Exception exception) {
        if (PatchProxy.proxy(new Object[]{code, taskInfo, exception}, this, changeQuickRedirect, false, 10388, new Class[]{DownloadErrorCode.class, DownloadTask.class, Exception.class}, Void.TYPE).isSupported) {
        } else {
            DownloadView downloadView = this.view;
            if (downloadView != null) {
                downloadView.showDownloadBlockUI(code, taskInfo, exception);
            }
            StepListener listener = this.stepListener;
            if (listener != null) {
                listener.onStepFail(DownloadStep.STEP_ID_DOWNLOADING, "exception:" + exception + " taskInfo:" + taskInfo);
            }
            this.releaseDownload();
        }
    }

    // Reports the first task with a blank url, a non-http url or a blank file path.
    private final boolean hasInvalidTask(LiveDownloadInfo downloadInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{downloadInfo}, this, changeQuickRedirect, false, 10389, new Class[]{LiveDownloadInfo.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else {
            // Each task is checked in order: blank url, then url prefix, then file path. The first
            // failing check on the first bad task returns, so later tasks are never examined and
            // only one error is shown.
            Iterator<DownloadTask> iterator = downloadInfo.getDownloadList().iterator();

            while (iterator.hasNext()) {
                DownloadTask taskInfo = (DownloadTask) iterator.next();
                CharSequence urlText = (CharSequence) taskInfo.getUrl();
                // A null or whitespace-only url gives BLOCK_300; the null test comes first so
                // isBlank never sees null.
                if (urlText == null || StringsKt.isBlank(urlText)) {
                    StepListener listener = this.stepListener;
                    if (listener != null) {
                        listener.onStepFail(DownloadStep.STEP_ID_DOWNLOADING, DownloadErrorCode.BLOCK_300.getAbnormalName());
                    }

                    DownloadView downloadView = this.view;
                    if (downloadView != null) {
                        // Mask 4 makes the helper pass a null exception, since these checks have
                        // none. The task is kept, because bit 2 is not set.
                        DownloadView.DownloadViewKt.showDownloadBlockUI$default(downloadView, DownloadErrorCode.BLOCK_300, taskInfo, (Exception) null, 4, (Object) null);
                    }

                    return true;
                }

                String url = taskInfo.getUrl();
                if (!StringsKt.startsWith(url, "http", false)) {
                    StepListener listener = this.stepListener;
                    if (listener != null) {
                        listener.onStepFail(DownloadStep.STEP_ID_DOWNLOADING, DownloadErrorCode.BLOCK_301.getAbnormalName());
                    }

                    DownloadView downloadView = this.view;
                    if (downloadView != null) {
                        DownloadView.DownloadViewKt.showDownloadBlockUI$default(downloadView, DownloadErrorCode.BLOCK_301, taskInfo, (Exception) null, 4, (Object) null);
                    }

                    return true;
                }

                CharSequence filePath = (CharSequence) taskInfo.getFilePath();
                // A null or blank file path gives BLOCK_400 even when the url is valid.
                if (filePath == null || StringsKt.isBlank(filePath)) {
                    StepListener listener = this.stepListener;
                    if (listener != null) {
                        listener.onStepFail(DownloadStep.STEP_ID_DOWNLOADING, DownloadErrorCode.BLOCK_400.getAbnormalName());
                    }

                    DownloadView downloadView = this.view;
                    if (downloadView != null) {
                        DownloadView.DownloadViewKt.showDownloadBlockUI$default(downloadView, DownloadErrorCode.BLOCK_400, taskInfo, (Exception) null, 4, (Object) null);
                    }

                    return true;
                }
            }

            // Reached only when every task passes all three checks, which includes an empty list.
            return false;
        }
    }

    /**
     * Called at the end of finishDownload and reportError; it only delegates to
     * DownloadManager.release.
     */
    public final void releaseDownload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10390, new Class[0], Void.TYPE).isSupported) {
        } else {
            DownloadManager.release();
        }
    }

    // Applies the default (null) task selected by the mask bits.
    public static void notifyDownloadStatus$default(LiveDownloadBasePresenter $this, DownloadEvent downloadStatus, DownloadTask taskInfo, int mask, Object defaults) {
        if (PatchProxy.proxy(new Object[]{$this, downloadStatus, taskInfo, new Integer(mask), defaults}, (Object) null, changeQuickRedirect, true, 10392, new Class[]{LiveDownloadBasePresenter.class, DownloadEvent.class, DownloadTask.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
        } else {
            // Every call in this class passes null here; a non-null value throws instead of
            // notifying.
            if (defaults != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: notifyDownloadStatus");
            } else {
                // Bit 2 selects the default for the task parameter, replacing whatever was passed
                // with null. Every call in this class uses mask 2 with a null task anyway.
                if ((mask & 2) != 0) {
                    taskInfo = (DownloadTask) null;
                }

                $this.onDownloadStatus(downloadStatus, taskInfo);
            }
        }
    }

    // Status hook for subclasses; does nothing by default.
    public void onDownloadStatus(DownloadEvent downloadStatus, DownloadTask taskInfo) {
        // Even this empty body is routed through PatchProxy, so a patch can supply behaviour for
        // the base hook.
        if (PatchProxy.proxy(new Object[]{downloadStatus, taskInfo}, this, changeQuickRedirect, false, 10391, new Class[]{DownloadEvent.class, DownloadTask.class}, Void.TYPE).isSupported) {
            return;
        }
    }

    protected LiveDownloadBasePresenter() {
        // The base lifecycle presenter is constructed with a null Fragment.
        super((Fragment) null);
    }
}
