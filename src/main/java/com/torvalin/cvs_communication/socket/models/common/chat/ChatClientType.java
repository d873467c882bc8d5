/*
 * Lists chat audience and participant kinds, each tied to a short wire code. Gson uses the
 * @SerializedName codes, which match serializedValue for every constant except ALL_CONTACTS; that
 * one has no annotation, so Gson writes it as "ALL_CONTACTS". from() maps codes back through
 * serializedValue.
 */
package com.torvalin.cvs_communication.socket.models.common.chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public enum ChatClientType {
    @SerializedName("AV")
    @Expose
    ALL_VEHICLES("AV"),
    @SerializedName("AC")
    @Expose
    ALL_CLIENTS("AC"),
    @SerializedName("AU")
    @Expose
    ALL_USERS("AU"),
    @SerializedName("S")
    @Expose
    SUPERVISOR("S"),
    @SerializedName("G")
    @Expose
    VEHICLE_GROUP("G"),
    @SerializedName("C")
    @Expose
    CHAT_GROUP("C"),
    @SerializedName("U")
    @Expose
    USER("U"),
    @SerializedName("V")
    @Expose
    VEHICLE("V"),
    @SerializedName("CN")
    @Expose
    SERVER("CN"),
    ALL_CONTACTS("A");

    private final String serializedValue;

    ChatClientType(String serializedValue) {
        this.serializedValue = serializedValue;
    }

    public String getSerializedValue() {
        return serializedValue;
    }

    /**
     * Exact, case-sensitive match on serializedValue, so "A" gives ALL_CONTACTS; null or an
     * unknown code such as "X" gives null.
     */
    public static ChatClientType from(String serializedValue) {
        if (serializedValue == null) return null;
        for (ChatClientType o : ChatClientType.values()) {
            if (o.serializedValue.equals(serializedValue)) {
                return o;
            }
        }
        return null;
    }


}
