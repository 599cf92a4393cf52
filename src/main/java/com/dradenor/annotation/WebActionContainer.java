package com.dradenor.annotation;

import android.util.Log;

import com.baidu.homework.activity.web.actions.DefaultAction;
import com.baidu.homework.activity.web.actions.WebAction;

/**
 * Holder of the generated action tables (ZYBActionFinder_IMPL*): each table maps the action names that web pages
 * send to the class names of their web actions.
 */
public class WebActionContainer {
    private static final IActionFinder[] FINDERS = {
            new ZYBActionFinder_IMPLBookBag(), new ZYBActionFinder_IMPLDeerFunction(),
            new ZYBActionFinder_IMPLHIGH_SCHOOL_AI_SDK(), new ZYBActionFinder_IMPLLiveCommon(),
            new ZYBActionFinder_IMPLLiveH5Plugin(), new ZYBActionFinder_IMPLLiveSaleWork(),
            new ZYBActionFinder_IMPLMVP_PLUGIN(), new ZYBActionFinder_IMPLMVP_UI(),
            new ZYBActionFinder_IMPLPLUGIN_COMMON(), new ZYBActionFinder_IMPLTeachingUI(),
            new ZYBActionFinder_IMPLZBK_CONTAINER()};

    /** The class name that a table gives for the action name, or null. */
    public static String findAction(String action) {
        for (IActionFinder finder : FINDERS) {
            String className = finder.findAction(action);
            if (className != null) {
                return className;
            }
        }
        return null;
    }

    /** A new instance of the named action; a DefaultAction when no table names a class that loads. */
    public static WebAction newAction(String action) {
        String className = action == null ? null : findAction(action);
        if (className != null) {
            try {
                return (WebAction) Class.forName(className).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException | ClassCastException | LinkageError e) {
                Log.w("WebActionContainer", "action " + action + " (" + className + ") is not available: " + e);
            }
        }
        return new DefaultAction(action);
    }

    public interface IActionFinder {
        /** The web action's class name for an action name, or null when this table doesn't hold it. */
        String findAction(String action);
    }
}
