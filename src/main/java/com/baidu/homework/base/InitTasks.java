package com.baidu.homework.base;

import android.app.Application;

import com.baidu.homework.launch.tasks.AntispamInitTask;
import com.baidu.homework.launch.tasks.CrashLogTask;
import com.baidu.homework.launch.tasks.DatabaseInitTask;
import com.baidu.homework.launch.tasks.TencentInitTask;
import com.dradenor.communication.core.YKPocess;
import com.homework.launchmanager.task.LaunchTask;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The launch manager: runs the start-up tasks once per process (per Application), each only in the process its mode names.
 * A task that needs waiting runs before run() returns; the others run on a background thread.
 */
public class InitTasks {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static Application startedFor;

    private static List<LaunchTask> tasks() {
        return Arrays.asList(new CrashLogTask(), new DatabaseInitTask(), new AntispamInitTask(), new TencentInitTask());
    }

    public static synchronized void run() {
        Application application = BaseApplication.getApplication();
        if (startedFor == application) {
            return;
        }
        startedFor = application;
        int process = YKPocess.isLiveProcess() ? LaunchTask.PROCESS_LIVE : LaunchTask.PROCESS_MAIN;
        for (LaunchTask task : tasks()) {
            int mode = task.getProcessMode();
            if (mode != LaunchTask.PROCESS_ALL && mode != process) {
                continue;
            }
            if (task.needWait()) {
                task.run();
            } else {
                EXECUTOR.execute(task);
            }
        }
    }
}
