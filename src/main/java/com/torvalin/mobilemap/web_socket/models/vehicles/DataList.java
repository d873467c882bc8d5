/*
 * Sits between VehicleListObject and ItemList: Gson reads its "vlist" key into an ItemList, whose
 * "item" key holds the vehicle array.
 */
package com.torvalin.mobilemap.web_socket.models.vehicles;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataList {

    @Expose
    @SerializedName("vlist")
    private ItemList vlist;

    public ItemList getVlist() {
        return vlist;
    }

    public void setVlist(ItemList vlist) {
        this.vlist = vlist;
    }

    @Override
    public String toString() {
        return "ClassPojo [vlist = " + vlist + "]";
    }

}
