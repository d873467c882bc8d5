/*
 * Callbacks for order requests: two receive typed order list and order detail responses, and six
 * task save callbacks receive a generic PostResponse; error reporting comes from the inherited
 * RequestListener. AFccOrderRequestListener gives empty defaults for all eight.
 */
package com.torvalin.cvs_communication.socket.singleton.fcc;

import com.torvalin.cvs_communication.socket.models.common.PostResponse;
import com.torvalin.cvs_communication.socket.models.response.fcc.FccOrderDetailsResponse;
import com.torvalin.cvs_communication.socket.models.response.fcc.FccOrderListResponse;
import com.torvalin.cvs_communication.socket.singleton.BaseSocketCommunicationAPI;

public interface FccOrderRequestListener extends BaseSocketCommunicationAPI.RequestListener {
    void onOrdersFetched(FccOrderListResponse response);

    void onOrderDetailDataFetched(FccOrderDetailsResponse response);

    void onOrderTaskContainerActionSave(PostResponse response);

    void onOrderTaskDigitalSignatureSave(PostResponse response);

    void onOrderTaskObstacleSave(PostResponse response);

    void onOrderTaskActionSave(PostResponse response);

    void onOrderTaskContainerWeightSave(PostResponse response);

    void onOrderTaskSelectSave(PostResponse response);
}
