/*
 * Socket request that posts a comment on a job order. It sends the JOB_ORDER_COMMENTS_SET alias
 * with the request ID and params carrying the order ID and the message text. Each param is
 * serialized under its JobParams key constant.
 */
package com.torvalin.cvs_communication.socket.models.request.job;

import static com.torvalin.cvs_communication.socket.models.request.job.JobParams.MESSAGE;
import static com.torvalin.cvs_communication.socket.models.request.job.JobParams.ORDER_ID;

import com.torvalin.cvs_communication.socket.CvsSocketConst;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

public class JobOrderCommentSetRequest extends JobSocketRequest<JobOrderCommentSetRequest.Params> {

    @Getter
    @Setter
    public static class Params extends JobSocketRequest.Params {
        @SerializedName(ORDER_ID)
        @Expose
        private String orderID;

        @SerializedName(MESSAGE)
        @Expose
        private String message;

        /**
         * Empty constructor; the fields can then be filled through the Lombok setters.
         */
        public Params() {
        }

        /**
         * Both values are stored as given, with no check for null or empty text.
         */
        public Params(String orderID, String message) {
            this.orderID = orderID;
            this.message = message;
        }
    }

    public JobOrderCommentSetRequest(String requestID, Params params) {
        super(requestID, CvsSocketConst.MethodAlias.JOB_ORDER_COMMENTS_SET.getValue(), params);
    }
}
