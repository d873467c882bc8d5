/*
 * Gives TmsRequestListener a default onFileInfoFetched that only logs an error, so subclasses can
 * leave it out.
 */
package com.torvalin.cvs_communication.socket.singleton.tms;

import com.torvalin.cvs_communication.socket.models.response.tms.TmsGetFileInfoResponse;

import timber.log.Timber;

public abstract class ATmsRequestListener implements TmsRequestListener {
    @Override
    public void onFileInfoFetched(TmsGetFileInfoResponse response) {
        Timber.e("onFileInfoFetched not implemented!");
    }
}
