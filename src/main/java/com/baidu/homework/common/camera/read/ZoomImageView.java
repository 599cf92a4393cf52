/*
 * Adds pinch zoom and tap handling to an image view. onTouchEvent feeds every event to both a
 * scale detector and a gesture detector. A pinch multiplies the running scale by the detector's
 * factor and clamps it to 1..4, a double tap asks for 1, and applyScale turns either into an
 * image-matrix change around a focus point. The field scale is the state shared by the detectors
 * and applyScale. A confirmed single tap only notifies the listener.
 */
package com.baidu.homework.common.camera.read;

import android.content.Context;
import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * A photo page of the reading preview: pinch to zoom (1x to 4x, double tap back to 1x); a single tap is reported to
 * the ImageSelectListener.
 */
public class ZoomImageView extends ImageView {
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    /**
     * Current zoom relative to the fitted picture, kept in step with the matrix by applyScale.
     */
    private float scale = 1f;
    private ImageSelectListener listener;

    public interface ImageSelectListener {
        void onEmptyCallback();
    }

    public ZoomImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamped product, e.g. scale 3.5 with factor 1.2 gives 4.2, which becomes 4; 0.9
                // with factor 0.8 gives 0.72, which becomes 1.
                float next = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor()));
                applyScale(next, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (listener != null) {
                    listener.onEmptyCallback();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The focus point is irrelevant here, because a target of 1 takes the FIT_CENTER
                // branch.
                applyScale(1f, 0, 0);
                return true;
            }
        });
    }

    public void setOnImageSelectListener(ImageSelectListener listener) {
        this.listener = listener;
    }

    private void applyScale(float next, float px, float py) {
        // Exact compare works because both the clamp and the double tap produce exactly 1f;
        // FIT_CENTER then re-fits the picture and drops any offset the matrix held.
        if (next == 1f) {
            setScaleType(ScaleType.FIT_CENTER);
        } else {
            // On the first zoom step, the fitted matrix is copied before switching to MATRIX, so
            // zooming starts from the fitted placement instead of the matrix the view held before.
            if (getScaleType() != ScaleType.MATRIX) {
                Matrix base = new Matrix(getImageMatrix());
                setScaleType(ScaleType.MATRIX);
                setImageMatrix(base);
            }
            Matrix m = new Matrix(getImageMatrix());
            // Scales by the ratio of new to old zoom, e.g. going from 2 to 3 applies 1.5 around
            // the focus point.
            m.postScale(next / scale, next / scale, px, py);
            setImageMatrix(m);
        }
        scale = next;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Always consumes the event, so the view keeps receiving the rest of each gesture.
        return true;
    }
}
