/*
 * Builds the container list socket request from a reference, the CONTAINER_LIST alias, and a
 * Params object holding a container number and a barcode.
 */
package com.torvalin.cvs_communication.socket.models.request.fcc;

import com.torvalin.cvs_communication.socket.CvsSocketConst;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

public class FccContainerListRequest extends FccSocketRequest<FccContainerListRequest.Params> {
    public FccContainerListRequest(String reference, Params params) {
        super(reference, CvsSocketConst.MethodAlias.CONTAINER_LIST.getValue(), params);
    }

    /**
     * Unlike most Params here, this class gets getters and setters but no Lombok equals or
     * hashCode, so two instances compare by identity. The no-args constructor allows filling the
     * fields by setter.
     */
    @NoArgsConstructor
    @AllArgsConstructor
    @Getter
    @Setter
    public static class Params extends FccSocketRequest.Params {
        @SerializedName("ContainerNumber")
        @Expose
        private String containerNumber;
        @SerializedName("ContainerBarCode")
        @Expose
        private String containerBarCode;
    }
}
