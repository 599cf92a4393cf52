package com.baidu.homework.livecommon.logreport;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.common.net.HttpClient;
import com.baidu.homework.common.net.core.json.GsonProvider;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Report lines (key/value pairs), posted to the app's server as they are reported: a flush posts the lines
 * pending, as a JSON array of lines in the form field "lines" of /courseapi/log/report.
 */
public class LogReporter {
    private static final LogReporter INSTANCE = new LogReporter();
    private final List<String[]> pending = new ArrayList<String[]>();

    public static LogReporter getInstance() {
        return INSTANCE;
    }

    public static void report(String... keyValues) {
        synchronized (INSTANCE) {
            INSTANCE.pending.add(keyValues);
        }
        INSTANCE.flush();
    }

    /** A line of a type and sub-type followed by its key/value pairs. */
    public static void report(String type, String subType, String[] keyValues) {
        String[] line = new String[keyValues.length + 2];
        line[0] = type;
        line[1] = subType;
        System.arraycopy(keyValues, 0, line, 2, keyValues.length);
        report(line);
    }

    public synchronized void flush() {
        if (!pending.isEmpty()) {
            HttpClient.request(AppContextHolder.getContext(), new Input(GsonProvider.getGson().toJson(pending)), null, null);
            pending.clear();
        }
    }

    static class Input extends InputBase {
        private final String lines;

        Input(String lines) {
            this.__url = "/courseapi/log/report";
            this.__method = 1;
            this.lines = lines;
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("lines", lines);
            return params;
        }
    }
}
