/*
 * Forwards lifecycle events to an AChecklistFragment. On ON_DESTROY it calls
 * onPhotoDocumentationFragmentDestroy, skipping the ON_ANY pass; when a logger is given, it calls
 * only if the logger approves.
 */
package com.torvalin.cvs_fragments.checklist;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AChecklistFragment_LifecycleAdapter implements GeneratedAdapter {

    final AChecklistFragment receiver;

    AChecklistFragment_LifecycleAdapter(AChecklistFragment receiver) {
        this.receiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The receiver has no ON_ANY handler, so that pass does nothing.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            // Without a logger the call always happens.
            if (!hasLogger || logger.approveCall("onPhotoDocumentationFragmentDestroy", 1)) {
                receiver.onPhotoDocumentationFragmentDestroy();
            }
        }
    }
}
