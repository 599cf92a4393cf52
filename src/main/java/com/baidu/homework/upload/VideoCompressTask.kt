/*
 * Compresses a chosen video to 544x960, grabs its first frame and uploads both, driving one
 * caller-supplied TaskCallback through the run. compress either starts ZmsTransCoder or, when both
 * output files already exist, goes straight to upload. A successful transcode leads to
 * fetchMediaInfo, whose HeadImageCallback calls uploadVideo, and UploadResultHandler ends the run.
 * All steps share the singleton's mutable fields: state marks a run in progress, callback is
 * cleared on transcode or frame errors and on cancel, and mediaInfo from probe feeds reportStat.
 * init must run first so the SDK is set up and an Activity is available for uploading.
 */
package com.baidu.homework.upload

import android.app.Activity
import android.util.Log
import com.baidu.homework.bean.UploadResult
import com.baidu.homework.bean.UploadStatEvents
import com.baidu.homework.common.utils.DirectoryManager
import com.baidu.homework.common.utils.FileUtils
import com.baidu.homework.utils.AppLog
import com.syronix.arc.gate.Arc
import com.dradenor.nlog.statistics.Statistics
import com.dradenor.zms.ZmsSdk
import com.dradenor.zms.callback.IMediaInfoCallback
import com.dradenor.zms.callback.ITransCodeProcessCallback
import com.dradenor.zms.callback.InvokeResult
import com.dradenor.zms.constants.MediaInfo
import com.dradenor.zms.constants.TransCodeOptions
import com.dradenor.zms.transcode.ZmsTransCoder
import com.dradenor.zms.utils.ZmsUtils
import java.io.File
import java.lang.ref.WeakReference

object VideoCompressTask {

    private val TAG = "VideoCompressTask"

