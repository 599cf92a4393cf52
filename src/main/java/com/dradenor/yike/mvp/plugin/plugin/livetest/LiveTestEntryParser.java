/*
 * Registers for the two class-test codes and routes each incoming message to the test plugin:
 * 36006 passes its data to showClassTest, and 36007 calls closeClassTest.
 */
package com.dradenor.yike.mvp.plugin.plugin.livetest;

import com.syronix.airclass.live.plugin.lcs.parser.LcsMessageParser;

import org.json.JSONObject;

/**
 * Class-test signals: 36006 opens the test (its data carries the test's pages), 36007 closes it.
 */
public class LiveTestEntryParser extends LcsMessageParser {
    private static final int[] CODES = new int[]{36006, 36007};

    private final LiveTestEntryPlugin plugin;

    public LiveTestEntryParser(LiveTestEntryPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Static check against the same codes, usable without an instance.
     */
    public static boolean canConsumeMessage(int code) {
        for (int c : CODES) {
            if (c == code) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int[] getRegisterCode() {
        // Returns the shared array itself, so changing it also changes what canConsumeMessage
        // accepts.
        return CODES;
    }

    @Override
    public void consumeMessage(int code, JSONObject data) {
        // A parser built with a null plugin ignores every message.
        if (plugin == null) {
            return;
        }
        if (code == 36006) {
            plugin.showClassTest(data);
        } else if (code == 36007) {
            plugin.closeClassTest();
        }
    }
}
