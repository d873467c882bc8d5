/*
 * Builds the socket request that applies an action to an order task, where Params holds the task
 * id and an OrderTaskStatus used as the action code. The constructor sends both, together with the
 * token and the ORDER_TASK_ACTION alias value, to FccSocketRequest.
 */
package com.torvalin.cvs_communication.socket.models.request.fcc;

import com.torvalin.cvs_communication.socket.CvsSocketConst;
import com.torvalin.cvs_communication.socket.models.common.fcc.OrderTaskStatus;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Unlike the other requests here, FccSocketRequest is extended without a type argument, so the
 * constructor's Params signature is the only thing limiting the payload type.
 */
public class FccOrderTaskActionRequest extends FccSocketRequest{

    public FccOrderTaskActionRequest(String token, Params params) {
        super(token, CvsSocketConst.MethodAlias.ORDER_TASK_ACTION.getValue(), params);
    }


    public static class Params extends FccSocketRequest.Params{
        @Expose
        @SerializedName("CVSOrdersTaskID")
        private String cvsOrdersTaskId;

        /**
         * Holds an OrderTaskStatus that Gson writes under TaskActionCode in that enum's wire form,
         * so the requested action is expressed as a task status value.
         */
        @Expose
        @SerializedName("TaskActionCode")
        private OrderTaskStatus taskActionCode;

        /**
         * There is no no-arg constructor, so the task id and action code are both supplied when
         * Params is created.
         */
        public Params(String cvsOrdersTaskId, OrderTaskStatus taskActionCode) {
            this.cvsOrdersTaskId = cvsOrdersTaskId;
            this.taskActionCode = taskActionCode;
        }

        public String getCvsOrdersTaskId() {
            return cvsOrdersTaskId;
        }

        public void setCvsOrdersTaskId(String cvsOrdersTaskId) {
            this.cvsOrdersTaskId = cvsOrdersTaskId;
        }

        public OrderTaskStatus getTaskActionCode() {
            return taskActionCode;
        }

        public void setTaskActionCode(OrderTaskStatus taskActionCode) {
            this.taskActionCode = taskActionCode;
        }
    }
}
