/*
 * Runs one batch of container operations in two phases: the SECOND phase starts only after every
 * FIRST operation has called back. A generation counter, shared by run, reset and the callbacks,
 * makes answers that arrive from a batch which has since been reset do nothing.
 */
package com.dradenor.yike.mvp.container.util;

import com.dradenor.yike.mvp.container.util.oeperate.OpeInfo;
import com.dradenor.yike.mvp.container.util.oeperate.OpePriority;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs one list of container operations: all FIRST operations at once, then, once each of them
 * is answered (or failed), the SECOND ones. {@link #reset()} drops what is still waiting.
 */
public class ContainerOpeRunner {

    private final List<OpeInfo> waiting = new ArrayList<>();
    /**
     * Raised by reset. Each run captures the value, so late callbacks and runSecond calls from an
     * older batch see a mismatch and stop.
     */
    private int generation;
    private int firstLeft;

    public void reset() {
        generation++;
        waiting.clear();
        firstLeft = 0;
    }

    public void run(List<OpeInfo> list) {
        if (list == null) {
            return;
        }
        final int gen = generation;
        List<OpeInfo> first = new ArrayList<>();
        for (OpeInfo info : list) {
            if (info.priority == OpePriority.FIRST) {
                first.add(info);
            } else {
                waiting.add(info);
            }
        }
        ContainerUtil.L.e("OpeRunner", "run " + list);
        firstLeft = first.size();
        if (firstLeft == 0) {
            runSecond(gen);
            return;
        }
        for (OpeInfo info : first) {
            info.run(() -> {
                // Counts down only while the batch is still current, and the last answer starts
                // the SECOND phase. For example, with two FIRST operations firstLeft goes 2, 1, 0,
                // and then runSecond runs.
                if (gen == generation && --firstLeft == 0) {
                    runSecond(gen);
                }
            });
        }
    }

    private void runSecond(int gen) {
        if (gen != generation) {
            return;
        }
        List<OpeInfo> second = new ArrayList<>(waiting);
        waiting.clear();
        for (OpeInfo info : second) {
            info.run(() -> { });
        }
    }
}
