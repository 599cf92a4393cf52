/*
 * Draws the courseware container into an ARGB bitmap and writes it as a PNG named by the current
 * millis into the capture folder under the app's files folder. On success it remembers the file
 * and shows a success toast; write errors show a failure toast. A turned-off request or a missing
 * container does nothing.
 */
package com.dradenor.yike.mvp.plugin.ppt.capture.service;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ViewGroup;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.CoreType;
import com.baidu.homework.livecommon.util.ToastUtil2;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Screenshots of the courseware container: each capture is saved as a PNG in the app's
 * "capture" folder.
 */
public class CaptureComponentServiceImpl extends AbsComponentService implements ICaptureComponentService {
    protected final ViewGroup courseWareContainer;
    /**
     * Set only after a successful write; the subclass reads and resets it.
     */
    protected File lastCapture;

    public CaptureComponentServiceImpl(CoreType provider, MvpVideoPlayerPresenter videoPlayerPresenter, ViewGroup courseWareContainer,
                                       UserStatusManager userStatusManager, long courseId, long lessonId) {
        super(provider);
        this.courseWareContainer = courseWareContainer;
    }

    @Override
    public void doCapture(boolean isOn) {
        if (!isOn || courseWareContainer == null) {
            return;
        }
        // At least 1 px each way, because creating a zero-sized bitmap throws before the container
        // is laid out.
        int width = Math.max(1, courseWareContainer.getWidth());
        int height = Math.max(1, courseWareContainer.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        courseWareContainer.draw(new Canvas(bitmap));
        File dir = new File(courseWareContainer.getContext().getFilesDir(), "capture");
        File file = new File(dir, System.currentTimeMillis() + ".png");
        // If the folder neither exists nor can be made, the resource is null, which
        // try-with-resources accepts, and nothing is written or toasted.
        try (FileOutputStream out = dir.isDirectory() || dir.mkdirs() ? new FileOutputStream(file) : null) {
            // A false result from compress also leaves no file recorded and no toast.
            if (out != null && bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                lastCapture = file;
                ToastUtil2.showToast("截图已保存");
            }
        } catch (Exception e) {
            ToastUtil2.showToast("截图失败");
        }
    }
}
