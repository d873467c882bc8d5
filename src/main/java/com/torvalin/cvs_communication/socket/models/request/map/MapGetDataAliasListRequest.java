/*
 * Builds a map request whose method ID and alias come from the caller rather than from
 * CvsSocketConst, with a Params that carries a single ObjectKey string.
 */
package com.torvalin.cvs_communication.socket.models.request.map;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MapGetDataAliasListRequest extends MapSocketRequest<MapGetDataAliasListRequest.Params> {


    /**
     * Takes alias before authToken but passes them on as authToken and then alias, which is the
     * order that every other map request here uses for MapSocketRequest.
     */
    public MapGetDataAliasListRequest(Integer methodId, String alias, String authToken, Params params) {
        super(methodId, authToken, alias, params);
    }

    static public class Params extends MapSocketRequest.Params {

        @Expose
        @SerializedName("ObjectKey")
        private String ObjectKey;

        public Params() {
        }

        public Params(String objectType) {
            this.ObjectKey = objectType;
        }

        /**
         * Reads the ObjectKey field, and the setter below writes it, so the JSON key stays
         * ObjectKey whatever the accessor is called.
         */
        public String getObjectType() {
            return ObjectKey;
        }

        public void setObjectType(String objectType) {
            this.ObjectKey = objectType;
        }
    }
}
