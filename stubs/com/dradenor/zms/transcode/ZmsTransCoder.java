package com.dradenor.zms.transcode;

import android.os.Handler;
import android.os.Looper;

import com.dradenor.zms.callback.ITransCodeProcessCallback;
import com.dradenor.zms.callback.InvokeResult;
import com.dradenor.zms.constants.TransCodeOptions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the vendor media SDK's transcoder (native code no registry serves). It cannot
 * re-encode: it writes the output file from the input's bytes on a worker thread, reporting the
 * share copied as progress, then the result (0, or -1 with the reason); a stop ends it without a
 * result. Callbacks come on the main thread.
 */
public class ZmsTransCoder {
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean stopped;

    public void start(final TransCodeOptions options, final InvokeResult result, final ITransCodeProcessCallback progress) {
        stopped = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                File in = new File(options.inputPath == null ? "" : options.inputPath);
                File out = new File(options.outputPath);
                if (!in.isFile()) {
                    deliver(result, -1, "input not found: " + options.inputPath);
                    return;
                }
                long total = Math.max(1, in.length());
                long copied = 0;
                int lastPercent = -1;
                try (InputStream is = new FileInputStream(in); OutputStream os = new FileOutputStream(out)) {
                    byte[] buffer = new byte[64 * 1024];
                    int n;
                    while ((n = is.read(buffer)) > 0) {
                        if (stopped) {
                            break;
                        }
                        os.write(buffer, 0, n);
                        copied += n;
                        final int percent = (int) (copied * 100 / total);
                        if (percent != lastPercent && progress != null) {
                            lastPercent = percent;
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!stopped) {
                                        progress.onProgress(percent);
                                    }
                                }
                            });
                        }
                    }
                } catch (IOException e) {
                    out.delete();
                    deliver(result, -1, String.valueOf(e.getMessage()));
                    return;
                }
                if (stopped) {
                    out.delete();
                    return;
                }
                deliver(result, 0, "");
            }
        }, "zms-transcode").start();
    }

    private void deliver(final InvokeResult result, final int code, final String msg) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!stopped && result != null) {
                    result.onResult(code, msg);
                }
            }
        });
    }

    public void stop() {
        stopped = true;
    }
}
