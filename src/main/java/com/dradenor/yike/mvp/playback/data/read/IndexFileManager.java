package com.dradenor.yike.mvp.playback.data.read;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The index of the lesson being played back: signal id (packageId) to its index line, loaded from
 * the lesson's files before the page opens.
 * <ul>
 * <li>{@code <dataDir>/<fileId>.MYI}: one line per signal, {@code packageId,pageId,offset,signNo}</li>
 * <li>{@code <dataDir>/<pageId>}: the page's data file, records of a 4-byte big-endian length and
 * that many bytes of UTF-8 signal JSON</li>
 * <li>the media (shadow) file: lines {@code ts,packageId}, giving each signal its time</li>
 * </ul>
 */
public class IndexFileManager {

    private static final IndexFileManager INSTANCE = new IndexFileManager();

    private final Map<Long, IndexItem> indexList = new TreeMap<Long, IndexItem>();
    private String dataDir = "";

    public static IndexFileManager getInstance() {
        return INSTANCE;
    }

    /**
     * Loads the index of one lesson file; index lines without a valid packageId are skipped.
     */
    public synchronized void load(String dataDir, String fileId, String mediaFilePath) {
        clearData();
        this.dataDir = dataDir;
        final Map<Long, Long> tsMap = new HashMap<Long, Long>();
        if (mediaFilePath != null) {
            ReadFileUtil.readFile(new File(mediaFilePath), new ReadFileUtil.LineHandler() {
                @Override
                public void handleLine(String line) {
                    String[] splits = line.split(",");
                    if (splits.length >= 2) {
                        try {
                            tsMap.put(Long.parseLong(splits[1].trim()), Long.parseLong(splits[0].trim()));
                        } catch (NumberFormatException e) {
                            // a broken line is skipped
                        }
                    }
                }
            });
        }
        ReadFileUtil.readFile(new File(dataDir, fileId + ".MYI"), new ReadFileUtil.LineHandler() {
            @Override
            public void handleLine(String line) {
                IndexItem item = new IndexItem(line);
                if (item.packageId != -1L) {
                    Long ts = tsMap.get(item.packageId);
                    item.ts = ts == null ? 0 : ts;
                    indexList.put(item.packageId, item);
                }
            }
        });
    }

    public Map<Long, IndexItem> getIndexList() {
        return indexList;
    }

    public File getPageDataFile(String pageId) {
        return new File(dataDir, pageId);
    }

    /**
     * The items of a page up to and including the given signal, in signal order.
     */
    public synchronized List<IndexItem> getPageItems(String pageId, long upToSignalId) {
        List<IndexItem> result = new ArrayList<IndexItem>();
        for (IndexItem item : indexList.values()) {
            if (item.packageId > upToSignalId) {
                break;
            }
            if (item.pageId.equals(pageId)) {
                result.add(item);
            }
        }
        return result;
    }

    public synchronized void clearData() {
        indexList.clear();
        dataDir = "";
    }
}
