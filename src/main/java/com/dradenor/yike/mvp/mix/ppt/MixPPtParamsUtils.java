package com.dradenor.yike.mvp.mix.ppt;

import java.util.ArrayList;
import java.util.List;

/** Courseware parameters of the mixed room from the room's cached data. */
public class MixPPtParamsUtils {

    /**
     * The source types of the lesson's H5 practice components. The cached room models carry no such
     * list, so there are none.
     */
    public static List<Integer> getSourceTypeListByCache(long courseId, long lessonId) {
        return new ArrayList<>();
    }
}
