package com.baidu.homework.livecommon.baseroom.flow;

/** Progress of the current room entry. */
public class StepManager {

    /** Set once the student has entered the class (the room page reached). */
    public static volatile boolean hasEnterRoom = false;
}
