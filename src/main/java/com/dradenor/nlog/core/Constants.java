package com.dradenor.nlog.core;

public class Constants {

    /** How an event is reported. */
    public enum ActionType {
        VIEW("view"), CLICK("click"), SHOW("show"), OTHER("other");

        private final String act;

        ActionType(String act) {
            this.act = act;
        }

        public String getAct() {
            return act;
        }

        /** The type named by act; OTHER for an unknown or empty name. */
        public static ActionType getType(String act) {
            for (ActionType type : values()) {
                if (type.act.equalsIgnoreCase(act)) {
                    return type;
                }
            }
            return OTHER;
        }
    }
}
