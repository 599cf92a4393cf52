package com.baidu.homework.livecommon.baseroom.util;

import com.baidu.homework.livecommon.baseroom.data.model.SwitchData;
import com.baidu.homework.livecommon.baseroom.data.result.DataResult;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.util.GsonHolder;

import java.lang.reflect.Type;

/**
 * Reads a room switch from the room data of a course and lesson: whether it is on, its status and
 * its value (JSON, read as the type asked for).
 */
public class SwitchUtil {

    static TeachingInitroom.SwitchConfigItem find(long courseId, long lessonId, SwitchKey key) {
        return find(courseId, lessonId, key.configName);
    }

    static TeachingInitroom.SwitchConfigItem find(long courseId, long lessonId, String configName) {
        TeachingInitroom initroom = InitRoomCache.getInstance().getValue(courseId, lessonId);
        if (initroom == null || initroom.switchConfig == null) {
            return null;
        }
        for (TeachingInitroom.SwitchConfigItem item : initroom.switchConfig) {
            if (item != null && configName.equals(item.name)) {
                return item;
            }
        }
        return null;
    }

    public static int getSwitchValue(long courseId, long lessonId, SwitchKey key) {
        return RoomCacheUtil.getStatus(courseId, lessonId, key.configName);
    }

    /**
     * The switch's status (0 when the room data has no such switch).
     */
    public static int getSwitch(long courseId, long lessonId, SwitchType type) {
        return RoomCacheUtil.getStatus(courseId, lessonId, type.configName);
    }

    public static boolean isSwitchOn(long courseId, long lessonId, SwitchKey key) {
        return getSwitchValue(courseId, lessonId, key) == 1;
    }

    /**
     * The switch with its value; null when the room data has no such switch.
     */
    public static SwitchData getSwitchData(long courseId, long lessonId, SwitchKey key, Type type) {
        TeachingInitroom.SwitchConfigItem item = find(courseId, lessonId, key);
        if (item == null) {
            return null;
        }
        SwitchData data = new SwitchData();
        data.status = item.status;
        data.data = parse(item.configVal, type);
        return data;
    }

    /**
     * The switch's value; null when the switch is missing or its value can't be read.
     */
    public static DataResult fetch(long courseId, long lessonId, SwitchKey key, Type type) {
        TeachingInitroom.SwitchConfigItem item = find(courseId, lessonId, key);
        Object value = item == null ? null : parse(item.configVal, type);
        return value == null ? null : new DataResult(value);
    }

    private static Object parse(String json, Type type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GsonHolder.getGson().fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
