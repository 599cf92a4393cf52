package com.dradenor.yike.mvp.plugin.plugin.lcs;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Signal codes by what a room does with them.
 */
public class LcsCode {

    /**
     * Interactions that need the live class (mic link, red packets, voice barrage, gestures): a
     * recorded lesson shows none of them.
     */
    private static final Set<Integer> INTERACT_CODES = new HashSet<Integer>(Arrays.asList(
            36003, 36004, 36005, 36011, 36012, 36014, 36015, 36016, 36017, 36018, 36019));

    /**
     * Signals about the live session itself (course status, sign-in elsewhere, mute, students
     * joining or changing state, re-enter hints): stale in a recorded lesson.
     */
    private static final Set<Long> PLAYBACK_FILTER_SIGNS = new HashSet<Long>(Arrays.asList(
            31009L, 31039L, 33002L, 33003L, 37001L, 37004L, 37006L, 38001L));

    /**
     * The signal code of the new protocol for a web plugin: each plugin id gets its own code, apart
     * from the shared 36002 of the old protocol.
     */
    public static int genNewCommonWebSignal(int pid) {
        return 360000 + pid;
    }

    public static boolean isInteractCode(int code) {
        return INTERACT_CODES.contains(code);
    }

    public static boolean isPlayBackFilterSign(long sigNo) {
        return PLAYBACK_FILTER_SIGNS.contains(sigNo);
    }
}
