package com.torvalin.cvs_communication.socket.singleton.tms;

import com.torvalin.cvs_communication.socket.models.response.tms.TmsGetFileInfoResponse;
import com.torvalin.cvs_communication.socket.singleton.BaseSocketCommunicationAPI;

/**
 * Callback for getFileInfo; parse failures arrive through onResponseError instead of
 * onFileInfoFetched.
 */
public interface TmsRequestListener extends BaseSocketCommunicationAPI.RequestListener {
    // Lets the client know that the task has been completed with success.
    void onFileInfoFetched(TmsGetFileInfoResponse response);
}
