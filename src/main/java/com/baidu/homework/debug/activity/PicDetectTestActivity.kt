/*
 * Provides a debug screen whose buttons exercise the image-detection tool and flip two camera
 * debug preferences. onCreate binds each view from activity_pic_detect_test and gives every button
 * a click handler. Some handlers call ZYBLiveImageDetectTool and show its answer in a button
 * label, one starts the camera screen for a result, two read or remove a CacheStorage entry named
 * by the text field, and two toggle booleans stored through PrefUtils. Each toggle writes the flag
 * and then repaints its label from the stored value. Each overridden method first offers the call
 * to PatchProxy and returns early when it is handled.
 */
package com.baidu.homework.debug.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.baidu.homework.common.camera.CameraPreference
import com.baidu.homework.common.camera.intent.CameraIntentBuilder
import com.baidu.homework.common.photo.PhotoPickMode
import com.baidu.homework.common.utils.PrefUtils
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.airclass.R
import com.syronix.common.CacheStorage
import com.dradenor.picdetect.ZYBLiveImageDetectTool

import java.util.Objects

class PicDetectTestActivity : Activity() {
    @JvmField
    val viewCache: MutableMap<Int, View> = mutableMapOf()
    /**
     * Request code passed to requestPermissions when enabling album saving; nothing in this class
     * changes it from 0.
     */
    private var permissionRequestCode = 0
    @SuppressLint("SetTextI18n")
    public override fun onCreate(savedInstanceState: Bundle?) {
        // When PatchProxy.proxy reports isSupported, onCreate returns at once, so none of the
        // setup below runs, not even super.onCreate or setContentView.
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 10049, arrayOf(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        // Paired with the false call at the end of onCreate, so the traced span covers the whole
        // setup, including view binding.
        ActivityAgent.onTrace("com.baidu.homework.debug.activity.PicDetectTestActivity", "onCreate", true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pic_detect_test)
        val sampleText = findViewById<Button>(R.id.sample_text1)
        val sampleText2 = findViewById<Button>(R.id.sample_text2)
        val sampleText3 = findViewById<Button>(R.id.sample_text3)
        val sampleText4 = findViewById<Button>(R.id.sample_text4)
        val sampleText5 = findViewById<Button>(R.id.sample_text5)
        val sampleText6 = findViewById<Button>(R.id.sample_text6)
        val btCopyDebug = findViewById<Button>(R.id.bt_copy_debug)
        val sampleText7 = findViewById<Button>(R.id.sample_text7)
        val sampleText8 = findViewById<Button>(R.id.sample_text8)
        val sampleText9 = findViewById<Button>(R.id.sample_text9)
        val etDebugKey = findViewById<EditText>(R.id.et_detect_debug_key)
        val tvDetectTestValue = findViewById<TextView>(R.id.tv_detect_test_value)
        val sampleText10 = findViewById<Button>(R.id.sample_text10)

        sampleText.setOnClickListener {
            sampleText.text = "版本信息:" + ZYBLiveImageDetectTool.getSDKVersion()
        }

        sampleText2.setOnClickListener {
            // After init, the state button's label is reset to its prompt, so a stale state from
            // an earlier tap is not left on screen.
            ZYBLiveImageDetectTool.initSDK(this, arrayOf("KQYS"))
            sampleText2.text = "SDK初始化调用了"
            sampleText3.text = "获取SDK初始化状态"
        }

        sampleText3.setOnClickListener {
            // The state is read only on tap; later init or release calls do not refresh this label
            // by themselves.
            sampleText3.text = "SDK初始化状态:" + ZYBLiveImageDetectTool.getSDKState()
        }

        sampleText4.setOnClickListener {
            // The camera intent asks the user for a photo source, hides the gallery and uses
            // search type 1; it is started with request code 1999.
            val intent = CameraIntentBuilder(this)
                .setPhotoSource(PhotoPickMode.PhotoSourceType.ASK)
                .setShowGallery(false)
                .setSearchType(1)
                .intent
            startActivityForResult(intent, 1999)
        }

        sampleText5.setOnClickListener {
            val rectImg = ZYBLiveImageDetectTool.getRectifiedImage()
            // The ?. chain gives null when either the rectified image or its byte array is null,
            // and concatenation then prints "null" instead of throwing.
            sampleText5.text = "校准后的图片数组长度:" + (rectImg?.imageByteArr?.size)
        }

        sampleText6.setOnClickListener {
            // After release, the init and state labels go back to their prompts, so the screen
            // stops showing the old initialized state.
            ZYBLiveImageDetectTool.releaseSDK()
            sampleText6.text = "释放了SDK"
            sampleText2.text = "初始化SDK"
            sampleText3.text = "获取SDK初始化状态"
        }

        // Paints the label from the stored flag before any tap, so the button matches the saved
        // setting when the screen opens.
        updateSaveAlbumText(sampleText7)
        sampleText7.setOnClickListener {
            toggleSaveAlbum(sampleText7)
        }

        sampleText8.setOnClickListener {
            // The key is taken verbatim from the text field, so an empty field passes an empty
            // key.
            CacheStorage.removeValue(etDebugKey.text.toString())
        }
        sampleText9.setOnClickListener {
            // A missing value is interpolated as "value: null".
            val data = CacheStorage.getValue(etDebugKey.text.toString())
            tvDetectTestValue.text = "value: $data"
        }

        btCopyDebug.setOnClickListener {
            // Copies a fixed literal to the clipboard, not the contents of the key field.
            copyToClipboard("JzlStorage.")
        }
        updateShowSdkCodeText(sampleText10)
        sampleText10.setOnClickListener {
            toggleShowSdkCode(sampleText10)
        }
        ActivityAgent.onTrace("com.baidu.homework.debug.activity.PicDetectTestActivity", "onCreate", false)
    }

    private fun toggleShowSdkCode(button: Button) {
        // Unlike the album toggle, this flag can be switched both ways with no permission check.
        if (PrefUtils.getBoolean(CameraPreference.KEY_SHOW_SDK_CODE)) {
            PrefUtils.putBoolean(CameraPreference.KEY_SHOW_SDK_CODE, false)
        } else {
            PrefUtils.putBoolean(CameraPreference.KEY_SHOW_SDK_CODE, true)
        }
        updateShowSdkCodeText(button)
    }

    private fun updateShowSdkCodeText(button: Button) {
        val showCodeText = if (PrefUtils.getBoolean(CameraPreference.KEY_SHOW_SDK_CODE)) {
            "CODE展示：已开启"
        } else {
            "CODE展示：已关闭"
        }
        button.text = showCodeText
    }

    private fun toggleSaveAlbum(button: Button) {
        if (PrefUtils.getBoolean(CameraPreference.KEY_SAVE_ALBUM)) {
            PrefUtils.putBoolean(CameraPreference.KEY_SAVE_ALBUM, false)
        } else {
            // Turning album saving on needs both storage permissions; turning it off needs none.
            val permissions = arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            )
            if (hasPermissions(this, *permissions)) {
                PrefUtils.putBoolean(CameraPreference.KEY_SAVE_ALBUM, true)
            } else {
                // The request is asynchronous and the flag is not written here, so the label
                // painted below still shows off; once access is granted, a second tap is what
                // turns the flag on.
                ActivityCompat.requestPermissions(this, permissions, permissionRequestCode)
            }
        }
        updateSaveAlbumText(button)
    }

