package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;

/**
 * Chat messages of the room.
 */
public class Pullmessage implements Serializable {

    /** One chat message: its sender (uid, user type), its text and the text's colour. */
    public static class ListItem implements Serializable {
        public long uid;
        public int utype;
        public String content = "";
        public String colorText = "";
    }
}
