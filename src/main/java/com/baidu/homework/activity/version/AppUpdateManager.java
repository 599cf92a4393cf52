/*
 * Shows an app-upgrade dialog over the current activity and walks the user through download and
 * install. The dialog's main button uses its view tag as a state: 0 means upgrade, 1 install, 2
 * downloading and 3 retry. A press asks for storage permission, then downloads the APK into the
 * external download directory, then starts the system installer. The static updateDialog,
 * manualDialog and retryCount are shared by all methods, and showUpdateDialog must run first
 * because it creates the dialog and resets the retry count. Repeated download failures, repeated
 * install attempts or an installer that fails to start all lead to showManualDialog. When isPause
 * is true, neither dialog can be dismissed and the back key exits the app.
 */
package com.baidu.homework.activity.version;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.android.common.security.MD5Util;
import com.baidu.homework.activity.index.IndexPreference;
import com.baidu.homework.activity.live.update.ApkInstallInfo;
import com.baidu.homework.activity.live.update.AppStoreRouter;
import com.baidu.homework.activity.version.download.ApkDownloader;
import com.baidu.homework.activity.version.download.DownloadRegistry;
import com.baidu.homework.common.ui.dialog.DialogUtils;
import com.baidu.homework.common.ui.dialog.widget.CustomDialogButton;
import com.baidu.homework.common.ui.widget.WidgetController;
import com.baidu.homework.common.utils.AppUtils;
import com.baidu.homework.common.utils.ClockUtil;
import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.common.utils.PrefUtils;
import com.baidu.homework.livecommon.LiveContext;
import com.baidu.homework.livecommon.permission.PermissionHelper;
import com.baidu.homework.livecommon.util.ActivityUtils;
import com.baidu.homework.livecommon.util.ClickUtils;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.ai.R;
import com.syronix.common.logger.Logger;

import java.io.File;

public class AppUpdateManager {
    /**
     * Hot-patch hook: when a redirect is installed and PatchProxy reports the call supported, each
     * method here returns early and the patch result is used instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final Logger logger = new Logger("AppUpdate", true);
    /**
     * Replaced on every showUpdateDialog call; the close button, the dismiss path and
     * showManualDialog all act on whichever dialog was created most recently.
     */
    private static Dialog updateDialog;
    /**
     * Counts retry presses since the dialog was last shown; the third press switches to the manual
     * dialog instead of downloading again.
     */
    private static int retryCount = 0;
    /**
     * Kept so that showManualDialog can refuse to open a second manual dialog while one is already
     * showing.
     */
    private static Dialog manualDialog;

