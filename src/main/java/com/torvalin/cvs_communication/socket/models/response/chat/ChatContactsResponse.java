/*
 * Models the chat contacts reply, reached through values, rcpts and item to a list of
 * ItemContacts. A contact's members field can arrive as a JSON array or a single object, so
 * MembersObject keeps it untyped and fixObject turns it into an ItemContacts array after Gson
 * parsing; storeMemberArrayAsMember writes that array back into member.
 */
package com.torvalin.cvs_communication.socket.models.response.chat;

import android.text.TextUtils;

import com.torvalin.cvs_communication.socket.GsonUtils;
import com.torvalin.cvs_communication.socket.models.common.chat.ChatClientType;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.Data;

public class ChatContactsResponse {
    @Data
    public static class ValuesContacts {
        @Expose
        @SerializedName("rcpts")
        public RcptsContacts rcpts;

    }

    @Data
    public static class MembersObject {

        @Expose
        @SerializedName("member")
        private Object member;

        @Expose(serialize = false, deserialize = false)
        private ItemContacts[] memberArray;

        /**
         * Re-serializes the raw value and parses it again: Gson reads a JSON array into an
         * ArrayList and an object into a LinkedTreeMap, so one member becomes a one-element array;
         * any other shape leaves memberArray unchanged.
         */
        public void fixObject() {
            if (member == null) {
                return;
            }
            String jsonString = new Gson().toJson(member);
            if (member instanceof ArrayList<?>) { // multiple members
                memberArray = GsonUtils.fromJson(jsonString, ItemContacts[].class);
            } else if (member instanceof LinkedTreeMap<?, ?>) { // single member
                memberArray = new ItemContacts[1];
                memberArray[0] = GsonUtils.fromJson(jsonString, ItemContacts.class);
            }
        }

        public void storeMemberArrayAsMember() {
            if (memberArray != null) {
                member = new ArrayList<>(Arrays.asList(memberArray));
            }
        }
    }

    @Data
    public static class ItemContacts {
        /**
         * Rewrites the stored name and returns it. With name "Van (Old)", driverName "Ann" and the
         * flag true, the pattern matches and the result is "Van (Ann)"; with the flag false the
         * bracketed part is dropped, giving "Van". Names without a trailing bracket get the suffix
         * appended, repeated calls give the same result, and null or empty names come back
         * unchanged.
         */
        public String getName(boolean driverNameExpected) {

            if (!TextUtils.isEmpty(name)) {

                String driverNameString = "";
                if (driverNameExpected && !TextUtils.isEmpty(driverName)) {
                    driverNameString = " (" + driverName + ")";
                }
                if (name.matches(".+\\s*\\(.+\\)")) {
                    name = name.replaceFirst("\\s*\\(.+\\)", driverNameString);
                } else {
                    name += driverNameString;
                }
            }
            return name;
        }

        @Expose
        @SerializedName("baseName")
        private String baseName;

        @Expose
        @SerializedName("id")
        private String id;

        @Expose
        @SerializedName("name")
        private String name;

        @Expose
        @SerializedName("type")
        private ChatClientType type;

        @Expose
        @SerializedName("selected")
        private boolean selected;

        @Expose
        @SerializedName("members")
        private MembersObject members;

        @Expose
        @SerializedName("driverID")
        private String driverID;

        @Expose
        @SerializedName("driverName")
        private String driverName;

        @Expose
        @SerializedName("driverPhone")
        private String driverPhone;

    }

    @Data
    public static class RcptsContacts {
        @Expose
        @SerializedName("item")
        public List<ItemContacts> item;
    }

    @Expose
    @SerializedName("values")
    public ValuesContacts values;


    /**
     * Returns the live item list, or null when values or rcpts is absent, so callers must handle
     * null.
     */
    public List<ItemContacts> getItemContacts() {
        if (values != null && values.rcpts != null) {
            return values.rcpts.item;
        }
        return null;
    }
}
