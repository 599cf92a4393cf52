package com.db.model;

/**
 * A table of the app database (created at start by DatabaseInitTask); no column is read in this code base.
 */
public class PlaybackMainTeacherModel {
    public long lessonId;
}
