/*
 * Builds dialog callbacks that turn a button click or a dismiss into a single boolean sent to a
 * ResultListener's onEnd. Each method captures its arguments in a new listener object, so every
 * dialog gets its own results.
 */
package com.dradenor.yike.mvp.service;

import android.content.DialogInterface;

import com.baidu.homework.service.IRequestMvpToastDialogService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener;

public class DefaultListenerUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Example: getBtnListener(l, false, true) gives a listener whose cancel click calls
     * l.onEnd(false) and whose confirm click calls l.onEnd(true). The booleans go into PatchProxy
     * boxed as bytes, 1 for true and 0 for false.
     */
    public static OnDialogBtnClickListener getBtnListener(final IRequestMvpToastDialogService.ResultListener resultListener, final boolean cancel, final boolean confirm) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{resultListener, new Byte(cancel ? (byte) 1 : (byte) 0), new Byte(confirm ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 44323, new Class[]{IRequestMvpToastDialogService.ResultListener.class, Boolean.TYPE, Boolean.TYPE}, OnDialogBtnClickListener.class);
        if (proxy.isSupported) {
            return (OnDialogBtnClickListener) proxy.result;
        }
        return new OnDialogBtnClickListener() {
            // The anonymous class has its own patch slot, separate from the outer static one.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCancelClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44325, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // A null resultListener makes the click do nothing, so callers may pass null when
                // they don't need the outcome.
                IRequestMvpToastDialogService.ResultListener listener = resultListener;
                if (listener != null) {
                    listener.onEnd(cancel);
                }
            }

            @Override
            public void onConfirmClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44326, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                IRequestMvpToastDialogService.ResultListener listener = resultListener;
                if (listener != null) {
                    listener.onEnd(confirm);
                }
            }
        };
    }

    /**
     * Unlike getBtnListener, the value reported is the same however the dialog was closed. There
     * is no proxy check when the listener is built, only inside onDismiss.
     */
    public static DialogInterface.OnDismissListener getDismissListener(final IRequestMvpToastDialogService.ResultListener listener, final boolean result) {
        return new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface dialogInterface) {
                // The dispatch is static (null receiver, static flag true) and reuses the outer
                // class's changeQuickRedirect, passing the captured listener and result as
                // arguments.
                if (PatchProxy.proxy(new Object[]{listener, new Byte(result ? (byte) 1 : (byte) 0), dialogInterface}, null, changeQuickRedirect, true, 44324, new Class[]{IRequestMvpToastDialogService.ResultListener.class, Boolean.TYPE, DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (listener != null) {
                    listener.onEnd(result);
                }
            }
        };
    }
}
