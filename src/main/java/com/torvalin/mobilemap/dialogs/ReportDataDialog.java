/*
 * Shows a bottom-anchored list of report control data items under a title, letting the user pick
 * one item or clear the selection. showDialog stores the items, the prior selection and the
 * listener, wires the confirm and close controls, and then calls loadData. loadData builds one row
 * per item and marks the rows whose key is in mSelectedItems. Tapping a row reports a one-item
 * list and dismisses, and the confirm control reports an empty list and dismisses. The close
 * control dismisses without calling the listener.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvalin.mobilemap.R;
import com.torvalin.mobilemap.views.ReportDataDialogItemView;
import com.torvalin.mobilemap.web_socket.models.reports.ReportItemControlDataItem;

import java.util.ArrayList;
import java.util.List;

public class ReportDataDialog {
    private static final String TAG = "ReportDataDialog";

    private Context mContext;
    public Dialog mDialog;

    /**
     * Starts as an empty list, then is replaced by the list passed to showDialog, which may be
     * null.
     */
    private List<ReportItemControlDataItem> mSelectedItems = new ArrayList<>();
    private List<ReportItemControlDataItem> mItems;

    private LinearLayout mainLayout;
    private LinearLayout llData;

    private TextView txtConfirm;
    private TextView txtTitle;

    private ImageView imgClose;

    public void showDialog(Activity paramActivity,
                           String paramTitle,
                           List<ReportItemControlDataItem> paramItems,
                           List<ReportItemControlDataItem> paramSelectedItems,
                           ClickListener paramListener) {

        mContext = paramActivity;
        mListener = paramListener;
        mSelectedItems = paramSelectedItems;
        mItems = paramItems;

        mDialog = new Dialog(paramActivity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.list_view_dialog);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams();
        mLayoutParams.copyFrom(mDialog.getWindow().getAttributes());
        mLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The dialog spans the full width with content height and is anchored to the bottom of the
        // screen.
        mLayoutParams.gravity = Gravity.BOTTOM;
        mLayoutParams.windowAnimations = R.style.DialogAnimation;

        mDialog.getWindow().setAttributes(mLayoutParams);

        // This call replaces the whole soft input mode, including the hidden state set above.
        mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface paramDialog) {
            }
        });

        txtConfirm = (TextView)mDialog.findViewById(R.id.txtConfirm);
        txtConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no row has been tapped, clear() empties the same list object that was passed
                // into showDialog, so the caller's list becomes empty too before it reaches the
                // listener.
                if(mSelectedItems == null) mSelectedItems = new ArrayList<>();
                mSelectedItems.clear();
                if(mListener != null) mListener.selected(mSelectedItems);
                mDialog.dismiss();
            }
        });

        imgClose = (ImageView)mDialog.findViewById(R.id.imgClose);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        mainLayout = (LinearLayout) mDialog.findViewById(R.id.mainLayout);
        llData = (LinearLayout)mDialog.findViewById(R.id.llData);

        txtTitle = (TextView)mDialog.findViewById(R.id.txtTitle);
        txtTitle.setText(paramTitle);

        setSelected();
        loadData();
        mDialog.show();
    }

    public void setSelected() {
    }

    private void loadData() {
        if(mItems == null) return;

        // Old rows are removed so each call rebuilds the full list; no search filter applies here.
        llData.removeAllViews();

        for(int i = 0; i < mItems.size(); i++) {
            final ReportItemControlDataItem item = mItems.get(i);

            ReportDataDialogItemView itemView = new ReportDataDialogItemView(mContext);
            boolean selected = false;
            if(mSelectedItems != null) {
                for(int j = 0; j < mSelectedItems.size(); j++) {
                    // Keys are compared ignoring case, so "a1" and "A1" count as the same item.
                    if(mSelectedItems.get(j).getKey().equalsIgnoreCase(mItems.get(i).getKey())) {
                        selected = true;
                        break;
                    }
                }
            }
            itemView.setData(item, selected, new ReportDataDialogItemView.ClickListener() {
                @Override
                public void itemClicked() {
                    // The new list replaces mSelectedItems and leaves the list passed into
                    // showDialog unchanged.
                    mSelectedItems = new ArrayList<>();
                    mSelectedItems.add(item);
                    if(mListener != null) mListener.selected(mSelectedItems);
                    mDialog.dismiss();
                }
            });

            llData.addView(itemView);
        }
    }

    /**
     * Set in showDialog and may be null, in which case rows and confirm only dismiss the dialog.
     */
    private ClickListener mListener;

    /**
     * Receives either a one-item list after a row tap or an empty list after confirm.
     */
    public interface ClickListener {
        void selected(List<ReportItemControlDataItem> paramSelectedItems);
    }
}
