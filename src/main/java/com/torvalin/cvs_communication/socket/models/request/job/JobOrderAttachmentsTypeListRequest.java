/*
 * Requests the list of attachment types under its own method alias; it takes no parameters, so it
 * is typed on NullParams and passes null as its params.
 */
package com.torvalin.cvs_communication.socket.models.request.job;

import com.torvalin.cvs_communication.socket.CvsSocketConst;

public class JobOrderAttachmentsTypeListRequest extends JobSocketRequest<JobSocketRequest.NullParams> {
    public JobOrderAttachmentsTypeListRequest(String requestID) {
        super(requestID, CvsSocketConst.MethodAlias.JOB_ORDER_ATTACHMENTS_TYPE_LIST.getValue(), null);
    }
}
