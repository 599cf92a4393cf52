/*
 * Shows the pictures passed in the picPaths extra in a swipeable pager, optionally with a
 * thumbnail strip, and lets the user delete one, go back to shoot more, exit, or submit, reporting
 * each outcome to the caller through setResult. onCreate builds the views and reads the read_type
 * and read_max_num extras before loading the picture list, so maxNum is already known when the
 * continue button is first updated. picList, selectIndex and imageViews are shared by the pager
 * adapter, the page listener, thumbnail clicks and the delete dialog, which keep them in step.
 * Submitting starts one upload per picture, gathers the results by index in uploadedInfos, and
 * races them against a 10-second main-thread timeout; failures lead to a single retry dialog until
 * the user dismisses it.
 */
package com.baidu.homework.common.camera.read;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baidu.homework.common.camera.bitmap.BitmapUtils;
import com.baidu.homework.common.net.HttpClient;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Picture;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.ui.dialog.BaseDialog;
import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.baidu.homework.common.utils.StatusBarUtil;
import com.baidu.homework.livecommon.base.YKBaseActivity;
import com.baidu.homework.livecommon.util.DeviceUtil;
import com.baidu.homework.livecommon.util.ToastUtil2;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Also acts as the image-select listener for every ZoomImageView page the pager creates. The only
 * callback it implements, onEmptyCallback, does nothing.
 */
