/*
 * Process-wide relay that passes record start and stop events to one registered RecordCallback.
 * Each call runs on ThreadPool.executor, so a caller that holds a lock, as EvalByRecord does, does
 * not wait on the app's code. Events fired while no callback is set are dropped.
 */
package com.lanvatia.eval;

import com.lanvatia.eval.core.Logger;
import com.lanvatia.eval.core.ThreadPool;

// 录音状态回调
public class RecordDispatcher
{
    /**
     * Volatile, so a callback set on one thread is seen by the threads that fire events; setting
     * null stops further deliveries.
     */
    private volatile RecordCallback callback = null;

    public void setRecordCallback(RecordCallback callback)
    {
        this.callback = callback;
    }

    private static RecordDispatcher instance;

    private RecordDispatcher() { }

    public static RecordDispatcher getInstance()
    {
        if ( instance == null )
        {
            synchronized (RecordDispatcher.class)
            {
                if (instance == null)
                {
                    instance = new RecordDispatcher();
                }
            }
        }

        return instance;
    }

    void fireRecordStart()
    {
        // Read once into a local, so the null check and the later call use the same object even if
        // setRecordCallback runs in between.
        final RecordCallback callback = this.callback;
        if (callback != null)
        {
            ThreadPool.executor.submit(new Runnable()
            {
                @Override
                public void run()
                {
                    // 时间统计调试
                    long nano_start = System.nanoTime();
                    // Both timestamps are cut to whole milliseconds before subtracting; a start at
                    // 1,999,999 ns and an end at 2,000,001 ns log a cost of 1.
                    long millisec_start = nano_start / (1000 * 1000);

                    callback.onStart();

                    // 时间统计调试
                    long nano_end = System.nanoTime();
                    long millisec_end = nano_end / (1000 * 1000);

                    Logger.debug("lanvatia", callback.getClass().getName() + ".onRecordStart() cost time: " + (millisec_end - millisec_start));
                }
            });
        }
    }

    void fireRecordStop()
    {
        final RecordCallback callback = this.callback;
        if (callback != null)
        {
            ThreadPool.executor.submit(new Runnable()
            {
                @Override
                public void run()
                {
                    // 时间统计调试
                    long nano_start = System.nanoTime();
                    long millisec_start = nano_start / (1000 * 1000);

                    callback.onStop();

                    // 时间统计调试
                    long nano_end = System.nanoTime();
                    long millisec_end = nano_end / (1000 * 1000);

                    Logger.debug("lanvatia", callback.getClass().getName() + ".onRecordStop() cost time: " + (millisec_end - millisec_start));
                }
            });
        }
    }


    /**
     * Both methods run on an executor thread, not on the thread that fired the event.
     */
    public interface RecordCallback
    {
        /**
         * 录音开始时回调
         */
        void onStart();

        /**
         * 录音结束时回调
         */
        void onStop();
    }
}
