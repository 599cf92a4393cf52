package com.dradenor.yike.mvp.record.signals;

import com.baidu.homework.common.net.core.json.GsonProvider;
import com.baidu.homework.common.work.TaskUtils;
import com.dradenor.yike.mvp.record.signals.utils.RecordSignalRemover;
import com.dradenor.yike.mvp.video.message.MediaMessage;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

/**
 * The recorded signals of a recorded lesson, read from its local signal file: one JSON object a
 * line ({@code sig_no, msg, packageId, t}), kept by packageId, less those the room config's
 * signal blacklist drops.
 */
public class RecordSignalManager {

    public interface InitCallback {
        /** The signals by packageId, or null when the file could not be read. */
        void onResult(Map<Long, MediaMessage> signals);
    }

    private static final RecordSignalManager INSTANCE = new RecordSignalManager();

    public static RecordSignalManager getInstance() {
        return INSTANCE;
    }

    /** Reads the file off the main thread and answers on it. */
    public void init(final InitCallback callback, final long courseId, final long lessonId, final String path) {
        TaskUtils.doWork(new TaskUtils.AsyncWorker<Map<Long, MediaMessage>>() {
            @Override
            public Map<Long, MediaMessage> work() {
                Map<Long, MediaMessage> result = read(path);
                if (result != null) {
                    RecordSignalRemover.removeNotSupportInteractX(result, courseId, lessonId);
                }
                return result;
            }

            @Override
            public void post(Map<Long, MediaMessage> result) {
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        });
    }

    static Map<Long, MediaMessage> read(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        Gson gson = GsonProvider.getGson();
        Map<Long, MediaMessage> map = new TreeMap<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().isEmpty()) {
                    continue;
                }
                MediaMessage message = gson.fromJson(line, MediaMessage.class);
                if (message != null) {
                    map.put(message.packageId, message);
                }
            }
        } catch (Exception e) {
            return null;
        }
        return map;
    }
}
