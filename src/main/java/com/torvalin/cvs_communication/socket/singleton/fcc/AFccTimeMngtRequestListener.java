/*
 * Empty defaults for the time-management callbacks: two fetches that receive typed employee or
 * detail responses and two saves that receive a PostResponse. A subclass overrides only the events
 * it handles; inherited RequestListener methods such as onResponseError stay unimplemented.
 */
package com.torvalin.cvs_communication.socket.singleton.fcc;

import com.torvalin.cvs_communication.socket.models.common.PostResponse;
import com.torvalin.cvs_communication.socket.models.response.fcc.FccEmployeeListResponse;
import com.torvalin.cvs_communication.socket.models.response.fcc.FccTimeMngtDetailsResponse;

public abstract class AFccTimeMngtRequestListener implements FccTimeMngtRequestListener {
    @Override
    public void onTimeMngtEmployeeListFetched(FccEmployeeListResponse response) {
        // OverWrite for use
    }

    @Override
    public void onTimeMngtDetailsFetched(FccTimeMngtDetailsResponse response) {
        // OverWrite for use
    }

    @Override
    public void onTimeMgntCoworkerSave(PostResponse response) {
        // OverWrite for use
    }

    @Override
    public void onTimeMgntStatusSave(PostResponse response) {
        // OverWrite for use
    }
}
