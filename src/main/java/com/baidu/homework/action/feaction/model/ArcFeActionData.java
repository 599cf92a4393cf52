/*
 * Holds one log record sent from a page: its level, tag and message text.
 */
package com.baidu.homework.action.feaction.model;

public class ArcFeActionData {
    public String level;
    public String tag;
    public String message;
}
