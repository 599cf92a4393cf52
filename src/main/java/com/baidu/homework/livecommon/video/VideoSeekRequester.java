package com.baidu.homework.livecommon.video;

/**
 * The same requester as {@link com.baidu.homework.livecommon.request.VideoSeekRequester}, under
 * the package some callers import.
 */
public class VideoSeekRequester extends com.baidu.homework.livecommon.request.VideoSeekRequester {
}
