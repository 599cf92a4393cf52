/*
 * Holds the camera state as static fields that the whole camera package shares: the photo or video
 * mode, the torch flag, the lifecycle state and the chosen preview, picture and screen sizes. Size
 * choice is handed to a CameraSizeStrategy, and the result is stored in previewSize and
 * pictureSize, which BitmapFileUtils later reads to decode frames. The screen size is computed
 * from the activity first, so the compute methods should run before chooseSizeForPoint. Feature
 * checks wrap Camera.Parameters queries, and most methods first ask PatchProxy whether a
 * replacement handles the call.
 */
package com.baidu.homework.common.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;

import com.baidu.homework.common.camera.size.CameraSizeStrategy;
import com.baidu.homework.common.camera.size.DefaultSizeStrategy;
import com.baidu.homework.common.stats.NlogStatistics;
import com.baidu.homework.common.ui.util.DensityUtils;
import com.baidu.homework.common.utils.ScreenUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.R;

import java.util.Comparator;
import java.util.List;

public class CameraConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static CameraConfig.SizeComparator sizeComparator = new CameraConfig.SizeComparator();
    /**
     * 0 is photo mode and 1 is video mode, as isPhotoMode and isVideoMode read it; other values
     * match neither.
     */
    public static int mode = 0;
    private static boolean torchEnabled = false;
    private static CameraSizeStrategy sizeChooser = new DefaultSizeStrategy();
    private static Point pictureSize = new Point();
    public static Point previewSize = new Point();
    public static Point screenSize = new Point();
    public static Point fullScreenSize = new Point();
    public static int padding = DensityUtils.dp2px(5.0F);
    public static int defaultIndex = 0;
    /**
     * 1 idle, 2 previewing, 3 capturing, 4 saving; the starting value 0 matches none of the
     * isState checks.
     */
    private static int state = 0;

    public CameraConfig() {
    }

    public static void setMode(int modeid) {
        mode = modeid;
    }

    public static boolean isPhotoMode() {
        return mode == 0;
    }

    public static boolean isVideoMode() {
        return mode == 1;
    }

    public static boolean isTorchEnabled() {
        return torchEnabled;
    }

    public static void setTorchEnabled(boolean torch) {
        torchEnabled = torch;
    }

    public static void setState(int currentState) {
        state = currentState;
    }

    public static boolean isStateIdle() {
        return state == 1;
    }

    public static boolean isStatePreviewing() {
        return state == 2;
    }

    public static boolean isStateCapturing() {
        return state == 3;
    }

    public static boolean isStateSaving() {
        return state == 4;
    }

    /**
     * Returns false for null parameters or a null mode list, and true only when
     * "continuous-picture" is listed.
     */
    public static boolean supportsContinuousFocus(Camera.Parameters parameters) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parameters}, null, changeQuickRedirect, true, 5395, new Class[]{Camera.Parameters.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (parameters != null) {
            List<String> motes = parameters.getSupportedFocusModes();
            if (motes != null && motes.contains("continuous-picture")) {
                return true;
            }
        }

        return false;
    }

    public static boolean supportsZoom(Camera.Parameters parameters) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parameters}, null, changeQuickRedirect, true, 5396, new Class[]{Camera.Parameters.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return parameters.isZoomSupported();
    }

    public static int getMaxZoom(Camera.Parameters parameters) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parameters}, null, changeQuickRedirect, true, 5397, new Class[]{Camera.Parameters.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Returns 0 when zoom is unsupported, so callers can treat 0 as having no zoom steps.
        return supportsZoom(parameters) ? parameters.getMaxZoom() : 0;
    }

    public static List<Integer> getZoomRatios(Camera.Parameters parameters) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parameters}, null, changeQuickRedirect, true, 5398, new Class[]{Camera.Parameters.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // Stays null when zoom is unsupported or the driver's ratio list cannot be parsed, so
        // callers must handle null.
        List ratios = null;
        if (supportsZoom(parameters)) {
            try {
                ratios = parameters.getZoomRatios();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return ratios;
    }

    /**
     * Lets the strategy pick a picture size, records it and logs the screen, preview and picture
     * sizes as a statistics event.
     */
    public static Camera.Size chooseCameraSize(Camera.Parameters parameters, Camera.Size preferredSize) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parameters, preferredSize}, null, changeQuickRedirect, true, 5400, new Class[]{Camera.Parameters.class, Camera.Size.class}, Camera.Size.class);
        if (proxyResult.isSupported) {
            return (Camera.Size) proxyResult.result;
        }
        Camera.Size mSize = sizeChooser.choosePictureSize(parameters, preferredSize);
        // Width and height are stored swapped, so a 4000x3000 sensor size is kept as a pictureSize
        // of 3000x4000.
        pictureSize.set(mSize.height, mSize.width);
        NlogStatistics.onEventParams("CameraSizeChoose", new String[]{"screenSize", screenSize.x + "/" + screenSize.y, "previewSize", previewSize.x + "/" + previewSize.y, "pictureSize", pictureSize.x + "/" + pictureSize.y});
        return mSize;
    }

    public static boolean isHdrSupported() {

        return false;
    }

    /**
     * Uses the screen width and the decor view height minus the bottom bar height, then widens the
     * point by the padding on both sides; the context must be an Activity whose decor view has
     * been measured.
     */
    public static Point computeFullPoint(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5401, new Class[]{Context.class}, Point.class);
        if (proxyResult.isSupported) {
            return (Point) proxyResult.result;
        }

        Activity activity = (Activity) context;
        Point point = ScreenUtils.getScreenSize(activity);
        int resHeight = (int) (activity.getWindow().getDecorView().getMeasuredHeight() - context.getResources().getDimension(R.dimen.camera_bottom_bg_height));
        point.y = resHeight;
        // screenSize keeps the width before the padding; for example, width 1080 with padding 15
        // gives screenSize.x 1080 and fullScreenSize.x 1110.
        screenSize.set(point.x, point.y);
        point.x = point.x + CameraConfig.padding * 2;
        fullScreenSize.set(point.x, point.y);
        return point;
    }

    /**
     * Fits a 3:4 area to the screen width, for example width 1080 gives height 1080 * 4 / 3 =
     * 1440, and stores the same point in both screenSize and fullScreenSize.
     */
    public static Point computeRatioPoint(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5402, new Class[]{Context.class}, Point.class);
        if (proxyResult.isSupported) {
            return (Point) proxyResult.result;
        }
        Point point = ScreenUtils.getScreenSize((Activity) context);
        point.y = point.x * 4 / 3;
        screenSize.set(point.x, point.y);
        fullScreenSize.set(point.x, point.y);
        return point;
    }

    public static Camera.Size chooseSizeForPoint(Camera.Parameters parameters, Point point) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parameters, point}, null, changeQuickRedirect, true, 5404, new Class[]{Camera.Parameters.class, Point.class}, Camera.Size.class);
        if (proxyResult.isSupported) {
            return (Camera.Size) proxyResult.result;
        }
        // The preview size is stored unswapped, unlike pictureSize, because the YUV frames arrive
        // in sensor orientation.
        Camera.Size mSize = sizeChooser.choosePreviewSize(parameters, point);
        previewSize.set(mSize.width, mSize.height);
        return mSize;
    }

    /**
     * Orders sizes by width only, so two sizes of equal width compare as equal whatever their
     * heights.
     */
    public static class SizeComparator implements Comparator {
        public static ChangeQuickRedirect changeQuickRedirect;

        private SizeComparator() {
        }

        @Override
        public int compare(Object size1, Object size2) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{size1, size2}, this, changeQuickRedirect, false, 5406, new Class[]{Object.class, Object.class}, Integer.TYPE);
            if (proxyResult.isSupported) {
                return (Integer) proxyResult.result;
            }
            return this.compareWidth((Camera.Size) size1, (Camera.Size) size2);
        }

        public int compareWidth(Camera.Size size1, Camera.Size size2) {
            if (size1.width == size2.width) {
                return 0;
            } else {
                return size1.width > size2.width ? 1 : -1;
            }
        }
    }
}
