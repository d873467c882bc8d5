/*
 * Declares the four success callbacks that FccTimeMgntSingleton invokes: typed results for the
 * details and employee list fetches, and a PostResponse for the status and coworker sends.
 * Failures arrive through the inherited onResponseError.
 */
package com.torvalin.cvs_communication.socket.singleton.fcc;

import com.torvalin.cvs_communication.socket.models.common.PostResponse;
import com.torvalin.cvs_communication.socket.models.response.fcc.FccEmployeeListResponse;
import com.torvalin.cvs_communication.socket.models.response.fcc.FccTimeMngtDetailsResponse;
import com.torvalin.cvs_communication.socket.singleton.BaseSocketCommunicationAPI;

public interface FccTimeMngtRequestListener extends BaseSocketCommunicationAPI.RequestListener {

    void onTimeMngtDetailsFetched(FccTimeMngtDetailsResponse data);

    void onTimeMgntStatusSave(PostResponse response);

    void onTimeMgntCoworkerSave(PostResponse response);

    void onTimeMngtEmployeeListFetched(FccEmployeeListResponse data);

}
