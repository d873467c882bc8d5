package com.torvalin.mobilemap.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.torvalin.cvs_login.SpinnerDialog;

public class DialogUtils {

    /** Called when the user closes an error dialog. */
    public interface CustomAlertDialogListener {
        void onOkClicked();
    }

    /** True while the activity can still show a dialog. */
    public static boolean isValidLifecycleState(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Shows the spinner of cvs_login (primary coloured or white). It is a bare spinner:
     * title and message are not displayed.
     */
    public static Dialog showProgressDialog(Context context, String title, String msg, boolean cancelable, boolean primaryColor) {
        SpinnerDialog dialog = new SpinnerDialog(context, primaryColor);
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }

    public static Dialog showAlertDialogError(Context context, String message, final CustomAlertDialogListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                        if (listener != null) {
                            listener.onOkClicked();
                        }
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }
}
