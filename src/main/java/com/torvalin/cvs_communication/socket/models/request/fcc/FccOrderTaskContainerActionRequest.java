/*
 * Builds the socket request that reports an action taken on a container within an order task. The
 * caller fills Params through its six-argument constructor and passes it, with a request id, to
 * the outer constructor. That constructor adds the ORDER_TASK_CONTAINER_ACTION method alias and
 * hands all three to FccSocketRequest. Each field is written to JSON under its key from FccParams.
 */
package com.torvalin.cvs_communication.socket.models.request.fcc;

import com.torvalin.cvs_communication.socket.CvsSocketConst;
import com.torvalin.cvs_communication.socket.models.response.fcc.FccDashboardResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

public class FccOrderTaskContainerActionRequest extends FccSocketRequest<FccOrderTaskContainerActionRequest.Params> {
    public FccOrderTaskContainerActionRequest(String request_id, Params params) {
        super(request_id, CvsSocketConst.MethodAlias.ORDER_TASK_CONTAINER_ACTION.getValue(), params);
    }

    /**
     * Equality also compares the fields inherited from FccSocketRequest.Params, while the
     * generated toString lists only the six fields declared here.
     */
    @EqualsAndHashCode(callSuper = true)
    @ToString
    @Setter
    public static class Params extends FccSocketRequest.Params {
        @Getter
        @Expose
        @SerializedName(FccParams.CVS_ORDERS_TASK_ID)
        private String cVSOrdersTaskID;

        @Getter
        @Expose
        @SerializedName(FccParams.CONTAINER_ID)
        private String containerID;

        @Getter
        @Expose
        @SerializedName(FccParams.CONTAINER_EXCHANGE_ID)
        private String containerExchangeID;

        /**
         * The action code reuses the enum type declared in the dashboard response model rather
         * than a separate request type.
         */
        @Getter
        @Expose
        @SerializedName(FccParams.CONTAINER_ACTION_CODE)
        private FccDashboardResponse.Container.ContainerAction containerActionCode;

        @Getter
        @Expose
        @SerializedName(FccParams.CONTAINER_LOAD_ON_VEHICLE_ID)
        private String loadOnVehicleID;

        /**
         * Unlike the String fields, this primitive can never be null, so the JSON always carries a
         * number for it.
         */
        @Getter
        @Expose
        @SerializedName(FccParams.CONTAINER_EMPTY)
        private int containerEmpty;

        public Params(String cVSOrdersTaskID, String containerID, String containerExchangeID, FccDashboardResponse.Container.ContainerAction containerActionCode, String loadOnVehicleID, int containerEmpty) {
            this.cVSOrdersTaskID = cVSOrdersTaskID;
            this.containerID = containerID;
            this.containerExchangeID = containerExchangeID;
            this.containerActionCode = containerActionCode;
            this.loadOnVehicleID = loadOnVehicleID;
            this.containerEmpty = containerEmpty;
        }
    }
}
