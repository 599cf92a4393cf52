/*
 * Draws a detected quadrilateral over the camera preview. updateRectFollowView takes four corners
 * in preview coordinates and rotates them into screen coordinates. It stores them both as four
 * line segments for the outline and as a closed Path for a translucent fill, then requests a
 * redraw. onDraw paints only while following is on and points exist. stopFollow clears the flag
 * without invalidating, so the overlay disappears on the next redraw. The scaling reads
 * CameraConfig.previewSize and screenSize, which must be set before updates arrive.
 */
package com.baidu.homework.common.camera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.homework.common.camera.CameraConfig;
import com.baidu.homework.livecommon.util.DeviceUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CameraRectFollowView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Paint line = new Paint();
    private Path path;

    public CameraRectFollowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        path = new Path();
        // The 3dp stroke width is shared by the outline and the fill. Paint's default FILL style
        // means drawPath fills the quadrilateral's interior.
        line.setStrokeWidth(DeviceUtil.dp2px(3.0F));
    }

    private final int lineColor = 0xff467eff;
    /**
     * Low alpha (0x21) so the fill tints the preview without hiding it.
     */
    private final int bgColor = 0x213665ff;
    /**
     * Sixteen floats form four segments of (startX, startY, endX, endY), the layout
     * Canvas.drawLines expects.
     */
    private float[] followPoints;
    private boolean startFollow = false;

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 6023, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        if (startFollow && followPoints != null && followPoints.length > 0) {
            canvas.getWidth();
            canvas.getHeight();

            line.setColor(lineColor);
            // The outline is drawn first, then the translucent fill over it with the same paint in
            // a different color.
            canvas.drawLines(followPoints, line);

            line.setColor(bgColor);
            canvas.drawPath(path, line);
        }
        super.onDraw(canvas);
    }

    public void updateRectFollowView(float left_top_x, float left_top_y,
                               float top_right_x, float top_right_y,
                               float right_bottom_x, float right_bottom_y,
                               float bottom_left_x, float bottom_left_y) {
        if (PatchProxy.proxy(new Object[]{new Float(left_top_x), new Float(left_top_y), new Float(top_right_x), new Float(top_right_y), new Float(right_bottom_x), new Float(right_bottom_y), new Float(bottom_left_x), new Float(bottom_left_y)}, this, changeQuickRedirect, false, 6024, new Class[]{Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 预览坐标系与屏幕坐标系相差90度，y轴取反后与x轴互换
        left_top_y = CameraConfig.previewSize.y - left_top_y;
        // Example with previewSize (1920, 1080) and screenSize (1080, 1920). The point x=960,
        // y=270 flips to y=810. handlerX(810) gives 810 and handlerY(960) gives 960, so it lands
        // at screen (810, 960).
        top_right_y = CameraConfig.previewSize.y - top_right_y;
        right_bottom_y = CameraConfig.previewSize.y - right_bottom_y;
        bottom_left_y = CameraConfig.previewSize.y - bottom_left_y;

        // Each corner is written twice, as the end of one segment and the start of the next. The
        // last segment returns to the left-top corner to close the outline.
        followPoints = new float[8 * 2];
        followPoints[0] = handlerX(left_top_y);
        followPoints[1] = handlerY(left_top_x);
        followPoints[2] = handlerX(top_right_y);
        followPoints[3] = handlerY(top_right_x);

        followPoints[4] = handlerX(top_right_y);
        followPoints[5] = handlerY(top_right_x);
        followPoints[6] = handlerX(right_bottom_y);
        followPoints[7] = handlerY(right_bottom_x);

        followPoints[8] = handlerX(right_bottom_y);
        followPoints[9] = handlerY(right_bottom_x);
        followPoints[10] = handlerX(bottom_left_y);
        followPoints[11] = handlerY(bottom_left_x);

        followPoints[12] = handlerX(bottom_left_y);
        followPoints[13] = handlerY(bottom_left_x);
        followPoints[14] = handlerX(left_top_y);
        followPoints[15] = handlerY(left_top_x);
        startFollow = true;

        path.reset();
        // The path uses only the four distinct corners, at indices 0, 2, 6 and 10, and closes back
        // at the first.
        path.moveTo(followPoints[0], followPoints[1]);
        path.lineTo(followPoints[2], followPoints[3]);
        path.lineTo(followPoints[6], followPoints[7]);
        path.lineTo(followPoints[10], followPoints[11]);
        path.lineTo(followPoints[0], followPoints[1]);
        invalidate();

    }

    private float handlerX(float x) {
        // The rotated preview's y-extent maps to screen width. The math is done in float, so a
        // zero preview size yields infinity or NaN instead of an exception.
        return CameraConfig.screenSize.x * x / CameraConfig.previewSize.y;
    }

    private float handlerY(float y) {
        // The preview's x-extent maps to screen height.
        return CameraConfig.screenSize.y * y / CameraConfig.previewSize.x;
    }

    public void stopFollow() {
        // Does not invalidate, so the current overlay remains visible until something else
        // triggers onDraw.
        startFollow = false;

    }
}
