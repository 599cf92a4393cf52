/*
 * Collects a message, a confirm-button label and two click listeners through chained setters, then
 * builds a dialog from R.layout.dialog_custom_close in create(). The setters only store values on
 * the builder, and create reads them when it runs, so setters must be called before create; later
 * calls do not change a dialog already built. Each method first offers the call to PatchProxy and
 * returns the proxy's result instead when it reports the call as supported.
 */
package com.baidu.homework.common.camera.read;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.R;

public final class CustomCloseDialogBuilder {
    /**
     * Hot-patch hook passed to every PatchProxy.proxy call; each method runs its own body only
     * when the proxy reports the call as not supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String message;
    private String confirmButtonText;
    private View.OnClickListener confirmClick;
    private View.OnClickListener cancelClick;

    /**
     * Returns this builder so calls can be chained; a null message is stored as is and later
     * handed to TextView.setText.
     */
    public final CustomCloseDialogBuilder setMessage(String message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 5718, new Class[]{String.class}, CustomCloseDialogBuilder.class);
        if (result.isSupported) {
            return (CustomCloseDialogBuilder) result.result;
        }
        this.message = message;
        return this;
    }

    public final CustomCloseDialogBuilder setConfirmButtonText(String confirmButtonText) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{confirmButtonText}, this, changeQuickRedirect, false, 5719, new Class[]{String.class}, CustomCloseDialogBuilder.class);
        if (result.isSupported) {
            return (CustomCloseDialogBuilder) result.result;
        }
        this.confirmButtonText = confirmButtonText;
        return this;
    }

    public final CustomCloseDialogBuilder setConfirmClick(View.OnClickListener confirmClick) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{confirmClick}, this, changeQuickRedirect, false, 5720, new Class[]{View.OnClickListener.class}, CustomCloseDialogBuilder.class);
        if (result.isSupported) {
            return (CustomCloseDialogBuilder) result.result;
        }
        this.confirmClick = confirmClick;
        return this;
    }

    public final CustomCloseDialogBuilder setCancelClick(View.OnClickListener cancelClick) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cancelClick}, this, changeQuickRedirect, false, 5721, new Class[]{View.OnClickListener.class}, CustomCloseDialogBuilder.class);
        if (result.isSupported) {
            return (CustomCloseDialogBuilder) result.result;
        }
        this.cancelClick = cancelClick;
        return this;
    }

    /**
     * A new Dialog is built on every call, so one builder can produce several dialogs sharing the
     * same listeners.
     */
    public final Dialog create(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 5722, new Class[]{Context.class}, Dialog.class);
        if (result.isSupported) {
            return (Dialog) result.result;
        }
        Dialog dialog = new Dialog(context);
        // Window features must be requested before setContentView, so this has to stay ahead of
        // the layout call.
        dialog.requestWindowFeature(1);
        Window window = dialog.getWindow();
        // A ColorDrawable of color 0 is fully transparent, so only the layout's own background
        // shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(R.layout.dialog_custom_close);
        TextView content = (TextView) dialog.findViewById(R.id.tv_custom_content);
        Button confirmButton = (Button) dialog.findViewById(R.id.bt_custom_sure);
        ImageView closeButton = (ImageView) dialog.findViewById(R.id.iv_custom_close);
        content.setText(this.message);
        confirmButton.setText(this.confirmButtonText);
        // A listener that was never set is null here, and create itself adds no dismiss behaviour
        // to either view.
        confirmButton.setOnClickListener(this.confirmClick);
        closeButton.setOnClickListener(this.cancelClick);
        return dialog;
    }
}
