/*
 * Maps the main screen reply, whose Item splits into four sections: vehicles, module type, worker
 * time and shift counters. Gson reads each section from its own JSON key into the nested classes
 * here. The vehicle section reuses the top-level VehicleInfoItem under the same "VehicleInfoItem"
 * key that the vehicle detail reply uses. All counters and flags arrive as strings and are left
 * unparsed, except the supervisor flag, which has a boolean reading. Any section missing from the
 * JSON leaves its getter returning null.
 */
package com.torvalin.cvs_communication.socket.models.response.fcc;

import com.torvalin.cvs_communication.socket.models.common.fcc.ModuleType;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FccMainScreenResponse extends FccResponse<FccMainScreenResponse.Item> {

    /**
     * Item is declared without static, unlike the other nested types, so each instance belongs to
     * an enclosing FccMainScreenResponse.
     */
    @SuppressWarnings("unused")
    public class Item {

        @Expose
        @SerializedName("VehicleManagement")
        private VehicleManagement vehicleManagement;

        @Expose
        @SerializedName("ModuleType")
        private ModuleType moduleType;

        @Expose
        @SerializedName("TimeManagement")
        private TimeManagement timeManagement;

        @Expose
        @SerializedName("ShiftManagement")
        private ShiftManagement shiftManagement;

        public ShiftManagement getShiftManagement() {
            return shiftManagement;
        }

        public VehicleManagement getVehicleManagement() {
            return vehicleManagement;
        }

        public TimeManagement getTimeManagement() {
            return timeManagement;
        }

        public ModuleType getModuleType() {
            return moduleType;
        }
    }

    /**
     * Shift counters are kept as the strings received, so a caller that needs numbers must convert
     * them and handle null or non-numeric text itself.
     */
    public static class ShiftManagement {

        @Expose
        @SerializedName("OrdersCount")
        private String ordersCount;

        @Expose
        @SerializedName("OrdersDone")
        private String ordersDone;

        @Expose
        @SerializedName("OrdersInProgress")
        private String ordersInProgress;

        @Expose
        @SerializedName("ShiftName")
        private String shiftName;

        public String getOrdersCount() {
            return ordersCount;
        }

        public String getOrdersDone() {
            return ordersDone;
        }

        public String getOrdersInProgress() {
            return ordersInProgress;
        }

        public String getShiftName() {
            return shiftName;
        }
    }

    public static class TimeManagement {

        /**
         * The same JSON key is used in the time detail reply, but there it maps to the common
         * WorkerInfoItem class, not to the nested one below.
         */
        @Expose
        @SerializedName("WorkerInfoItem")
        private List<WorkerInfoItem> workerInfoList;

        /**
         * Per-worker row of the main screen time section, holding a name, a supervisor flag, a
         * status ID and a total duration, all as strings.
         */
        public static class WorkerInfoItem {

            @Expose
            @SerializedName("Name")
            private String name;

            @Expose
            @SerializedName("Supervisor")
            private String supervisor;

            @Expose
            @SerializedName("TimeManagementStatusID")
            private String timeManagementStatusID;

            @Expose
            @SerializedName("TotalWorkDuration")
            private String totalWorkDuration;

            public String getName() {
                return name;
            }

            /**
             * Returns the raw flag text, which isVehicle-style code below turns into a boolean.
             */
            public String getSupervisor() {
                return supervisor;
            }

            /**
             * Only the exact string "1" counts as true. A value of "0", "true", " 1" or null all
             * give false, because the constant's equals is called and a null flag never
             * dereferences.
             */
            public boolean isSupervisor() {
                return "1".equals(supervisor);
            }

            public String getTimeManagementStatusID() {
                return timeManagementStatusID;
            }

            public String getTotalWorkDuration() {
                return totalWorkDuration;
            }
        }

        public List<WorkerInfoItem> getWorkerInfoList() {
            return workerInfoList;
        }
    }

    /**
     * Unlike the other sections, this one has a setter, so code can replace the parsed vehicle
     * list after deserialization.
     */
    public static class VehicleManagement {
        @Expose
        @SerializedName("VehicleInfoItem")
        private List<VehicleInfoItem> vehicleItems;

        public List<VehicleInfoItem> getVehicleItems() {
            return vehicleItems;
        }

        public void setVehicleItems(List<VehicleInfoItem> vehicleItems) {
            this.vehicleItems = vehicleItems;
        }
    }
}
