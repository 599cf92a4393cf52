/*
 * Models the signal-restore answer: the state of room features to bring back on entry, such as an
 * immersive practice and sign-in. Its Input reuses SignalRecover.Input's request building,
 * parameters and address text, changing only the path and the class the answer is parsed into.
 */
package com.baidu.homework.livecommon.baseroom.model;

import com.baidu.homework.livecommon.baseroom.enterroom.netmodel.SignalRecover;

import java.io.Serializable;

/**
 * State of the room's features restored on entry.
 */
public class Signalrestore implements Serializable {

    /**
     * Starts as an empty FeatureStatus whose two parts are null until set.
     */
    public FeatureStatus featureStatus = new FeatureStatus();

    public static class FeatureStatus implements Serializable {
        public PracticeContinue practiceContinue;
        public SigninData signinData;

        /** An immersive practice going on: opType 1 open, with its page. */
        public static class PracticeContinue implements Serializable {
            public int opType;
            public String weburl = "";
        }

        public static class SigninData implements Serializable {
            public int status;
        }
    }

    public static class Input extends SignalRecover.Input {
        /**
         * Private, so requests are built through buildInput.
         */
        private Input(long courseId, long lessonId, long liveRoomId) {
            super(Signalrestore.class, "/liveui/student/classroom/signalrestore", courseId, lessonId, liveRoomId);
        }

        public static Input buildInput(long courseId, long lessonId, long liveRoomId) {
            return new Input(courseId, lessonId, liveRoomId);
        }
    }
}
