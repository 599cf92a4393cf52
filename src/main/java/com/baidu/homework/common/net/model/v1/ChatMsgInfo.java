package com.baidu.homework.common.net.model.v1;

/**
 * One chat message of the live room: sender, role (attrType 0 student, 1 teacher, 2 assistant),
 * text and the sender's label icon.
 */
public class ChatMsgInfo {
    public long uid;
    public String name = "";
    public String content = "";
    public int attrType;
    public boolean isSelf;
    public long labelId;
    public String labelUrl = "";

    public long getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public int getAttrType() {
        return attrType;
    }

    public boolean isSelf() {
        return isSelf;
    }
}
