/*
 * Wraps one Data<ITEM> under the JSON key "item". The class passes itself as JobResponse's type
 * argument while staying generic over ITEM.
 */
package com.torvalin.cvs_communication.socket.models.response.job;

import com.torvalin.cvs_communication.socket.models.common.Data;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JobItemResponse<ITEM> extends JobResponse<JobItemResponse<ITEM>> {

    @Expose
    @SerializedName("item")
    private Data<ITEM> item;

    public Data<ITEM> getItem() {
        return item;
    }

    public void setItem(Data<ITEM> item) {
        this.item = item;
    }

}
