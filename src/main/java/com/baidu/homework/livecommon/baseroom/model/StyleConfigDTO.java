package com.baidu.homework.livecommon.baseroom.model;

import java.io.Serializable;

/**
 * Style configuration of a lesson's room: switches (type 1 = on) and the variants of its parts.
 */
public class StyleConfigDTO implements Serializable {

    public SwitchDTO hasLessonStatus = new SwitchDTO();
    public SwitchDTO signoLocalSource = new SwitchDTO();
    public SwitchDTO signoLcsChannel = new SwitchDTO();
    public SwitchDTO teacherStreamconf = new SwitchDTO();
    /** Recorded signals not supported, by signal code (each value a list of ranges or ids). */
    public java.util.HashMap<String, Object> signoFilterBlacklist = new java.util.HashMap<>();
    public ShowTypeDTO interactSpeech = new ShowTypeDTO();
    public ShowTypeDTO interactYesnoCard = new ShowTypeDTO();
    public AnswerResultDTO interactBlankCard = new AnswerResultDTO();
    public AnswerResultDTO interactOptionCard = new AnswerResultDTO();
    public HotwordDTO hotwordDTO = new HotwordDTO();
    public FastmodeOwnStreamDTO fastmodeOwnStream;
    public FastmodeStudentStreamDTO fastmodeStudentStream;

    public static boolean isSwitchOn(Integer type) {
        return type != null && type == 1;
    }

    public static class SwitchDTO implements Serializable {
        public Integer type = 0;
    }

    public static class ShowTypeDTO implements Serializable {
        public Integer showType = 0;
    }

    public static class AnswerResultDTO implements Serializable {
        public Integer answerResultStyle = 0;
    }

    public static class HotwordDTO implements Serializable {
        public int isNewHotWord;
    }

    /** In fast mode: whether the own preview, video and audio stay on (1) or go off (0). */
    public static class FastmodeOwnStreamDTO implements Serializable {
        public int preview;
        public int video;
        public int audio;
    }

    /** In fast mode: whether the other students' video and audio stay on (1). */
    public static class FastmodeStudentStreamDTO implements Serializable {
        public Integer video = 0;
        public int audio;
    }
}
