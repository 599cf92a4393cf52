// Stand-in for the vendor speech SDK's worker pool (com.lanvatia.eval.core.ThreadPool).
package com.lanvatia.eval.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPool {
    public static final ExecutorService executor = Executors.newCachedThreadPool();
}
