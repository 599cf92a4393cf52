/*
 * Shows a rounded camera preview with a student name, a score label and a Lottie score animation,
 * and places it in a given parent view during construction. It sizes itself from PlayBackSizeUtils
 * and stores the preview height in a field. When the TextureView surface becomes available, it
 * opens a front camera if there is one, picks a preview size and starts the preview, reusing that
 * stored height to lay out the view. Score changes add to a running total, show at most "99", and
 * play an animation for awards of 1 to 5. release stops the animation, frees the camera and
 * detaches the view. Most methods first ask PatchProxy about changeQuickRedirect and, when it
 * reports the call as supported, return its result without running their own body.
 */
package com.dradenor.yike.mvp.playback.hxlive.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.homework.livecommon.util.DeviceUtil;
import com.baidu.homework.livecommon.util.ToastUtil2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.lib_teaching_mvp_ui.R;
import com.dradenor.yike.mvp.playback.MvpPlayBackActivity;
import com.dradenor.yike.mvp.util.PlayBackSizeUtils;
import com.dradenor.yike.mvp.util.Size;
import com.dradenor.yike.mvp.util.TextureVideoViewOutlineProvider;

import java.util.List;

public class ForeignMyVideoView implements TextureView.SurfaceTextureListener {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class; the shown code never
     * assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "ForeignMyVideoView";
    private View rootView;//视频布局和外面背景的父布局
    private ViewGroup mParentView;
    private Activity activity;
    private Camera mCamera;
    private TextureView textureView;//surface
    private TextView mNameTv;
    private LinearLayout mScoreRoot;
    private TextView mScoreTv;
    private LottieAnimationView mAddScoreAnimView;
    private String useName;
    private int totalScore;
    /**
     * Texture view height set by onSizeChange; onSurfaceTextureAvailable reads it to size the root
     * view, so it stays 0 until onSizeChange has run.
     */
    private int height = 0;

    /**
     * The constructor inflates the layout and adds it to relativeLayout right away, so a new
     * instance is already on screen.
     */
    public ForeignMyVideoView(Activity activity, ViewGroup relativeLayout) {
        this.activity = activity;
        mParentView = relativeLayout;
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38736, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MvpPlayBackActivity.L.e(TAG, "initView");
        // Inflating with a root but without attaching gives the view layout params from
        // mParentView; onSizeChange casts them to MarginLayoutParams, so the parent must produce
        // margin-capable params.
        rootView = LayoutInflater.from(activity).inflate(R.layout.fragment_foreign_my_video_layout, mParentView, false);

        textureView = rootView.findViewById(R.id.fragment_foreign_my_camera_video);
        mNameTv = rootView.findViewById(R.id.fragment_foreign_bottom_username); //学生名
        mScoreRoot = rootView.findViewById(R.id.fragment_foreign_score); //带学生当前分数的父布局
        mScoreTv = rootView.findViewById(R.id.fragment_foreign_bottom_score); //学生当前分数
        mAddScoreAnimView = rootView.findViewById(R.id.fragment_foreign_add_score_view); //加分的lottie动画
        // The camera is not opened here; it opens only once the surface exists and
        // onSurfaceTextureAvailable is called on this listener.
        textureView.setSurfaceTextureListener(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The outline rounds the corners by 8dp, and setClipToOutline below makes the preview
            // follow it; both calls need API 21 or higher.
            textureView.setOutlineProvider(new TextureVideoViewOutlineProvider(DeviceUtil.dp2px(8.0F)));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            textureView.setClipToOutline(true);
        }
        //判断是否拥有摄像头
        if (Camera.getNumberOfCameras() < 1) {
            ToastUtil2.showToast((CharSequence) "没有相机");
        }
        onSizeChange();//重新计算视频view大小
    }

