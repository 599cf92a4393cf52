package com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.model;

/**
 * One attention toast: its scene (IntelligentConcernManager.AnswerType ordinal + 1), the text, the
 * teacher's name and icon, and when (delayTime, s) and how long (showTime, s) it shows.
 */
public class MessageInfo {
    public int sceneType;
    public String message = "";
    public String name = "";
    public String icon = "";
    public int iconResId;
    public int delayTime;
    public int showTime = 5;
    public String extraInfo = "";
}