    private fun updateSaveAlbumText(sampleText7: Button) {
        val saveAlbumText = if (PrefUtils.getBoolean(CameraPreference.KEY_SAVE_ALBUM)) {
            "图片调试：已开启"
        } else {
            "图片调试：已关闭"
        }
        sampleText7.text = saveAlbumText
    }

    /**
     * Returns true only when every listed permission is granted; an empty list yields true because
     * all() holds on no elements.
     */
    fun hasPermissions(context: Context?, vararg perms: String): Boolean {
        val patchProxyObj = PatchProxy.proxy(arrayOf(context, perms), this, changeQuickRedirect, false, 10050, arrayOf(Context::class.java, Array<String>::class.java), Boolean::class.java)
        if (patchProxyObj.isSupported) {
            // A handled patch supplies the answer, cast to Boolean, in place of the checks below.
            return patchProxyObj.result as Boolean
        }
        // Below API 23 permissions are granted at install time, so no runtime check is made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true
        }

        // On API 23 and above, context must be non-null whenever any permission is passed, or the
        // !! throws.
        return perms.all { ContextCompat.checkSelfPermission(context!!, it) == PackageManager.PERMISSION_GRANTED }
    }

    private fun copyToClipboard(sample: String) {
        if (PatchProxy.proxy(arrayOf(sample), this, changeQuickRedirect, false, 10051, arrayOf(String::class.java), Void.TYPE).isSupported) {
            return
        }
        val clipboardManager =
            Objects.requireNonNull(getSystemService(CLIPBOARD_SERVICE), "null cannot be cast to non-null type android.content.ClipboardManager") as ClipboardManager
        // The clip label is empty; only the text matters for pasting.
        val clipData = ClipData.newPlainText("", sample)
        clipboardManager.setPrimaryClip(clipData)
        // From API 33 the system shows its own confirmation when the clipboard is written, so the
        // toast is shown only on 32 and below.
        if (Build.VERSION.SDK_INT <= 32) {
            Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // The boolean is boxed as a byte 1 or 0, while the declared parameter type is the
        // primitive boolean class.
        if (PatchProxy.proxy(arrayOf<Any>((if (hasFocus) 1 else 0).toByte()), this, changeQuickRedirect, false, 10068, arrayOf(Boolean::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        ActivityAgent.onTrace("com.baidu.homework.debug.activity.PicDetectTestActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }

    public override fun onResume() {
        // Each lifecycle override follows the same pattern: a patch check, then trace markers
        // around the super call.
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 10066, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        ActivityAgent.onTrace("com.baidu.homework.debug.activity.PicDetectTestActivity", "onResume", true)
        super.onResume()
        ActivityAgent.onTrace("com.baidu.homework.debug.activity.PicDetectTestActivity", "onResume", false)
    }

    public override fun onStart() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 10065, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        ActivityAgent.onTrace("com.baidu.homework.debug.activity.PicDetectTestActivity", "onStart", true)
        super.onStart()
        ActivityAgent.onTrace("com.baidu.homework.debug.activity.PicDetectTestActivity", "onStart", false)
    }

    public override fun onRestart() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 10067, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        ActivityAgent.onTrace("com.baidu.homework.debug.activity.PicDetectTestActivity", "onRestart", true)
        super.onRestart()
        ActivityAgent.onTrace("com.baidu.homework.debug.activity.PicDetectTestActivity", "onRestart", false)
    }

    companion object {
        /**
         * Static field, shared by all instances, that every PatchProxy.proxy call in this class
         * passes as its redirect argument.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
