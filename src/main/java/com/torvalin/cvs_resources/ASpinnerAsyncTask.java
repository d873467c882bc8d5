/*
 * Wraps an AsyncTask so an indeterminate spinner dialog is shown before the background work runs
 * and dismissed when the result is delivered. The message can be set before execute or while the
 * dialog is showing, and subclasses supply doInBackground.
 */
package com.torvalin.cvs_resources;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

public abstract class ASpinnerAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    private ProgressDialog progressDialog;
    private CharSequence progressMsg;

    public ASpinnerAsyncTask(Context context){
        progressDialog = new ProgressDialog(context);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        showProgressDialog();
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        dismissProgressDialog();
    }

    public void setProgressMessage(CharSequence progressMsg){
        this.progressMsg = progressMsg;
        // While the dialog is not showing, the text is only stored, and showProgressDialog applies
        // it later.
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.setMessage(progressMsg);
        }
    }

    private ProgressDialog showProgressDialog(){
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        // A null or empty message is skipped, leaving the dialog's text unchanged.
        if(!TextUtils.isEmpty(progressMsg)){
            progressDialog.setMessage(progressMsg);
        }
        progressDialog.show();
        return progressDialog;
    }

    private void dismissProgressDialog(){
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
            // After dismissal the reference is dropped, so later setProgressMessage calls only
            // store the text.
            progressDialog = null;
        }
    }
}
