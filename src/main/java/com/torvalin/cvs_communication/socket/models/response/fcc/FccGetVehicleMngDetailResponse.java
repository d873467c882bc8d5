/*
 * Typed reply whose data wrapper holds Item objects, each wrapping the VehicleInfoItem list found
 * under "VehicleInfoItem".
 */
package com.torvalin.cvs_communication.socket.models.response.fcc;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FccGetVehicleMngDetailResponse extends FccResponse<FccGetVehicleMngDetailResponse.Item> {

    public static class Item{

        @Expose
        @SerializedName("VehicleInfoItem")
        private List<VehicleInfoItem> vehicleInfoItems;

        /**
         * There is no setter, so only Gson's field reflection fills this list, and it stays null
         * when the key is absent.
         */
        public List<VehicleInfoItem> getVehicleInfoItems() {
            return vehicleInfoItems;
        }
    }
}
