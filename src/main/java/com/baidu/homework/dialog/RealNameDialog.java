/*
 * Builds a dialog that asks for a real name. Builder collects button labels and callbacks, then
 * build() inflates the realname layout into a RealNameDialog themed with R.style.Dialog and wires
 * both buttons. The positive callback gets the dialog, BUTTON_POSITIVE and the trimmed text of the
 * edt_realname field, read at the moment of the click. Setters may be called in any order before
 * build(), and each build() call makes a new dialog from the builder's current state.
 */
package com.baidu.homework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.syronix.airclass.R;

public class RealNameDialog extends Dialog {

    /**
     * The style argument is passed to Dialog so the window uses that theme; build() always passes
     * R.style.Dialog.
     */
    public RealNameDialog(Context context, int style) {
        super(context, style);
    }

    public static class Builder {

        private Context context;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * Unlike the negative side, this callback also receives the entered name, so it has its
         * own listener type instead of DialogInterface.OnClickListener.
         */
        private OnRealNameClickListener positiveCallback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPositiveButton(String text, OnRealNameClickListener callback) {
            this.positiveText = text;
            this.positiveCallback = callback;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener callback) {
            this.negativeText = text;
            this.negativeListener = callback;
            return this;
        }

        public RealNameDialog build() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final RealNameDialog dialog = new RealNameDialog(context, R.style.Dialog);
            final View layout = inflater.inflate(R.layout.live_home_dialog_realname, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // set the confirm button
            if (positiveText != null) {
                ((TextView) layout.findViewById(R.id.positiveButton)).setText(positiveText);
                // With a label but no callback, the button stays visible but has no click handler
                // set here. A click does not dismiss the dialog, so the callback must do that
                // through the dialog it is given.
                if (positiveCallback != null) {
                    ((TextView) layout.findViewById(R.id.positiveButton)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // hand the entered real name to the callback
                            positiveCallback.onClick(dialog, DialogInterface.BUTTON_POSITIVE, ((EditText)layout.findViewById(R.id.edt_realname)).getText().toString().trim());
                        }
                    });
                }
            } else {
                // A null label removes the button from the layout with GONE rather than leaving an
                // empty, clickable view.
                layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
            }
            // set the cancel button
            if (negativeText != null) {
                ((TextView) layout.findViewById(R.id.negativeButton)).setText(negativeText);
                if (negativeListener != null) {
                    ((TextView) layout.findViewById(R.id.negativeButton)).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            } else {
                layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
            }
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
