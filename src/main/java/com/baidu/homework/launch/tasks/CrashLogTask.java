/*
 * Launch task that, in QA or debug builds only, installs a process-wide uncaught-exception
 * handler. The handler prints the stack trace and appends a timestamped trace to a per-process log
 * file under the app's external files directory. It then passes the crash to CrashReporter and
 * finally calls whichever default handler was installed before it, so the earlier crash handling
 * still runs. In other builds installCrashHandler does nothing.
 */
package com.baidu.homework.launch.tasks;

import android.content.Context;
import android.util.Log;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.utils.ProcessUtils;
import com.baidu.homework.livecommon.logreport.CrashReporter;
import com.homework.launchmanager.task.LaunchTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CrashLogTask extends LaunchTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CrashLogTask() {
        super("LocalCrashLogTask");
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11726, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.v("DispatcherLog", "LocalCrashLogTask run start");
        installCrashHandler(BaseApplication.getApplication());
        Log.v("DispatcherLog", "LocalCrashLogTask run end");
    }

    public void installCrashHandler(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 11727, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (BaseApplication.isQaOrDebug()) {
            // Captured before the replacement so the new handler can chain to it; it may be null
            // if no handler was set.
            final Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            String processName = ProcessUtils.getProcessName(context);
            // The main process is the one whose name equals the package name; every other process
            // logs to a file named by its pid.
            final boolean isMainProcess = context.getPackageName().equals(processName);
            // Appends each crash to a local log file, then hands it on to the previous handler.
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void uncaughtException(Thread thread, Throwable th) {
                    if (!PatchProxy.proxy(new Object[]{thread, th}, this, changeQuickRedirect, false, 11728, new Class[]{Thread.class, Throwable.class}, Void.TYPE).isSupported) {
                        th.printStackTrace();
                        FileOutputStream fileOutputStream = null;
                        try {
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd/HH:mm:ss", Locale.CHINA);
                            // Main-process crashes go to homework_crash_main.log, while another
                            // process with pid 4321 writes homework_crash_4321.log, so crashes
                            // from different processes land in separate files.
                            File file = new File(context.getExternalFilesDir(null), "homework_crash_" + (isMainProcess ? "main" : Integer.valueOf(android.os.Process.myPid())) + ".log");
                            if (!file.exists()) {
                                file.createNewFile();
                            }
                            // Opened in append mode, so earlier crashes stay in the file and each
                            // new one follows a separator line and a timestamp in
                            // yyyy-MM-dd/HH:mm:ss form.
                            fileOutputStream = new FileOutputStream(file, true);
                            PrintWriter printWriter = new PrintWriter(fileOutputStream);
                            printWriter.println("\n============================================================\n");
                            printWriter.println(simpleDateFormat.format(new Date()));
                            th.printStackTrace(printWriter);
                            // PrintWriter buffers its output, and the finally block closes only
                            // the underlying stream, not the writer, so without this flush the
                            // trace could be lost.
                            printWriter.flush();
                        } catch (Exception e) {
                            // Writing the log is best effort; the previous handler still runs below.
                        } finally {
                            if (fileOutputStream != null) {
                                try {
                                    fileOutputStream.close();
                                } catch (Exception e) {
                                }
                            }
                        }
                        // Reported whether or not the file write succeeded.
                        try {
                            CrashReporter.report(thread, th);
                        } catch (Exception e) {
                        }
                        // Chaining comes last, so the previous handler runs only after the file
                        // write and the report have been attempted.
                        if (defaultUncaughtExceptionHandler != null) {
                            defaultUncaughtExceptionHandler.uncaughtException(thread, th);
                        }
                    }
                }
            });
        }
    }
}
