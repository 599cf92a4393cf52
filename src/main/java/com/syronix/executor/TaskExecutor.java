package com.syronix.executor;

import android.os.AsyncTask;

/**
 * Runs an AsyncTask on the shared thread pool.
 */
public class TaskExecutor {
    @SuppressWarnings("unchecked")
    public static void executeTask(AsyncTask task, Object[] params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    private static final java.util.Map<String, java.util.concurrent.ExecutorService> NAMED = new java.util.HashMap<>();

    /** A single background thread of the given name, shared by all callers of that name. */
    public static synchronized Named forName(String name) {
        java.util.concurrent.ExecutorService e = NAMED.get(name);
        if (e == null) {
            e = java.util.concurrent.Executors.newSingleThreadExecutor(r -> new Thread(r, name));
            NAMED.put(name, e);
        }
        return new Named(e);
    }

    public static class Named {
        private final java.util.concurrent.ExecutorService executor;

        Named(java.util.concurrent.ExecutorService executor) {
            this.executor = executor;
        }

        public void post(Runnable r) {
            executor.execute(r);
        }
    }
}
