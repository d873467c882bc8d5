/*
 * Shows a dialog whose content is one of two spinner layouts, picked by the constructor flag in
 * onCreate, over a transparent window with no dimming.
 */
package com.torvalin.cvs_login;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ProgressBar;

public class SpinnerDialog extends Dialog{
    private Context mContext;
    private ProgressBar mProgressBar;
    private boolean mPrimaryColor;

    public SpinnerDialog(Context context, boolean primaryColor){
        super(context);
        this.mContext = context;
        this.mPrimaryColor = primaryColor;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        if(mPrimaryColor){
            setContentView(R.layout.spinner_dialog_primary);
        }else{
            setContentView(R.layout.spinner_dialog_white);
        }
        mProgressBar = findViewById(R.id.progressBar);
        // Clearing the window background and dim leaves only the layout's own content visible over
        // the screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setDimAmount(0f);
    }
}
