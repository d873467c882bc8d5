/*
 * Builds the socket request that fetches a vehicle's checklist by pairing the token and the
 * VEHICLE_CHECKLIST alias value with Params that name the vehicle and a checklist Type.
 */
package com.torvalin.cvs_communication.socket.models.request.fcc;

import com.torvalin.cvs_communication.socket.CvsSocketConst;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Data;
import lombok.EqualsAndHashCode;

public class FccGetVehicleChecklistRequest extends FccSocketRequest<FccGetVehicleChecklistRequest.Params>{

    public FccGetVehicleChecklistRequest(String token, Params params) {
        super(token, CvsSocketConst.MethodAlias.VEHICLE_CHECKLIST.getValue(), params);
    }


    @Data
    @EqualsAndHashCode(callSuper = true)
    public static class Params extends FccSocketRequest.Params{
        @Expose
        @SerializedName("VehicleID")
        private String vehicleID;

        /**
         * Despite the ID in its name, this field holds a Type constant, and Gson writes it using
         * that constant's serialized name; for example, WEEKLY is sent as "2".
         */
        @Expose
        @SerializedName("VehicleCheckListTypeID")
        private Type vehicleCheckListTypeID;

        public Params(String vehicleID, Type  vehicleCheckListTypeID) {
            this.vehicleID = vehicleID;
            this.vehicleCheckListTypeID = vehicleCheckListTypeID;
        }
    }

    public enum Type{
        @Expose
        @SerializedName("1")
        DAILY,

        @Expose
        @SerializedName("2")
        WEEKLY,

        @Expose
        @SerializedName("3")
        PRECHECK,

        @Expose
        @SerializedName("4")
        POSTCHECK
    }

}
