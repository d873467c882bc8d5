/*
 * Models the material log reply as Items that hold date-grouped MaterialLogItems, each with a list
 * of MaterialLogItem entries bound by Gson. Dates arrive as strings. The getters parse them on
 * first use and cache the result in a field that carries no Expose annotation. Every class here
 * implements Serializable.
 */
package com.torvalin.cvs_communication.socket.models.response.job;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.ToString;

public class JobMaterialLogListResponse extends JobResponse<JobMaterialLogListResponse.Item> {

    @Data
    @AllArgsConstructor
    public static class Item implements Serializable {

        /**
         * Package-private, and the JSON key is the singular "materialLogItem" even though it holds
         * a list.
         */
        @Expose
        @SerializedName("materialLogItem")
        List<MaterialLogItems> materialLogItems;

    }

    @Data
    public static class MaterialLogItems implements Serializable {

        @Expose
        @SerializedName("date")
        private String date;

        @Expose
        @SerializedName("item")
        private List<MaterialLogItem> items;

        private Date dateStringAsDate = null;

        /**
         * Parses date on the first call and returns the cached Date afterwards; if parsing yields
         * null, the next call parses again.
         */
        public Date getDateTimeAsDate() {
            if (dateStringAsDate == null) {
                dateStringAsDate = Utils.parseDate(date);
            }
            return dateStringAsDate;
        }

    }

    @Data
    @ToString
    public static class MaterialLogItem implements Serializable {

        @Expose
        @SerializedName("ActionDateTime")
        private String actionDateTime;

        @Expose
        @SerializedName("Description")
        private String description;

        @Expose
        @SerializedName("Name")
        private String name;

        @Expose
        @SerializedName("OrderItemsID")
        private String orderItemsID;

        @Expose
        @SerializedName("Quantity")
        private String quantity;

        @Expose
        @SerializedName("RefNumber")
        private String refNumber;

        @Expose
        @SerializedName("Unit")
        private String unit;

        private Date actionDateTimeDate = null;

        /**
         * Same lazy parse-and-cache as getDateTimeAsDate, applied to actionDateTime.
         */
        public Date getActionDateTimeAsDate() {
            if (actionDateTimeDate == null) {
                actionDateTimeDate = Utils.parseDate(actionDateTime);
            }
            return actionDateTimeDate;
        }

    }

}
