/*
 * Builds a two-button guide dialog the same way as the real-name dialog, but with no input field.
 * Builder stores labels and plain DialogInterface listeners, and build() inflates the realname
 * guide layout into a RealNameGuideDialog themed with R.style.Dialog. Each listener is called with
 * the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE. Builder state is read only in build(), so the
 * setters must come first, and every build() call creates a fresh dialog.
 */
package com.baidu.homework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syronix.airclass.R;

public class RealNameGuideDialog extends Dialog {

    public RealNameGuideDialog(Context context, int style) {
        super(context, style);
    }

    public static class Builder {

        private Context context;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener callback) {
            this.positiveText = text;
            this.positiveListener = callback;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener callback) {
            this.negativeText = text;
            this.negativeListener = callback;
            return this;
        }

        /**
         * The dialog is created before the views are wired so the click handlers can capture it as
         * a final reference.
         */
        public RealNameGuideDialog build() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final RealNameGuideDialog dialog = new RealNameGuideDialog(context, R.style.Dialog);
            final View layout = inflater.inflate(R.layout.live_home_dialog_realname_guide, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // set the confirm button
            if (positiveText != null) {
                ((TextView) layout.findViewById(R.id.positiveButton)).setText(positiveText);
                // A label without a listener shows the button but leaves it with no click handler.
                // The button does not dismiss the dialog itself, so a listener that should close
                // it must call dismiss on the dialog it receives.
                if (positiveListener != null) {
                    ((TextView) layout.findViewById(R.id.positiveButton)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            } else {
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
                // A null negative label hides the cancel button; for example, calling only
                // setPositiveButton yields a one-button dialog.
                layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
            }
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
