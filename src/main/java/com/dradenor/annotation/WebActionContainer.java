package com.dradenor.annotation;

/**
 * Holder of the generated action tables (ZYBActionFinder_IMPL*): each table maps the action names that web pages
 * send to the class names of their web actions.
 */
public class WebActionContainer {

    public interface IActionFinder {
        /** The web action's class name for an action name, or null when this table doesn't hold it. */
        String findAction(String action);
    }
}
