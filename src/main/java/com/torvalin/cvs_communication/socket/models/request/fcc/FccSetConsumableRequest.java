/*
 * Builds the socket request that records a consumable amount for a vehicle. It adds the
 * FCC_SET_CONSUMABLE method alias and passes the request id and params to FccSocketRequest. Params
 * is filled through its three-argument constructor and may be changed afterwards by its setters.
 */
package com.torvalin.cvs_communication.socket.models.request.fcc;

import com.torvalin.cvs_communication.socket.CvsSocketConst;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FccSetConsumableRequest extends FccSocketRequest<FccSetConsumableRequest.Params> {
    public FccSetConsumableRequest(String request_id, Params params) {
        super(request_id, CvsSocketConst.MethodAlias.FCC_SET_CONSUMABLE.getValue(), params);
    }

    public static class Params extends FccSocketRequest.Params {
        @Expose
        @SerializedName(FccParams.VEHICLE_ID)
        private String vehicleID;

        /**
         * A primitive int sent under ConsumableTypeID, so it is never null and a 0 is sent as 0.
         */
        @Expose
        @SerializedName(FccParams.CONSUMABLE_TYPE_ID)
        private int consumableTypeId;

        /**
         * Sent under the generic Value key; nothing here converts or checks the unit, so 2.5 goes
         * out as 2.5.
         */
        @Expose
        @SerializedName(FccParams.VALUE)
        private double valueLiters;

        public Params(String vehicleID, int consumableTypeId,double valueLiters) {
            this.vehicleID = vehicleID;
            this.consumableTypeId = consumableTypeId;
            this.valueLiters = valueLiters;
        }

        public String getVehicleID() {
            return vehicleID;
        }

        public void setVehicleID(String vehicleID) {
            this.vehicleID = vehicleID;
        }

        public int getConsumableTypeId() {
            return consumableTypeId;
        }

        public void setConsumableTypeId(int consumableTypeId) {
            this.consumableTypeId = consumableTypeId;
        }

        public double getValueLiters() {
            return valueLiters;
        }

        public void setValueLiters(double valueLiters) {
            this.valueLiters = valueLiters;
        }
    }
}
