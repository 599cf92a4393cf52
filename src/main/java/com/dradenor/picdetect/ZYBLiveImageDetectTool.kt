/*
 * Wraps a native image-detection library in a singleton of static entry points. initSDK resolves a
 * model path through a callback and then runs native init; every other call first checks
 * getSDKState, which must return 0 before detection runs. pictureDetect converts an NV21 frame to
 * RGB or BGR natively, then detects on it, reusing one cached DetectResult across calls.
 * releaseSDK clears the cached objects before the native release.
 */
package com.dradenor.picdetect

import android.content.Context
import com.syronix.common.logger.Logger2
import com.dradenor.picdetect.bean.DetectResult
import com.dradenor.picdetect.bean.RectifiedImage
import com.dradenor.picdetect.tool.ModelTool

object ZYBLiveImageDetectTool {

    private val L = Logger2("PIC_DETECT", true)

    /**
     * Starts null, is reused and refilled by each native detection, and is reset to null by
     * release.
     */
    private var detectResult: DetectResult? = null

    /**
     * Only ever set to null here, so getRectifiedImage hands native code a new RectifiedImage on
     * each call.
     */
    private var rectifiedImage: RectifiedImage? = null

    /**
     * SDK初始化
     * @param context 上下文,用于获取模型路径等
     * @param qrCodeInfo 二维码信息
     * @param params 参数信息
     */
    @JvmStatic
    @JvmOverloads
    fun initSDK(context: Context, qrCodeInfo: Array<String>?, params: IntArray = getDefaultParams()) {
        // Returns early when the native state already reports 0, so a second call with different
        // params has no effect.
        if (sdkInitSuccess()) return
        // Native init runs only inside onReady, so the SDK may not be ready yet when initSDK
        // returns; getSDKState shows when it is.
        ModelTool.INSTANCE.getModelPath(context, object : ModelTool.ModelCallback {
            override fun onReady(modelPath: String) {
                // A null qrCodeInfo is replaced with a one-element placeholder array before the
                // native call.
                SdkJni.INSTANCE.initSDKJNI(modelPath, params, qrCodeInfo ?: arrayOf("qrCodeNull"), false)
                L.d("initSDK", "初始化SDK 模型路径:$modelPath 二维码信息:${qrCodeInfo?.contentToString()} 参数信息:${params.contentToString()}")
            }

            override fun onError() {
                L.e("initSDK", "初始化SDK 失败 模型路径获取有问题")
            }
        })
    }

    /**
     * SDK初始化状态
     * @return 0-无异常 else-有异常,请检查~
     */
    @JvmStatic
    fun getSDKState(): Int {
        return try {
            val sdkStateJNI = SdkJni.INSTANCE.getSDKStateJNI()
            L.d("getSDKState", "获取SDK初始化状态:$sdkStateJNI")
            sdkStateJNI
        } catch (e: Throwable) {
            e.printStackTrace()
            -2
        }
    }

    /**
     * 图像检测
     * @param nv21Data 图像NV21数据
     * @param width 图像NV21宽
     * @param height 图像NV21高
     * @param format 图像格式,1001-(RGB) 1002-(BGR)
     * @return 返回 DetectResult 类型 包含图像信息的
     */
    @JvmStatic
    @JvmOverloads
    fun pictureDetect(nv21Data: ByteArray, width: Int, height: Int, format: Int = 1002): DetectResult? {
        // Returns null with no native work if the SDK is not ready or the buffer is empty; width
        // and height are not checked.
        return if (sdkInitSuccess() && nv21Data.isNotEmpty()) {
            L.d("pictureDetect", "图像检测nv21 data:${nv21Data.size} w:${width} h:${height} format:${format}")
            try {
                // Only 1001 selects RGB; any other value takes the BGR path, and the unchanged
                // format code is still passed to detection.
                if (format == 1001) {
                    // rgb
                    val imgRGB = SdkJni.INSTANCE.convertNV21ToRgbJNI(nv21Data, width, height)
                    L.d("pictureDetect", "图像检测nv21转成rgb data:${imgRGB.size} w:${width} h:${height} format:${format}")
                    detectResult = SdkJni.INSTANCE.pictureDetectJNI(imgRGB, width, height, format, detectResult ?: DetectResult())
                } else {
                    // bgr
                    val imgBGR = SdkJni.INSTANCE.convertNV21ToBgrJNI(nv21Data, width, height)
                    L.d("pictureDetect", "图像检测nv21转成bgr data:${imgBGR.size} w:${width} h:${height} format:${format}")
                    detectResult = SdkJni.INSTANCE.pictureDetectJNI(imgBGR, width, height, format, detectResult ?: DetectResult())
                }
                L.d("pictureDetect", "图像检测结果:$detectResult")
                detectResult
            } catch (e: Exception) {
                L.e("pictureDetect", "图像检测异常:$e")
                e.printStackTrace()
                null
            }
        } else null
    }

    /**
     * 获取校正后的图像数据
     * @return 返回 RectifiedImage 类型 包含图像信息的
     */
    @JvmStatic
    fun getRectifiedImage(): RectifiedImage? {
        return if (sdkInitSuccess()) {
            try {
                SdkJni.INSTANCE.getRectifiedImageJNI(rectifiedImage ?: RectifiedImage())
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else null
    }

    /**
     * SDK释放
     */
    @JvmStatic
    fun releaseSDK() {
        try {
            L.e("releaseSDK", "SDK释放调用")
            // Cached objects are cleared before the native release; if that call throws, the error
            // is only logged.
            release()
            SdkJni.INSTANCE.releaseSDKJNI()
        } catch (e: Exception) {
            L.e("releaseSDK", "SDK释放异常:$e")
        }
    }

    /**
     * 获取SDK 版本号
     * @return 版本号 失败的化返回 -1
     */
    @JvmStatic
    fun getSDKVersion(): String? {
        return try {
            SdkJni.INSTANCE.getVersionJNI()
        } catch (e: Exception) {
            e.printStackTrace()
            "-1"
        }
    }

    /**
     * 获取SDK 初始化状态
     */
    @JvmStatic
    fun sdkInitSuccess(): Boolean {
        return getSDKState() == 0
    }

    /**
     * SDK 释放相关赋值的状态
     */
    private fun release() {
        // 所有相关内容归空
        detectResult = null
        rectifiedImage = null
    }

    private fun getDefaultParams(): IntArray {
        return intArrayOf(0, 70, 15, 10, 20, 1, 10, 0, 0, 0, 4, 4, 71, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)
    }
}
