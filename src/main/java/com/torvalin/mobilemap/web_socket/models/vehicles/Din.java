/*
 * Holds an id with two description texts, read from the JSON keys "id", "true_desc" and
 * "false_desc".
 */
package com.torvalin.mobilemap.web_socket.models.vehicles;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Din {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("true_desc")
    private String true_desc;

    @Expose
    @SerializedName("false_desc")
    private String false_desc;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTrueDesc() {
        return true_desc;
    }

    public void setTrueDesc(String true_desc) {
        this.true_desc = true_desc;
    }

    public String getFalseDesc() {
        return false_desc;
    }

    public void setFalseDesc(String false_desc) {
        this.false_desc = false_desc;
    }

    @Override
    public String toString() {
        return "ClassPojo [id = " + id + ", true_desc = " + true_desc + ", false_desc = " + false_desc + "]";
    }


}