    /**
     * @param appUpdateInfo 应用升级数据
     * @param isPause       为 true 时弹窗不可关闭，按返回键退出应用
     */
    public static void showUpdateDialog(AppUpdateInfo appUpdateInfo, boolean isPause) {
        // The Boolean argument is boxed as a Byte, 1 for true and 0 for false, to fit the patch
        // hook's Object[] signature.
        if (PatchProxy.proxy(new Object[]{appUpdateInfo, new Byte(isPause ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 4268, new Class[]{AppUpdateInfo.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final Activity activity = LiveContext.getCurrentActivity();
        // Returns silently when there is no usable activity or no update data; updateInfo.url is
        // hashed below, so it must also be non-null.
        if (ActivityUtils.isInvalid(activity) || appUpdateInfo == null || appUpdateInfo.updateInfo == null) {
            return;
        }

        // A new dialog is built on every call and the previous one is not dismissed here.
        updateDialog = new Dialog(activity, R.style.TransparentDialogFull);
        retryCount = 0;
        View view = View.inflate(activity, com.syronix.airclass.R.layout.app_update_dialog_layout, null);
        final ProgressBar progressBar = view.findViewById(com.syronix.airclass.R.id.live_update_progress);
        // The progress views stay hidden until updateButtonState switches to state 2.
        progressBar.setVisibility(View.GONE);
        final TextView progressText = view.findViewById(com.syronix.airclass.R.id.live_update_tv);
        progressText.setVisibility(View.GONE);
        final CustomDialogButton closeButton = view.findViewById(com.syronix.airclass.R.id.live_update_close_btn);
        closeButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4280, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Stores today's formatted date under the last-ignore-day key before dismissing
                // the dialog.
                String today = ClockUtil.formatDay(ClockUtil.getCurrentDate().getTime());
                PrefUtils.putString(IndexPreference.KEY_VERSION_LAST_IGNORE_DAY, today);
                if (updateDialog.isShowing()) {
                    updateDialog.dismiss();
                }
            }
        });
        ((TextView) view.findViewById(com.syronix.airclass.R.id.live_update_title)).setText(appUpdateInfo.updateInfo.title);
        ((TextView) view.findViewById(com.syronix.airclass.R.id.live_update_content)).setText(appUpdateInfo.updateInfo.content);
        // The file name comes from a hash of the download URL, so the same URL always maps to the
        // same file, and file.exists() later tells whether an earlier download left it on disk.
        final String fileName = "jingzhunlian-" + MD5Util.toMd5(appUpdateInfo.updateInfo.url.getBytes(), false) + ".apk";
        final File file = new File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.EXT_DOWNLOAD), fileName);
        // In forced mode the close button and its spacer are hidden, so the dialog can only move
        // forward.
        closeButton.setVisibility(isPause ? View.GONE : View.VISIBLE);
        view.findViewById(com.syronix.airclass.R.id.space_view).setVisibility(isPause ? View.GONE : View.VISIBLE);
        updateDialog.setCanceledOnTouchOutside(false);
        // Touching outside never cancels; the back key cancels only in non-forced mode.
        updateDialog.setCancelable(!isPause);
        if (isPause) {
            // In forced mode the back key exits the app; returning true consumes the event so the
            // dialog does not handle it as well.
            updateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{dialog, new Integer(keyCode), event}, this, changeQuickRedirect, false, 4281, new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                    if (result.isSupported) {
                        return ((Boolean) result.result).booleanValue();
                    }
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        logger.e("downloadApkAndInstall", "下载过程中，用户点击返回键！！");
                        AppUtils.exitApp(activity);
                        return true;
                    }

                    return false;
                }
            });
        } else {
            // Only non-forced dialogs can be dismissed, so this path records the task id, cancels
            // the download for this file path if the file exists, and hides the widget shown with
            // the dialog.
            updateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 4282, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    AppUpdateTaskStore.setTaskId(appUpdateInfo.updateInfo.taskId);
                    if (file.exists()) {
                        ApkDownloader.cancelDownload(file.getAbsolutePath());
                    }
                    WidgetController.instance.setVisible(false);
                }
            });
        }

        final CustomDialogButton updateButton = view.findViewById(com.syronix.airclass.R.id.live_update_btn);
        // Tag 0 is the initial upgrade state; the click handler reads the tag to choose the
        // action.
        updateButton.setTag(0);

        updateButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view1) {
                if (PatchProxy.proxy(new Object[]{view1}, this, changeQuickRedirect, false, 4283, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Rapid repeated taps are ignored, so one press cannot start two downloads.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // The state and the file's existence are captured at tap time, and the permission
                // callbacks below act on these snapshots.
                int state = (Integer) view1.getTag();
                boolean isExist = file.exists();
                // After the first press the close button stays hidden for the life of this dialog,
                // because updateButtonState never shows it again.
                closeButton.setVisibility(View.GONE);
                view.findViewById(com.syronix.airclass.R.id.space_view).setVisibility(View.GONE);
                logger.e("下载", "本地文件是否存在：" + isExist + " state = " + state);
                // hasPermissions forwards to confirm, so permissions already granted and
                // permissions just granted both reach the same switch.
                PermissionHelper.requestPermissions(activity,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        "需要您的存储权限才能下载和安装最新版安装包，是否允许？",
                        new PermissionHelper.PermissionCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void hasPermissions() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4284, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                super.hasPermissions();
                                confirm();
                            }

                            @Override
                            public void confirm() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4285, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                super.confirm();

                                switch (state) {
                                    case 0:
                                        // Shows the progress views; if no file exists for this
                                        // URL, the whole download directory is wiped and the
                                        // download progress reset before downloading, while an
                                        // existing file is kept and passed to the downloader.
                                        updateButtonState(2, updateButton, progressBar, progressText);
                                        if (!isExist) {
                                            clearDownloadCache(activity);
                                        }
                                        checkPermissionThenDownload(activity, appUpdateInfo, progressBar, progressText, file, updateButton, isPause);
                                        break;
                                    case 1:
                                        // State 1 is reached after a successful download, so
                                        // pressing install again re-runs installApk, which counts
                                        // the attempt.
                                        installApk(file, activity, appUpdateInfo, isPause);
                                        break;
                                    case 2:
                                        // State 2 means a download is running; the button is
                                        // hidden then, so nothing needs to happen.
                                        break;
                                    case 3:
                                        // Example: the first and second retry presses bring
                                        // retryCount to 1 and 2 and download again; the third
                                        // press brings it to 3 and opens the manual dialog
                                        // instead.
                                        retryCount++;
                                        if (retryCount >= 3) {
                                            showManualDialog(activity, appUpdateInfo.updateInfo.url, isPause, 1);
                                        } else {
                                            updateButtonState(2, updateButton, progressBar, progressText);
                                            checkPermissionThenDownload(activity, appUpdateInfo, progressBar, progressText, file, updateButton, isPause);
                                        }
                                        break;
                                }
                            }

                            @Override
                            public void cancel() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4286, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                super.cancel();
                                // On denial only a message is shown; the tag stays unchanged, so
                                // the same action runs on the next press.
                                DialogUtils.showMessage(activity.getString(com.syronix.airclass.R.string.common_update_fail_sdcard_permission_deny));
                            }
                        });

            }
        });

        updateDialog.setContentView(view);
        Window dialogWindow = updateDialog.getWindow();
        if (dialogWindow != null) {
            // The existing window attributes are edited in place to make the dialog full-width and
            // centered.
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.CENTER;
        }
        updateDialog.show();
        // The widget becomes visible with the dialog and is hidden again by the dismiss listener
        // in non-forced mode.
        WidgetController.instance.setVisible(true);
    }

    /**
     * Hides the button and both progress views, then shows only what the given state needs and
     * stores the state as the button's tag for the next click; a state outside 0 to 3 leaves
     * everything hidden.
     */
    private static void updateButtonState(int state, final CustomDialogButton updateButton, final ProgressBar progressBar, final TextView progressText) {
        if (PatchProxy.proxy(new Object[]{new Integer(state), updateButton, progressBar, progressText}, null, changeQuickRedirect, true, 4269, new Class[]{Integer.TYPE, CustomDialogButton.class, ProgressBar.class, TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        updateButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        progressText.setVisibility(View.GONE);
        updateButton.setTag(state);
        switch (state) {
            case 0:
                updateButton.setVisibility(View.VISIBLE);
                updateButton.setText("立即升级");
                break;
            case 1:
                updateButton.setVisibility(View.VISIBLE);
                updateButton.setText("立即安装");
                break;
            case 2:
                progressBar.setVisibility(View.VISIBLE);
                progressText.setVisibility(View.VISIBLE);
                break;
            case 3:
                updateButton.setVisibility(View.VISIBLE);
                updateButton.setText("重试");
                break;
        }
    }


    /**
     * A second storage permission check made right before every download, including retries;
     * confirm starts the download and cancel only shows a message.
     */
    private static void checkPermissionThenDownload(final Activity activity, final AppUpdateInfo appUpdateInfo, final ProgressBar progressBar, final TextView progressText,
                                                    final File file, final CustomDialogButton updateButton, final boolean isPause) {
        if (PatchProxy.proxy(new Object[]{activity, appUpdateInfo, progressBar, progressText, file, updateButton, new Byte(isPause ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 4270, new Class[]{Activity.class, AppUpdateInfo.class, ProgressBar.class, TextView.class, File.class, CustomDialogButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        PermissionHelper.requestPermissions(activity,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                "需要您的存储权限才能下载和安装最新版应用，是否允许？",
                new PermissionHelper.PermissionCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void hasPermissions() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4287, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        super.hasPermissions();
                        confirm();
                    }

                    @Override
                    public void confirm() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4288, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        super.confirm();
                        downloadApk(activity, appUpdateInfo, progressBar, progressText, file, updateButton, isPause);
                    }

                    @Override
                    public void cancel() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4289, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        super.cancel();
                        DialogUtils.showMessage(activity.getString(com.syronix.airclass.R.string.common_update_fail_sdcard_permission_deny));
                    }
                });
    }

    private static void downloadApk(final Activity activity, final AppUpdateInfo appUpdateInfo, final ProgressBar progressBar, final TextView progressText,
                                    final File file, final CustomDialogButton updateButton, final boolean isPause) {
        if (PatchProxy.proxy(new Object[]{activity, appUpdateInfo, progressBar, progressText, file, updateButton, new Byte(isPause ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 4271, new Class[]{Activity.class, AppUpdateInfo.class, ProgressBar.class, TextView.class, File.class, CustomDialogButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The download needs mounted external storage and an app-specific external files
        // directory; otherwise a message is shown and no download starts.
        String storageState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(storageState) && activity.getExternalFilesDir(null) != null) {
            logger.w("downloadApkAndInstall", "开始下载apk ");
            ApkDownloader.download(file, appUpdateInfo.updateInfo.url, new DownloadRegistry.DownloadListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onProgress(int progress) {
                    if (PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 4290, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The progress value feeds the bar directly and is shown as a percentage, for
                    // example 42 is shown as "42%".
                    progressBar.setProgress(progress);
                    progressText.setText(progress + "%");
                    logger.w("downloadApkAndInstall", "下载回调 progress=" + progress);
                }

                @Override
                public void onSuccess() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4291, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Clears the stored install record before installing, so this fresh download
                    // starts the install counter again at 1 instead of carrying over earlier
                    // attempts.
                    updateButtonState(1, updateButton, progressBar, progressText);
                    logger.e("onSuccess", "下载完成");
                    ApkInstallInfo.store(null);
                    installApk(file, activity, appUpdateInfo, isPause);
                }

                @Override
                public void onFailure() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4292, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    ToastUtils.showToast(activity.getString(R.string.common_download_error));
                    // Switches to state 3, so the next press goes through the retry branch that
                    // increments retryCount.
                    updateButtonState(3, updateButton, progressBar, progressText);
                }
            });
        } else {
            DialogUtils.showMessage(activity.getString(com.syronix.airclass.R.string.common_update_fail_no_sdcard));
        }
    }

    /**
     * Clears the whole download directory, not just this APK, and only when external storage is
     * mounted; the downloader's progress is reset in every case.
     */
    private static void clearDownloadCache(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 4272, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        String storageState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(storageState) && activity.getExternalFilesDir(null) != null) {
            FileUtils.clearDirectory(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.EXT_DOWNLOAD));
        }
        ApkDownloader.resetDownloadProgress();
    }

    /**
     * Keeps a per-file-name install counter in ApkInstallInfo and sends the user to the manual
     * dialog once the same file has been handed to the installer three times.
     */
    private static void installApk(final File localFile, final Activity activity, AppUpdateInfo appUpdateInfo, final boolean isPause) {
        if (PatchProxy.proxy(new Object[]{localFile, activity, appUpdateInfo, new Byte(isPause ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 4273, new Class[]{File.class, Activity.class, AppUpdateInfo.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ApkInstallInfo installInfo = ApkInstallInfo.getStoreInfo();
        //如果同一个 apk 安装次数超过 3 次 那么提示用户手动安装
        if (installInfo != null && TextUtils.equals(installInfo.apkFileName, localFile.getName())
                && installInfo.installCount >= 3) {
            logger.w("startInstallApk", "重试次数超过三次！！ " + installInfo.toString());
            //3 - 6 次安装提示
            if (installInfo.installCount >= 6) {
                installInfo.installCount = 0;
            } else {
                ++installInfo.installCount;
            }
            ApkInstallInfo.store(installInfo);
            showManualDialog(activity, appUpdateInfo.updateInfo.url, isPause, 3);
            return;
        }

        // When the stored record belongs to a different file, the name is replaced but the count
        // still increments, for example a count of 2 becomes 3 for the new file.
        if (installInfo == null) {
            installInfo = new ApkInstallInfo(localFile.getName(), 1);
        } else {
            installInfo.apkFileName = localFile.getName();
            installInfo.installCount += 1;
        }
        logger.w("downloadApkAndInstall", "isApk == true  installInfo = " + installInfo.toString());
        //当我们调安装程序时 这里存储一次 APK 安装记录
        ApkInstallInfo.store(installInfo);
        // AppUtils.installApk returns whether the installer could be started; false leads straight
        // to the manual dialog.
        boolean isInstalling = AppUtils.installApk(activity, localFile);
        if (!isInstalling) {
            logger.w("downloadApkAndInstall", "installApk 失败");
            showManualDialog(activity, appUpdateInfo.updateInfo.url, isPause, 4);
        } else {
            logger.w("downloadApkAndInstall", "正常安装");
        }
    }

    /**
     * Builds its dialog on the activity that is current right now, while the market and download
     * actions use the activity passed in by the caller.
     */
    static void showManualDialog(final Activity activity, final String url, final boolean isPause, int successCode) {
        if (PatchProxy.proxy(new Object[]{activity, url, new Byte(isPause ? (byte) 1 : (byte) 0), new Integer(successCode)}, null, changeQuickRedirect, true, 4274, new Class[]{Activity.class, String.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final Activity curActivity = LiveContext.getCurrentActivity();
        if (ActivityUtils.isInvalid(curActivity)) {
            return;
        }
        // At most one manual dialog is shown at a time; later calls are dropped while it is
        // visible.
        if (manualDialog != null && manualDialog.isShowing()) {
            return;
        }
        manualDialog = new Dialog(curActivity, R.style.TransparentDialogFull);
        // Closing the update dialog in non-forced mode also fires its dismiss listener, which
        // records the task id and cancels this download.
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }

        View mView = View.inflate(curActivity, com.syronix.airclass.R.layout.live_update_dialog_manual_layout, null);
        Button btnCancel = mView.findViewById(com.syronix.airclass.R.id.live_cancel_btn);
        Button btnOK = mView.findViewById(com.syronix.airclass.R.id.live_ok_btn);
        // In forced mode there is no cancel button and neither the back key nor an outside touch
        // cancels the dialog.
        btnCancel.setVisibility(isPause ? View.GONE : View.VISIBLE);
        manualDialog.setCanceledOnTouchOutside(!isPause);
        manualDialog.setCancelable(!isPause);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4293, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (manualDialog.isShowing()) {
                    manualDialog.dismiss();
                }
            }
        });
        btnOK.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4294, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // First tries to open an app store; if that fails, downloads the URL through
                // AppUtils. The dialog closes on success only in non-forced mode, and if both
                // paths fail a toast asks the user to update by hand.
                if (!AppStoreRouter.goToMarket(activity)) {
                    if (AppUtils.downloadAndInstall(url, activity)) {
                        if (!isPause) {
                            manualDialog.dismiss();
                        }
                    } else {
                        ToastUtils.showToast("升级失败，请手动到应用市场下载最新版本");
                    }
                } else {
                    if (!isPause) {
                        manualDialog.dismiss();
                    }
                }
            }
        });

        if (isPause) {
            // As with the update dialog, the back key in forced mode exits the app, using the
            // activity the dialog was built on.
            manualDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{dialog, new Integer(keyCode), event}, this, changeQuickRedirect, false, 4295, new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                    if (result.isSupported) {
                        return ((Boolean) result.result).booleanValue();
                    }
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        logger.e("downloadApkAndInstall", "下载过程中，用户点击返回键！！");
                        AppUtils.exitApp(curActivity);
                        return true;
                    }

                    return false;
                }
            });
        }

        manualDialog.setContentView(mView);
        Window dialogWindow = manualDialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.CENTER;
        }
        manualDialog.show();
    }
}
