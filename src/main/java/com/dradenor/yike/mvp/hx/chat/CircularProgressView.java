/*
 * Custom View that draws a progress ring as one stroked arc. The constructor reads stroke width,
 * solid color, an optional two-color gradient and the starting progress from XML attributes.
 * onMeasure fits a square box into the padded area and rebuilds the gradient for the measured
 * width, and onDraw sweeps the arc inside that box. Progress changes, immediate or animated with
 * overshoot, and the width and color setters update the paint or state and call invalidate.
 */
package com.dradenor.yike.mvp.hx.chat;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import androidx.core.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.lib_teaching_mvp_ui.R;

/**
 * FileName: CircularProgressView
 * Description: 圆形圆环进度条
 *
 */
public class CircularProgressView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Paint mProgPaint;
    private RectF mRectF;
    private int mProgress;
    /**
     * Gradient colors, or null for a solid stroke; onMeasure re-applies it as a shader when it
     * holds two or more colors.
     */
    private int[] mColorArray;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 获取自定义属性
        TypedArray progressAttrs = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressView);

        mProgPaint = new Paint();
        //设置画笔样式为空心的圆环
        mProgPaint.setStyle(Paint.Style.STROKE);
        //设置画笔端点为圆形
        mProgPaint.setStrokeCap(Paint.Cap.ROUND);
        // 去除锯齿
        mProgPaint.setAntiAlias(true);
        //防抖动
        mProgPaint.setDither(true);
        //设置画笔的粗细
        mProgPaint.setStrokeWidth(progressAttrs.getDimension(R.styleable.CircularProgressView_progWidth, 10));
        //设置画笔颜色
        mProgPaint.setColor(progressAttrs.getColor(R.styleable.CircularProgressView_progColor, Color.BLUE));

        int startColor = progressAttrs.getColor(R.styleable.CircularProgressView_progStartColor, -1);
        int firstColor = progressAttrs.getColor(R.styleable.CircularProgressView_progFirstColor, -1);
        // -1 is the unset sentinel, so the gradient needs both attributes; a color equal to -1
        // (opaque white) also counts as unset and the solid color is used.
        if (startColor == -1 || firstColor == -1) {
            mColorArray = null;
        } else {
            mColorArray = new int[]{startColor, firstColor};
        }

        mProgress = progressAttrs.getInteger(R.styleable.CircularProgressView_progress, 0);

        // 释放自定义属性TypedArray
        progressAttrs.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 36224, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 计算圆环的绘制区域
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

        int radius;
        if (width > height) {
            // The value named radius is the side of the square box: the shorter padded side less
            // one stroke width, leaving half a stroke on each edge because the stroke is centered
            // on the oval. For a 100 x 80 area with stroke 10 it is 70, so left = paddingLeft + 15
            // and top = paddingTop + 5.
            radius = (int) (height - mProgPaint.getStrokeWidth());
        } else {
            radius = (int) (width - mProgPaint.getStrokeWidth());
        }

        int left = getPaddingLeft() + (width - radius) / 2;
        int top = getPaddingTop() + (height - radius) / 2;
        int right = left + radius;
        int bottom = top + radius;
        mRectF = new RectF(left, top, right, bottom);

        if (mColorArray != null && mColorArray.length > 1) {
            // Vertical gradient from y 0 to the measured width, mirrored beyond; it is rebuilt
            // here because a setter may have built it while the width was still 0.
            mProgPaint.setShader(new LinearGradient(0, 0, 0, getMeasuredWidth(), mColorArray,
                    null, Shader.TileMode.MIRROR));
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 36225, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        //绘制进度
        canvas.drawArc(mRectF, 275, 360 * mProgress / 100, false, mProgPaint);
    }

    /**
     * 获取当前进度
     *
     * @return 当前进度
     */
    public int getProgress() {
        return mProgress;
    }

    /**
     * 设置进度值
     *
     * @param progress 进度值（0-100）
     */
    public void setProgress(final int progress) {
        if (PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 36226, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mProgress = progress;
        invalidate();
    }

    /**
     * Animates from the current mProgress to progress; a duration of 0 or less sets it at once.
     */
    public void setProgress(final int progress, long duration) {
        if (PatchProxy.proxy(new Object[]{new Integer(progress), new Long(duration)}, this, changeQuickRedirect, false, 36227, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (duration <= 0) {
            setProgress(progress);
        } else {
            ValueAnimator progressAnimator = ValueAnimator.ofInt(mProgress, progress);
            progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 36232, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    mProgress = (int) animation.getAnimatedValue();
                    invalidate();
                }
            });
            // The overshoot runs past the target before settling, so mProgress briefly exceeds
            // progress during the animation.
            progressAnimator.setInterpolator(new OvershootInterpolator());
            progressAnimator.setDuration(duration);
            progressAnimator.start();
        }
    }


    /*========================================以下为public方法========================================*/
    public void setProgWidth(int progWidth) {
        if (PatchProxy.proxy(new Object[]{new Integer(progWidth)}, this, changeQuickRedirect, false, 36228, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the paint changes; mRectF keeps the inset from the old width until the next
        // onMeasure.
        mProgPaint.setStrokeWidth(progWidth);
        invalidate();
    }

    public void setProgColor(int res) {
        if (PatchProxy.proxy(new Object[]{new Integer(res)}, this, changeQuickRedirect, false, 36229, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // res is a color resource id; clearing mColorArray too keeps onMeasure from restoring the
        // old gradient.
        mProgPaint.setColor(ContextCompat.getColor(getContext(), res));
        mProgPaint.setShader(null);
        mColorArray = null;
        invalidate();
    }

    public void setProgColor(int startColor, int endColor) {
        if (PatchProxy.proxy(new Object[]{new Integer(startColor), new Integer(endColor)}, this, changeQuickRedirect, false, 36230, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mColorArray = new int[]{
                ContextCompat.getColor(getContext(), startColor),
                ContextCompat.getColor(getContext(), endColor)
        };
        mProgPaint.setShader(new LinearGradient(0, 0, 0, getMeasuredWidth(), mColorArray,
                null, Shader.TileMode.MIRROR));
        invalidate();
    }

    public void setProgColor(int[] res) {
        if (PatchProxy.proxy(new Object[]{res}, this, changeQuickRedirect, false, 36231, new Class[]{int[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Fewer than two colors cannot form a gradient, so such input is ignored; with null
        // positions the colors are spaced evenly.
        if (res == null || res.length < 2) {
            return;
        }
        mColorArray = new int[res.length];
        for (int i = 0; i < res.length; i++) {
            mColorArray[i] = ContextCompat.getColor(getContext(), res[i]);
        }

        mProgPaint.setShader(new LinearGradient(0, 0, 0, getMeasuredWidth(), mColorArray,
                null, Shader.TileMode.MIRROR));
        invalidate();
    }

}
