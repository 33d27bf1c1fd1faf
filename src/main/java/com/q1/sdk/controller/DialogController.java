package com.q1.sdk.controller;

import android.app.Dialog;

import com.q1.sdk.ui.BaseSmallDialog;

/**
 * Keeps the SDK to one dialog at a time: showing a dialog closes the one shown before. Call from
 * the UI thread.
 */
public class DialogController {

    private static volatile DialogController sInstance;
    private Dialog mDialog;

    private DialogController() {
    }

    public static DialogController getInstance() {
        if (sInstance == null) {
            synchronized (DialogController.class) {
                if (sInstance == null) {
                    sInstance = new DialogController();
                }
            }
        }
        return sInstance;
    }

    public void showDialog(Dialog dialog) {
        close();
        mDialog = dialog;
        dialog.show();
    }

    public void showSmallDialog(BaseSmallDialog dialog) {
        showDialog(dialog);
    }

    /**
     * Dismisses the current dialog, if it is still showing.
     */
    public void close() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }
}
