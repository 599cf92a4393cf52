/*
 * Keeps a static map from message type to its listeners, with every access locked on the class.
 * Listeners register per type, and each refresh calls every registered listener once.
 */
package com.baidu.homework.activity.message;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The listeners of message counts, by type. No counts arrive in this build: refresh() tells every listener 0 and 0.
 */
public class MessageCenter {
    public enum MessageType {
        USER_MODAL
    }

    public abstract static class MessageListener {
        public abstract void onBadgeChanged(int total, int unread);
    }

    private static final Map<MessageType, List<MessageListener>> LISTENERS = new EnumMap<>(MessageType.class);

    public static synchronized void addListener(MessageType type, MessageListener listener) {
        List<MessageListener> list = LISTENERS.get(type);
        if (list == null) {
            list = new ArrayList<>();
            LISTENERS.put(type, list);
        }
        // Adding the same listener twice for one type keeps it once, judged by equals, so refresh
        // calls it only once.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public static synchronized void removeListener(MessageType type, MessageListener listener) {
        List<MessageListener> list = LISTENERS.get(type);
        if (list != null) {
            list.remove(listener);
        }
    }

    public static synchronized void refresh() {
        for (List<MessageListener> list : LISTENERS.values()) {
            // Iterates a copy so a listener that removes itself inside onBadgeChanged does not
            // break the loop.
            for (MessageListener l : new ArrayList<>(list)) {
                l.onBadgeChanged(0, 0);
            }
        }
    }
}
