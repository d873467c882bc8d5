/*
 * Declares the four success callbacks that FccTableSingleton invokes, one for each list it
 * fetches. Parse and callback failures arrive through the onResponseError inherited from
 * RequestListener.
 */
package com.torvalin.cvs_communication.socket.singleton.fcc;

import com.torvalin.cvs_communication.socket.models.response.fcc.FccContainerListResponse;
import com.torvalin.cvs_communication.socket.models.response.fcc.FccReasonForDelayListResponse;
import com.torvalin.cvs_communication.socket.models.response.fcc.FccWasteGroupListResponse;
import com.torvalin.cvs_communication.socket.models.response.fcc.FccWasteTypeListResponse;
import com.torvalin.cvs_communication.socket.singleton.BaseSocketCommunicationAPI;

public interface FccTableRequestListener extends BaseSocketCommunicationAPI.RequestListener {
    void onContainerListFetched(FccContainerListResponse response);

    void onWasteGroupFetched(FccWasteGroupListResponse wasteGroup);

    /**
     * The parameter named wasteGroup carries the FccWasteTypeListResponse that fetchWasteTypeList
     * delivers.
     */
    void onWasteTypeListFetched(FccWasteTypeListResponse wasteGroup);

    void onReasonForDelayFetched(FccReasonForDelayListResponse reasonForDelayList);
}
