package com.baidu.homework.activity.message;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Message counts by type, and the listeners told of them. refresh() tells every listener the current counts.
 */
public class MessageCenter {
    public enum MessageType {
        USER_MODAL
    }

    public abstract static class MessageListener {
        public abstract void onBadgeChanged(int total, int unread);
    }

    private static final Map<MessageType, List<MessageListener>> LISTENERS = new EnumMap<>(MessageType.class);
    private static final Map<MessageType, int[]> COUNTS = new EnumMap<>(MessageType.class);

    public static synchronized void addListener(MessageType type, MessageListener listener) {
        List<MessageListener> list = LISTENERS.get(type);
        if (list == null) {
            list = new ArrayList<>();
            LISTENERS.put(type, list);
        }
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

    public static synchronized void setCount(MessageType type, int total, int unread) {
        COUNTS.put(type, new int[]{total, unread});
        refresh();
    }

    public static synchronized void refresh() {
        for (Map.Entry<MessageType, List<MessageListener>> e : LISTENERS.entrySet()) {
            int[] c = COUNTS.get(e.getKey());
            for (MessageListener l : new ArrayList<>(e.getValue())) {
                l.onBadgeChanged(c == null ? 0 : c[0], c == null ? 0 : c[1]);
            }
        }
    }
}
