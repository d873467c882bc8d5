/*
 * Generic reply wrapper whose only content is a "data" field of the shared Data type,
 * parameterized by item type, with plain accessors.
 */
package com.torvalin.cvs_communication.socket.models.response.chat;

import com.torvalin.cvs_communication.socket.models.common.Data;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChatResponse<ITEM> {
    @SerializedName("data")
    @Expose
    private Data<ITEM> data;

    public Data<ITEM> getData() {
        return data;
    }

    public void setData(Data<ITEM> data) {
        this.data = data;
    }
}
