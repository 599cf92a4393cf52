/*
 * A serializable record of the class's assistant: uid, short name and avatar, with the strings
 * starting empty.
 */
package com.baidu.homework.livecommon.baseroom.model;

import java.io.Serializable;

/** The class's assistant teacher. */
public class AssistantInfo implements Serializable {
    public long assistantUid;
    public String assistantShortName = "";
    public String assistantAvatar = "";
}
