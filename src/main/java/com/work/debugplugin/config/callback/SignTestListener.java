package com.work.debugplugin.config.callback;

import com.work.debugplugin.core.message.signal.console.ConsoleSignal;

public interface SignTestListener {
    void onSignTest(ConsoleSignal sig);
}
