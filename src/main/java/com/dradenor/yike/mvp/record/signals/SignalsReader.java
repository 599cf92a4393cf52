/*
 * Counts the lines of a lesson's signal dump whose leading token parses as a long. It logs that
 * count together with the smallest and largest such timestamp. The dump sits next to the playback
 * media file, under the same name with ".txt" in place of the extension.
 */
package com.dradenor.yike.mvp.record.signals;

import com.dradenor.yike.mvp.playback.data.read.ReadFileUtil;
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;
import com.dradenor.yike.mvp.resourcedown.playback.DownPlayBackData;
import com.syronix.airclass.live.plugin.lcs.log.LcsLogger;

import java.io.File;

/**
 * Reads back a lesson's signals dumped as text (lines "ts json", beside the media file) and logs
 * how many there are and their time span.
 */
public class SignalsReader {
    private static final String TAG = "SignalsReader";

    public void run(DownPlayBackData data) {
        File media = new File(DownPathConfig.getPlayBackMediaFilePath(data.lessonId, data.courseId, data.playback.fileId));
        // split("\\.")[0] keeps the text before the first dot, e.g. "abc.v1.mp4" gives "abc.txt".
        File dump = new File(media.getParent(), media.getName().split("\\.")[0] + ".txt");
        // Holds the count, the minimum and the maximum timestamp in an array, so the anonymous
        // handler can update them.
        final long[] stats = {0, Long.MAX_VALUE, Long.MIN_VALUE};
        ReadFileUtil.readFile(dump, new ReadFileUtil.LineHandler() {
            @Override
            public void handleLine(String line) {
                int space = line.indexOf(' ');
                try {
                    // A line with no space is parsed whole after trimming; a line that is not a
                    // number is skipped and not counted.
                    long ts = Long.parseLong(space < 0 ? line.trim() : line.substring(0, space));
                    stats[0]++;
                    stats[1] = Math.min(stats[1], ts);
                    stats[2] = Math.max(stats[2], ts);
                } catch (NumberFormatException ignored) {
                }
            }
        });
        // With no parsed lines it logs 0 for both ends instead of the MAX and MIN sentinels.
        LcsLogger.log(TAG, "signals [ " + stats[0] + " ] from [ " + (stats[0] == 0 ? 0 : stats[1]) + " ] to [ " + (stats[0] == 0 ? 0 : stats[2]) + " ]");
    }
}
