/*
 * A shared cache of StepInfo keyed by lesson, holding the same object that the entry goes on
 * changing.
 */
package com.baidu.homework.livecommon.baseroom.flow.cache;

import com.baidu.homework.livecommon.baseroom.flow.StepInfo;

public class StepInfoCache extends BaseRoomCache<StepInfo> {

    private static final StepInfoCache INSTANCE = new StepInfoCache();

    public static StepInfoCache getInstance() {
        return INSTANCE;
    }

    /**
     * Same as getValue: the stored entry, or null.
     */
    public StepInfo getStepInfo(long courseId, long lessonId) {
        return getValue(courseId, lessonId);
    }
}
