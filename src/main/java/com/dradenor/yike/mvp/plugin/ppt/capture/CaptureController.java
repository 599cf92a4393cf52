package com.dradenor.yike.mvp.plugin.ppt.capture;

/**
 * Screenshots of the courseware area that the page takes for its parts; installed in the page's
 * plugins so that they find it.
 */
public class CaptureController {
}
