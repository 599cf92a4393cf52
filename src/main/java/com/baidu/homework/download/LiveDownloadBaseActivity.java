/*
 * Runs the courseware download flow in a fullscreen landscape activity that checks permissions
 * before showing the download screen. onCreate sets up the window and content view, reads courseId
 * and lessonId from the intent and builds the step reporter. It then places either a
 * LivePermissionFragment or a LiveDownloadFragment into container_fragment. Granting permission
 * moves on to the download fragment, and denying it finishes the activity. Subclasses supply the
 * permission list, presenter, download parameters, step reporter and exit dialog; the back key
 * opens that exit dialog instead of leaving directly.
 */
package com.baidu.homework.download;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.baidu.homework.download.base.info.LiveDownloadInfo;
import com.baidu.homework.download.base.presenter.LiveDownloadBasePresenter;
import com.baidu.homework.download.base.step.DownloadStep;
import com.baidu.homework.download.base.step.DownloadView;
import com.baidu.homework.download.base.step.StepListener;
import com.baidu.homework.download.permission.DownloadPermissionChecker;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.aienterroom.log.EnterRoomLogger;
import com.baidu.homework.livecommon.baseroom.callback.PermissionCallback;
import com.baidu.homework.livecommon.util.DeviceUtil;
import com.baidu.homework.livecommon.util.ImmersiveUtil;
import com.baidu.homework.livecommon.util.ScreenAdaptUtil;
import com.example.lib_teach_base_plugin.R;
import com.syronix.airclass.live.exit.LiveExitHelper;
import com.dradenor.yike.mvp.plugin.plugin.dialog.LiveRoomDialog;
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 从Intent中判断是否需要显示权限申请页
 * 显示下载页
 * */
public abstract class LiveDownloadBaseActivity extends LiveBaseActivity   {


    public Map<Integer,View> views=new LinkedHashMap<>();
    private long courseId;
    private long lessonId;
    /**
     * The subclass creates this and may return null, so every use is null-checked. It is also
     * handed to the presenter so that download steps are reported too.
     */
    private StepListener stepReporter;
    private LiveRoomDialog roomDialog;

    public final StepListener getStepReporter(){
        return stepReporter;
    }

    /**
     * Order matters: the content view holding container_fragment must exist, and the ids and
     * reporter must be read, before checkAndStart places a fragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        initFromIntent();
        setNetChangeListener();
        checkAndStart();
    }

    private void initFromIntent(){
        // Missing extras default to 0 and are passed unchanged to the permission check.
        courseId=getIntent().getLongExtra("courseId",0L);
        lessonId=getIntent().getLongExtra("lessonId",0L);
        stepReporter=createStepReporter();
    }

    private void checkAndStart(){
        if(DownloadPermissionChecker.Companion.needRequestPermission(courseId,lessonId,getPermissions())){
            showPermissionFragment();
        }else{
            showDownloadFragment();
        }
    }

    private void showPermissionFragment(){
        if(stepReporter!=null){
            stepReporter.onStepStart(DownloadStep.STEP_ID_PERMISSION);
        }
        final LivePermissionFragment fragment=LivePermissionFragment.Companion.newInstance(false);
        fragment.setPermissionCallback(new PermissionCallback() {
            @Override
            public void onGranted() {
                if(stepReporter!=null){
                    stepReporter.onStepComplete(DownloadStep.STEP_ID_PERMISSION);
                }
                onPermissionGranted(LiveDownloadBaseActivity.this);
            }

            @Override
            public void onDenied() {
                if(stepReporter!=null){
                    stepReporter.onStepMessage("语音麦克风权限强校验，用户拒绝权限");
                }
                finish();
            }
        });
        // commitAllowingStateLoss lets the swap happen even after the activity state was saved,
        // where commit would throw; the fragment change may then be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_fragment, fragment).commitAllowingStateLoss();
    }

    private void showDownloadFragment(){
        final LiveDownloadFragment fragment=LiveDownloadFragment.Companion.newInstance();
        LiveDownloadBasePresenter presenter=createPresenter();
        // The presenter gets the same reporter as the permission step, so permission and download
        // steps reach one listener.
        presenter.setStepListener(stepReporter);
        fragment.setup(presenter,createDownloadParams());
        getSupportFragmentManager().beginTransaction().replace(R.id.container_fragment, fragment).commitAllowingStateLoss();
    }

    public static final void onPermissionGranted(LiveDownloadBaseActivity activity){
        activity.showDownloadFragment();
    }

    public abstract String[] getPermissions();

    @Override
    public void onBackPressed() {
        // Back never finishes directly; it only opens the confirmation dialog, and only that
        // dialog's confirm button exits.
        showExitDialog();
    }

    private void setupWindow() {
        if(DeviceUtil.needScreenAdapt(getApplication())){
            ScreenAdaptUtil.adapt(getApplication(),this);
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        ImmersiveUtil.hideSystemBars(getWindow().getDecorView());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_download_ai, true);
    }

    public final void showExitDialog(){
        roomDialog=createExitDialog();
        // A subclass may return null to show no exit dialog, and in that case back does nothing.
        if(roomDialog==null){
            return;
        }
        if(roomDialog.isShowing()){
            return;
        }
        roomDialog.init(this);
        roomDialog.updateAttrs("正在下载课件，是否要退出", null, "取消", "退出");
        roomDialog.setListener(new OnDialogBtnClickListener() {
            @Override
            public void onCancelClick() {
                EnterRoomLogger.Companion.log("下载退出弹窗：点击取消");
            }

            // Confirm reports the exit as a step message, notifies LiveExitHelper and then
            // finishes; cancel only logs.
            @Override
            public void onConfirmClick() {
                EnterRoomLogger.Companion.log("下载退出弹窗：确认退出");
                if(stepReporter!=null){
                    stepReporter.onStepMessage("用户点击返回键退出");
                }
                LiveExitHelper.onUserExit();
                finish();
            }
        });
        EnterRoomLogger.Companion.log("下载退出弹窗：展现");
        roomDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog window from outliving the activity, and clearing the
        // field means the destroyed activity holds no dialog.
        if(roomDialog!=null){
            roomDialog.dismiss();
        }
        roomDialog=null;
    }

    public abstract LiveRoomDialog createExitDialog();

    public abstract LiveDownloadInfo createDownloader();

    public abstract DownloadView createDownloadParams();

    public abstract LiveDownloadBasePresenter createPresenter();

    public abstract StepListener createStepReporter();


}
