// Stand-in for the APM agent's ActivityAgent (not served by any registry): a plain pass-through.
package com.bytedance.apm.agent.v2.instrumentation;

public class ActivityAgent {
    public static void onTrace(String className, String methodName, boolean isStart) {
    }
}
