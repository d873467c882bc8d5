/*
 * Requests the asset list under the JOB_ASSET_GET_MY_ASSETS alias; it sends no parameters, so null
 * is passed as params.
 */
package com.torvalin.cvs_communication.socket.models.request.job;

import com.torvalin.cvs_communication.socket.CvsSocketConst;

public class JobGetMyAssetListRequest extends JobSocketRequest<JobSocketRequest.NullParams> {
    public JobGetMyAssetListRequest(String methodId) {
        super(methodId, CvsSocketConst.MethodAlias.JOB_ASSET_GET_MY_ASSETS.getValue(), null);
    }
}
