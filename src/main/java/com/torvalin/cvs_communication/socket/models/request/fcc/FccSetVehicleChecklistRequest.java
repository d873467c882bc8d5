/*
 * Builds the socket request that submits a vehicle checklist under the FCC_SET_VEHICLE_CHECKLIST
 * alias. Its Params carry the same VehicleID and CheckListData keys as
 * FccSetVehicleChecklistAndVehicleRequest; only the method alias handed to FccSocketRequest
 * differs.
 */
package com.torvalin.cvs_communication.socket.models.request.fcc;

import com.torvalin.cvs_communication.socket.CvsSocketConst;
import com.torvalin.cvs_communication.socket.models.response.fcc.FccGetVehicleCheckListResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FccSetVehicleChecklistRequest extends FccSocketRequest<FccSetVehicleChecklistRequest.Params> {
    public FccSetVehicleChecklistRequest(String methodId, Params params) {
        super(methodId, CvsSocketConst.MethodAlias.FCC_SET_VEHICLE_CHECKLIST.getValue(), params);
    }

    public static class Params extends FccSocketRequest.Params {
        @Expose
        @SerializedName("VehicleID")
        private String vehicleID;

        /**
         * Reuses the get-checklist response model as the payload type, so a fetched checklist
         * object can be passed back directly.
         */
        @Expose
        @SerializedName("CheckListData")
        private FccGetVehicleCheckListResponse checkListData;

        /**
         * Both values are stored as given; null is not rejected here.
         */
        public Params(String vehicleID, FccGetVehicleCheckListResponse checkListData) {
            this.vehicleID = vehicleID;
            this.checkListData = checkListData;
        }

        public String getVehicleID() {
            return vehicleID;
        }

        public void setVehicleID(String vehicleID) {
            this.vehicleID = vehicleID;
        }

        public FccGetVehicleCheckListResponse getCheckListData() {
            return checkListData;
        }

        public void setCheckListData(FccGetVehicleCheckListResponse checkListData) {
            this.checkListData = checkListData;
        }
    }
}
