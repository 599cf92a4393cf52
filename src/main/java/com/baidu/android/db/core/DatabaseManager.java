/*
 * Maps plain model classes onto SQLite tables by reflection. init() builds an open helper whose
 * onCreate issues one CREATE TABLE per model from createSql, and every later call reaches the
 * database through getDatabase, so init must run first. Writes turn public instance fields into
 * ContentValues through values(), reads rebuild models with a no-argument constructor and fill(),
 * and args() turns where arguments into strings. Table names are the classes' simple names and
 * column names are the field names.
 */
package com.baidu.android.db.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's SQLite database: one table per model class (named after the class), one column per public field,
 * plus an "_id" row key. Table classes query and write rows through the static helpers; where clauses take
 * their values as parameters.
 */
public class DatabaseManager {
    /**
     * Shared by all the static helpers; it is null until init runs, and each later init call
     * replaces it.
     */
    private static SQLiteOpenHelper helper;

    public static synchronized void init(Context context, final List<Class> models, String dbName) {
        // The schema version is fixed at 1, so onCreate runs when a database file is first created
        // and builds the table of every model in the list.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), dbName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (Class model : models) {
                    // IF NOT EXISTS in the generated statement lets a table that already exists
                    // pass without error.
                    db.execSQL(createSql(model));
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // Opening the database here makes onCreate run now, not on the first query.
        helper.getWritableDatabase();
    }

    public static SQLiteDatabase getDatabase() {
        if (helper == null) {
            throw new IllegalStateException("DatabaseManager.init was not called");
        }
        return helper.getWritableDatabase();
    }

    /**
     * Column fields are the public non-static fields, inherited public ones included, except one
     * named _id, which the table already declares as its key.
     */
    static List<Field> columns(Class<?> cls) {
        List<Field> fields = new ArrayList<>();
        for (Field f : cls.getFields()) {
            if (!Modifier.isStatic(f.getModifiers()) && !"_id".equals(f.getName())) {
                fields.add(f);
            }
        }
        return fields;
    }

    /**
     * Maps Java types to SQLite column types: booleans go to INTEGER (stored as 0/1), floating
     * types go to REAL, and any other type, String included, goes to TEXT.
     */
    private static String sqlType(Class<?> type) {
        if (type == int.class || type == long.class || type == boolean.class || type == short.class
                || type == Integer.class || type == Long.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == double.class || type == Float.class || type == Double.class) {
            return "REAL";
        }
        return "TEXT";
    }

    /**
     * Example: a class Note with public long time and String title gives CREATE TABLE IF NOT
     * EXISTS Note (_id INTEGER PRIMARY KEY AUTOINCREMENT, time INTEGER, title TEXT), with the
     * columns in getFields order.
     */
    static String createSql(Class<?> cls) {
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(cls.getSimpleName())
                .append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : columns(cls)) {
            sb.append(", ").append(f.getName()).append(' ').append(sqlType(f.getType()));
        }
        return sb.append(')').toString();
    }

    /**
     * A null varargs array gives null selection args. Booleans become "1" or "0" to match how
     * values() stores them, and everything else goes through String.valueOf, so a null element
     * becomes "null".
     */
    private static String[] args(Object... args) {
        if (args == null) {
            return null;
        }
        String[] out = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            Object a = args[i];
            out[i] = a instanceof Boolean ? ((Boolean) a ? "1" : "0") : String.valueOf(a);
        }
        return out;
    }

    /**
     * only names the columns to write, and null writes them all. Null values are stored as NULL,
     * booleans as 0/1, Float and Double as double, other Numbers as long, and anything else as its
     * string form.
     */
    private static ContentValues values(Object model, String[] only) {
        ContentValues cv = new ContentValues();
        try {
            for (Field f : columns(model.getClass())) {
                if (only != null && !java.util.Arrays.asList(only).contains(f.getName())) {
                    continue;
                }
                Object v = f.get(model);
                if (v == null) {
                    cv.putNull(f.getName());
                } else if (v instanceof Boolean) {
                    cv.put(f.getName(), (Boolean) v ? 1 : 0);
                } else if (v instanceof Number) {
                    if (v instanceof Double || v instanceof Float) {
                        cv.put(f.getName(), ((Number) v).doubleValue());
                    } else {
                        cv.put(f.getName(), ((Number) v).longValue());
                    }
                } else {
                    cv.put(f.getName(), String.valueOf(v));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return cv;
    }

    private static void fill(Object model, Cursor c) throws IllegalAccessException {
        for (Field f : columns(model.getClass())) {
            // A column that is missing from the cursor or holds NULL leaves the field at its
            // constructor value.
            int i = c.getColumnIndex(f.getName());
            if (i < 0 || c.isNull(i)) {
                continue;
            }
            Class<?> t = f.getType();
            if (t == int.class || t == Integer.class) {
                f.set(model, c.getInt(i));
            } else if (t == long.class || t == Long.class) {
                f.set(model, c.getLong(i));
            } else if (t == boolean.class || t == Boolean.class) {
                f.set(model, c.getInt(i) != 0);
            } else if (t == short.class) {
                f.set(model, c.getShort(i));
            } else if (t == float.class || t == Float.class) {
                f.set(model, c.getFloat(i));
            } else if (t == double.class || t == Double.class) {
                f.set(model, c.getDouble(i));
            } else if (t == String.class) {
                f.set(model, c.getString(i));
            }
        }
    }

    public static <T> List<T> query(Class<T> cls, String where, Object... whereArgs) {
        List<T> rows = new ArrayList<>();
        // Rows come back ordered by _id, and a null where returns the whole table.
        Cursor c = getDatabase().query(cls.getSimpleName(), null, where, args(whereArgs), null, null, "_id");
        try {
            while (c.moveToNext()) {
                // Each model class needs an accessible no-argument constructor; a reflective
                // failure here is rethrown as IllegalStateException.
                T model = cls.getDeclaredConstructor().newInstance();
                fill(model, c);
                rows.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            // The cursor is closed even when reflection fails partway through.
            c.close();
        }
        return rows;
    }

    /** Inserts the row and returns the model read back from the table, or null when the insert failed. */
    @SuppressWarnings("unchecked")
    public static <T> T insertAndGet(T model) {
        // insert returns the new row's _id, or -1 on failure.
        long id = getDatabase().insert(model.getClass().getSimpleName(), null, values(model, null));
        if (id < 0) {
            return null;
        }
        // Reads the row back by its id (id 5 becomes the where argument "5"), so the result shows
        // what the table stores, for example a boolean saved as 1 reads back as true.
        List<T> rows = query((Class<T>) model.getClass(), "_id=?", id);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Writes the given columns of model into the rows matching where; answers the number of rows changed. */
    public static int update(Object model, String[] columns, String where, Object... whereArgs) {
        // With columns null, every column field is written.
        return getDatabase().update(model.getClass().getSimpleName(), values(model, columns), where, args(whereArgs));
    }

    public static int delete(Class<?> cls, String where, Object... whereArgs) {
        // Returns the number of rows deleted.
        return getDatabase().delete(cls.getSimpleName(), where, args(whereArgs));
    }
}
