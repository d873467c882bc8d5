package com.torvalin.cvs_fragments;

/**
 * Fragments implementing this get the back press before the activity's default handling.
 */
public interface BackPressListener {

    /**
     * On {@link CVSActivity#onBackPressed} event
     *
     * @return boolean if event was handled or not
     */
    boolean onBackPressed();

}
