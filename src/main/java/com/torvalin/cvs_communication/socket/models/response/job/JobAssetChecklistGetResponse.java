/*
 * Describes a job's asset checklist reply: JobResponse is parameterized with the nested Item,
 * whose three fields Gson fills from the JSON keys named in each SerializedName annotation.
 */
package com.torvalin.cvs_communication.socket.models.response.job;

import com.torvalin.cvs_communication.socket.models.common.ChecklistItem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

public class JobAssetChecklistGetResponse extends JobResponse<JobAssetChecklistGetResponse.Item> {

    @Data
    @AllArgsConstructor
    public static class Item {

        @SerializedName("CheckListItem")
        @Expose
        public List<ChecklistItem> checkListItem;

        @SerializedName("CheckListName")
        @Expose
        public String checkListName;

        /**
         * Kept as a String, so the ID is held exactly as the JSON text gives it.
         */
        @SerializedName("VehicleCheckListID")
        @Expose
        public String vehicleCheckListID;

    }

}
