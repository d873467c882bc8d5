/*
 * Sends a mobile-permissions request over the shared socket API and turns the JSON reply into a
 * MobilePermissionsResponse for the caller's listener. getInstance is synchronized and builds the
 * single instance on first use, so concurrent first calls still share one object.
 * fetchMobilePermissions hands the request to the base class's sendToSocketAsJSON together with a
 * CallbackRunnable holding the listener and lifecycle owner, whose success callback parses the
 * reply with GsonUtils and forwards it to onPermissionsFetched.
 */
package com.torvalin.cvs_communication.socket.singleton.mobile_permissions;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.torvalin.cvs_communication.socket.GsonUtils;
import com.torvalin.cvs_communication.socket.models.request.mobile_permissions.MobilePermissionsRequest;
import com.torvalin.cvs_communication.socket.models.response.mobile_permissions.MobilePermissionsResponse;
import com.torvalin.cvs_communication.socket.singleton.BaseSocketCommunicationAPI;

import timber.log.Timber;

public class MobilePermissionsSingleton extends BaseSocketCommunicationAPI<MobilePermissionsRequestListener> {
    private static MobilePermissionsSingleton _instance;

    public static synchronized MobilePermissionsSingleton getInstance() {
        if (_instance == null) {
            _instance = new MobilePermissionsSingleton();
        }
        return _instance;
    }

    private MobilePermissionsSingleton() {
        super();
    }


    public void fetchMobilePermissions(MobilePermissionsRequest request, MobilePermissionsRequestListener listener,
                                       LifecycleOwner owner) {

        sendToSocketAsJSON(request, new CallbackRunnable<MobilePermissionsRequestListener>(listener, owner) {
            @Override
            public void deliverSuccessResponse(String response, MobilePermissionsRequestListener listener, int connectionId) {
                Timber.d("fetchMobilePermissions response");

                // With no listener the reply is only logged and then dropped.
                if (listener != null) {
                    // Either a parse failure or an exception thrown inside onPermissionsFetched is
                    // caught and reported through onResponseError, with the stack trace as text.
                    try {
                        MobilePermissionsResponse mobilePermissionsResponse = GsonUtils.fromJson(response, MobilePermissionsResponse.class);
                        listener.onPermissionsFetched(mobilePermissionsResponse);

                    } catch (Exception e) {
                        Timber.e(e);
                        listener.onResponseError(connectionId, Log.getStackTraceString(e));
                    }
                }
            }
        });
    }
}
