/*
 * Describes the reply to a vehicle checklist request. Gson fills the inherited data wrapper with
 * Item objects, and each Item ties one checklist ID and one vehicle ID to the ChecklistItem
 * entries read from the "CheckListItem" key.
 */
package com.torvalin.cvs_communication.socket.models.response.fcc;

import com.torvalin.cvs_communication.socket.models.common.ChecklistItem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

public class FccGetVehicleCheckListResponse extends FccResponse<FccGetVehicleCheckListResponse.Item> {
    /**
     * Lombok generates the accessors, equals, hashCode, toString and an all-arguments constructor
     * whose parameters follow the field order below, so reordering the fields reorders those
     * parameters.
     */
    @Data
    @AllArgsConstructor
    public static class Item {

        @Expose
        @SerializedName("VehicleCheckListID")
        private String checklistID;

        @Expose
        @SerializedName("VehicleID")
        private String vehicleID;

        @Expose
        @SerializedName("CheckListItem")
        private List<ChecklistItem> checklistItems;
    }
}
