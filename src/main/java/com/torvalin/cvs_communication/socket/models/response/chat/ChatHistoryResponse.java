/*
 * Gson-mapped model of a chat history reply, with a top-level "data" object that holds a list of
 * history items and a record count kept as a string. Each history item carries chat, group,
 * message, driver and file fields as strings, plus an optional nested subItem. The nested "item"
 * can arrive as a JSON array or as a single object, so SubItem keeps it untyped and fixObject must
 * be called after parsing to fill itemArray. Lombok @Data generates the accessors.
 */
package com.torvalin.cvs_communication.socket.models.response.chat;

import android.text.TextUtils;

import com.torvalin.cvs_communication.socket.GsonUtils;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.Data;

@Data
public class ChatHistoryResponse {
    @Data
    public static class DataHistory {
        @SerializedName("item")
        @Expose
        private List<ItemHistory> item;

        @SerializedName("recCount")
        @Expose
        private String recCount;
    }

    @Data
    public static class ItemHistory {
        @SerializedName("ChatClientID")
        @Expose
        private String ChatClientID;

        @SerializedName("ChatClientType")
        @Expose
        private String ChatClientType;

        @SerializedName("ChatDesc")
        @Expose
        private String ChatDesc;

        @SerializedName("ChatClientID_Group")
        @Expose
        private String ChatClientID_Group;

        @SerializedName("ChatgroupDesc")
        @Expose
        private String ChatgroupDesc;

        @SerializedName("ChatMessage")
        @Expose
        private String ChatMessage;

        @SerializedName("DtSend")
        @Expose
        private String DtSend;

        @SerializedName("MessageID")
        @Expose
        private String MessageID;

        @SerializedName("status")
        @Expose
        private String status;

        @SerializedName("DriverID")
        @Expose
        private String DriverID;

        @SerializedName("DriverName")
        @Expose
        private String DriverName;

        @SerializedName("ChatMessageFileID")
        @Expose
        private String ChatMessageFileID;

        @SerializedName(value = "subItem")
        @Expose(deserialize = true, serialize = true)
        private SubItem subItem;

        /**
         * With the flag set and a non-empty DriverName, appends the name in parentheses, e.g.
         * "Depot" and "Bus 7" give "Depot (Bus 7)"; otherwise returns ChatDesc as is, which may be
         * null.
         */
        public String getChatDesc(boolean withDriverName) {

            if (withDriverName && !TextUtils.isEmpty(DriverName)) {
                return String.format("%s (%s)", ChatDesc, DriverName);
            }

            return ChatDesc;

        }
    }

    @Data
    public static class SubItem {
        @SerializedName(value = "item")
        @Expose(deserialize = true, serialize = true)
        private Object item;

        /**
         * Excluded from JSON by an Expose-aware Gson and filled only by fixObject.
         */
        @Expose(deserialize = false, serialize = false)
        private ItemHistory[] itemArray;

        // Converts the raw item (a list or a single object) into itemArray
        public void fixObject() {

            // When no item was parsed, itemArray keeps its current value.
            if (item == null) {
                return;
            }

            // Re-serializes the generic tree so it can be parsed again into typed ItemHistory
            // objects.
            String json = new Gson().toJson(item);

            // Any other shape, such as a bare string or number, leaves itemArray unchanged.
            if (item instanceof ArrayList) {

                itemArray = GsonUtils.fromJson(json, ItemHistory[].class);

            } else if (item instanceof LinkedTreeMap) {

                // A single object is wrapped in a one-element array, so callers handle both shapes
                // the same way.
                ItemHistory item = GsonUtils.fromJson(json, ItemHistory.class);

                itemArray = new ItemHistory[1];
                itemArray[0] = item;

            }

        }
    }


    @SerializedName("data")
    @Expose
    private DataHistory data;
}
