package com.baidu.homework.bean

/**
 * Stat event names of the video choose / compress / upload flow.
 */
object UploadStatEvents {
    /** The user left the video preview screen. */
    val statEvent = "VIDEO_PREVIEW_EXIT"

    /** The video picker came back without a video. */
    val chooseVideoEvent = "VIDEO_CHOOSE"

    fun videoCompressStart() = "VIDEO_COMPRESS_START"

    fun videoCompressResult() = "VIDEO_COMPRESS_RESULT"

    fun gps_upload_data_start() = "VIDEO_UPLOAD_START"

    fun gps_upload() = "VIDEO_UPLOAD"
}
