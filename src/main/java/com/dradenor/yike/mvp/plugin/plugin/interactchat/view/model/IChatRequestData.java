package com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model;

import com.baidu.homework.livecommon.baseroom.model.AssistantInfo;

import java.util.List;

/**
 * The room data the chat plugin works with, given by its host.
 */
public interface IChatRequestData {
    long getCourseId();

    long getLessonId();

    /** Shortest time between two sent messages, ms. */
    long getChatInterCval();

    int getChatWordCount();

    /** How long a bubble shows, s. */
    long getDisplayChatTime();

    /** 1 when the student may chat. */
    int getCantalk();

    long getTeacherUid();

    int getOwnerLabelId();

    int getOwnAreaHeight();

    AssistantInfo getAssistantInfo();

    List<String> getHotChatModel();

    /** Whether the hot words show above their button. */
    boolean configHotViewAbout();

    /** Whether bubbles use the frame style (one fixed colour, above the own area). */
    boolean configFrameChange();

    /** The edit button's image, 0 for the default. */
    int configEditButtonRes();

    /** The hot-word button's image, 0 for the default. */
    int configHotWordButtonRes();
}
