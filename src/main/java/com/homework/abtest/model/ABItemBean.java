package com.homework.abtest.model;

/**
 * One A/B experiment: its key and the value of the group this user is in.
 */
public class ABItemBean {
    private final String key;
    private final String value;

    public ABItemBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "ABItemBean{key='" + key + "', value='" + value + "'}";
    }
}
