/*
 * Binds JobResponse to GetMyAssetItem and adds no fields of its own.
 */
package com.torvalin.cvs_communication.socket.models.response.job;

import com.torvalin.cvs_communication.socket.models.common.job.GetMyAssetItem;

public class JobGetMyAssetListResponse extends JobResponse<GetMyAssetItem> {
}
