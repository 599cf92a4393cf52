/*
 * Uploads an image and then a video as multipart form posts, each preceded by a request for upload
 * parameters, and reports the outcome through a callback. uploadFileVideo drives the sequence:
 * uploadFile checks the file, getUploadParam fetches a field map, and uploadFile2Server builds the
 * form with buildUploadRequestBody and returns the Location header as the file URL. Network work
 * runs on the IO dispatcher, while progress and result callbacks run on the main thread. The
 * current HTTP call and coroutine job are kept in fields so cancelTask and isUploadDone act on the
 * upload that is running.
 */
package com.baidu.homework.upload

import android.app.Activity
import android.os.SystemClock
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.baidu.homework.bean.DistributeInfo
import com.baidu.homework.bean.UploadResult
import com.baidu.homework.bean.UploadStatEvents
import com.baidu.homework.common.net.HttpClient
import com.baidu.homework.common.net.HttpsConfig
import com.baidu.homework.utils.AppLog
import com.dradenor.net.OkHttpClientFactory
import com.dradenor.nlog.statistics.Statistics
import java.io.File
import java.net.URL
import java.net.URLConnection
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import zyb.okhttp3.Call
import zyb.okhttp3.MediaType
import zyb.okhttp3.MultipartBody
import zyb.okhttp3.Request
import zyb.okhttp3.RequestBody

/**
 * 上传文件任务 - 传多个
 */
class FileUploadTask {
    private val tag = "FileUploadTask"
    /**
     * The HTTP call of the latest uploadFile2Server request, replaced on each post, so cancelTask
     * only reaches the most recent one.
     */
    private var call: Call?=null
    /**
     * Set by uploadFileVideo and null until the first upload starts.
     */
    private var uploadJob:Job? = null
    /**
     * Last URLs returned for the image and video; they start empty and may become null or empty
     * after a failed step.
     */
    var imageUrl:String? = ""
    var videoUrl:String? = ""

