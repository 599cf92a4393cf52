package com.dradenor.yike.mvp.record;

/**
 * The recorded-lesson room page of the live process on the Vivo devices that need their own task.
 */
public class VivoRecordProcessActivity extends RecordProcessActivity {
}
