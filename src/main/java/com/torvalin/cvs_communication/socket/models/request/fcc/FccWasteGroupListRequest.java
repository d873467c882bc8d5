/*
 * Requests the waste group list under the WASTE_GROUP_LIST alias, passing null explicitly as
 * params because NullParams carries nothing.
 */
package com.torvalin.cvs_communication.socket.models.request.fcc;

import com.torvalin.cvs_communication.socket.CvsSocketConst;

public class FccWasteGroupListRequest extends FccSocketRequest<FccSocketRequest.NullParams> {
    public FccWasteGroupListRequest(String methodId) {
        super(methodId, CvsSocketConst.MethodAlias.WASTE_GROUP_LIST.getValue(), null);
    }
}
