/*
 * Shows the partners page: it inflates its layout into itself, and each time it is shown or
 * refreshed it opens the host activity's progress dialog and at once closes it again, because
 * loadData only hides the dialog. The context given to the constructors must be a MainActivity,
 * since refreshData, hide and loadData cast it to one.
 */
package com.torvalin.mobilemap.pages;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.torvalin.mobilemap.R;
import com.torvalin.mobilemap.activity.MainActivity;

public class PartnersPage extends AbstractPage {

    private static final String TAG = "PartnersPage";

    public PartnersPage(Context context) {
        super(context);
        init(context);
    }

    public PartnersPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PartnersPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public String getTitle() {
        return getResources().getString(R.string.partners);
    }

    @Override
    public void show() {
        refreshData(true);
    }

    /**
     * requestFromServer is not read here, so both values take the same path: show the dialog, then
     * hide it.
     */
    @Override
    public void refreshData(boolean requestFromServer) {
        ((MainActivity) mContext).showProgressDialog(mContext, true, true);
        loadData();
    }

    @Override
    public void hide() {
        ((MainActivity) mContext).hideProgressDialog();
    }

    /**
     * Attaches the inflated layout to this view (attachToRoot true) and keeps the context for the
     * later MainActivity casts.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.page_partners, this, true);
        mContext = context;

    }

    public void loadData(){
        ((MainActivity) mContext).hideProgressDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
