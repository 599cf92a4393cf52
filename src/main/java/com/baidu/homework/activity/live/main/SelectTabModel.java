package com.baidu.homework.activity.live.main;

/**
 * Events of the course tab.
 */
public class SelectTabModel {

    /** Whether the score shop's red dot shows. */
    public static class RedDotEvent {
        public final boolean show;

        public RedDotEvent(boolean show) {
            this.show = show;
        }
    }
}
