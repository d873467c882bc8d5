/*
 * Holds one asset's brand, ID, model and plate number as Gson reads them from JSON keys of the
 * same names, with a plain getter and setter for each.
 */
package com.torvalin.cvs_communication.socket.models.common.job;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetMyAssetItem {

    /**
     * The fields start with a capital letter to match the JSON keys. Because each setter takes a
     * lower-case parameter, the setters can assign without this.
     */
    @Expose @SerializedName("AssetBrandName") private String AssetBrandName;
    @Expose @SerializedName("AssetID") private String AssetID;
    @Expose @SerializedName("AssetModel") private String AssetModel;
    @Expose @SerializedName("AssetPlateNumber") private String AssetPlateNumber;

    public String getAssetBrandName() {
        return AssetBrandName;
    }

    public void setAssetBrandName(String assetBrandName) {
        AssetBrandName = assetBrandName;
    }

    public String getAssetID() {
        return AssetID;
    }

    public void setAssetID(String assetID) {
        AssetID = assetID;
    }

    public String getAssetModel() {
        return AssetModel;
    }

    public void setAssetModel(String assetModel) {
        AssetModel = assetModel;
    }

    public String getAssetPlateNumber() {
        return AssetPlateNumber;
    }

    public void setAssetPlateNumber(String assetPlateNumber) {
        AssetPlateNumber = assetPlateNumber;
    }
}
