/*
 * Builds and drives a help-center dialog for one lesson, offering refresh, force-end-interaction
 * and customer-service actions plus a hidden lecture toggle switch. A caller sets an
 * OnDialogClickListener, then calls init with the activity and lesson id to inflate the layout,
 * wire the clicks and apply the skin, and then uses show and dismiss. Each action dismisses the
 * dialog before it notifies the listener. The toggle row appears after three quick title taps when
 * title taps are allowed, or at init when the per-user, per-lesson DataStore key already holds 1;
 * the static helpers read that same key without needing a dialog. Every method except setListener
 * first lets a Robust PatchProxy patch replace it and uses the patched outcome when it does.
 */
package com.dradenor.yike.mvp.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.homework.common.net.model.v1.PreSkin;
import com.baidu.homework.livecommon.LiveManager;
import com.baidu.homework.livecommon.event.EventLogger;
import com.baidu.homework.livecommon.util.DeviceUtil;
import com.baidu.homework.livecommon.util.ToastUtil2;
import com.baidu.homework.livecommon.widget.SwitchButton;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.datastorage.DataStore;
import com.syronix.common.logger.Log;
import com.dradenor.lib_teaching_mvp_ui.R;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;

import java.lang.ref.WeakReference;

public class MvpHelpCenterDialogHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int LECTURE_UNUSE_BP = 0;
    public static final int LECTURE_USE_BP = 1;
    private static final String TAG = "lecturebp";
    private TextView btnCustomerService;
    private TextView btnEndInteract;
    private TextView btnRefresh;
    private ImageView ivClose;
    private long lessonId;
    /**
     * Logger used for the switch state and for show and dismiss events.
     */
    private Log log = new Log(getClass(), true);
    private OnDialogClickListener listener;
    private Dialog mDialog;
    /**
     * Held weakly, so the helper does not keep the activity alive. It is set only in init and read
     * by show and callPhone.
     */
    private WeakReference<Activity> mActivityReference;
    private RelativeLayout rlCustomerService;
    private RelativeLayout rlEndInteract;
    private RelativeLayout rlRefresh;
    private RelativeLayout rlUseBp;
    /**
     * DataStore key for the current user and lesson. init fills it from getSpKey before the views
     * are wired, because initClickEvent reads it.
     */
    private String spKey = "";
    private SwitchButton swUseBp;
    private TextView tvCustomerService;
    private TextView tvEndInteract;
    private TextView tvRefresh;
    private TextView tvTitle;
    private TextView tvUseBp;
    /**
     * When false, title taps are ignored and a stored toggle value is not restored, so the toggle
     * row stays hidden.
     */
    private boolean canTitleClick = false;

    /**
     * Callbacks fired from the dialog. Each one runs after the dialog has been dismissed. With no
     * listener set, every action only closes the dialog.
     */
    public interface OnDialogClickListener {
        void forceEndInteract();

        void openCustomService();

        void refresh();

        void switchBpLecture(boolean useBp);
    }

    public void setListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    public boolean isShowing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35967, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // False before init has built a dialog, and false when the dialog is built but hidden.
        return this.mDialog != null && this.mDialog.isShowing();
    }

    /**
     * Rebuilds the dialog on every call: a showing dialog is dismissed and replaced by a new one
     * with fresh views. lessonId, canTitleClick and spKey are assigned before inflation because
     * findView runs initClickEvent, which reads spKey and canTitleClick.
     */
    public void init(Activity activity, long lessonId, boolean canTitleClick) {
        if (PatchProxy.proxy(new Object[]{activity, new Long(lessonId), new Byte(canTitleClick ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 35968, new Class[]{Activity.class, Long.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.mActivityReference = new WeakReference<>(activity);
        Activity current = this.mActivityReference.get();
        if (current != null) {
            View inflater;
            if (this.mDialog != null && this.mDialog.isShowing()) {
                this.mDialog.dismiss();
            }
            this.canTitleClick = canTitleClick;
            this.lessonId = lessonId;
            this.spKey = getSpKey(lessonId);
            this.mDialog = null;
            // Inflated with no parent. The dialog's setContentView then makes this view the
            // content root.
            inflater = current.getLayoutInflater().inflate(R.layout.mvp_helpcenter_dialog_layout, null);
            findView(inflater);
            this.mDialog = new Dialog(activity, R.style.live_lesson_common_dialog_theme_dimenable);
            this.mDialog.setContentView(inflater);
            // Touches outside the dialog do not cancel it. It closes only through the close icon,
            // the actions or the switch.
            this.mDialog.setCanceledOnTouchOutside(false);
            // Must come after findView, because it recolors the button and row fields that
            // findView assigns.
            changeSkin();
            // For IActivity hosts, the customer-service row is shown (0, VISIBLE) only when the
            // presenter data has AIcustomer equal to 1; any other value hides it (8, GONE). For
            // other activities, the row keeps the layout's default visibility.
            if (current instanceof IActivity) {
                MvpData mvpData = ((IActivity) activity).getPresenter().getData();
                android.util.Log.d("", "init: mvpData.AIcustomer: " + mvpData.AIcustomer);
                this.rlCustomerService.setVisibility(mvpData.AIcustomer == 1 ? 0 : 8);
            }
        }
    }

    /**
     * Recolors only when the skin download type is 1 and the skin's dialog section is not empty;
     * otherwise the layout's own colors stay. The three action buttons share the positive text
     * color and the normal and pressed fill colors, with a last argument of 80. The three rows
     * share the problem background color, with a last argument of 10 dp converted to pixels.
     */
    private void changeSkin() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35969, new Class[0], Void.TYPE).isSupported && ChangeSkinUtil.getSkinsDownloadType() == 1) {
            PreSkin.Dialog dialog = ChangeSkinUtil.getPreByJsonObject().dialog;
            if (!dialog.isEmpty()) {
                this.btnRefresh.setTextColor(ChangeSkinUtil.Color.parseColor(dialog.positiveBtnTextColor));
                this.btnEndInteract.setTextColor(ChangeSkinUtil.Color.parseColor(dialog.positiveBtnTextColor));
                this.btnCustomerService.setTextColor(ChangeSkinUtil.Color.parseColor(dialog.positiveBtnTextColor));
                ChangeSkinUtil.setBgColor(this.btnRefresh, dialog.positiveBtnColor, "", dialog.positiveBtnPressedColor, "", "", 80.0f);
                ChangeSkinUtil.setBgColor(this.btnEndInteract, dialog.positiveBtnColor, "", dialog.positiveBtnPressedColor, "", "", 80.0f);
                ChangeSkinUtil.setBgColor(this.btnCustomerService, dialog.positiveBtnColor, "", dialog.positiveBtnPressedColor, "", "", 80.0f);
                ChangeSkinUtil.setBgColor(this.rlRefresh, dialog.hasProblemBgColor, "", "", "", "", DeviceUtil.dp2px(10.0f));
                ChangeSkinUtil.setBgColor(this.rlEndInteract, dialog.hasProblemBgColor, "", "", "", "", DeviceUtil.dp2px(10.0f));
                ChangeSkinUtil.setBgColor(this.rlCustomerService, dialog.hasProblemBgColor, "", "", "", "", DeviceUtil.dp2px(10.0f));
            }
        }
    }

    /**
     * Looks up every view by id, then wires the close icon and the three action buttons. The
     * buttons call dismiss first and the listener second, so a callback that opens another screen
     * does so with this dialog already closed.
     */
    private void findView(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 35970, new Class[]{View.class}, Void.TYPE).isSupported) {
            this.tvTitle = (TextView) view.findViewById(R.id.tv_title);
            this.rlRefresh = (RelativeLayout) view.findViewById(R.id.rl_refresh);
            this.tvRefresh = (TextView) view.findViewById(R.id.tv_refresh);
            this.btnRefresh = (TextView) view.findViewById(R.id.btn_refresh);
            this.rlEndInteract = (RelativeLayout) view.findViewById(R.id.rl_end_interact);
            this.tvEndInteract = (TextView) view.findViewById(R.id.tv_end_interact);
            this.btnEndInteract = (TextView) view.findViewById(R.id.btn_end_interact);
            this.rlCustomerService = (RelativeLayout) view.findViewById(R.id.rl_customer_service);
            this.tvCustomerService = (TextView) view.findViewById(R.id.tv_customer_service);
            this.btnCustomerService = (TextView) view.findViewById(R.id.btn_customer_service);
            this.ivClose = (ImageView) view.findViewById(R.id.iv_close);
            this.rlUseBp = (RelativeLayout) view.findViewById(R.id.rl_use_bp);
            this.tvUseBp = (TextView) view.findViewById(R.id.tv_use_bp);
            this.swUseBp = (SwitchButton) view.findViewById(R.id.sw_use_bp);
            this.btnRefresh.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 35979, new Class[]{View.class}, Void.TYPE).isSupported) {
                        MvpHelpCenterDialogHelper.this.dismiss();
                        if (MvpHelpCenterDialogHelper.this.listener != null) {
                            MvpHelpCenterDialogHelper.this.listener.refresh();
                        }
                    }
                }
            });
            this.btnEndInteract.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 35980, new Class[]{View.class}, Void.TYPE).isSupported) {
                        MvpHelpCenterDialogHelper.this.dismiss();
                        if (MvpHelpCenterDialogHelper.this.listener != null) {
                            MvpHelpCenterDialogHelper.this.listener.forceEndInteract();
                        }
                    }
                }
            });
            this.btnCustomerService.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 35981, new Class[]{View.class}, Void.TYPE).isSupported) {
                        MvpHelpCenterDialogHelper.this.dismiss();
                        if (MvpHelpCenterDialogHelper.this.listener != null) {
                            MvpHelpCenterDialogHelper.this.listener.openCustomService();
                        }
                    }
                }
            });
            this.ivClose.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 35982, new Class[]{View.class}, Void.TYPE).isSupported) {
                        MvpHelpCenterDialogHelper.this.dismiss();
                    }
                }
            });
            // Runs last because it attaches listeners to tvTitle and swUseBp and sets the state of
            // rlUseBp, all of which are found above.
            initClickEvent();
        }
    }

    private void initClickEvent() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35971, new Class[0], Void.TYPE).isSupported) {
            // Bound to the main looper, so the reset runnable updates the title view on the UI
            // thread.
            final Handler handler = new Handler(Looper.getMainLooper());
            // Resets the title tap counter when taps stop coming in quickly.
            final Runnable delayRunnable = new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35983, new Class[0], Void.TYPE).isSupported) {
                        MvpHelpCenterDialogHelper.this.tvTitle.setTag(Integer.valueOf(0));
                    }
                }
            };
            this.tvTitle.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 35984, new Class[]{View.class}, Void.TYPE).isSupported) {
                        // With title clicks disabled, taps neither count nor reveal the toggle
                        // row.
                        if (!MvpHelpCenterDialogHelper.this.canTitleClick) {
                            return;
                        }
                        // The tap count lives in the title view's tag, and a missing tag counts as
                        // 0. For example, three taps 200 ms apart give counts of 1, 2 and 3, and
                        // the third tap reveals the row. Further taps keep it visible.
                        int count = (v.getTag() == null ? 0 : ((Integer) v.getTag()).intValue()) + 1;
                        v.setTag(Integer.valueOf(count));
                        if (count >= 3) {
                            MvpHelpCenterDialogHelper.this.rlUseBp.setVisibility(View.VISIBLE);
                        }
                        // Each tap cancels the pending reset and schedules a new one 300 ms later.
                        // If the next tap comes 500 ms after the first, the tag has already gone
                        // back to 0, so that tap counts as 1 again.
                        handler.removeCallbacks(delayRunnable);
                        handler.postDelayed(delayRunnable, 300);
                    }
                }
            });
            // Restores the toggle only when the stored value is 1 and title taps are allowed. Any
            // other stored value, or canTitleClick being false, hides the row and unchecks the
            // switch. This happens before the change listener is attached, so restoring the state
            // does not call switchBpLecture through it.
            if (DataStore.getInt(this.spKey) == 1 && this.canTitleClick) {
                this.rlUseBp.setVisibility(View.VISIBLE);
                this.swUseBp.setChecked(true);
            } else {
                this.rlUseBp.setVisibility(View.GONE);
                this.swUseBp.setChecked(false);
            }
            this.swUseBp.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCheckedChanged(boolean isChecked) {
                    if (!PatchProxy.proxy(new Object[]{new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 35985, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                        // Closes the dialog first, then forwards the new state to the listener.
                        // The choice is not written to DataStore here, and every change is logged
                        // as a statistics event.
                        if (MvpHelpCenterDialogHelper.this.mDialog != null && MvpHelpCenterDialogHelper.this.mDialog.isShowing()) {
                            MvpHelpCenterDialogHelper.this.mDialog.dismiss();
                        }
                        MvpHelpCenterDialogHelper.this.useBpFile(isChecked);
                        MvpHelpCenterDialogHelper.this.log.e("" + isChecked);
                        EventLogger.logEvent(MvpStat.YK_N294_96_2, new String[0]);
                    }
                }
            });
        }
    }

    private void useBpFile(boolean useBp) {
        // Does nothing when no listener is set.
        if (!PatchProxy.proxy(new Object[]{new Byte(useBp ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 35972, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported && this.listener != null) {
            this.listener.switchBpLecture(useBp);
        }
    }

    /**
     * Opens the dialer with the given number instead of placing the call directly. If starting the
     * activity throws, a toast is shown and the stack trace is printed, and the exception does not
     * propagate.
     */
    public void callPhone(String phoneNum) {
        if (!PatchProxy.proxy(new Object[]{phoneNum}, this, changeQuickRedirect, false, 35973, new Class[]{String.class}, Void.TYPE).isSupported) {
            Intent intent = new Intent("android.intent.action.DIAL");
            intent.setData(Uri.parse("" + phoneNum));
            intent.setFlags(268435456);
            try {
                ((Activity) this.mActivityReference.get()).startActivity(intent);
            } catch (Exception e) {
                ToastUtil2.showToast((CharSequence) "\u62e8\u53f7\u5931\u8d25\uff0c\u5efa\u8bae\u624b\u52a8\u62e8\u6253");
                e.printStackTrace();
            }
        }
    }

    /**
     * Requires init to have run first, because mActivityReference is set only there. Does nothing
     * when the activity has been collected or is finishing. A dialog that is already showing is
     * dismissed and then shown again.
     */
    public void show() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35974, new Class[0], Void.TYPE).isSupported) {
            Activity current = (Activity) this.mActivityReference.get();
            if (current != null && !current.isFinishing()) {
                if (this.mDialog != null && this.mDialog.isShowing()) {
                    this.mDialog.dismiss();
                }
                if (this.mDialog != null) {
                    this.mDialog.show();
                    this.log.e("");
                }
            }
        }
    }

    /**
     * Does nothing when no dialog has been built or it is not showing, so every button handler can
     * call it without checking.
     */
    public void dismiss() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35975, new Class[0], Void.TYPE).isSupported && this.mDialog != null && this.mDialog.isShowing()) {
            this.log.e("");
            this.mDialog.dismiss();
        }
    }

    /**
     * Builds the key from the fixed lecturebp prefix, the current user id and the lesson id, so
     * each user has a separate stored choice for each lesson. init and useOnlineLecture both read
     * through this key.
     */
    public static String getSpKey(long lessonId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(lessonId)}, null, changeQuickRedirect, true, 35976, new Class[]{Long.TYPE}, String.class);
        return result.isSupported ? (String) result.result : SpKeyGenerator.generateSpKey("lecturebp", LiveManager.getInstance().getUserId(), lessonId);
    }

    /**
     * Returns true only when the stored value for this user and lesson is exactly 1; any other
     * value gives false. It needs no dialog or activity, so other code can check the choice before
     * the dialog is built.
     */
    public static boolean useOnlineLecture(long lessonId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(lessonId)}, null, changeQuickRedirect, true, 35977, new Class[]{Long.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return DataStore.getInt(getSpKey(lessonId)) == 1;
    }
}
