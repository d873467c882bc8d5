/*
 * Base for the app's screens: it hides the action bar, wraps the context for view inflation,
 * closes the activity on a locale change, and shares a single dialog slot between progress and
 * error dialogs. Subclasses must supply setSocketListener, called on every start, and
 * refreshConnectionStatus, called with false on every stop. All dialog work is posted to the UI
 * thread and guarded by a lifecycle check and a lock shared by every instance. The same progress
 * field holds whichever dialog is showing, so hideProgressDialog also closes an error dialog.
 */
package com.torvalin.mobilemap.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.torvalin.cvs_fragments.CVSActivity;
import com.torvalin.mobilemap.R;
import com.torvalin.mobilemap.utils.DialogUtils;
import com.torvalin.mobilemap.web_socket.NetworkChangeReceiver;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import timber.log.Timber;

/**
 * Base activity for the application.
 * With this class we can handle all kind of things like language change, and connection.
 */
public abstract class AbstractActivity extends CVSActivity {

    private static final String TAG = "AbstractActivity";

    /**
     * Static, so the lock is shared by all activities of this type, while the progress field it
     * guards belongs to each instance.
     */
    private static final Object PROGRESS_LOCK = new Object();

    /**
     * Holds the last progress or error dialog shown, or null after hideProgressDialog.
     */
    protected Dialog progress;

    public NetworkChangeReceiver mNetworkChangeReceiver;

    private BroadcastReceiver mNetworkReceiver;

    private final BroadcastReceiver languageChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // The receiver unregisters itself when it fires, so it is not unregistered anywhere
            // else in this class.
            unregisterReceiver(this);
            Timber.d("finishing activity");
            AbstractActivity.this.finish();
        }
    };

    public boolean mIgnorePause = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        registerReceiver(languageChangeReceiver, new IntentFilter(Intent.ACTION_LOCALE_CHANGED));

        getSupportActionBar().hide();
    }

    @Override
    protected void onStart() {
        Log.e(TAG, "onStart");
        super.onStart();
        // Listeners are set again on each start, after the superclass's onStart.
        setSocketListener();
    }

    @Override
    protected void onResume() {
        Log.e(TAG, "onResume");
        super.onResume();

    }

    @Override
    protected void onStop() {
        Log.e(TAG, "onStop");
        // Reports the connection as lost on every stop, before the superclass's onStop runs.
        refreshConnectionStatus(false);
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    abstract public void setSocketListener();

    abstract public void refreshConnectionStatus(boolean isConnected);

    @Override
    protected void onDestroy() {
        // Closes any dialog before the window goes away; the work is posted, so it runs after this
        // call returns.
        hideProgressDialog();
        super.onDestroy();
    }

    /**
     * Show a progress dialog
     */
    public void showProgressDialog(final Context context, final boolean primaryColor, final boolean isCancelable) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (DialogUtils.isValidLifecycleState(AbstractActivity.this)) {
                    synchronized (PROGRESS_LOCK) {
                        // A dialog that is already showing, progress or error, is left in place
                        // and no second one is made.
                        if (progress == null || !progress.isShowing()) {
                            progress = DialogUtils.showProgressDialog(context, context.getResources().getString(com.torvalin.mobilemap.R.string.please_wait), context.getResources().getString(com.torvalin.mobilemap.R.string.loading), isCancelable, primaryColor);
                            progress.show();
                        }
                    }
                }
            }
        });
    }

    /**
     * Hides the progress dialog
     */
    public void hideProgressDialog() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                synchronized (PROGRESS_LOCK) {
                    if (DialogUtils.isValidLifecycleState(AbstractActivity.this)) {
                        if (progress != null && progress.isShowing())
                            try {
                                progress.dismiss();
                            } catch (Exception e) {
                                Timber.e(e);
                            }
                    }
                    // Cleared even when the lifecycle check fails, so the next show call builds a
                    // new dialog instead of reusing a stale one.
                    progress = null;
                }
            }
        });
    }

    /**
     * Opens a standard alert dialog with error message text
     *
     * @param context
     */
    public void showErrorDialog(final Context context, final int errorIdString, final DialogUtils.CustomAlertDialogListener listener) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (DialogUtils.isValidLifecycleState(AbstractActivity.this)) {
                    synchronized (PROGRESS_LOCK) {
                        // Unlike the String overload, this one does nothing if a dialog is already
                        // showing.
                        if (progress == null || !progress.isShowing()) {
                            progress = DialogUtils.showAlertDialogError(context, context.getResources().getString(errorIdString), listener);
                            progress.show();
                        }
                    }
                }
            }
        });
    }

    public void showErrorDialog(final Context context, final String errorString, final DialogUtils.CustomAlertDialogListener listener) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                synchronized (PROGRESS_LOCK) {
                    if (DialogUtils.isValidLifecycleState(AbstractActivity.this)) {
                        // This overload replaces any showing dialog with the error dialog.
                        if (progress != null && progress.isShowing()) {
                            progress.dismiss();
                        }
                        progress = DialogUtils.showAlertDialogError(context, errorString, listener);
                        progress.show();
                    }
                }
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The ViewPump wrapper lets its interceptors act on views inflated by this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    public static void setStatusBarGradiant(Activity activity) {
        // From Lollipop on, the window draws behind transparent status and navigation bars so the
        // top_header drawable shows through; older versions only set the background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            Drawable background = activity.getResources().getDrawable(R.drawable.top_header);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(android.R.color.transparent));
            window.setNavigationBarColor(activity.getResources().getColor(android.R.color.transparent));
            window.setBackgroundDrawable(background);
        } else {
            Drawable background = activity.getResources().getDrawable(R.drawable.top_header);
            activity.getWindow().setBackgroundDrawable(background);
        }
    }
}
