/*
 * Static pass-throughs to DatabaseManager, each fixed to PlayRecordModel, so callers query,
 * delete, insert and update play records with a where clause and its args.
 */
package com.db.table;

import com.baidu.android.db.core.DatabaseManager;
import com.db.model.PlayRecordModel;

import java.util.List;

/**
 * Rows of the play-record table (PlayRecordModel).
 */
public class PlayRecordTable {
    public static List<PlayRecordModel> query(String where, Object... args) {
        return DatabaseManager.query(PlayRecordModel.class, where, args);
    }

    public static int delete(String where, Object... args) {
        return DatabaseManager.delete(PlayRecordModel.class, where, args);
    }

    public static PlayRecordModel insertAndGet(PlayRecordModel model) {
        return DatabaseManager.insertAndGet(model);
    }

    /**
     * Only the named columns of model are written, on the rows that where matches.
     */
    public static int update(PlayRecordModel model, String[] columns, String where, Object... args) {
        return DatabaseManager.update(model, columns, where, args);
    }
}
