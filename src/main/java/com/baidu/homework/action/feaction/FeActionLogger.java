/*
 * Writes log entries sent by web pages into the Arc log. sendFeActionLog wraps the work in a
 * DelayedTask for TaskUtils.execute; the task parses the page JSON into ArcFeActionModel, maps its
 * level text to a number with parseLogLevel, and writes the message under the page's own tag,
 * followed by a timing entry. A null input, a failed conversion or an exception is written as a
 * level 4 entry under the caller's logName instead of being thrown.
 */
package com.baidu.homework.action.feaction;

import com.baidu.homework.action.feaction.model.ArcFeActionData;
import com.baidu.homework.action.feaction.model.ArcFeActionModel;
import com.baidu.homework.common.task.DelayedTask;
import com.baidu.homework.common.task.TaskUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.arc.gate.Arc;
import com.dradenor.gson.GsonUtils;

import org.json.JSONObject;

public class FeActionLogger {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * logLevel 解析
     */
    private static int parseLogLevel(String logLevel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{logLevel}, null, changeQuickRedirect, true, 84,
                new Class[]{String.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Accepts either the name or its digit, from arc_verbose or 0 up to arc_fatal or 5; any
        // other string, including -1, yields -1. A null logLevel makes the switch throw
        // NullPointerException, which the catch in work() records as a failure.
        int level = -1;
        switch (logLevel) {
            case "arc_verbose":
            case "0":
                level = 0;
                break;
            case "arc_debug":
            case "1":
                level = 1;
                break;
            case "arc_info":
            case "2":
                level = 2;
                break;
            case "arc_warning":
            case "3":
                level = 3;
                break;
            case "arc_error":
            case "4":
                level = 4;
                break;
            case "arc_fatal":
            case "5":
                level = 5;
                break;
            case "-1":
                level = -1;
                break;
        }
        return level;
    }

    public static void sendFeActionLog(String logName, String eventType, JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{logName, eventType, jsonObject}, null, changeQuickRedirect, true, 85,
                new Class[]{String.class, String.class, JSONObject.class}, void.class).isSupported) {
            return;
        }
        TaskUtils.execute(new DelayedTask() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void work() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87, new Class[0], void.class).isSupported) {
                    return;
                }
                // Taken before parsing, so the timing entry covers parse plus write.
                final long current = System.currentTimeMillis();
                if (jsonObject == null) {
                    Arc.writeLogWithType(eventType, 4, logName, " 接收失败：jsonObject = " + jsonObject, "", "", "");
                    return;
                }
                try {
                    // A null model and a model lacking its data object are each logged as
                    // conversion failures and end the task.
                    ArcFeActionModel arcFeActionModel = GsonUtils.fromJsonSafe(jsonObject.toString(), ArcFeActionModel.class);
                    if (arcFeActionModel == null) {
                        Arc.writeLogWithType(eventType, 4, logName, " 转换失败：arcFeActionModel is null~~", "", "", "");
                        return;
                    }
                    if (arcFeActionModel.data == null) {
                        Arc.writeLogWithType(eventType, 4, logName, " 转换失败：arcFeActionModel.data is null~~", "", "", "");
                        return;
                    }
                    ArcFeActionData arcFeActionData = arcFeActionModel.data;

                    int level = parseLogLevel(arcFeActionData.level);

                    // The page's tag goes on this entry; the timing entry below uses logName at
                    // level 2 instead.
                    Arc.writeLogWithType(eventType, level, arcFeActionData.tag, arcFeActionData.message, "", "", "");
                    Arc.writeLogWithType(eventType, 2, logName, " 写入耗时:" + (System.currentTimeMillis() - current) + "ms", "", "", "");
                } catch (Exception e) {
                    Arc.writeLogWithType(eventType, 4, logName, " 接收失败:" + e.getMessage(), "", "", "");
                }
            }
        });
    }

}
