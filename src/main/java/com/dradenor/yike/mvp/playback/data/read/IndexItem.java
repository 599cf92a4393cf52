package com.dradenor.yike.mvp.playback.data.read;

/**
 * One line of a lesson's index file (.MYI): {@code packageId,pageId,offset,signNo}. offset is
 * where the signal's record starts in the page data file; ts is filled in from the media file.
 */
public class IndexItem {
    public long packageId = -1L;
    public String pageId = "";
    public long offset;
    public long signNo;
    public long ts;

    public IndexItem(String line) {
        String[] parts = line == null ? new String[0] : line.trim().split(",");
        try {
            if (parts.length >= 4) {
                packageId = Long.parseLong(parts[0].trim());
                pageId = parts[1].trim();
                offset = Long.parseLong(parts[2].trim());
                signNo = Long.parseLong(parts[3].trim());
            }
        } catch (NumberFormatException e) {
            packageId = -1L;
        }
    }

    @Override
    public String toString() {
        return "IndexItem{packageId=" + packageId + ", pageId='" + pageId + "', offset=" + offset + ", signNo=" + signNo + ", ts=" + ts + "}";
    }
}
