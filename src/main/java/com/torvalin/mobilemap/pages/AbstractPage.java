package com.torvalin.mobilemap.pages;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torvalin.mobilemap.R;
import com.torvalin.mobilemap.utils.DialogUtils;

import java.util.List;

/**
 * Base view for each tab page. Constructors leave mContext unset, so a subclass must assign it
 * before showProgressDialog runs.
 */
public abstract class AbstractPage extends LinearLayout {
    private static final String TAG = "AbstractPage";
    public AbstractPage mCurrentPage;
    /**
     * Static, so one selection list is shared by every page instance.
     */
    public static List<String> mSelectedItems;
    public Context mContext;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    public Dialog mDialog;

    public AbstractPage(Context context) {
        super(context);
    }

    public AbstractPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /*
    * This method is called when this item becomes visible to users
    */
    public void show() {
    }

    /*
     * This method is called when this item gets hidden
     */
    public abstract void hide();

    /*
     * This method is called to get the title of this page
     */
    public abstract String getTitle();

    //When you want the activity to perform a refresh on the contents of the tab.
    public abstract void refreshData(boolean isPullToRefresh);

    /*
    * This method called when user touches the search bar
    * Put code here to handle this event
    */
    public void searchDialog() {
    }

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    //Interface definition for a callback to be invoked when a date is selected.
    public interface TimePickerDialogListener {
        void selectedDate(int year, int month, int day);
    }

    public void showProgressDialog() {
        // Kept in mDialog so hideProgressDialog can close it later.
        mDialog = DialogUtils.showProgressDialog(mContext,
                getResources().getString(R.string.wait),
                getResources().getString(R.string.loading),
                false, true);
    }

    public void hideProgressDialog() {
        // These checks make this a no-op before any dialog was created or after it has already
        // been closed.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.hide();
            mDialog.dismiss();
        }
    }
}
