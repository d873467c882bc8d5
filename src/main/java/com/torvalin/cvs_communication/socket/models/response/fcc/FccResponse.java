/*
 * Generic base for every typed reply in this package. It keeps one Data of the item type under the
 * JSON key "data", and subclasses fix the item type so Gson knows what to build inside.
 */
package com.torvalin.cvs_communication.socket.models.response.fcc;

import com.torvalin.cvs_communication.socket.models.common.Data;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class FccResponse<ITEM> {

    @Expose
    @SerializedName("data")
    private Data<ITEM> data;

    public Data<ITEM> getData() {
        return data;
    }

    public void setData(Data<ITEM> data) {
        this.data = data;
    }
}
