/*
 * Bridges audio-recording commands from a web page to a flower-record component service. onAction
 * stores the activity and callback and acknowledges every command with code 200. It then
 * dispatches on the numeric type to start or stop recording, start or stop playback, upload the
 * recorded file, or release the component. Each operation looks the service up again through
 * ComponentServiceLocator and does nothing when none is registered. Replies go through
 * mReturnCallback, which each command overwrites, while recording keeps the callback of the start
 * command.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.baseroom.component.service.locator.ComponentServiceLocator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.logger.Logger2;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.plugin.flowerrecord.IFlowerRecordComponentService;
import com.dradenor.yike.mvp.plugin.videorecord.net.UploadFilePresent;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "flowerAudioRecord")
public class FlowerAudioRecord extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Logger2 L = new Logger2("FlowerAudioRecord", true);
    /**
     * Kept from the most recent command; submitAudio hands it to the upload presenter when that
     * presenter is first built.
     */
    public Activity mActivity;
    /**
     * Callback of the last start-recording command (type 1); startRecord passes it to the service,
     * so recording results go to that caller even after later commands replace mReturnCallback.
     */
    private HybridWebView.WebCallback mFirstCallback;
    /**
     * Callback of the most recent command of any type; callCocos, callUpload and startPlay all
     * reply through it, so onAction must have set it before any of them runs.
     */
    private HybridWebView.WebCallback mReturnCallback;
    /**
     * Recording limit passed to the service; the default of 300 holds only until the first start
     * command, which overwrites it even when the key is absent (optInt then yields 0).
     */
    private int timeMax = 300;
    private String backgroundSoundPath;

    private static final String mTimeMax = "timeMax";
    private static final String mBackgroundSoundPath = "backgroundSoundPath";
    private static final String mType = "type";

    /**
     * Created on the first submit and reused afterwards, so later submits keep the output path,
     * course id and lesson id read at that first submit.
     */
    private UploadFilePresent uploadFilePresent;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.WebCallback webCallback) throws JSONException {
        // When a loaded Robust patch reports that it handles this method, the patched code has
        // already run and the body here is skipped; the same guard opens every method in these
        // actions.
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, webCallback}, this, changeQuickRedirect, false, 33884, new Class[]{Activity.class, JSONObject.class, HybridWebView.WebCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        L.e("params", jsonObject.toString());
        mActivity = activity;
        mReturnCallback = webCallback;
        // The 200 reply is sent before the type is examined, so even an unknown or missing type
        // (optInt yields 0, which falls to default) is acknowledged.
        callCocos(200);//代表已接受到指令
        int type = jsonObject.optInt(mType);
        switch (type) {
            case 1:
                /**开始录音*/
                mFirstCallback = webCallback;
                timeMax = jsonObject.optInt(mTimeMax);
                backgroundSoundPath = jsonObject.optString(mBackgroundSoundPath);
                // Every backslash character is removed from the path before the scheme check, so
                // backslash escapes left in the value do not end up in the file path.
                backgroundSoundPath = backgroundSoundPath.replace("\\", "");
                if (backgroundSoundPath.contains("file://") && backgroundSoundPath.length() > 7) {
                    backgroundSoundPath = backgroundSoundPath.substring(7);
                    L.i("", "backgroundSoundPath " + backgroundSoundPath);
                }
                // The existence check only logs; recording starts whether or not the file is
                // present.
                if (new File(backgroundSoundPath).exists()) {
                    L.i("", "背景音乐存在");
                } else {
                    L.i("", "背景音乐不存在");
                }
                startRecord();
                break;
            case 2:
                /**结束录音*/
                stopRecord();
                break;
            case 3:
                /**开始播放*/
                startPlay();
                break;
            case 4:
                /**结束播放*/
                stopPlay();
                break;
            case 5:
                /**提交语音*/
                submitAudio();
                break;
            case 6:
                /**关闭*/
                releaseFlower();
                break;
            default:
                break;
        }
    }

    public void startRecord() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33885, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The service is looked up on each call instead of being held in a field; a null lookup
        // silently skips the start.
        IFlowerRecordComponentService recordComponentService = ComponentServiceLocator.getInstance().getService(IFlowerRecordComponentService.class);
        if (recordComponentService != null) {
            recordComponentService.startRecord(backgroundSoundPath, timeMax, mFirstCallback);
        }
    }

    public void stopRecord() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33886, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        IFlowerRecordComponentService recordComponentService = ComponentServiceLocator.getInstance().getService(IFlowerRecordComponentService.class);
        if (recordComponentService != null) {
            recordComponentService.stopRecord();
        }
    }

    public void startPlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33887, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        IFlowerRecordComponentService recordComponentService = ComponentServiceLocator.getInstance().getService(IFlowerRecordComponentService.class);
        if (recordComponentService != null) {
            // Playback reports to the callback of the play command itself, unlike recording, which
            // uses mFirstCallback.
            recordComponentService.startPlay(mReturnCallback);
        }
    }

    public void stopPlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33888, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        IFlowerRecordComponentService recordComponentService = ComponentServiceLocator.getInstance().getService(IFlowerRecordComponentService.class);
        if (recordComponentService != null) {
            recordComponentService.stopPlay();
        }
    }

    private void submitAudio() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33889, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        IFlowerRecordComponentService recordComponentService = ComponentServiceLocator.getInstance().getService(IFlowerRecordComponentService.class);
        // Without a service there is no output path to upload, so the page gets only the 200
        // acknowledgement and neither a 202 nor a 500.
        if (recordComponentService == null) {
            L.i("", "submitAudio  service == null");
            return;
        }
        L.i("", "submitAudio  outPath" + recordComponentService.getOutputPath());
        if (uploadFilePresent == null) {
            uploadFilePresent = new UploadFilePresent(mActivity, recordComponentService.getOutputPath(), "aiphrase", "mp3", recordComponentService.getCourseId(), recordComponentService.getLessonId());
        }
        // The listener receives the upload outcome: success replies 202 with bucket and file name,
        // failure replies 500, and both then release the component.
        uploadFilePresent.getCredentials(new UploadFilePresent.UploadFileListener() {
            @Override
            public void UploadFileSuccess(final String mBucket, final String fileName) {
                if (PatchProxy.proxy(new Object[]{mBucket, fileName}, this, changeQuickRedirect, false, 33896, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                L.i("", "UploadFileSuccess");
                // The reply and release are posted to the main Looper, so they run on the main
                // thread whichever thread delivers the listener call.
                new Handler(Looper.getMainLooper())
                        .post(new Runnable() {
                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33898, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                callUpload(mBucket, fileName);
                                // Release follows the 202 reply, so the page receives the file
                                // name before the service is asked to release.
                                releaseFlower();
                            }
                        });
            }

            @Override
            public void UploadFileFail() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33897, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                new Handler(Looper.getMainLooper())
                        .post(new Runnable() {
                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33899, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }

                                callCocos(500);
                                releaseFlower();
                            }
                        });
                // Logged on the listener's thread once post has queued the Runnable; the 500 reply
                // itself is sent later on the main thread.
                L.i("", "UploadFileFail");
            }
        });
    }


    /**
     * Sends {"code":code} to mReturnCallback, e.g. callCocos(500) sends {"code":500}; if put
     * throws, the stack trace is printed and the object is still sent as built so far.
     */
    private void callCocos(int code) {
        if (PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 33890, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        JSONObject Jcallback = new JSONObject();
        try {
            Jcallback.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String returnJson = Jcallback.toString();
        L.e("", "callCocos" + returnJson);
        mReturnCallback.call(returnJson);
    }

    /**
     * Builds the 202 success reply with data nested as a JSON string, not an object, so the page
     * must parse it again: bucket b and file f give
     * {"code":202,"data":"{\"bucket\":\"b\",\"filename\":\"f\"}"}.
     */
    private void callUpload(String bucket, String filename) {
        if (PatchProxy.proxy(new Object[]{bucket, filename}, this, changeQuickRedirect, false, 33891, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        JSONObject Jcallback = new JSONObject();
        try {
            Jcallback.put("code", 202);
            JSONObject dataJson = new JSONObject();
            dataJson.put("bucket", bucket);
            dataJson.put("filename", filename);
            Jcallback.put("data", dataJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String returnJson = Jcallback.toString();
        L.e("", "UploadFileSuccess" + returnJson);
        mReturnCallback.call(returnJson);
    }

    /**
     * Asks the service to release the flower component; it runs after each upload outcome and for
     * type 6, and is skipped when no service is registered.
     */
    private void releaseFlower() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33892, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        IFlowerRecordComponentService flowerRecordComponentService = ComponentServiceLocator.getInstance().getService(IFlowerRecordComponentService.class);
        if (flowerRecordComponentService != null) {
            flowerRecordComponentService.releaseFlower();
        }
    }

}
