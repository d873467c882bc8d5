/*
 * Wraps a single Item under the JSON key "vlist"; DataList uses the same key for an ItemList that
 * holds an array of vehicles.
 */
package com.torvalin.mobilemap.web_socket.models.vehicles;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    @Expose
    @SerializedName("vlist")
    private Item vlist;

    public Item getVlist() {
        return vlist;
    }

    public void setVlist(Item vlist) {
        this.vlist = vlist;
    }

    @Override
    public String toString() {
        return "ClassPojo [vlist = " + vlist + "]";
    }

}