    /**
     * 上传文件和视频
     */
    fun uploadFileVideo(activity: Activity, imageFile: File, videoFile: File, callback:(uploadResult:UploadResult) -> Unit) {
        //上传操作
        try {
            // A non-FragmentActivity makes the cast throw, which the catch below swallows, so the
            // callback is then never invoked; the coroutine is tied to the activity's lifecycle
            // scope.
            uploadJob = (activity as FragmentActivity).lifecycleScope.launch {
                Statistics.onNlogStatEvent(UploadStatEvents.gps_upload_data_start())
                AppLog.d(tag, "uploadFileVideo 开始上传操作")
                //上传图片
                imageUrl = uploadFile(imageFile, null)
                // uploadFile gives null for an invalid file or missing parameters and an empty
                // string for a failed post, so both count as failure and the video step is
                // skipped.
                if (imageUrl.isNullOrEmpty()) {
                    callback(UploadResult(UploadResult.UploadState.FAIL, "上传失败"))
                    return@launch
                }
                //上传视频
                videoUrl = uploadFile(videoFile, callback)
                // Only the video upload receives the callback, so UPLOADING progress events reach
                // the caller during this second step alone.
                if (videoUrl.isNullOrEmpty()) {
                    reportState(0,0,"")
                    callback(UploadResult(UploadResult.UploadState.FAIL, "上传失败"))
                } else {
                    callback(UploadResult(UploadResult.UploadState.FINISH, "上传成功"))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppLog.e(tag, "uploadFileVideo Exception ${e.message}")
        }
    }


    /**
     * True when no upload was started or the job has completed or been cancelled; false only while
     * the coroutine is active.
     */
    fun isUploadDone(): Boolean {
        val isActive = uploadJob?.isActive?:false
        AppLog.d(tag, "isUploadDone  = ${!isActive} ")
        return !(uploadJob?.isActive?:false)
    }

    /**
     * Reports a user cancel (state 1) only if the job was active, cancels the in-flight HTTP call,
     * then the coroutine; exceptions are printed and swallowed.
     */
    fun cancelTask() {
        try {
            val isActive = uploadJob?.isActive?:false
            AppLog.d(tag, "cancelTask 用户取消了  isActivie = $isActive ")
            if(isActive) {
                reportState(1,0,"")
            }
            if (call?.d() != true) {
                call?.cancel()
            }
            uploadJob?.cancel("cancelTask")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * States 0 and 1 send only the state, state 2 adds err_no and err_msg (a null errno becomes
     * the text "null"), and any other state sends nothing.
     */
    private fun reportState(state:Int, errno:Int?, errmsg:String?){
        when(state){
            0,1 -> {
                Statistics.onNlogStatEvent(UploadStatEvents.gps_upload(), *arrayOf<String>("state",state.toString()))
            }
            2 -> {
                Statistics.onNlogStatEvent(UploadStatEvents.gps_upload(), *arrayOf<String?>("state",state.toString(),"err_no",errno.toString(),"err_msg",errmsg))
            }
        }
    }

    /**
     * 上传文件,获取文件上传的url
     */
    suspend fun uploadFile(file: File?, callback:((uploadResult:UploadResult) -> Unit)? = null): String?  {
        //初步判断文件是否有效
        if (file != null && file.exists() && file.length() > 0) {
            //如果校验通过，请求上传参数
            val response = getUploadParam()

            // A null or empty parameter map is reported as state 2 with the FAIL id and ends the
            // upload before any file data is sent.
            if(response.isNullOrEmpty()){
                reportState(2,UploadResult.UploadState.FAIL.id,"request error")
                AppLog.e(tag,"请求下发参数接口失败")
                return null
            }
            AppLog.d(tag, "uploadFile logistics/distribute/api ： response data = $response")

            //直接在此处进行文件上传
            val url = uploadFile2Server(file, response, callback)
            AppLog.d(tag, "uploadFile 文件上传服务返回的URL = $url")
            return url
        } else {
            //文件有问题
            return null
        }
    }

    /**
     *   获取后台下发的上传数据参数
     */
    internal suspend fun getUploadParam(): Map<String, String>? {
        // Runs the blocking request on the IO dispatcher; any exception is logged and becomes
        // null, which uploadFile treats as failure.
        return withContext(Dispatchers.IO) {
            try {
                val input = DistributeInfo.Input.buildInput("speech_auth")

                // The HashMap class is passed as the expected result type; its keys are later read
                // as addr, fileID and the signing fields.
                val resp = HttpClient.requestSync(input, HashMap<String, String>().javaClass)
                resp
            } catch (e: Exception) {
                AppLog.e(tag, "getUploadParam Exception : ${e.message}")
               return@withContext null
            }
        }
    }

    /**
     *  实际上传
     */
    internal suspend fun uploadFile2Server(file: File, params: Map<String, String>, callback:((uploadResult:UploadResult) -> Unit)?): String? {
        // A response failing the check below, or any exception, is reported as state 2 and yields
        // an empty string instead of a URL.
        return withContext(Dispatchers.IO) {
            try {
                AppLog.d(tag, "uploadFile2Server 开始上传文件：" + file.toString())
                // A missing addr becomes an empty string, which URL rejects with an exception
                // handled by the catch below.
                val url = URL(params["addr"] ?: "")
                val request: Request = Request.Builder().url(url).a(
                        ProgressRequestBody(buildUploadRequestBody(file, params),
                                object : ProgressRequestBody.ProgressListener {
                                    // Starting at 0 lets the first progress event through.
                                    var lastProgressTime = 0L

                                    override fun onProgress(currentBytes: Long, contentLength: Long, done: Boolean) {
                                     AppLog.d(tag,"上传文件，currentBytes = $currentBytes contentLength: $contentLength done : $done")
                                     //降低进度回调的频率
                                     if (SystemClock.elapsedRealtime() - lastProgressTime >= 10 || done){
                                         lastProgressTime = SystemClock.elapsedRealtime()
                                         // Launched in the withContext scope, so withContext does
                                         // not return until these main-thread callbacks have run.
                                         launch(Dispatchers.Main) {
                                             callback?.invoke(UploadResult(UploadResult.UploadState.UPLOADING,currentBytes,contentLength))
                                         }
                                     }
                                    }
                                })
                ).build()
                val client = OkHttpClientFactory.getInstance().createClientBuilder()
                        .b(30, TimeUnit.SECONDS)
                        .c(30, TimeUnit.SECONDS)
                        .a(HttpsConfig.sslSocketFactory())
                        .hostnameVerifier(PlatformHostnameVerifier)
                        .build()
                zyb.okhttp3.a.f.b(url.getHost())
                // Stored before execute so cancelTask can cancel this blocking call from another
                // thread.
                call = client.newCall(request)
                val response = call?.execute()
                AppLog.d(tag, "uploadFile2Server 上传腾讯服务器返回 response = $response")

                if (response != null && response.d()) {
                    response.close()
                    val sourceUrl = response.header("Location")
                    AppLog.d(tag, "uploadFile2Server 上传腾讯服务器返回的URL：= $sourceUrl")
                    sourceUrl
                } else {
                    response?.close()
                    // The HTTP status code and message are reported as err_no and err_msg.
                    reportState(2, response?.code(), response?.message())
                    ""
                }
            } catch (e: Exception) {
                AppLog.e(tag, " uploadFile2Server error messge = ${e.message}")
                reportState(2, UploadResult.UploadState.NET_ERROR.id, e.message)
                ""
            }
        }
    }
    /**
     * 获取request body
     */
    private fun buildUploadRequestBody(file: File, map: Map<String, String>): RequestBody {
        // The suffix starts at the first dot, so "clip.final.mp4" gives ".final.mp4", and a name
        // without a dot gets none.
        val suffix = if (file.name.contains(".")) file.name.substring(file.name.indexOf(".") ,file.name.length) else ""
        // The object key is the server-issued fileID plus the suffix; fileID "abc" with "a.jpg"
        // gives "abc.jpg".
        val fileId = map["fileID"] + suffix
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.e)
                .addFormDataPart("x-cos-security-token", map["x-cos-security-token"])
                .addFormDataPart("key", fileId)
                .addFormDataPart("policy", map["policy"])
                .addFormDataPart("q-sign-algorithm", map["q-sign-algorithm"])
                .addFormDataPart("q-ak", map["q-ak"])
                .addFormDataPart("q-key-time", map["q-key-time"])
                .addFormDataPart("q-signature", map["q-signature"])
                .addFormDataPart("file", file.name, RequestBody.create(MediaType.b(getMimeType(file.name)), file))
        return builder.build()
    }

    /**
     * Guesses the type from the file name's extension through the JVM file-name map, falling back
     * to application/octet-stream.
     */
    private fun getMimeType(fileName: String): String? {
        val fileNameMap = URLConnection.getFileNameMap()
        val contentType = fileNameMap.getContentTypeFor(fileName)
        return contentType?:"application/octet-stream"
    }

}
