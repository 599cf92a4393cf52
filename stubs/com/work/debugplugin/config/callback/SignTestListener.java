package com.work.debugplugin.config.callback;

import com.work.debugplugin.core.message.signal.console.ConsoleSignal;

/** Stand-in for the debug library's callback that sends a console signal to the page. */
public interface SignTestListener {
    void onSignTest(ConsoleSignal sig);
}
