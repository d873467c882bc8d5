/*
 * Requests time management details under the TIME_MANAGEMENT_DETAILS alias; it sends no parameters
 * and uses the base two-argument constructor.
 */
package com.torvalin.cvs_communication.socket.models.request.fcc;

import com.torvalin.cvs_communication.socket.CvsSocketConst;

public class FccTimeManagementDetailRequest extends FccSocketRequest<FccSocketRequest.NullParams> {
    public FccTimeManagementDetailRequest(String methodId) {
        super(methodId, CvsSocketConst.MethodAlias.TIME_MANAGEMENT_DETAILS.getValue());
    }
}
