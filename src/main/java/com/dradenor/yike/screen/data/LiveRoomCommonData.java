package com.dradenor.yike.screen.data;

/**
 * Room values shared by the live room's parts.
 */
public class LiveRoomCommonData {
    /** The highest course score seen in the room data. */
    public static int courseScore = 0;
    /** Index of the chosen clarity; reset for each room. */
    public static int clarityCheckedIndex = 0;
}
