package com.dradenor.yike.mvp.playback.data.read;

import com.baidu.homework.base.Callback;
import com.dradenor.yike.mvp.message.recover.data.SignalItem;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a lesson's recorded signals through {@link IndexFileManager}. A read calls back once with
 * what it found, or with null when the signal is unknown or its record can't be read.
 */
public class ReadFileUtil {

    public interface LineHandler {
        void handleLine(String line);
    }

    public static void readFile(File file, LineHandler handler) {
        if (file == null || !file.exists()) {
            return;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().length() > 0) {
                    handler.handleLine(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * The one signal with this id.
     */
    public static void readSingleItem(long signalId, Callback<SignalItem> callback) {
        IndexItem item = IndexFileManager.getInstance().getIndexList().get(signalId);
        callback.callback(item == null ? null : readItem(item));
    }

    /**
     * Every signal of the page that holds this id, from the page's first up to this one, in order:
     * what the courseware needs to show the page as it stood at that signal.
     */
    public static void readMultiItem(long signalId, Callback<ArrayList<SignalItem>> callback) {
        IndexFileManager manager = IndexFileManager.getInstance();
        IndexItem target = manager.getIndexList().get(signalId);
        if (target == null) {
            callback.callback(null);
            return;
        }
        List<IndexItem> items = manager.getPageItems(target.pageId, signalId);
        ArrayList<SignalItem> result = new ArrayList<SignalItem>();
        for (IndexItem item : items) {
            SignalItem signalItem = readItem(item);
            if (signalItem != null) {
                result.add(signalItem);
            }
        }
        callback.callback(result);
    }

    private static SignalItem readItem(IndexItem item) {
        RandomAccessFile pageFile = null;
        try {
            pageFile = new RandomAccessFile(IndexFileManager.getInstance().getPageDataFile(item.pageId), "r");
            pageFile.seek(item.offset);
            int size = pageFile.readInt();
            byte[] body = new byte[size];
            pageFile.readFully(body);
            return new SignalItem(new String(body, "UTF-8"), item.packageId, item.ts);
        } catch (IOException e) {
            return null;
        } finally {
            if (pageFile != null) {
                try {
                    pageFile.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
