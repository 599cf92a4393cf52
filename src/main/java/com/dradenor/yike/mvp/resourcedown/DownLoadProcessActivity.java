package com.dradenor.yike.mvp.resourcedown;

/**
 * The download step page of the live process.
 */
public class DownLoadProcessActivity extends DownLoadActivity {
}
