package com.baidu.homework.livecommon.baseroom.util;

/**
 * Whether the room data of a lesson turns intelligent concern (the attention reminder) on.
 */
public class IntelligentConcernUtil {

    public static boolean isEnabled(long courseId, long lessonId) {
        return SwitchUtil.getSwitch(courseId, lessonId, SwitchType.INTELLIGENCE) == 1;
    }
}
