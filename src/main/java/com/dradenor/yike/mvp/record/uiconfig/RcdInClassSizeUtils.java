package com.dradenor.yike.mvp.record.uiconfig;

import android.graphics.Color;

import com.dradenor.yike.mvp.util.Size;

/**
 * Sizes and colours of the room's areas as the room's layout config gives them; an area without a
 * config answers null.
 */
public class RcdInClassSizeUtils {
    private static final RcdInClassSizeUtils INSTANCE = new RcdInClassSizeUtils();

    private Size chatListSize;
    /** The courseware area and the teacher avatar area (corner radius and background colour). */
    private Size pptSize = new Size(0, 0);
    private Size teacherAvatarSize = new Size(0, 0);

    public static RcdInClassSizeUtils getInstance() {
        return INSTANCE;
    }

    public Size getChatListSize() {
        return chatListSize;
    }

    public Size getPPtSize() {
        return pptSize;
    }

    public Size getTeacherAvatarSize() {
        return teacherAvatarSize;
    }

    /** The colour as "#AARRGGBB" (what Color.parseColor reads). */
    public static String transColorToString(String color) {
        return String.format("#%08X", transColor(color));
    }

    /** "#RRGGBB" or "#AARRGGBB" (the '#' may be left out) to a colour int. */
    public static int transColor(String color) {
        return Color.parseColor(color.startsWith("#") ? color : "#" + color);
    }
}
