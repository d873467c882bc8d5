/*
 * Module kinds that Gson reads and writes as two-letter codes, so "BC" maps to BIN_COLLECTION.
 */
package com.torvalin.cvs_communication.socket.models.common.fcc;

import com.google.gson.annotations.SerializedName;

public enum ModuleType {
    @SerializedName("CC")
    CONTAINER_COLLECTION,
    @SerializedName("BC")
    BIN_COLLECTION,
    @SerializedName("SC")
    SUMMER_CLEANING,
    @SerializedName("WC")
    WINTER_CLEANING,
    @SerializedName("TC")
    TRANSPORT_MODULE;
}
