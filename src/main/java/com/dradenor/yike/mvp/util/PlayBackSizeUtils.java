package com.dradenor.yike.mvp.util;

import com.baidu.homework.livecommon.LiveManager;
import com.baidu.homework.livecommon.util.DeviceUtil;
import com.dradenor.lib_teaching_mvp_ui.R;

/**
 * Sizes of the playback page (landscape): a 16:9 display area centred on the screen, holding the
 * 4:3 courseware and, beside it, the teacher's video.
 */
public class PlayBackSizeUtils {

    public static int getScreenWidth() {
        return Math.max(DeviceUtil.getScreenWidth(), DeviceUtil.getScreenHeight());
    }

    public static int getScreenHeight() {
        return Math.min(DeviceUtil.getScreenWidth(), DeviceUtil.getScreenHeight());
    }

    public static int getDimen(int id) {
        return LiveManager.getContext().getResources().getDimensionPixelSize(id);
    }

    public static Size getDisplayArea() {
        int w = getScreenWidth();
        int h = getScreenHeight();
        if (w * 9 > h * 16) {
            return new Size(h * 16 / 9, h);
        }
        return new Size(w, w * 9 / 16);
    }

    /**
     * The courseware beside the teacher's video: the display area's height less its margins, 4:3.
     */
    public static Size getPPtSize() {
        int height = getDisplayArea().getHeight() - getDimen(R.dimen.mvp_playback_display_margin_top) - getDimen(R.dimen.mvp_playback_display_margin_bottom);
        height = Math.max(0, height);
        return new Size(height * 4 / 3, height);
    }

    /**
     * The teacher's video: the width left beside the courseware, 4:3.
     */
    public static Size getTeacherVideoSize() {
        int width = getDisplayArea().getWidth() - getPPtSize().getWidth() - getDimen(R.dimen.mvp_playback_display_margin_left)
                - getDimen(R.dimen.mvp_playback_ppt_margin_teacher) - getDimen(R.dimen.mvp_playback_display_margin_right);
        width = Math.max(0, width);
        return new Size(width, width * 3 / 4);
    }

    /**
     * The courseware alone: the screen's height less the margins, 4:3, within the screen's width.
     */
    public static Size getFullScreenPptSize() {
        int height = Math.max(0, getScreenHeight() - getDimen(R.dimen.mvp_playback_display_margin_top) - getDimen(R.dimen.mvp_playback_display_margin_bottom));
        int width = height * 4 / 3;
        int maxWidth = getScreenWidth() - 2 * getDimen(R.dimen.mvp_playback_display_margin_left);
        if (width > maxWidth) {
            width = Math.max(0, maxWidth);
            height = width * 3 / 4;
        }
        return new Size(width, height);
    }
}
