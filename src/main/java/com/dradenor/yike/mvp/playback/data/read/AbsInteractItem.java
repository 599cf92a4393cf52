/*
 * Holds an interaction's text with its start and end times.
 */
package com.dradenor.yike.mvp.playback.data.read;

public class AbsInteractItem {

    public String text;

    public long startTime;

    public long endTime;
}
