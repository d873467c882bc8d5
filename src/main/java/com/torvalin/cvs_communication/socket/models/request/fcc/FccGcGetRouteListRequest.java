/*
 * Builds the route list socket request from a reference and the FCC_GC_GET_ROUTE_LIST alias alone,
 * using the base constructor that takes no Params.
 */
package com.torvalin.cvs_communication.socket.models.request.fcc;

import com.torvalin.cvs_communication.socket.CvsSocketConst;

public class FccGcGetRouteListRequest extends FccSocketRequest<FccSocketRequest.NullParams> {
    public FccGcGetRouteListRequest(String reference) {
        super(reference, CvsSocketConst.MethodAlias.FCC_GC_GET_ROUTE_LIST.getValue());
    }
}