    /**
     * 转码视频之后的存储路径
     */
    private val compressedFile = File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.IMAGE), "compressed.mp4")

    /**
     * 视频截取第一帧的路径
     */
    private val firstFrameFile = File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.IMAGE), "firstFrame.jpg")

    /**
     * Held weakly so the singleton does not keep the Activity alive; once it is collected,
     * uploadVideo reports uploadErrorCode instead of uploading.
     */
    private var activityRef: WeakReference<Activity>? = null
    private var transCoder: ZmsTransCoder? = null
    private var uploader: FileUploadTask? = null
    private var mediaInfo: MediaInfo? = null
    private var callback: TaskCallback? = null
    private var videoPath: String? = null
    /**
     * Negative codes passed to TaskCallback.onError and exposed by the getters below, so callers
     * can tell which stage failed; cancelErrorCode is never passed to onError in this object.
     */
    private var transcodeErrorCode = -1
    private var uploadErrorCode = -2
    private var cancelErrorCode = -3
    private var startTime: Long = 0

    fun getTranscodeError() = transcodeErrorCode
    fun getUploadError() = uploadErrorCode
    fun getCancelError() = cancelErrorCode

    /**
     * 0 means idle and 1 means a run is in progress; compress sets 1 and each ending path (finish,
     * failure, cancel) sets it back to 0.
     */
    private var state = 0

    fun init(activity: Activity) {
        ZmsSdk.initSdk(activity)
        activityRef = WeakReference(activity)
    }

    fun release() {
        ZmsSdk.releaseSdk()
    }

    /**
     * Reports state 1 with no timing or error pairs, then stops whichever stage is running and
     * drops the callback so a late result notifies nobody.
     */
    fun cancel() {
        AppLog.d(TAG, "cancelTask")
        reportStat(state = 1, startMs = 0L, errorSequence = emptySequence())
        transCoder?.stop()
        transCoder = null
        uploader?.cancelTask()
        uploader = null
        callback = null
        state = 0
    }

    fun compress(videoPath: String, callback: TaskCallback) {
        this.videoPath = videoPath
        this.callback = callback
        state = 1
        // Both outputs stay on disk until deleteFiles, so a repeated compress reuses them and
        // skips transcoding; the check does not compare videoPath with the video that produced
        // them.
        if (compressedFile.exists() && firstFrameFile.exists()) {
            uploadVideo(activityRef?.get())
        } else {
            // Reuses an existing transcoder; TranscodeResultCallback nulls it after every result.
            transCoder = transCoder ?: ZmsTransCoder()
            Statistics.onNlogStatEvent(UploadStatEvents.videoCompressStart())
            // Read by TranscodeResultCallback to compute trans_t.
            startTime = System.currentTimeMillis()
            transCoder?.apply {
                val transCodeOptions = TransCodeOptions().apply {
                    videoWidth = 544
                    videoHeight = 960
                    inputPath = videoPath
                    outputPath = compressedFile.absolutePath
                }
                start(transCodeOptions, TranscodeResultCallback(), TranscodeProgressCallback)
            }
        }
    }

    /**
     * Removing the cached outputs forces the next compress to transcode again.
     */
    fun deleteFiles() {
        FileUtils.deleteFile(compressedFile)
        FileUtils.deleteFile(firstFrameFile)
    }

    /**
     * Idle needs no active run and no unfinished upload; with no uploader yet, the Elvis default
     * counts as done.
     */
    fun isIdle() = state == 0 && (uploader?.isUploadDone() ?: true)

    /**
     * Stores the source video's info in mediaInfo through RawMediaInfoCallback, so reportStat can
     * describe the original; it must run before a stat is sent for those fields to be filled.
     */
    fun probe(videoPath: String) {
        ZmsUtils.getMediaInfo(videoPath, "", RawMediaInfoCallback)
    }

    /**
     * Runs only after a successful transcode, passing firstFrameFile as the target for the first
     * frame; HeadImageCallback starts the upload only when errCode is 0.
     */
    private fun fetchMediaInfo(activity: Activity?) {
        AppLog.i(TAG, "getHeadImage start")
        ZmsUtils.getMediaInfo(
                compressedFile.absolutePath,
                firstFrameFile.absolutePath,
                HeadImageCallback(activity)
        )
    }

    private fun uploadVideo(activity: Activity?) {
        if (activity == null) {
            state = 0
            callback?.onError(uploadErrorCode)
            return
        }
        // Kept in the field so cancel and isIdle can reach it; the handler also gets this instance
        // to read its URLs on FINISH.
        val uploader = FileUploadTask()
        uploader.uploadFileVideo(activity, firstFrameFile, compressedFile, UploadResultHandler(uploader))
        this.uploader = uploader
    }

    /**
     * Sends one stat event of alternating key/value strings. Fields render as the text "null" when
     * probe never filled mediaInfo. state 0 adds trans_t with elapsed ms, 2 appends the error
     * pairs, and 1 (cancel) adds neither.
     */
    fun reportStat(state: Int, startMs: Long, errorSequence: Sequence<String>) {
        val array = mutableListOf<String>().apply {
            mediaInfo.apply {
                add("duration")
                add(this?.duration.toString())
                add("r_extension")
                add(this?.fileExtension.toString())
                add("r_w")
                add(this?.width.toString())
                add("r_h")
                add(this?.height.toString())
                add("r_fps")
                add(this?.fps.toString())
                add("r_format")
                add(this?.formatName.toString())
                add("r_vbr")
                add(this?.videoBitRate.toString())
                add("r_channels")
                add(this?.channels.toString())
                add("r_sample")
                add(this?.audioSampleRate.toString())
                add("r_abr")
                add(this?.audioBitRate.toString())
            }
            add("r_size")
            add(videoPath?.let { File(it).length() }.toString())
            add("t_size")
            add(compressedFile.length().toString())
            when (state) {
                0 -> {
                    add("trans_t")
                    add(startMs.toString())
                }
                2 -> {
                    addAll(errorSequence)
                }
            }
        }
        Statistics.onNlogStatEvent(UploadStatEvents.videoCompressResult(), "state", state.toString(), *array.toTypedArray())
    }

    interface TaskCallback {

        fun onProgress(progress: Int)

        fun onComplete(imageUrl: String, videoUrl: String)

        fun onError(errorCode: Int)
    }

    private val UploadResultHandler: (FileUploadTask) -> (UploadResult) -> Unit = { uploadTask ->
        callback@{ result ->
            when(result.code) {
                UploadResult.UploadState.UPLOADING -> {
                    // Upload progress is shifted up by 100, e.g. current 50 of total 200 gives 25,
                    // reported as 125.
                    val progress = result.current * 100L / result.total
                    callback?.onProgress(progress.toInt() + 100)
                    AppLog.i(TAG, "上传回调 ， 上传进度 ： ${progress}%")
                }
                // Ends with an explicit 200, then passes an empty string for any URL the uploader
                // left null.
                UploadResult.UploadState.FINISH -> {
                    state = 0
                    callback?.apply {
                        onProgress(200)
                        onComplete(uploadTask.imageUrl ?: "", uploadTask.videoUrl ?: "")
                    }
                }
                UploadResult.UploadState.FAIL -> {
                    state = 0
                    callback?.onError(uploadErrorCode)
                }
                else -> return@callback
            }
        }
    }

    private val RawMediaInfoCallback = object : IMediaInfoCallback {
        override fun onMediaInfoCallback(info: MediaInfo?, i: Int, s: String?) {
            mediaInfo = info
            Log.d(TAG, "未压缩视频原始信息: $info")
        }
    }

    /**
     * Forwards the transcoder's progress unchanged to the current callback.
     */
    private val TranscodeProgressCallback = ITransCodeProcessCallback {
        callback?.onProgress(it)
    }

    private class HeadImageCallback(val activity: Activity?) : IMediaInfoCallback {

        override fun onMediaInfoCallback(info: MediaInfo?, errCode: Int, msg: String?) {
            Log.i(TAG, "getHeadImage info = $info , errCode = $errCode , msg = $msg")
            Arc.writeLogWithType("hall", 2, TAG, "getHeadImage info = $info , errCode = $errCode , msg = $msg", "", "", "")
            if (errCode == 0) {
                uploadVideo(activity)
            } else {
                state = 0
                callback?.onError(transcodeErrorCode)
                callback = null
                // msg is passed on unchanged, even when it is null
                @Suppress("UNCHECKED_CAST")
                val errorList = sequenceOf("err_no", errCode.toString(), "err_msg", msg) as Sequence<String>
                // Reported with startMs 0 and only after onError, since the callback was already
                // notified.
                reportStat(errorSequence = errorList, startMs = 0, state = 2)
            }
        }
    }

    class TranscodeResultCallback : InvokeResult {
        override fun onResult(code: Int, msg: String) {
            // Stops and drops the transcoder first, so the next compress creates a fresh one.
            transCoder?.stop()
            transCoder = null
            Arc.writeLogWithType("hall", 2, TAG, "compressVideo code : $code , msg:$msg", "", "", "")
            Log.i(TAG, "compressVideo code : $code , msg:$msg")
            var errorList = sequenceOf<String>()
            var interval = 0L
            // This local shadows the object's state, which is why the failure branch writes
            // VideoCompressTask.state explicitly; the local only picks the stat variant.
            var state = 2
            if (code == 0) {
                // On success the run moves on to the frame grab, and state stays 1 until the
                // upload ends.
                fetchMediaInfo(activityRef?.get())
                // Elapsed transcode time, e.g. a start at 10000 ms and a result at 13500 ms gives
                // trans_t 3500.
                interval = System.currentTimeMillis() - startTime
                state = 0
            } else {
                // onError is called before the callback is cleared, so the caller still hears
                // about this failure.
                callback?.onError(transcodeErrorCode)
                callback = null
                VideoCompressTask.state = 0
                errorList = sequenceOf("err_no", code.toString(), "err_msg", msg)
            }
            reportStat(errorSequence = errorList, startMs = interval, state = state)
        }
    }
}
