/*
 * Gson-mapped wrapper for a list under the JSON key "item". getItems and getItem return the same
 * list, which is null when the key is absent.
 */
package com.torvalin.cvs_communication.socket.models.common;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data<ITEM> {
    @SerializedName("item")
    @Expose
    List<ITEM> item;

    public Data() {
    }

    public List<ITEM> getItems() {
        return item;
    }

    public List<ITEM> getItem() {
        return item;
    }
}