    /**
     * 设置学生名和学生分数
     */
    public void initData(String name, int score) {
        if (PatchProxy.proxy(new Object[]{name, new Integer(score)}, this, changeQuickRedirect, false, 38737, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.useName = name;
        this.totalScore = score;
        // String concatenation turns a null name into the text "null".
        mNameTv.setText("" + name);
        if (mScoreTv != null) {
            // Only the shown text is capped: a total of 120 displays "99", while totalScore keeps
            // 120.
            mScoreTv.setText(totalScore >= 99 ? "99" : "" + totalScore);
        }
    }

    /**
     * @return rootView类型 : View
     * @Description 该typeview的根View
     */
    public View getRootView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38738, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // After release sets rootView to null, this rebuilds it through initView, which also adds
        // the new view to mParentView again.
        if (rootView == null) {
            initView();
        }
        return rootView;
    }

    /**
     * 设置控件可见/不可见
     */
    public void setVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 38739, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // After release this does nothing because rootView is null.
        if (rootView != null) {
            rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void onSizeChange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38740, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //调用PlayBackSizeUtils 里封装好的方法获取这块区域最适合的宽高。
        Size teacherWindowSize = PlayBackSizeUtils.getTeacherVideoSize();

        // 改变rootView尺寸和位置
        ViewGroup.MarginLayoutParams mainLP = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
        mainLP.rightMargin = PlayBackSizeUtils.getDimen(R.dimen.mvp_playback_display_margin_right);
        mainLP.topMargin = PlayBackSizeUtils.getDimen(R.dimen.mvp_foreign_display_margin_top);
        mainLP.width = teacherWindowSize.getWidth();
        // The root height is the video height plus the top margin, for example 200 + 20 = 220, so
        // the area above the video stays inside the root.
        mainLP.height = teacherWindowSize.getHeight() + mainLP.topMargin;

        // 改变textureview的宽高
        ViewGroup.MarginLayoutParams svMainLP = (ViewGroup.MarginLayoutParams) textureView.getLayoutParams();
        svMainLP.width = teacherWindowSize.getWidth();
        svMainLP.height = teacherWindowSize.getHeight();
        // Saved so that onSurfaceTextureAvailable can size the root from this value rather than
        // from the surface height it is given.
        height = svMainLP.height;
        textureView.setLayoutParams(svMainLP);

        // A view that already has a parent cannot be added again, so it is detached first; this
        // lets onSizeChange run more than once.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        MvpPlayBackActivity.L.e(TAG, "onSizeChange width [ " + mainLP.width + " ] height " + mainLP.height + " ] ");
        //显示
        rootView.setVisibility(View.VISIBLE);
        // Adding with mainLP applies the margins and sizes computed above.
        mParentView.addView(rootView, mainLP);
    }

    /**
     * 更新学生加分
     */
    public void updateScore(int score) {
        if (PatchProxy.proxy(new Object[]{new Integer(score)}, this, changeQuickRedirect, false, 38741, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Scores accumulate, so a negative value lowers the total.
        totalScore += score;
        if (mScoreTv != null) {
            mScoreTv.setText(totalScore >= 99 ? "99" : "" + totalScore);
        }
        // Only awards from 1 to 5 animate; any other value just updates the text.
        if (score > 0 && score < 6) {
            showAddScoreAnimation(score);
        }
    }

    /**
     * 播放加分动画，动画是lottie版
     */
    private void showAddScoreAnimation(int score) {
        if (PatchProxy.proxy(new Object[]{new Integer(score)}, this, changeQuickRedirect, false, 38742, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int assetId = 0;
        if (score == 1) {
            assetId = R.raw.hx_add_score_1;
        } else if (score == 2) {
            assetId = R.raw.hx_add_score_2;
        } else if (score == 3) {
            assetId = R.raw.hx_add_score_3;
        } else if (score == 4) {
            assetId = R.raw.hx_add_score_4;
        } else if (score == 5) {
            assetId = R.raw.hx_add_score_5;
        } else {
            MvpPlayBackActivity.L.e(TAG, "没有相应分数的动画");
            return;
        }
        // Stops any award still playing and drops its end listener, so a quick second award
        // restarts cleanly and an older listener cannot hide the new animation partway through.
        mAddScoreAnimView.clearAnimation();
        mAddScoreAnimView.cancelAnimation();
        mAddScoreAnimView.setRepeatCount(0);
        mAddScoreAnimView.removeAllAnimatorListeners();
        mAddScoreAnimView.setAnimation(assetId);
        mAddScoreAnimView.setVisibility(View.VISIBLE);
        mAddScoreAnimView.playAnimation();
        // Attached after each play and removed by the next call or by release; when the animation
        // ends, it hides the view again.
        mAddScoreAnimView.addAnimatorListener(new AnimatorListenerAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 38749, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onAnimationEnd(animation);
                mAddScoreAnimView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 销毁
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38743, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MvpPlayBackActivity.L.e(TAG, "release");
        // Each camera step has its own try block, so one failing step does not skip the steps
        // after it.
        if (mAddScoreAnimView != null) {
            mAddScoreAnimView.cancelAnimation();
            mAddScoreAnimView.removeAllAnimatorListeners();
        }
        if (mCamera != null) {
            try {
                mCamera.setPreviewCallback(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                mCamera.stopPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared so that onSurfaceTextureDestroyed skips a second stop and release.
            mCamera = null;
        }

        if (rootView != null) {
            ViewParent parent = rootView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(rootView);
            }
            // Later calls to setVisible then do nothing, and getRootView builds a new view.
            rootView = null;
        }
    }

    private static Camera.Size getOptimalSize(List<Camera.Size> sizes, int width, int height) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{sizes, new Integer(width), new Integer(height)}, null, changeQuickRedirect, true, 38744, new Class[]{List.class, Integer.TYPE, Integer.TYPE}, Camera.Size.class);
        if (proxy.isSupported) {
            return (Camera.Size) proxy.result;
        }
        // The target uses view height over width, while candidates use camera width over height,
        // so a portrait view is matched with landscape preview sizes. Example: for a 300x400 view
        // the target is 1.333; 1280x960 (1.333) passes and 1920x1080 (1.778) is skipped.
        double targetRatio = (double) height / width;
        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        double targetHeight = height;

        for (Camera.Size size : sizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > 0.1)
                continue;
            // Among the sizes that pass, the one whose height is closest to the view height wins;
            // on a tie the earlier size stays because the comparison is strict. An empty list
            // gives null.
            if (Math.abs(size.height - targetHeight) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - targetHeight);
            }
        }
        // 没有比例接近的尺寸时，只按高度选择最接近的
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - targetHeight) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }
        }
        return optimalSize;
    }


    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (PatchProxy.proxy(new Object[]{surface, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 38745, new Class[]{SurfaceTexture.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Camera 0 is used when no front-facing camera is found.
            int cameraId = 0;
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    cameraId = i;
                    break;
                }
            }
            // A failed open throws, and the catch at the end logs the error.
            mCamera = Camera.open(cameraId);
            if (mCamera != null) {
                Camera.Parameters parameters = mCamera.getParameters();
                List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();

                // With no preview sizes the method returns before starting a preview; the opened
                // camera stays in mCamera until release or onSurfaceTextureDestroyed frees it.
                if (isEmpty(supportedPreviewSizes)) {
                    return;
                }
                Camera.Size size = getOptimalSize(supportedPreviewSizes, width, height);
                MvpPlayBackActivity.L.e(TAG, "最佳尺寸: width: " + size.width + " height: " + size.height);

                int h = (int) (width * size.width) / size.height;
                ViewGroup.MarginLayoutParams mainLP = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
                ViewGroup.LayoutParams svMainLP = textureView.getLayoutParams();
                mainLP.width = width;
                // This uses the field set in onSizeChange, not the surface height parameter, plus
                // the top margin and 1. Example: 200 + 20 + 1 = 221. The texture view params
                // object is changed in place to the same size.
                mainLP.height = this.height + mainLP.topMargin + 1;
                svMainLP.width = mainLP.width;
                svMainLP.height = mainLP.height;
                rootView.setLayoutParams(mainLP);
                MvpPlayBackActivity.L.e(TAG, "view尺寸 width: " + mainLP.width + "  height: " + mainLP.height);
                // The preview size is set only for a square size. Otherwise the matrix crops the
                // preview, with the camera width passed as cameraHeight and the camera height as
                // cameraWidth, so both sides are compared in portrait orientation.
                if (size.width == size.height) {
                    parameters.setPreviewSize(size.width, size.height);
                    MvpPlayBackActivity.L.e(TAG, "尺寸相同 setPreviewSize ");
                } else {
                    MvpPlayBackActivity.L.e(TAG, "尺寸不相同 calculateSurfaceHolderTransform ");
                    calculateSurfaceHolderTransform(mainLP.height, mainLP.width, size.width, size.height);
                }
                List<String> focusModes = parameters.getSupportedFocusModes();
                // Without focus modes, setParameters and the preview are skipped as well.
                if (isEmpty(focusModes)) {
                    return;
                }
                if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                }
                // The parameters must be set and the texture attached before startPreview, so the
                // preview starts with these settings on this surface.
                mCamera.setParameters(parameters);
                mCamera.setPreviewTexture(surface);
                mCamera.startPreview();
            }
        } catch (Exception e) {
            e.printStackTrace();
            MvpPlayBackActivity.L.e(TAG, "onSurfaceTextureAvailable error " + Log.getStackTraceString(e));
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{surface}, this, changeQuickRedirect, false, 38746, new Class[]{SurfaceTexture.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Frees the camera when the surface goes away and clears the field, so release does not
        // free it a second time.
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    public static boolean isEmpty(List list) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 38747, new Class[]{List.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A null list counts as empty, as does a list of size 0.
        return list == null || list.size() <= 0;
    }

    /**
     * Center-crops the preview into the view. Example: a 300x400 view (ratio 0.75) with a
     * 1080x1920 preview (ratio 0.5625) gives scaleY 1.333, a scaled height of about 533 and dy
     * about -67, so about 67px are cut from top and bottom.
     */
    private void calculateSurfaceHolderTransform(int viewHeight, int viewWidth, int cameraHeight, int cameraWidth) {
        if (PatchProxy.proxy(new Object[]{new Integer(viewHeight), new Integer(viewWidth), new Integer(cameraHeight), new Integer(cameraWidth)}, this, changeQuickRedirect, false, 38748, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        MvpPlayBackActivity.L.e(TAG, "scale viewHeight: " + viewHeight + "  viewWidth: " + viewWidth);
        MvpPlayBackActivity.L.e(TAG, "scale cameraHeight: " + cameraHeight + "  cameraWidth: " + cameraWidth);
        float ratioPreview = (float) cameraWidth / cameraHeight;
        float ratioView = viewWidth / (float) viewHeight;
        float scaleX = 1f;
        float scaleY = 1f;

        // 按比例放大一边，使预览铺满view
        if (ratioPreview < ratioView) {
            scaleX = 1f;
            scaleY = ratioView / ratioPreview;
        } else {
            scaleX = ratioPreview / ratioView;
            scaleY = 1f;
        }

        MvpPlayBackActivity.L.e(TAG, "scale ratioPreview: " + ratioView + "  ratioView: " + ratioPreview);
        MvpPlayBackActivity.L.e(TAG, "scale scaleX: " + scaleX + "  scaleY: " + scaleY);
        float width = viewWidth * scaleX;
        float height = viewHeight * scaleY;
        // A negative offset moves the enlarged image back by half its overflow, so the same amount
        // is cut from both edges.
        float dx = (viewWidth - width) / 2;
        float dy = (viewHeight - height) / 2;
        MvpPlayBackActivity.L.e(TAG, "scale scaledWidth: " + width + "  scaledHeight: " + height);
        MvpPlayBackActivity.L.e(TAG, "scale dx: " + dx + "  dy: " + dy);
        Matrix matrix = new Matrix();
        // The scale is applied before the translate, so dx and dy are in view pixels and are not
        // scaled again.
        matrix.postScale(scaleX, scaleY);
        matrix.postTranslate(dx, dy);

        textureView.setTransform(matrix);
    }
}
