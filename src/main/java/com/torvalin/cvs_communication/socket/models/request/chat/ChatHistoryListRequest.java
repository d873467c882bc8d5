/*
 * Requests chat history under the CHAT_GET_HISTORY alias, with a date range and paging passed in
 * Params. The only constructor takes no method id, so the id stays null, and the timeout is 30000
 * ms.
 */
package com.torvalin.cvs_communication.socket.models.request.chat;

import com.torvalin.cvs_communication.socket.CvsSocketConst;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class ChatHistoryListRequest extends ChatSocketRequest<ChatHistoryListRequest.Params> {

    public ChatHistoryListRequest(String authToken, Params params) {
        super(authToken, CvsSocketConst.MethodAlias.CHAT_GET_HISTORY.getValue(), params);
    }

    /**
     * All four values are strings, so the caller must format the dates and page numbers first.
     * Nothing here parses or checks them.
     */
    public static class Params extends ChatSocketRequest.Params {
        @Expose
        @SerializedName("DateFrom")
        private String DateFrom;

        @Expose
        @SerializedName("DateTo")
        private String DateTo;

        @Expose
        @SerializedName("PageSize")
        private String PageSize;

        @Expose
        @SerializedName("PageIndex")
        private String PageIndex;

        /**
         * Leaves every field null, so they must be filled through the setters before sending.
         */
        public Params() {
        }

        /**
         * The argument order is from, to, size, index. Swapping size and index would still
         * compile, because all four are strings.
         */
        public Params(String dateFrom, String dateTo, String pageSize, String pageIndex) {
            DateFrom = dateFrom;
            DateTo = dateTo;
            PageSize = pageSize;
            PageIndex = pageIndex;
        }

        public String getDateFrom() {
            return DateFrom;
        }

        public void setDateFrom(String dateFrom) {
            DateFrom = dateFrom;
        }

        public String getDateTo() {
            return DateTo;
        }

        public void setDateTo(String dateTo) {
            DateTo = dateTo;
        }

        public String getPageSize() {
            return PageSize;
        }

        public void setPageSize(String pageSize) {
            PageSize = pageSize;
        }

        public String getPageIndex() {
            return PageIndex;
        }

        public void setPageIndex(String pageIndex) {
            PageIndex = pageIndex;
        }
    }
}
