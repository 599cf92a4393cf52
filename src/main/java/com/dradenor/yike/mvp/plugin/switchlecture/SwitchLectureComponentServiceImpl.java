package com.dradenor.yike.mvp.plugin.switchlecture;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.baidu.homework.livecommon.util.ToastUtil2;
import com.dradenor.yike.mvp.dialog.MvpHelpCenterDialogHelper;
import com.syronix.common.datastorage.DataStore;

/**
 * Keeps the student's lecture choice for the lesson (under the help center's key, which
 * {@link MvpHelpCenterDialogHelper#useOnlineLecture} reads): the backup lecture or the online one.
 */
public class SwitchLectureComponentServiceImpl extends AbsComponentService implements ISwitchLectureComponentService {
    private final long lessonId;

    public SwitchLectureComponentServiceImpl(CoreType provider, long courseId, long lessonId) {
        super(provider);
        this.lessonId = lessonId;
    }

    @Override
    public void switchLecture(boolean useBp, int from) {
        DataStore.putInt(MvpHelpCenterDialogHelper.getSpKey(lessonId),
                useBp ? MvpHelpCenterDialogHelper.LECTURE_USE_BP : MvpHelpCenterDialogHelper.LECTURE_UNUSE_BP);
        ToastUtil2.showToast(useBp ? "已切换到备用讲义" : "已切换到在线讲义");
    }
}
