/*
 * Builds the socket request that fetches a list of orders, where Params carries a ListType enum
 * that the request reuses from the response model FccOrderListResponse.
 */
package com.torvalin.cvs_communication.socket.models.request.fcc;

import com.torvalin.cvs_communication.socket.CvsSocketConst;
import com.torvalin.cvs_communication.socket.models.response.fcc.FccOrderListResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FccOrderListRequest extends FccSocketRequest<FccOrderListRequest.Params>{

    public FccOrderListRequest(String token, Params params) {
        super(token, CvsSocketConst.MethodAlias.ORDER_LIST.getValue(), params);
    }


    public static class Params extends FccSocketRequest.Params{
        /**
         * Gson writes listType under the key ListType using the enum's own serialized form, and
         * after the no-arg constructor it stays null until setListType is called.
         */
        @Expose
        @SerializedName("ListType")
        private FccOrderListResponse.ListType listType;

        public Params() {
        }

        public Params(FccOrderListResponse.ListType listType) {
            this.listType = listType;
        }

        public FccOrderListResponse.ListType getListType() {
            return listType;
        }

        public void setListType(FccOrderListResponse.ListType listType) {
            this.listType = listType;
        }
    }
}
