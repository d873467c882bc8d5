/*
 * Builds the parameterless socket request for the MAIN_SCREEN alias, carrying only the caller's
 * token.
 */
package com.torvalin.cvs_communication.socket.models.request.fcc;

import com.torvalin.cvs_communication.socket.CvsSocketConst;

public class FccMainScreenRequest extends FccSocketRequest<FccSocketRequest.NullParams>{

    public FccMainScreenRequest(String token) {
        super(token, CvsSocketConst.MethodAlias.MAIN_SCREEN.getValue(), null);
    }

}
