/*
 * Builds the socket request for the FCC_END_OBSTACLE alias, sending one obstacle ID inside Params
 * together with the caller's reference.
 */
package com.torvalin.cvs_communication.socket.models.request.fcc;

import com.torvalin.cvs_communication.socket.CvsSocketConst;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

public class FccEndObstacleRequest extends FccSocketRequest<FccEndObstacleRequest.Params> {
    public FccEndObstacleRequest(String reference, Params params) {
        super(reference, CvsSocketConst.MethodAlias.FCC_END_OBSTACLE.getValue(), params);
    }

    /**
     * The two constructors allow either an empty Params to be filled by setter or a one-argument
     * form taking the obstacle ID. callSuper also brings the inherited fields into equality.
     */
    @Data
    @EqualsAndHashCode(callSuper = true)
    @AllArgsConstructor
    @NoArgsConstructor
    public static class Params extends FccSocketRequest.Params {
        @SerializedName("ObstacleID")
        @Expose
        private String obstacleID;
    }
}
