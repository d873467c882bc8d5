package com.torvalin.cvs_fragments;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

/**
 * Base of the library's fragments: back-press handling for {@link CVSActivity}, page hooks for
 * {@link ATabHostFragment} and small helpers towards the hosting activity.
 */
public class CVSFragment extends Fragment implements BackPressListener {

    /** Called when a tab host leaves this fragment's page. */
    public void onPauseFragment() {
    }

    /** Called when a tab host shows this fragment's page. */
    public void onResumeFragment() {
    }

    /** Not handled here: the activity goes back. */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    public AppCompatActivity getHostActivity() {
        return (AppCompatActivity) getActivity();
    }

    public boolean isInLandscapeMode() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Runs on the activity's UI thread; dropped once the fragment has no activity. */
    public void runOnUiThread(Runnable action) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(action);
        }
    }

    /** Puts a fragment into one of this fragment's views, like {@link CVSActivity#displayFragment}. */
    public void displayChildFragment(int viewID, Fragment fragment, Bundle args, boolean addToBackStack) {
        if (fragment == null)
            return;

        if (args != null)
            fragment.setArguments(args);

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(viewID, fragment, fragment.getClass().getName());
        if (addToBackStack)
            ft.addToBackStack(fragment.getClass().getName());
        ft.commit();
    }
}
