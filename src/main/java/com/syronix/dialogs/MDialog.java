/*
 * Wraps AlertDialog.Builder in a chaining Builder whose setters each return this. The chain ends
 * with show(), which builds the dialog and displays it in one step.
 */
package com.syronix.dialogs;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The app's message dialog: a title, a text and one button that closes it.
 */
public class MDialog {

    public static class Builder {
        private final AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public Builder title(String title) {
            builder.setTitle(title);
            return this;
        }

        public Builder content(String content) {
            builder.setMessage(content);
            return this;
        }

        public Builder positiveText(String text) {
            // A null listener means the button only dismisses the dialog.
            builder.setPositiveButton(text, null);
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        /**
         * Builds and displays the dialog on each call, so calling it twice opens two dialogs.
         */
        public AlertDialog show() {
            return builder.show();
        }
    }
}
