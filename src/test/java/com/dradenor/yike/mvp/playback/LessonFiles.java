package com.dradenor.yike.mvp.playback;

import com.dradenor.yike.mvp.playback.data.read.IndexFileManager;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Writes a recorded lesson's files the way the downloader leaves them: the media (shadow) file
 * with lines "ts,packageId", the index file "fileId.MYI" with lines "packageId,pageId,offset,signNo"
 * and one data file per page with length-prefixed signal JSON records.
 */
final class LessonFiles {
    final File dir;
    final String fileId;
    final File media;
    private final StringBuilder mediaLines = new StringBuilder();
    private final StringBuilder indexLines = new StringBuilder();
    private final Map<String, DataOutputStream> pages = new LinkedHashMap<>();
    private final Map<String, Integer> offsets = new LinkedHashMap<>();

    LessonFiles(File dir, String fileId) {
        this(dir, fileId, new File(dir, fileId + ".m3u8.sig"));
    }

    LessonFiles(File dir, String fileId, File media) {
        dir.mkdirs();
        this.dir = dir;
        this.fileId = fileId;
        this.media = media;
    }

    /** One recorded signal at ts seconds. */
    LessonFiles signal(long packageId, long ts, String pageId, int sigNo, String msg) throws IOException {
        DataOutputStream out = pages.get(pageId);
        if (out == null) {
            out = new DataOutputStream(new FileOutputStream(new File(dir, pageId)));
            pages.put(pageId, out);
            offsets.put(pageId, 0);
        }
        byte[] body = ("{\"sig_no\":" + sigNo + ",\"msg\":" + msg + "}").getBytes(StandardCharsets.UTF_8);
        int offset = offsets.get(pageId);
        out.writeInt(body.length);
        out.write(body);
        offsets.put(pageId, offset + 4 + body.length);
        mediaLines.append(ts).append(',').append(packageId).append('\n');
        indexLines.append(packageId).append(',').append(pageId).append(',').append(offset).append(',').append(sigNo).append('\n');
        return this;
    }

    LessonFiles write() throws IOException {
        for (DataOutputStream out : pages.values()) {
            out.close();
        }
        try (FileWriter w = new FileWriter(media)) {
            w.write(mediaLines.toString());
        }
        try (FileWriter w = new FileWriter(new File(dir, fileId + ".MYI"))) {
            w.write(indexLines.toString());
        }
        return this;
    }

    /** Writes the files and loads them into the index that playback reads. */
    void load() throws IOException {
        write();
        IndexFileManager.getInstance().load(dir.getPath(), fileId, media.getPath());
    }
}
