package com.dradenor.zms.callback;

import com.dradenor.zms.constants.MediaInfo;

/**
 * Stand-in for the vendor media SDK's probe callback: the media's info, an error code (0 = success)
 * and a message.
 */
public interface IMediaInfoCallback {
    void onMediaInfoCallback(MediaInfo info, int errCode, String msg);
}
