package com.baidu.homework.activity.web;

import com.baidu.homework.activity.web.actions.DefaultAction;
import com.baidu.homework.activity.web.actions.WebAction;
import com.dradenor.annotation.WebActionContainer;

/** Web actions by name, for the router's export layer. */
public class WebActionRegistry {

    /** A new action for the name, or a DefaultAction when no table holds it. */
    public static WebAction getAction(String actionName) {
        return WebActionContainer.newAction(actionName);
    }

    public static boolean hasAction(String actionName) {
        return !(WebActionContainer.newAction(actionName) instanceof DefaultAction);
    }
}
