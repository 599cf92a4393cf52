package com.baidu.homework.selecttab;

/** Entries of the course page's top bar. */
public class SelectTabCourseModel {

    /** Shows (or hides) the bar entry whose view is tagged {@code tag}. */
    public static class ScoreEvent {
        public String tag;
        public boolean show;
        public String jumpUrl;
        public String iconUrl;
        public String score;

        public ScoreEvent(String tag, boolean show, String jumpUrl, String iconUrl, String score) {
            this.tag = tag;
            this.show = show;
            this.jumpUrl = jumpUrl;
            this.iconUrl = iconUrl;
            this.score = score;
        }
    }

    /** A bar entry a page sends: its tag, whether it shows, where it leads, its icon and text. */
    public static class EntryItem extends ScoreEvent {
        public EntryItem(String tag, boolean show, String url, String icon, String text) {
            super(tag, show, url, icon, text);
        }
    }
}
