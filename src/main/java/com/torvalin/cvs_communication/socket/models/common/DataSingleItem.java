/*
 * Generic Gson wrapper for a JSON object whose single payload sits under the key "item".
 */
package com.torvalin.cvs_communication.socket.models.common;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataSingleItem<ITEM> {
    @SerializedName("item")
    @Expose
    ITEM item;

    public DataSingleItem() {
    }

    public ITEM getItem() {
        return item;
    }

    public void setItem(ITEM item) {
        this.item = item;
    }
}
