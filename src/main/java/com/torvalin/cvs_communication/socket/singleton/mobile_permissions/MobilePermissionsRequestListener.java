package com.torvalin.cvs_communication.socket.singleton.mobile_permissions;

import com.torvalin.cvs_communication.socket.models.response.mobile_permissions.MobilePermissionsResponse;
import com.torvalin.cvs_communication.socket.singleton.BaseSocketCommunicationAPI;

/**
 * Callback for fetchMobilePermissions; parse failures arrive through onResponseError instead of
 * onPermissionsFetched.
 */
public interface MobilePermissionsRequestListener extends BaseSocketCommunicationAPI.RequestListener {
    // Lets the client know that the task has been completed with success.
    void onPermissionsFetched(MobilePermissionsResponse response);
}
