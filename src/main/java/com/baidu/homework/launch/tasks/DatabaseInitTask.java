/*
 * Launch task that opens the airclass.db database through DatabaseManager, registering the model
 * classes listed below with the application context. Any exception is printed and swallowed, so a
 * database failure does not stop the launch sequence.
 */
package com.baidu.homework.launch.tasks;

import android.util.Log;

import com.baidu.android.db.core.DatabaseManager;
import com.baidu.android.db.model.SystemDownloadTaskModel;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.db.model.VideoCacheModel;
import com.db.model.PlayRecordModel;
import com.db.model.PlaybackMainTeacherModel;
import com.db.model.PlaybackScheduleModel;
import com.homework.launchmanager.task.LaunchTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class DatabaseInitTask extends LaunchTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    public DatabaseInitTask() {
        super("InitDataBaseTask");
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11724, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.v("DispatcherLog", "InitDataBaseTask run start");
        initDatabase();
        Log.v("DispatcherLog", "InitDataBaseTask run end");
    }

    public void initDatabase() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11725, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Raw list of persisted model classes; a new model must be added here before
            // DatabaseManager.init runs.
            ArrayList arrayList = new ArrayList();
            arrayList.add(PlayRecordModel.class);
            arrayList.add(SystemDownloadTaskModel.class);
            arrayList.add(PlaybackScheduleModel.class);
            arrayList.add(VideoCacheModel.class);
            arrayList.add(PlaybackMainTeacherModel.class);
            DatabaseManager.init(BaseApplication.getApplication(), arrayList, "airclass.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
