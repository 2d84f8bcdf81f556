// Stand-in for the material-dialogs library's MaterialDialog, built on the framework's dialogs:
// a ProgressDialog when progress() was asked for, an AlertDialog otherwise.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

public class MaterialDialog {

    private final Dialog dialog;

    private MaterialDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence content;
        private boolean cancelable = true;
        private boolean progress;
        private boolean indeterminate;
        private int max;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder content(int contentRes) {
            return content(context.getText(contentRes));
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder progress(boolean indeterminate, int max) {
            this.progress = true;
            this.indeterminate = indeterminate;
            this.max = max;
            return this;
        }

        /**
         * Whether button clicks close the dialog; with no buttons there is nothing to close.
         */
        public Builder autoDismiss(boolean autoDismiss) {
            // The argument is ignored in this stub, unlike material-dialogs, where false keeps the
            // dialog open after a button click.
            return this;
        }

        public MaterialDialog show() {
            Dialog dialog;
            if (progress) {
                ProgressDialog progressDialog = new ProgressDialog(context);
                progressDialog.setIndeterminate(indeterminate);
                if (!indeterminate) {
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    progressDialog.setMax(max);
                }
                progressDialog.setMessage(content);
                dialog = progressDialog;
            } else {
                dialog = new AlertDialog.Builder(context).setMessage(content).create();
            }
            dialog.setTitle(title);
            dialog.setCancelable(cancelable);
            dialog.show();
            return new MaterialDialog(dialog);
        }
    }
}