public final class ReadPreviewActivity extends YKBaseActivity implements ZoomImageView.ImageSelectListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Thumbnail strip. It is refreshed through changeImg whenever picList changes, and its
     * adapter's selected index follows selectIndex.
     */
    private MiniImagePreview miniImagePreview;

    /**
     * Submit button. A click opens a confirm dialog first rather than uploading right away.
     */
    private LinearLayout submitLayout;

    /**
     * Continue-shooting button. Its visibility is set by initReadType and updateContinueLayout.
     */
    private LinearLayout  continueLayout;

    private ImageView deleteView;

    private ViewPager viewPager;

    /**
     * Opens the example guide overlay. It is hidden when readType is 1.
     */
    private LinearLayout exampleLayout;

    /**
     * Retry dialog for failed submits. It is built once, on the first failure, and the same
     * instance is shown again on later failures.
     */
    private Dialog submitFailDialog;

    /**
     * Set true once the fail dialog is shown and reset by its retry and cancel buttons. While
     * true, showSubmitFailDialog shows nothing, so several failing uploads plus the timeout
     * produce only one dialog.
     */
    private boolean submitting;

    public Map<Integer, View> viewCache = new LinkedHashMap();

    public final MiniImagePreview getMiniPreview() {
        return this.miniImagePreview;
    }

    public final List<miniImage> getPicList() {
        return this.picList;
    }

    public final int getReadType() {
        return this.readType;
    }

    public final ViewPager getViewPager() {
        return this.viewPager;
    }

    /**
     * Index into picList of the picture on screen. The pager, the thumbnail strip and the delete
     * dialog all read and write it.
     */
    private int selectIndex;

    public final void setSelectIndex(int i) {
        this.selectIndex = i;
    }

    public final int getSelectIndex() {
        return this.selectIndex;
    }

    /**
     * Pictures being previewed, in display order. Pager positions, thumbnail positions and upload
     * indexes all refer to this list.
     */
    private List<miniImage> picList = new ArrayList();

    /**
     * 1 selects the single-picture mode: no continue button, no thumbnails, no example link, and
     * back asks before exiting. Any other value enables multi-picture mode.
     */
    private int readType = 1;

    /**
     * Picture count at which the continue button hides. Read from read_max_num in initReadType.
     */
    private int maxNum = 1;

    /**
     * Pager pages currently created. instantiateItem adds to this list, destroyItem removes from
     * it, and the delete dialog also removes the entry at selectIndex.
     */
    private List<ImageView> imageViews = new ArrayList();

    public final List<ImageView> getImageViews() {
        return this.imageViews;
    }

    /**
     * Maps a picture's index in picList to its upload result. Entries are cleared when a submit
     * starts, so a retry counts only its own results. Completion is detected only
     * when the entry count equals picList.size().
     */
    private volatile Map<Integer, OnlineImageInfo> uploadedInfos = new LinkedHashMap();

    public final Map<Integer, OnlineImageInfo> getUploadedInfos() {
        return this.uploadedInfos;
    }

    /**
     * Bound to the main looper. It only ever carries the submit timeout, so clearing all its
     * callbacks with removeCallbacksAndMessages(null) cancels that timeout.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    // Static accessors used by the upload callbacks.
    public static final Handler getMainHandler(ReadPreviewActivity readPreviewActivity) {
        return readPreviewActivity.mainHandler;
    }

    /**
     * Lets the anonymous upload callbacks finish a submit once every picture has a result.
     */
    public static final void runBuildUploadResult(ReadPreviewActivity readPreviewActivity) {
        if (PatchProxy.proxy(new Object[]{readPreviewActivity}, null, changeQuickRedirect, true, 5884, new Class[]{ReadPreviewActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        readPreviewActivity.buildUploadResult();
    }

    /**
     * Lets the upload error callback raise the retry dialog.
     */
    public static final void runShowSubmitFailDialog(ReadPreviewActivity readPreviewActivity) {
        if (PatchProxy.proxy(new Object[]{readPreviewActivity}, null, changeQuickRedirect, true, 5885, new Class[]{ReadPreviewActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        readPreviewActivity.showSubmitFailDialog();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // When PatchProxy reports the call as supported, the rest of the method is skipped. The
        // same guard opens the other lifecycle and handler methods in this class.
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 5855, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The onTrace calls with true and false mark the start and end of this callback's trace.
        ActivityAgent.onTrace("com.baidu.homework.common.camera.read.ReadPreviewActivity", "onCreate", true);
        super.onCreate(bundle);
        // Tablets get their own layout. Both layouts must define the view ids looked up in
        // initViews and initData.
        if (DeviceUtil.isPad((Context) getApplication())) {
            setContentView(R.layout.common_activity_camera_read_preview_pad);
        } else {
            setContentView(R.layout.common_activity_camera_read_preview);
        }
        // initViews must come first. It assigns miniImagePreview and, through initReadType,
        // readType and maxNum, and initData relies on all three.
        initViews();
        initData();
        ActivityAgent.onTrace("com.baidu.homework.common.camera.read.ReadPreviewActivity", "onCreate", false);
    }

    private final void initViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5856, new Class[0], Void.TYPE).isSupported) {
            // Pads the root view down by the status bar height so the content starts below it.
            findViewById(R.id.camera_ch_root).setPadding(0, StatusBarUtil.getStatusBarHeight((Context) this), 0, 0);
            this.submitLayout = (LinearLayout) findViewById(R.id.pre_read_submit);
            LinearLayout linearLayout = this.submitLayout;
            if (linearLayout != null) {
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        ReadPreviewActivity.onSubmitClick(ReadPreviewActivity.this, view);
                    }
                });
            }
            this.deleteView = (ImageView) findViewById(R.id.iv_read_pre_delete);
            ImageView imageView = this.deleteView;
            if (imageView != null) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        ReadPreviewActivity.onDeleteClick(ReadPreviewActivity.this, view);
                    }
                });
            }
            this.continueLayout = (LinearLayout) findViewById(R.id.pre_read_continue);
            LinearLayout linearLayout2 = this.continueLayout;
            if (linearLayout2 != null) {
                linearLayout2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        ReadPreviewActivity.onContinueClick(ReadPreviewActivity.this, view);
                    }
                });
            }
            ((ImageView) findViewById(R.id.iv_pre_back)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ReadPreviewActivity.onBackClick(ReadPreviewActivity.this, view);
                }
            });
            // Guide overlay. The example link shows it and the guide's finish button hides it
            // again, which is why both listeners capture it.
            final ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(R.id.camera_guide_root_layout);
            this.exampleLayout = (LinearLayout) findViewById(R.id.ll_example);
            LinearLayout linearLayout3 = this.exampleLayout;
            if (linearLayout3 != null) {
                linearLayout3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        ReadPreviewActivity.onExampleClick(constraintLayout, ReadPreviewActivity.this, view);
                    }
                });
            }
            ((Button) findViewById(R.id.bt_camera_guide_finish)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ReadPreviewActivity.onGuideFinishClick(constraintLayout, view);
                }
            });
            // Assigned before initReadType, because that method configures the strip according to
            // readType.
            this.miniImagePreview = (MiniImagePreview) findViewById(R.id.pre_mini_pre);
            initReadType();
        }
    }

    /**
     * Opens the submit confirmation. The upload only starts from that dialog's right button.
     */
    private static final void onSubmitClick(ReadPreviewActivity readPreviewActivity, View view) {
        if (PatchProxy.proxy(new Object[]{readPreviewActivity, view}, null, changeQuickRedirect, true, 5875, new Class[]{ReadPreviewActivity.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        readPreviewActivity.showSubmitConfirmDialog();
    }

    private static final void onDeleteClick(ReadPreviewActivity readPreviewActivity, View view) {
        if (PatchProxy.proxy(new Object[]{readPreviewActivity, view}, null, changeQuickRedirect, true, 5876, new Class[]{ReadPreviewActivity.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        readPreviewActivity.showDeleteDialog();
    }

    /**
     * Returns the current list to the caller so it can keep shooting, then logs how many pictures
     * there were. In single mode, handleBack shows the exit dialog instead.
     */
    private static final void onContinueClick(ReadPreviewActivity readPreviewActivity, View view) {
        if (PatchProxy.proxy(new Object[]{readPreviewActivity, view}, null, changeQuickRedirect, true, 5877, new Class[]{ReadPreviewActivity.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        readPreviewActivity.handleBack();
        CameraEvents.reportEvent(CameraEvents.continueShootClick, "photos_num", String.valueOf(readPreviewActivity.picList.size()));
    }

    private static final void onBackClick(ReadPreviewActivity readPreviewActivity, View view) {
        if (PatchProxy.proxy(new Object[]{readPreviewActivity, view}, null, changeQuickRedirect, true, 5878, new Class[]{ReadPreviewActivity.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        readPreviewActivity.handleBack();
    }

    /**
     * Shows the guide overlay and logs the click with the picture count and readType.
     */
    private static final void onExampleClick(ConstraintLayout constraintLayout, ReadPreviewActivity readPreviewActivity, View view) {
        if (PatchProxy.proxy(new Object[]{constraintLayout, readPreviewActivity, view}, null, changeQuickRedirect, true, 5879, new Class[]{ConstraintLayout.class, ReadPreviewActivity.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (constraintLayout != null) {
            constraintLayout.setVisibility(View.VISIBLE);
        }
        CameraEvents.reportEvent(CameraEvents.exampleClick, "photos_num", String.valueOf(readPreviewActivity.picList.size()), "plan_type", String.valueOf(readPreviewActivity.readType));
    }

    /**
     * Makes the overlay INVISIBLE rather than GONE, so it keeps its space in the layout.
     */
    private static final void onGuideFinishClick(ConstraintLayout constraintLayout, View view) {
        if (PatchProxy.proxy(new Object[]{constraintLayout, view}, null, changeQuickRedirect, true, 5880, new Class[]{ConstraintLayout.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (constraintLayout != null) {
            constraintLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Loads the picture list, wires the pager and its page listener, and then moves to the
     * starting index from read_select_num.
     */
    private final void initData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5857, new Class[0], Void.TYPE).isSupported) {
            // When the extra is missing, picList stays empty. The pager then shows no pages.
            ArrayList<miniImage> parcelableArrayListExtra = getIntent().getParcelableArrayListExtra("picPaths");
            if (parcelableArrayListExtra != null) {
                this.picList.addAll(parcelableArrayListExtra);
            }
            List<miniImage> list = this.picList;
            MiniImagePreview miniImagePreview = this.miniImagePreview;
            if (miniImagePreview != null) {
                // The same list instance is handed to the strip. Deletes later call changeImg
                // again with this list.
                miniImagePreview.changeImg((ArrayList) list);
            }
            this.viewPager = (ViewPager) findViewById(R.id.vp_preview);
            ViewPager viewPager = this.viewPager;
            if (viewPager != null) {
                // Pages are built from picList on demand. getCount reads the live list size, so
                // deletions show up after notifyDataSetChanged.
                viewPager.setAdapter(new PagerAdapter() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public int getCount() {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5891, new Class[0], Integer.TYPE);
                        return proxy.isSupported ? ((Integer) proxy.result).intValue() : ReadPreviewActivity.this.getPicList().size();
                    }

                    @Override
                    public Object instantiateItem(ViewGroup container, int i) {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{container, new Integer(i)}, this, changeQuickRedirect, false, 5889, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
                        if (proxy.isSupported) {
                            return proxy.result;
                        }
                        ZoomImageView zoomImageView = new ZoomImageView(ReadPreviewActivity.this);
                        // The bitmap is decoded from disk in RGB_565 every time a page is created,
                        // and is not reused across rebuilds.
                        zoomImageView.setImageBitmap(BitmapUtils.decodeFileRgb565(ReadPreviewActivity.this.getPicList().get(i).getImgPath()));
                        zoomImageView.setOnImageSelectListener(ReadPreviewActivity.this);
                        // The position tag is what the delete dialog matches with
                        // findViewWithTag(currentItem).
                        zoomImageView.setTag(Integer.valueOf(i));
                        container.addView(zoomImageView);
                        // Keeps imageViews aligned with the pages that are attached; destroyItem
                        // undoes this step.
                        ReadPreviewActivity.this.getImageViews().add(zoomImageView);
                        return zoomImageView;
                    }

                    @Override
                    public void destroyItem(ViewGroup container, int i, Object object) {
                        if (PatchProxy.proxy(new Object[]{container, new Integer(i), object}, this, changeQuickRedirect, false, 5890, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        container.removeView((View) object);
                        // Removes by object identity, because the argument is an Object rather
                        // than an int index.
                        ReadPreviewActivity.this.getImageViews().remove(object);
                    }

                    @Override
                    public boolean isViewFromObject(View view, Object obj) {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, obj}, this, changeQuickRedirect, false, 5892, new Class[]{View.class, Object.class}, Boolean.TYPE);
                        if (proxy.isSupported) {
                            return ((Boolean) proxy.result).booleanValue();
                        }
                        // Each page's key object is its own view, as returned by instantiateItem.
                        return view.equals(obj);
                    }

                    @Override
                    public int getItemPosition(Object obj) {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 5893, new Class[]{Object.class}, Integer.TYPE);
                        if (proxy.isSupported) {
                            return ((Integer) proxy.result).intValue();
                        }
                        // POSITION_NONE: pages are rebuilt on every data change
                        return -2;
                    }
                });
            }
            ViewPager viewPager2 = this.viewPager;
            if (viewPager2 != null) {
                // Only onPageSelected matters here. It keeps selectIndex and the thumbnail
                // highlight in step with swipes.
                viewPager2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onPageScrollStateChanged(int i) {
                    }

                    @Override
                    public void onPageScrolled(int i, float f, int i2) {
                    }

                    @Override
                    public void onPageSelected(int i) {
                        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 5894, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        ReadPreviewActivity.this.setSelectIndex(i);
                        MiniImagePreview miniPreview = ReadPreviewActivity.this.getMiniPreview();
                        if (miniPreview != null) {
                            MiniImagePreview.MiniImgAdapter myAdapter = miniPreview.getMyAdapter();
                            if (myAdapter != null) {
                                myAdapter.setSelectedIndex(ReadPreviewActivity.this.getSelectIndex());
                            }
                        }
                        Log.d("ReadPreview", "onPageSelected: index = " + ReadPreviewActivity.this.getSelectIndex());
                    }
                });
            }
            // maxNum has already been set by initReadType. For example, with read_max_num 4 and
            // four pictures, the continue button is hidden.
            updateContinueLayout();
            ViewPager viewPager3 = this.viewPager;
            if (viewPager3 != null) {
                // Keeps every page alive, so pages stay attached and the delete path finds them
                // by tag.
                viewPager3.setOffscreenPageLimit(this.picList.size());
            }
            // Defaults to 0. The value is applied to both the strip and the pager, so the two
            // start on the same picture.
            this.selectIndex = getIntent().getIntExtra("read_select_num", 0);
            MiniImagePreview miniImagePreview2 = this.miniImagePreview;
            if (miniImagePreview2 != null) {
                MiniImagePreview.MiniImgAdapter myAdapter = miniImagePreview2.getMyAdapter();
                if (myAdapter != null) {
                    myAdapter.setSelectedIndex(this.selectIndex);
                }
            }
            ViewPager viewPager4 = this.viewPager;
            if (viewPager4 != null) {
                viewPager4.setCurrentItem(this.selectIndex);
            }
            ViewPager viewPager5 = this.viewPager;
            if (viewPager5 != null) {
                PagerAdapter adapter = viewPager5.getAdapter();
                if (adapter != null) {
                    // Together with getItemPosition returning POSITION_NONE, this rebuilds the
                    // pages once the starting item is set.
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Reads the mode extras and shows or hides the controls for single or multi-picture mode. Both
     * extras default to 1.
     */
    private final void initReadType() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5858, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.readType = getIntent().getIntExtra("read_type", 1);
        this.maxNum = getIntent().getIntExtra("read_max_num", 1);
        // Single-picture mode hides the continue button, the thumbnail strip and the example link.
        // Nothing registers a thumbnail click handler in this mode.
        if (this.readType == 1) {
            LinearLayout linearLayout = this.continueLayout;
            if (linearLayout != null) {
                linearLayout.setVisibility(View.INVISIBLE);
            }
            MiniImagePreview miniImagePreview = this.miniImagePreview;
            if (miniImagePreview != null) {
                miniImagePreview.setVisibility(View.INVISIBLE);
            }
            LinearLayout linearLayout2 = this.exampleLayout;
            if (linearLayout2 != null) {
                linearLayout2.setVisibility(View.INVISIBLE);
            }
        } else {
            // This branch expects the layout to contain the strip and the strip to have an
            // adapter; neither is null-checked here.
            MiniImagePreview miniImagePreview2 = this.miniImagePreview;
            miniImagePreview2.setScale(true);
            MiniImagePreview miniImagePreview3 = this.miniImagePreview;
            MiniImagePreview.MiniImgAdapter myAdapter = miniImagePreview3.getMyAdapter();
            // A thumbnail tap moves the pager to that picture and rebuilds the pages. The tap is
            // logged with the current picture count.
            myAdapter.setOnItemClickListener(new MiniImagePreview.MiniImgAdapter.OnItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onItemClick(int i) {
                    if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 5895, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    ReadPreviewActivity.this.setSelectIndex(i);
                    ViewPager viewPager = ReadPreviewActivity.this.getViewPager();
                    if (viewPager != null) {
                        viewPager.setCurrentItem(ReadPreviewActivity.this.getSelectIndex());
                    }
                    ViewPager viewPager2 = ReadPreviewActivity.this.getViewPager();
                    if (viewPager2 != null) {
                        PagerAdapter adapter = viewPager2.getAdapter();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    CameraEvents.reportEvent(CameraEvents.topThumbnailClick, "photos_num", String.valueOf(ReadPreviewActivity.this.getPicList().size()));
                }
            });
        }
    }

    /**
     * Hides the continue button only when the count equals maxNum exactly. For example, with
     * maxNum 3, three pictures hide it, and deleting one brings it back. Called after loading and
     * after each delete.
     */
    public final void updateContinueLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5859, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.picList.size() == this.maxNum) {
            LinearLayout linearLayout = this.continueLayout;
            if (linearLayout != null) {
                linearLayout.setVisibility(View.INVISIBLE);
                return;
            }
            return;
        }
        LinearLayout linearLayout2 = this.continueLayout;
        if (linearLayout2 != null) {
            linearLayout2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shared by the back arrow, the continue button and the system back key. Single mode asks
     * before discarding; other modes return the list unchanged with result code 3001.
     */
    private final void handleBack() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5860, new Class[0], Void.TYPE).isSupported) {
            if (this.readType == 1) {
                showExitDialog();
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("read_type", this.readType);
            intent.putParcelableArrayListExtra("picPaths", (ArrayList) this.picList);
            setResult(3001, intent);
            finish();
        }
    }

    /**
     * Called only once uploadedInfos holds one entry per picture. It returns the upload infos
     * ordered by picture index under the pidPaths extra with result code 3003, then finishes.
     */
    private final void buildUploadResult() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5861, new Class[0], Void.TYPE).isSupported) {
            getDialogUtil().dismissWaitingDialog();
            ArrayList arrayList = new ArrayList();
            // The loop runs i from 0 through size inclusive and skips missing keys. For three
            // pictures whose uploads finished in the order 2, 0, 1, the keys 0, 1, 2 are read in
            // index order and key 3 is null, so the output is ordered by picture rather than by
            // arrival.
            int size = this.uploadedInfos.size();
            int i = 0;
            if (size >= 0) {
                while (true) {
                    OnlineImageInfo onlineImageInfo = this.uploadedInfos.get(Integer.valueOf(i));
                    if (onlineImageInfo != null) {
                        arrayList.add(onlineImageInfo);
                    }
                    if (i == size) {
                        break;
                    }
                    i++;
                }
            }
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("pidPaths", (ArrayList) arrayList);
            setResult(3003, intent);
            finish();
        }
    }

    /**
     * Confirms before submitting. The left button only closes the dialog; the right button starts
     * submitImages.
     */
    private final void showSubmitConfirmDialog() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5862, new Class[0], Void.TYPE).isSupported) {
            BaseDialog baseDialog = getDialogUtil().messageDialog((Activity) this);
            ((BaseDialog) baseDialog.title((CharSequence) getString(R.string.read_real_submit_text)).leftButton((CharSequence) "取消")).rightButton((CharSequence) "提交");
            baseDialog.buttonClickListener((CommonDialog.ButtonClickListener) new CommonDialog.ButtonClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void OnLeftButtonClick() {
                }

                @Override
                public void OnRightButtonClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5898, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    ReadPreviewActivity.this.submitImages();
                }
            });
            // Avoids showing a dialog on an activity that is already finishing.
            if (!isFinishing()) {
                baseDialog.show();
            }
        }
    }

    /**
     * Reached from an upload error or the submit timeout. It closes the waiting dialog, then shows
     * the retry dialog unless one is already up.
     */
    private final void showSubmitFailDialog() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5863, new Class[0], Void.TYPE).isSupported && !isFinishing()) {
            getDialogUtil().dismissWaitingDialog();
            if (!this.submitting) {
                // Built lazily on first use. Retry resubmits and cancel just closes; both clear
                // submitting.
                if (this.submitFailDialog == null) {
                    CustomCloseDialogBuilder customCloseDialogBuilder = new CustomCloseDialogBuilder();
                    String string = getString(R.string.read_submit_fail_text);
                    this.submitFailDialog = customCloseDialogBuilder.setMessage(string).setConfirmButtonText("请重试").setConfirmClick(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            ReadPreviewActivity.onRetryClick(ReadPreviewActivity.this, view);
                        }
                    }).setCancelClick(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            ReadPreviewActivity.onFailCancelClick(ReadPreviewActivity.this, view);
                        }
                    }).create((Context) this);
                }
                if (!isFinishing()) {
                    Dialog dialog = this.submitFailDialog;
                    if (dialog != null) {
                        dialog.show();
                    }
                    // Set after the dialog is shown, so later failures from the same attempt
                    // return early at the submitting check above.
                    this.submitting = true;
                    CameraEvents.reportEvent(CameraEvents.retryPopupShow, "photos_num", String.valueOf(this.picList.size()), "submit_time", String.valueOf(System.currentTimeMillis()), "plan_type", String.valueOf(this.readType));
                }
            }
        }
    }

    /**
     * Clears the guard before resubmitting, so a failure during the new attempt can show the
     * dialog again.
     */
    private static final void onRetryClick(ReadPreviewActivity readPreviewActivity, View view) {
        if (PatchProxy.proxy(new Object[]{readPreviewActivity, view}, null, changeQuickRedirect, true, 5881, new Class[]{ReadPreviewActivity.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        readPreviewActivity.submitting = false;
        Dialog dialog = readPreviewActivity.submitFailDialog;
        // submitFailDialog always exists here, because this listener is attached only when the
        // dialog is built.
        dialog.dismiss();
        readPreviewActivity.submitImages();
    }

    private static final void onFailCancelClick(ReadPreviewActivity readPreviewActivity, View view) {
        if (PatchProxy.proxy(new Object[]{readPreviewActivity, view}, null, changeQuickRedirect, true, 5882, new Class[]{ReadPreviewActivity.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        readPreviewActivity.submitting = false;
        Dialog dialog = readPreviewActivity.submitFailDialog;
        dialog.dismiss();
    }

    /**
     * Asks before deleting the picture at selectIndex. On confirm it removes the file and the list
     * entries, refreshes the strip and the pager, and finishes the activity when no picture is
     * left.
     */
    private final void showDeleteDialog() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5864, new Class[0], Void.TYPE).isSupported && !isFinishing()) {
            BaseDialog baseDialog = getDialogUtil().messageDialog((Activity) this);
            ((BaseDialog) baseDialog.title((CharSequence) getString(R.string.read_real_delete_text)).leftButton((CharSequence) "取消")).rightButton((CharSequence) "删除");
            baseDialog.buttonClickListener((CommonDialog.ButtonClickListener) new CommonDialog.ButtonClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void OnLeftButtonClick() {
                }

                @Override
                public void OnRightButtonClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5896, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // The file at the selected path is deleted before the entry leaves picList,
                    // because the path is read from that entry.
                    ReadFileUtils.deleteRecursively(ReadPreviewActivity.this.getPicList().get(ReadPreviewActivity.this.getSelectIndex()).getImgPath());
                    if (ReadPreviewActivity.this.getPicList().size() > ReadPreviewActivity.this.getSelectIndex()) {
                        ReadPreviewActivity.this.getPicList().remove(ReadPreviewActivity.this.getSelectIndex());
                    }
                    // Keeps imageViews aligned by removing the same index. This relies on pages
                    // having been added in picList order.
                    if (ReadPreviewActivity.this.getImageViews().size() > ReadPreviewActivity.this.getSelectIndex()) {
                        ReadPreviewActivity.this.getImageViews().remove(ReadPreviewActivity.this.getSelectIndex());
                    }
                    MiniImagePreview miniPreview = ReadPreviewActivity.this.getMiniPreview();
                    if (miniPreview != null) {
                        miniPreview.changeImg((ArrayList) ReadPreviewActivity.this.getPicList());
                    }
                    ViewPager viewPager = ReadPreviewActivity.this.getViewPager();
                    ImageView imageView = null;
                    if (viewPager != null) {
                        ViewPager viewPager2 = ReadPreviewActivity.this.getViewPager();
                        // Finds the visible page by its position tag. The Integer from
                        // getCurrentItem is boxed, so it matches the Integer tag set in
                        // instantiateItem.
                        imageView = (ImageView) viewPager.findViewWithTag(viewPager2 != null ? viewPager2.getCurrentItem() : null);
                    }
                    if (imageView != null) {
                        ViewPager viewPager3 = ReadPreviewActivity.this.getViewPager();
                        if (viewPager3 != null) {
                            viewPager3.removeView(imageView);
                        }
                    }
                    // Deleting the last picture finishes the activity with result code 3002 and
                    // the now-empty list.
                    if (ReadPreviewActivity.this.getPicList().size() == 0) {
                        Intent intent = new Intent();
                        intent.putExtra("read_type", ReadPreviewActivity.this.getReadType());
                        intent.putParcelableArrayListExtra("picPaths", (ArrayList) ReadPreviewActivity.this.getPicList());
                        ReadPreviewActivity.this.setResult(3002, intent);
                        ReadPreviewActivity.this.finish();
                    } else {
                        // Keeps selectIndex in range when the last item was deleted. For example,
                        // with three pictures and selectIndex 2, the list shrinks to 2 and
                        // selectIndex becomes 1. With selectIndex 0, the next picture moves into
                        // index 0 and the index stays.
                        if (ReadPreviewActivity.this.getPicList().size() == ReadPreviewActivity.this.getSelectIndex()) {
                            ReadPreviewActivity readPreviewActivity = ReadPreviewActivity.this;
                            readPreviewActivity.setSelectIndex(readPreviewActivity.getSelectIndex() - 1);
                        }
                    }
                    // Rebuilds every page, since getItemPosition returns POSITION_NONE, so pages
                    // and tags match the shortened list.
                    ViewPager viewPager4 = ReadPreviewActivity.this.getViewPager();
                    if (viewPager4 != null) {
                        PagerAdapter adapter = viewPager4.getAdapter();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    // Run after each delete, so dropping below maxNum shows the continue button
                    // again.
                    ReadPreviewActivity.this.updateContinueLayout();
                    CameraEvents.reportEvent(CameraEvents.popupDeleteClick, "photos_num", String.valueOf(ReadPreviewActivity.this.getPicList().size()), "submit_time", String.valueOf(System.currentTimeMillis()), "plan_type", String.valueOf(ReadPreviewActivity.this.getReadType()));
                }
            });
            if (!isFinishing()) {
                baseDialog.show();
            }
        }
    }

    /**
     * Used only in single-picture mode. Confirming logs the picture count, empties picList, clears
     * the image directory, and finishes with result code 3004 and an empty list.
     */
    private final void showExitDialog() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5865, new Class[0], Void.TYPE).isSupported && !isFinishing()) {
            BaseDialog baseDialog = getDialogUtil().messageDialog((Activity) this);
            ((BaseDialog) baseDialog.title((CharSequence) "确认退出？").message((CharSequence) "退出后内容将被清空").leftButton((CharSequence) "取消")).rightButton((CharSequence) "退出");
            baseDialog.buttonClickListener((CommonDialog.ButtonClickListener) new CommonDialog.ButtonClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void OnLeftButtonClick() {
                }

                @Override
                public void OnRightButtonClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5897, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Logged before the list is cleared, so photos_num still holds the count from
                    // before the exit.
                    CameraEvents.reportEvent(CameraEvents.popupBackClick, "photos_num", String.valueOf(ReadPreviewActivity.this.getPicList().size()), "submit_time", String.valueOf(System.currentTimeMillis()), "plan_type", String.valueOf(ReadPreviewActivity.this.getReadType()));
                    ReadPreviewActivity.this.getPicList().clear();
                    ReadFileUtils.clearImageDir();
                    Intent intent = new Intent();
                    intent.putExtra("read_type", ReadPreviewActivity.this.getReadType());
                    intent.putParcelableArrayListExtra("picPaths", (ArrayList) ReadPreviewActivity.this.getPicList());
                    ReadPreviewActivity.this.setResult(3004, intent);
                    ReadPreviewActivity.this.finish();
                }
            });
            if (!isFinishing()) {
                baseDialog.show();
            }
        }
    }

    private final void showUploadingDialog() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5866, new Class[0], Void.TYPE).isSupported && !isFinishing()) {
            getDialogUtil().showWaitingDialog((Activity) this, (CharSequence) getString(R.string.read_submit_ing_text));
        }
    }

    /**
     * Starts one upload per picture and waits for every success, any error, or the 10-second
     * timeout, whichever comes first. It can be called again from the retry dialog.
     */
    public final void submitImages() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5867, new Class[0], Void.TYPE).isSupported) {
            showUploadingDialog();
            // Results from an earlier attempt are dropped, so only this attempt's uploads count
            // toward completion.
            this.uploadedInfos.clear();
            // Treat the upload as failed if it has not finished within 10 seconds
            this.mainHandler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    ReadPreviewActivity.onSubmitTimeout(ReadPreviewActivity.this);
                }
            }, 10000L);
            CameraEvents.reportEvent(CameraEvents.popupSubmitClickAlt, "photos_num", String.valueOf(this.picList.size()), "submit_time", String.valueOf(System.currentTimeMillis()), "plan_type", String.valueOf(this.readType));
            // With an empty list no upload is issued and a toast asks for at least one picture.
            if (this.picList.size() > 0) {
                List<miniImage> list = this.picList;
                int i = 0;
                for (Object obj : list) {
                    int i2 = i + 1;
                    // Captures this picture's index for its callbacks, so each result is stored
                    // under its position in picList whatever order the responses arrive in.
                    final int i3 = i;
                    miniImage miniimage = (miniImage) obj;
                    Picture.Input buildInput = Picture.Input.buildInput();
                    Context context = (Context) this;
                    InputBase inputBase = (InputBase) buildInput;
                    String imgPath = miniimage.getImgPath();
                    // A missing path is passed as a null file.
                    HttpClient.upload(context, inputBase, "image", imgPath != null ? new File(imgPath) : null, new HttpClient.NetCallback<Picture>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onResponse(Picture picture) {
                            if (PatchProxy.proxy(new Object[]{picture}, this, changeQuickRedirect, false, 5900, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            onUploadSuccess(picture);
                        }

                        public void onUploadSuccess(Picture picture) {
                            if (PatchProxy.proxy(new Object[]{picture}, this, changeQuickRedirect, false, 5899, new Class[]{Picture.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            final String str = picture.pid;
                            ReadPreviewActivity.this.getUploadedInfos().put(Integer.valueOf(i3), new OnlineImageInfo(picture.pid, picture.url, picture.height, picture.width));
                            // Completion is detected by count. For example, with three pictures,
                            // the third distinct index stored makes the size 3 and finishes the
                            // submit.
                            if (ReadPreviewActivity.this.getUploadedInfos().size() == ReadPreviewActivity.this.getPicList().size()) {
                                // Cancels the pending timeout before finishing, so it cannot show
                                // the fail dialog afterwards.
                                ReadPreviewActivity.getMainHandler(ReadPreviewActivity.this).removeCallbacksAndMessages(null);
                                // The local image directory is cleared only after every upload has
                                // succeeded.
                                ReadFileUtils.clearImageDir();
                                ReadPreviewActivity.runBuildUploadResult(ReadPreviewActivity.this);
                            }
                            ReadCameraActivity.logger.d("uploadCameraImage", "uploadCameraImage success: pid:" + str);
                        }
                    }, (HttpClient.ErrorCallback) new HttpClient.ErrorCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onErrorResponse(NetError netError) {
                            if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 5901, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            netError.printStackTrace();
                            // Cancels the timeout, so this error and the timeout do not both try
                            // to show the dialog.
                            ReadPreviewActivity.getMainHandler(ReadPreviewActivity.this).removeCallbacksAndMessages(null);
                            ReadPreviewActivity.runShowSubmitFailDialog(ReadPreviewActivity.this);
                        }
                    });
                    i = i2;
                }
                return;
            }
            ToastUtil2.showToast((CharSequence) "至少上传一张");
        }
    }

    /**
     * Runs on the main looper 10 seconds after submitImages unless a full success or an error
     * cancelled it first.
     */
    private static final void onSubmitTimeout(ReadPreviewActivity readPreviewActivity) {
        if (PatchProxy.proxy(new Object[]{readPreviewActivity}, null, changeQuickRedirect, true, 5883, new Class[]{ReadPreviewActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        readPreviewActivity.showSubmitFailDialog();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5868, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.common.camera.read.ReadPreviewActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.baidu.homework.common.camera.read.ReadPreviewActivity", "onResume", false);
    }

    @Override
    public void onPause() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5869, new Class[0], Void.TYPE).isSupported) {
            super.onPause();
        }
    }

    @Override
    public void onStop() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5870, new Class[0], Void.TYPE).isSupported) {
            super.onStop();
        }
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5871, new Class[0], Void.TYPE).isSupported) {
            super.onDestroy();
        }
    }

    /**
     * The system back key follows the same path as the back arrow.
     */
    @Override
    public void onBackPressed() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5872, new Class[0], Void.TYPE).isSupported) {
            handleBack();
        }
    }

    /**
     * Required by ImageSelectListener. Page selection events are ignored.
     */
    @Override
    public void onEmptyCallback() {
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5887, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.common.camera.read.ReadPreviewActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.baidu.homework.common.camera.read.ReadPreviewActivity", "onRestart", false);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5886, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.common.camera.read.ReadPreviewActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.baidu.homework.common.camera.read.ReadPreviewActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        // The boolean is passed to PatchProxy packed as a Byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 5888, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.common.camera.read.ReadPreviewActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(z);
    }
}
