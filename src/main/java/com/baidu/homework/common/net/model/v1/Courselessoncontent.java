package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Lesson content items that the room data keeps: the stream addresses per clarity and the
 * student's score privileges.
 */
public class Courselessoncontent implements Serializable {

    public static class ClarityCdnListItem implements Serializable {
        public String title = "";
        public String clarity = "";
        public List<UrlsItem> urls = new ArrayList<>();

        public static class UrlsItem implements Serializable {
            public String title = "";
            public String url = "";
        }
    }

    public static class ScorePrivilegeInfo implements Serializable {
        public long hasChatColorPrivilege = 0;
        public long hasMicPrivilege = 0;
        public List<Object> fontPrivilegeConf = new ArrayList<>();
    }
}
