/*
 * Builds the dashboard socket request from only a reference and the DASHBOARD alias, using the
 * base constructor that takes no Params.
 */
package com.torvalin.cvs_communication.socket.models.request.fcc;

import com.torvalin.cvs_communication.socket.CvsSocketConst;

public class FccDashboardRequest extends FccSocketRequest<FccSocketRequest.NullParams> {
    public FccDashboardRequest(String reference) {
        super(reference, CvsSocketConst.MethodAlias.DASHBOARD.getValue());
    }
}
