/*
 * Shows a bottom sheet of sort options and reports the chosen option code to a listener.
 * showDialog records the current code in mClicked, builds the option rows through load with the
 * matching row checked, and shows the dialog. Tapping a row calls setSelected, which moves the
 * check and stores the new code, then passes mClicked to the listener and dismisses. The close
 * control passes mClicked unchanged. The SORT_ constants 0 to 5 are the codes exchanged with the
 * caller.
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

import com.torvalin.mobilemap.R;
import com.torvalin.mobilemap.views.SortItemView;

public class SortDialog {
    /**
     * These codes come in as paramClick and go out through itemClicked. load compares against the
     * same numbers written as literals, so changing a value here requires changing the matching
     * literal in load as well.
     */
    public static final int SORT_COUNTRIES = 0;
    public static final int SORT_TODAY_DRIVEN = 1;
    public static final int SORT_VEHICLE_NAME = 2;
    public static final int SORT_DRIVER_NAME = 3;
    public static final int SORT_CODRIVER_NAME = 4;
    public static final int SORT_VEHICLE_STATUS = 5;

    private static final String TAG = "SortDialog";

    private Context mContext;
    public Dialog mDialog;

    /**
     * Holds the code of the currently checked option; it stays SORT_COUNTRIES until showDialog
     * overwrites it.
     */
    public int mClicked = SORT_COUNTRIES;

    public LinearLayout llItems;

    private ImageView imgClose;

    private SortItemView countries;
    private SortItemView todayDriven;
    private SortItemView vehicleName;
    private SortItemView driverName;
    private SortItemView codriverName;
    private SortItemView vehicleStatus;

    public void showDialog(Activity paramActivity,
                           int paramClick,
                           ItemClickedListener paramListener) {

        mContext = paramActivity;
        mListener = paramListener;
        mClicked = paramClick;

        mDialog = new Dialog(paramActivity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.sort_dialog);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams();
        mLayoutParams.copyFrom(mDialog.getWindow().getAttributes());
        mLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The dialog spans the full width with content height and is anchored to the bottom.
        mLayoutParams.gravity = Gravity.BOTTOM;
        mLayoutParams.windowAnimations = R.style.DialogAnimation;

        mDialog.getWindow().setAttributes(mLayoutParams);

        mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface paramDialog) {
            }
        });

        llItems = (LinearLayout)mDialog.findViewById(R.id.llItems);

        imgClose = (ImageView)mDialog.findViewById(R.id.imgClose);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing still reports mClicked, so the caller receives the code it passed in if
                // no row was tapped.
                if(mListener != null) mListener.itemClicked(mClicked);
                mDialog.dismiss();
            }
        });

        load();

        mDialog.show();
    }

    private void load() {
        // Old rows are removed so that repeated calls to load do not duplicate options.
        llItems.removeAllViews();

        countries = new SortItemView(mContext);
        // mClicked == 0 checks this row when the current code is SORT_COUNTRIES, and each row
        // below uses its own code the same way.
        countries.setData(mContext.getResources().getString(R.string.countries), mClicked == 0, new SortItemView.ClickListener() {
            @Override
            public void itemClicked() {
                // setSelected updates mClicked before the listener reads it, so tapping this row
                // reports 0.
                setSelected(0);
                if(mListener != null) mListener.itemClicked(mClicked);
                mDialog.dismiss();
            }
        });
        llItems.addView(countries);

        todayDriven = new SortItemView(mContext);
        todayDriven.setData(mContext.getResources().getString(R.string.today_driven), mClicked == 1, new SortItemView.ClickListener() {
            @Override
            public void itemClicked() {
                setSelected(1);
                if(mListener != null) mListener.itemClicked(mClicked);
                mDialog.dismiss();
            }
        });
        llItems.addView(todayDriven);

        // Vehicle status is added third, so the visible order of the rows differs from the order
        // of their codes.
        vehicleStatus = new SortItemView(mContext);
        vehicleStatus.setData(mContext.getResources().getString(R.string.vehicle_status), mClicked == 5, new SortItemView.ClickListener() {
            @Override
            public void itemClicked() {
                setSelected(5);
                if(mListener != null) mListener.itemClicked(mClicked);
                mDialog.dismiss();
            }
        });
        llItems.addView(vehicleStatus);

        vehicleName = new SortItemView(mContext);
        vehicleName.setData(mContext.getResources().getString(R.string.vehicle_name), mClicked == 2, new SortItemView.ClickListener() {
            @Override
            public void itemClicked() {
                setSelected(2);
                if(mListener != null) mListener.itemClicked(mClicked);
                mDialog.dismiss();
            }
        });
        llItems.addView(vehicleName);

        driverName = new SortItemView(mContext);
        driverName.setData(mContext.getResources().getString(R.string.driver_name), mClicked == 3, new SortItemView.ClickListener() {
            @Override
            public void itemClicked() {
                // Tapping the driver name row stores 3 in mClicked, and that value is reported to
                // the listener.
                setSelected(3);
                if(mListener != null) mListener.itemClicked(mClicked);
                mDialog.dismiss();
            }
        });
        llItems.addView(driverName);

        codriverName = new SortItemView(mContext);
        codriverName.setData(mContext.getResources().getString(R.string.codriver_name), mClicked == 4, new SortItemView.ClickListener() {
            @Override
            public void itemClicked() {
                setSelected(4);
                if(mListener != null) mListener.itemClicked(mClicked);
                mDialog.dismiss();
            }
        });
    }

    /**
     * Unchecks every option row and then checks only the row matching paramClick; for example, 3
     * checks driverName and leaves mClicked at 3. A value outside 0 to 5 leaves every row
     * unchecked but is still stored in mClicked. load must have run first, because the row fields
     * are created there.
     */
    public void setSelected(int paramClick) {
        mClicked = paramClick;

        countries.setChecked(false);
        todayDriven.setChecked(false);
        vehicleName.setChecked(false);
        driverName.setChecked(false);
        codriverName.setChecked(false);
        vehicleStatus.setChecked(false);

        switch (paramClick) {
            case SORT_COUNTRIES:
                countries.setChecked(true);
                break;
            case SORT_TODAY_DRIVEN:
                todayDriven.setChecked(true);
                break;
            case SORT_VEHICLE_NAME:
                vehicleName.setChecked(true);
                break;
            case SORT_DRIVER_NAME:
                driverName.setChecked(true);
                break;
            case SORT_CODRIVER_NAME:
                codriverName.setChecked(true);
                break;
            case SORT_VEHICLE_STATUS:
                vehicleStatus.setChecked(true);
                break;
        }
    }

    /**
     * Set in showDialog; when it is null, a tap only moves the check and dismisses the dialog.
     */
    private ItemClickedListener mListener;

    /**
     * Receives one of the SORT_ codes, either the tapped option or the unchanged code on close.
     */
    public interface ItemClickedListener{
        void itemClicked(int paramSelected);
    }
}
