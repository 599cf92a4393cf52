package com.baidu.homework.activity.live.base;

import java.util.HashMap;

/**
 * A room screen as the web pages inside it see it: it plays the answer animation they ask for
 * and gives them the room's common facts.
 */
public interface LiveActivityContract extends AnswerAnimationHost {
    HashMap<String, Object> getRoomCommonInfo();
}
