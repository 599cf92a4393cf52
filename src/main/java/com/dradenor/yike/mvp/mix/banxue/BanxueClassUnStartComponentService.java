/*
 * Reads the lesson's start time (in seconds) from the cached room data for this course and lesson
 * and compares it with the clock. It reports whether the start has come, whether the first play
 * was handled, and whether the play controller's position has reached the video's duration.
 */
package com.dradenor.yike.mvp.mix.banxue;

import com.baidu.homework.common.utils.ClockUtil;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.dradenor.yike.mvp.plugin.player.IPlayControllerComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;

/**
 * The lesson's start time from the room data (seconds): before it the recorded video waits.
 */
public class BanxueClassUnStartComponentService extends AbsComponentService implements IBanxueClassUnStartComponentService {
    private final long courseId;
    private final long lessonId;
    private boolean firstPlayHandled;

    public BanxueClassUnStartComponentService(CoreType provider, long courseId, long lessonId) {
        super(provider);
        this.courseId = courseId;
        this.lessonId = lessonId;
    }

    @Override
    public boolean isClassStartTime() {
        TeachingInitroom initroom = InitRoomCache.getInstance().getValue(courseId, lessonId);
        // Missing room data, missing course info, or a start time of 0 or less all give 0, which
        // counts as already started.
        long start = initroom == null || initroom.courseInfo == null ? 0 : initroom.courseInfo.lessonStartTime;
        // The clock is in milliseconds and the start time is in seconds. With a start of 1000 and
        // a clock of 999500 ms, 999 < 1000, so the lesson has not started; at 1000000 ms it has.
        return start <= 0 || ClockUtil.getCurrentTime() / 1000 >= start;
    }

    @Override
    public boolean isFirstPlayIsHandled() {
        return firstPlayHandled;
    }

    @Override
    public boolean isPlayEnded() {
        IPlayControllerComponentService player = controllerProvider.getService(IPlayControllerComponentService.class);
        // A duration of 0 or less never counts as ended. Otherwise the video has ended once the
        // current position reaches the duration, both as the player reports them.
        return player != null && player.getDurationOfMillionSecond() > 0
                && player.getCurrentPosition() >= player.getDurationOfMillionSecond();
    }
}
