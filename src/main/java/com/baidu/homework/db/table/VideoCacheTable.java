/*
 * Queries and deletes VideoCacheModel rows through DatabaseManager, passing the where clause and
 * its arguments unchanged. delete returns the count DatabaseManager reports.
 */
package com.baidu.homework.db.table;

import com.baidu.android.db.core.DatabaseManager;
import com.baidu.homework.db.model.VideoCacheModel;

import java.util.List;

/**
 * Rows of the offline video cache table (VideoCacheModel).
 */
public class VideoCacheTable {
    public static List<VideoCacheModel> query(String where, Object... args) {
        return DatabaseManager.query(VideoCacheModel.class, where, args);
    }

    public static int delete(String where, Object... args) {
        return DatabaseManager.delete(VideoCacheModel.class, where, args);
    }
}
