/*
 * Rebuilds a timestamped signal dump for one downloaded playback on a background thread. The media
 * file gives comma-separated lines: the second field is a package id and the first is its
 * timestamp. Each index file line becomes an IndexItem, which is kept only when its package id has
 * a timestamp. The kept items are sorted by package id, and each body is read from its page data
 * file. The signals are written one per line, as "ts json", to a .txt file next to the media file.
 * After that, the same thread runs SignalsReader on the same data.
 */
package com.dradenor.yike.mvp.playback.data.read.test;

import com.baidu.homework.common.utils.FileUtils;
import com.syronix.airclass.live.plugin.lcs.log.LcsLogger;
import com.syronix.json.SignalJsonEncoder;
import com.dradenor.yike.mvp.data.RoomDownInfoConverter;
import com.dradenor.yike.mvp.message.recover.data.SignalItem;
import com.dradenor.yike.mvp.playback.data.read.IndexFileManager;
import com.dradenor.yike.mvp.playback.data.read.IndexItem;
import com.dradenor.yike.mvp.playback.data.read.ReadFileUtil;
import com.dradenor.yike.mvp.record.signals.SignalsReader;
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;
import com.dradenor.yike.mvp.resourcedown.playback.DownPlayBackData;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据测试转换(只做数据测试使用)
 */
public class PlaybackDataTestTransfer {

    /**
     * Set once by the constructor and read by the background thread to build every path.
     */
    private DownPlayBackData data;

    public PlaybackDataTestTransfer(final DownPlayBackData data) {
        this.data = data;
        // File I/O runs on a new thread so the constructor returns at once; readFile, including
        // its write, finishes before SignalsReader starts, because run() calls them in order.
        new Thread() {
            @Override
            public void run() {
                super.run();
                readFile();
                new SignalsReader().run(data);
            }
        }.start();
    }

    private void readFile() {

        final String mediaFilePath = DownPathConfig.getPlayBackMediaFilePath(data.lessonId, data.courseId, data.playback.fileId);
        File mediaFile = new File(mediaFilePath);
        // Maps package id to timestamp; a repeated package id keeps the last timestamp read.
        final Map<Long, Long> streamIndexMap = new HashMap<Long, Long>();
        // A missing or empty media file leaves the map empty, so no index line matches below and
        // an empty text file is written.
        if (mediaFile.exists() && mediaFile.length() > 0) {
            ReadFileUtil.readFile(mediaFile, new ReadFileUtil.LineHandler() {
                public void handleLine(String line) {
                    try {
                        String[] splits = line.split(",");
                        if (splits.length >= 2) {
                            streamIndexMap.put(Long.parseLong(splits[1]), Long.parseLong(splits[0]));
                            if (1624536592L == Long.parseLong(splits[0])) {
                                LcsLogger.log("MMMM", "fuck 1");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        String indexFilePath = DownPathConfig.getPlayBackDataPath(data.lessonId, data.courseId, data.playback.fileId) + File.separator + RoomDownInfoConverter.getCurrentFileId(data.courseId, data.lessonId) + ".MYI";
        File indexFile = new File(indexFilePath);
        final ArrayList<IndexItem> tempList = new ArrayList<IndexItem>();
        if (indexFile.exists() && indexFile.length() > 0) {
            ReadFileUtil.readFile(indexFile, new ReadFileUtil.LineHandler() {
                @Override
                public void handleLine(String line) {
                    IndexItem temp = new IndexItem(line);
                    // Using remove rather than get matches each package id at most once; a second
                    // index line with the same id finds nothing and is only logged.
                    Long it = streamIndexMap.remove(temp.packageId);
                    if (it != null) {//有值才添加
                        temp.ts = it.longValue();
                        try {
                            // Items whose package id is -1 are dropped even when a timestamp
                            // matched.
                            if (temp.packageId != -1L) {
                                tempList.add(temp);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else{
                        LcsLogger.log("MMMM", "fuck 2 "+temp.ts);
                    }
                }
            });
        }

        // Sorting by package id sets the order of the output lines, whatever order the index file
        // listed them in.
        Collections.sort(tempList, new Comparator<IndexItem>() {
            @Override
            public int compare(IndexItem o1, IndexItem o2) {
                return Long.compare(o1.packageId, o2.packageId);
            }
        });
        List<SignalItem> signalItems = readSignals(tempList);

        saveFile(signalItems);
    }

    /**
     * For each item, seeks to its offset in the page file chosen by pageId, reads a 4-byte
     * big-endian length, then reads that many bytes and decodes them as UTF-8. An IOException
     * closes the file and skips only that item, so the result can be shorter than the input but
     * keeps its order.
     */
    private List<SignalItem> readSignals(ArrayList<IndexItem> indexItems) {
        List<SignalItem> result = new ArrayList<SignalItem>();
        for (int i = 0; i < indexItems.size(); i++) {
            IndexItem indexItem = indexItems.get(i);
            RandomAccessFile pageFile = null;
            try {
                File pagFile = IndexFileManager.getInstance().getPageDataFile(indexItem.pageId);
                pageFile = new RandomAccessFile(pagFile, "r");
                pageFile.seek(indexItem.offset);
                int size = pageFile.readInt();
                byte[] bodyBuffer = new byte[size];
                pageFile.read(bodyBuffer);
                String body = new String(bodyBuffer, "UTF-8");
                SignalItem signalItem = new SignalItem(body, indexItem.packageId, indexItem.ts);
                result.add(signalItem);
                pageFile.close();
            } catch (IOException e) {
                if (pageFile != null) {
                    try {
                        pageFile.close();
                    } catch (IOException e1) {
                    }
                }
            }
        }
        return result;
    }

    /**
     * Copies each item's ts into data.t before encoding, so the JSON carries the same timestamp as
     * the line prefix. The output name keeps the media name up to its first dot: dir/a.b.mp4
     * becomes dir/a.txt.
     */
    private void saveFile(List<SignalItem> list) {


        StringBuilder builder = new StringBuilder();
        for (SignalItem signalItem : list) {
            signalItem.data.t = signalItem.ts;
            builder.append(signalItem.ts).append(" ").append(SignalJsonEncoder.getInstance().toJson(signalItem.data)).append("\n");
        }

        String mediaFilePath = DownPathConfig.getPlayBackMediaFilePath(data.lessonId, data.courseId, data.playback.fileId);
        File mediaFile = new File(mediaFilePath);
        String fileName = mediaFile.getParent() + File.separator + mediaFile.getName().split("\\.")[0] + ".txt";

        FileUtils.writeFile(fileName, builder.toString());

    }

    private void resolvePaths() {
        DownPathConfig.getPlayBackDataPath(data.lessonId, data.courseId, data.playback.fileId);
        DownPathConfig.getPlayBackMediaFilePath(data.lessonId, data.courseId, data.playback.fileId);
        RoomDownInfoConverter.getCurrentFileId(data.courseId, data.lessonId);
    }
}
