package com.dradenor.yike.mvp.record;

/**
 * The recorded-lesson room page of the live process.
 */
public class RecordProcessActivity extends RecordActivity {
}
