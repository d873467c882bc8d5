/*
 * Adapter whose Firebase token callbacks only debug-log the raw response string, so subclasses
 * override just the ones they need.
 */
package com.torvalin.cvs_communication.socket.singleton.firebase;

import timber.log.Timber;

/**
 * Adapter of FirebaseRequestListener
 */
public abstract class AFirebaseRequestListener implements FirebaseRequestListener {

    @Override
    public void onFirebaseTokenSet(String response) {
        Timber.d("onFirebaseTokenSet: %s", response);
    }

    @Override
    public void onFirebaseTokenRemove(String response) {
        Timber.d("onFirebaseTokenRemove: %s", response);
    }
}
