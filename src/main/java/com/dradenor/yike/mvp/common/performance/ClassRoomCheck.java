package com.dradenor.yike.mvp.common.performance;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.dradenor.yike.mvp.util.DeviceChecker;

/**
 * Whether the room runs without the own video: in fast mode, or on a device not recommended for it.
 */
public class ClassRoomCheck {
    public static boolean isInLowPerformanceOrFastMode(FragmentActivity activity, long lessonId) {
        return LivingRoomViewModel.isFastMode(activity) || DeviceChecker.isNotRecommendedSupportDevice(activity);
    }
}
