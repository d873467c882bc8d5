/*
 * Shows a modal message with a title, body text and one OK control that dismisses it. showDialog
 * builds a new Dialog on each call and sizes it to full width and content height, centred on
 * screen. It then looks up the three text views in the message_dialog layout, fills them through
 * load and shows the dialog. The public dialog and view fields are only set once showDialog has
 * run.
 */
package com.torvalin.mobilemap.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.torvalin.mobilemap.R;

public class MessageDialog {
    private static final String TAG = "MessageDialog";

    private Context mContext;
    public Dialog mDialog;

    private String mTitle;
    private String mMessage;

    public TextView txtTitle;
    public TextView txtMessage;
    public TextView txtOK;

    public void showDialog(Activity paramActivity, String paramTitle, String paramMessage) {

        mContext = paramActivity;
        mTitle = paramTitle;
        mMessage = paramMessage;

        mDialog = new Dialog(paramActivity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.message_dialog);
        // The transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams();
        // The current window attributes are copied first, so only the width, height, gravity and
        // animation set below change.
        mLayoutParams.copyFrom(mDialog.getWindow().getAttributes());
        mLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mLayoutParams.gravity = Gravity.CENTER;
        mLayoutParams.windowAnimations = R.style.DialogAnimation;

        mDialog.getWindow().setAttributes(mLayoutParams);

        // setSoftInputMode takes the whole mode value, so this call replaces the hidden-state mode
        // set earlier.
        mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface paramDialog) {
            }
        });

        txtTitle = (TextView)mDialog.findViewById(R.id.txtTitle);
        txtMessage = (TextView)mDialog.findViewById(R.id.txtMessage);
        txtOK = (TextView)mDialog.findViewById(R.id.txtOK);

        txtOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        // load must run after the lookups above because it writes into txtTitle and txtMessage.
        load();
        mDialog.show();
    }

    private void load() {
        txtTitle.setText(mTitle);
        txtMessage.setText(mMessage);
    }
}
