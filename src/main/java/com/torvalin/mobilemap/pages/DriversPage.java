/*
 * Shows the drivers page, inflating its layout into itself and opening and closing the progress
 * dialog through the hosting MainActivity. Each constructor calls init to store the context, and
 * show calls refreshData, which opens the dialog before loadData closes it. The context must be a
 * MainActivity, otherwise the casts throw ClassCastException.
 */
package com.torvalin.mobilemap.pages;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.torvalin.mobilemap.R;
import com.torvalin.mobilemap.activity.MainActivity;

public class DriversPage extends AbstractPage {
    private static final String TAG = "DriversPage";

    public DriversPage(Context context) {
        super(context);
        init(context);
    }

    public DriversPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DriversPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @Override
    public String getTitle() {
        return this.getResources().getString(R.string.drivers);
    }

    @Override
    public void show(){
        // Each show is treated as a pull-to-refresh.
        refreshData(true);
    }

    @Override
    public void refreshData(boolean isPullToRefresh) {
        ((MainActivity)this.mContext).showProgressDialog(mContext, true, true);
        loadData();
    }

    @Override
    public void hide() {
        ((MainActivity)this.mContext).hideProgressDialog();
    }

    private void init(Context context){
        // Passing true attaches the inflated views directly as children of this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.page_drivers,this,true);
        // Later casts in refreshData and hide read this field, so init must run in every
        // constructor.
        this.mContext = context;
    }

    public void loadData(){
        ((MainActivity)this.mContext).hideProgressDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
