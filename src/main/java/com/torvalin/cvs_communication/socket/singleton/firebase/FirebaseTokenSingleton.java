/*
 * Sends Firebase token set and remove requests through the shared socket base class and routes
 * each reply back to a caller's listener. Each public method wraps its listener and LifecycleOwner
 * in a FirebaseCallbackRunnable and hands it, with the request, to sendToSocketAsJSON. The inner
 * class supplies the success test on the raw reply string. The anonymous subclass in each method
 * picks which listener callback receives the reply. Replies are passed on as plain strings and are
 * not parsed into models.
 */
package com.torvalin.cvs_communication.socket.singleton.firebase;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.torvalin.cvs_communication.socket.models.request.firebase.FirebaseTokenRemoveRequest;
import com.torvalin.cvs_communication.socket.models.request.firebase.FirebaseTokenSetRequest;
import com.torvalin.cvs_communication.socket.singleton.BaseSocketCommunicationAPI;

/**
 * Singleton for data flow for setting and removal of Firebase token
 */
public class FirebaseTokenSingleton extends BaseSocketCommunicationAPI<FirebaseRequestListener> {
    // ------------------------------------------------------------------------------------
    // region VARIABLES AND DEFINITIONS
    // ------------------------------------------------------------------------------------
    
    private static final String TAG = "FirebaseTokenSingleton";
    
    /**
     * Lazily created single instance, read and written only inside the synchronized getInstance.
     */
    private static FirebaseTokenSingleton mInstance;

    // ------------------------------------------------------------------------------------
    // endregion VARIABLES AND DEFINITIONS
    // ------------------------------------------------------------------------------------

    // ------------------------------------------------------------------------------------
    // region INITIALIZATION
    // ------------------------------------------------------------------------------------

    private FirebaseTokenSingleton() {

    }

    /**
     * Synchronized on the class so two threads calling this first cannot each build an instance;
     * later calls return the same object.
     */
    public static synchronized FirebaseTokenSingleton getInstance() {
        if (mInstance == null) {
            mInstance = new FirebaseTokenSingleton();
        }
        return mInstance;
    }

    // ------------------------------------------------------------------------------------
    // endregion INITIALIZATION
    // ------------------------------------------------------------------------------------

    // ------------------------------------------------------------------------------------
    // region METHODS
    // ------------------------------------------------------------------------------------

    public void setFirebaseToken(FirebaseTokenSetRequest request, FirebaseRequestListener requestListener, LifecycleOwner responseLifecycleOwner) {
        // A fresh runnable is built per call, so each request keeps its own listener and lifecycle
        // owner.
        sendToSocketAsJSON(request, new FirebaseCallbackRunnable(requestListener, responseLifecycleOwner) {
            @Override
            public void deliverSuccessResponse(String response, FirebaseRequestListener requestListener, int statusCode) {
                // A null listener is allowed; the reply is then dropped without any callback.
                if (requestListener != null) {
                    requestListener.onFirebaseTokenSet(response);
                }
            }
        });
    }

    public void removeFirebaseToken(FirebaseTokenRemoveRequest request, FirebaseRequestListener requestListener, LifecycleOwner responseLifecycleOwner) {
        // Same flow as setFirebaseToken, but the reply goes to onFirebaseTokenRemove.
        sendToSocketAsJSON(request, new FirebaseCallbackRunnable(requestListener, responseLifecycleOwner) {
            @Override
            public void deliverSuccessResponse(String response, FirebaseRequestListener requestListener, int statusCode) {
                if (requestListener != null) {
                    requestListener.onFirebaseTokenRemove(response);
                }
            }
        });
    }
    
    // ------------------------------------------------------------------------------------
    // endregion METHODS
    // ------------------------------------------------------------------------------------

    private abstract class FirebaseCallbackRunnable extends CallbackRunnable<FirebaseRequestListener> {

        protected FirebaseCallbackRunnable(FirebaseRequestListener requestListener, LifecycleOwner responseLifecycleOwner) {
            super(requestListener, responseLifecycleOwner);
        }

        @Override
        protected boolean isResponseSuccess(String response) {
            // Null or empty replies fail before contains is reached, so no separate null check is
            // needed. Either marker passes for both set and remove, so a set reply that contains
            // only the removal marker still counts as success.
            return !TextUtils.isEmpty(response) && (response.contains("FIREBASETOKEN_ACCEPTED") || response.contains("FIREBASETOKEN_REMOVED"));
        }
    }
}
