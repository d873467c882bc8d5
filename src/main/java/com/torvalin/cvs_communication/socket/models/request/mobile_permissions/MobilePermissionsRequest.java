/*
 * Builds the mobile permissions socket request, whose payload adds an ObjectKey field to the job
 * request parameters.
 */
package com.torvalin.cvs_communication.socket.models.request.mobile_permissions;

import com.torvalin.cvs_communication.socket.CvsSocketConst;
import com.torvalin.cvs_communication.socket.models.request.CvsSocketRequest;
import com.torvalin.cvs_communication.socket.models.request.job.JobSocketRequest;
import com.torvalin.cvs_communication.socket.models.request.map.MapParams;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Data;
import lombok.EqualsAndHashCode;

public class MobilePermissionsRequest extends CvsSocketRequest<MobilePermissionsRequest.Params> {

    /**
     * Lombok's equals and hashCode include the inherited JobSocketRequest.Params fields as well as
     * objectKey, so two Params with equal keys but different parent fields are not equal.
     */
    @Data
    @EqualsAndHashCode(callSuper = true)
    public static class Params extends JobSocketRequest.Params {

        public Params(String objectKey) {
            this.objectKey = objectKey;
        }

        // object key
        @Expose
        @SerializedName(MapParams.OBJECT_KEY)
        private String objectKey;

    }

    /**
     * DEFAULT_REQUEST_TIMEOUT is inherited from a supertype, since MapSocketRequest's 30-second
     * constant is private and not reachable here.
     */
    public MobilePermissionsRequest(String objectKey, Params params) {
        super(null, objectKey, CvsSocketConst.MethodAlias.MOBILE_PERMISSIONS.getValue(), params, DEFAULT_REQUEST_TIMEOUT);
    }

}
