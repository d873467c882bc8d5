/*
 * Listener for material log replies: one callback for the fetched list and two for delete and set
 * results, which share PostResponse. Error reporting is inherited from the base RequestListener.
 */
package com.torvalin.cvs_communication.socket.singleton.job;

import com.torvalin.cvs_communication.socket.models.common.PostResponse;
import com.torvalin.cvs_communication.socket.models.response.job.JobMaterialLogListResponse;
import com.torvalin.cvs_communication.socket.singleton.BaseSocketCommunicationAPI;

public interface JobMaterialRequestListener extends BaseSocketCommunicationAPI.RequestListener {

    void onMaterialListReceived(JobMaterialLogListResponse response);

    void onMaterialLogDeleted(PostResponse response);

    void onMaterialLogSet(PostResponse response);
}
