/*
 * Holds one job order as Gson fills it from JSON. Every exposed value, including the flags, IDs
 * and dates, is kept as a String. Only the planned date has a typed view:
 * getOrderDatePlannedAsDate passes the text to JobResponse.Utils.parseDate the first time it is
 * needed and keeps the resulting Date in a field that has no JSON binding. Every other member is a
 * plain getter or setter for one exposed field.
 */
package com.torvalin.cvs_communication.socket.models.common.job;

import com.torvalin.cvs_communication.socket.models.response.job.JobResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class OrderItem {

    /**
     * IsAttachments and IsTeam arrive as text, not booleans, so callers compare the string
     * themselves.
     */
    @Expose @SerializedName("IsAttachments") private String isAttachments;
    @Expose @SerializedName("IsTeam") private String isTeam;
    @Expose @SerializedName("OrderAddress") private String orderAddress;
    @Expose @SerializedName("OrderCustomer") private String orderCustomer;
    @Expose @SerializedName("OrderDatePlanned") private String orderDatePlanned;
    @Expose @SerializedName("OrderDescription") private String orderDescription;
    @Expose @SerializedName("OrderDueDate") private String orderDueDate;
    @Expose @SerializedName("OrderID") private String orderID;
    @Expose @SerializedName("OrderNumber") private String orderNumber;
    @Expose @SerializedName("OrderSequenceNumber") private String orderSequenceNumber;
    @Expose @SerializedName("StatusID") private String statusID;
    @Expose @SerializedName("WorkLogStatusID") private String workLogStatusID;

    private Date orderDatePlannedAsDate;

    public String getIsAttachments() {
        return isAttachments;
    }

    public void setIsAttachments(String isAttachments) {
        this.isAttachments = isAttachments;
    }

    public String getIsTeam() {
        return isTeam;
    }

    public void setIsTeam(String isTeam) {
        this.isTeam = isTeam;
    }

    public String getOrderAddress() {
        return orderAddress;
    }

    public void setOrderAddress(String orderAddress) {
        this.orderAddress = orderAddress;
    }

    public String getOrderCustomer() {
        return orderCustomer;
    }

    public void setOrderCustomer(String orderCustomer) {
        this.orderCustomer = orderCustomer;
    }

    public String getOrderDatePlanned() {
        return orderDatePlanned;
    }

    /**
     * The cached Date is left as it is here, so after getOrderDatePlannedAsDate has returned a
     * date, changing this string does not change what that getter returns.
     */
    public void setOrderDatePlanned(String orderDatePlanned) {
        this.orderDatePlanned = orderDatePlanned;
    }

    public String getOrderDescription() {
        return orderDescription;
    }

    public void setOrderDescription(String orderDescription) {
        this.orderDescription = orderDescription;
    }

    public String getOrderDueDate() {
        return orderDueDate;
    }

    public void setOrderDueDate(String orderDueDate) {
        this.orderDueDate = orderDueDate;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getOrderSequenceNumber() {
        return orderSequenceNumber;
    }

    public void setOrderSequenceNumber(String orderSequenceNumber) {
        this.orderSequenceNumber = orderSequenceNumber;
    }

    public String getStatusID() {
        return statusID;
    }

    public void setStatusID(String statusID) {
        this.statusID = statusID;
    }

    public String getWorkLogStatusID() {
        return workLogStatusID;
    }

    public void setWorkLogStatusID(String workLogStatusID) {
        this.workLogStatusID = workLogStatusID;
    }

    /**
     * The planned date is parsed lazily and the result is kept for later calls. If the parse
     * yields null, the cache stays null and the next call parses the text again.
     */
    public Date getOrderDatePlannedAsDate() {
        if (orderDatePlannedAsDate == null) orderDatePlannedAsDate = JobResponse.Utils.parseDate(orderDatePlanned);
        return orderDatePlannedAsDate;
    }
}
