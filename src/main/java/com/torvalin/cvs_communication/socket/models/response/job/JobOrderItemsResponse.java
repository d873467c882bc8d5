/*
 * Models a job response whose data carries order item records. Gson maps each JSON key named in
 * @SerializedName onto a String field, and Lombok adds accessors and a constructor that takes all
 * six fields in declaration order.
 */
package com.torvalin.cvs_communication.socket.models.response.job;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.AllArgsConstructor;
import lombok.Data;

public class JobOrderItemsResponse extends JobResponse<JobOrderItemsResponse.Item> {

	@Data
	@AllArgsConstructor
	public static class Item {
		@Expose
		@SerializedName("OrderID")
		private String orderID;

		@Expose
		@SerializedName("OrderItemDescription")
		private String orderItemDescription;

		/**
		 * Quantity arrives as text and is stored unparsed, so callers must convert it to a number
		 * themselves.
		 */
		@Expose
		@SerializedName("OrderItemQuantity")
		private String orderItemQuantity;

		@Expose
		@SerializedName("OrderItemRefNumber")
		private String orderItemRefNumber;

		@Expose
		@SerializedName("OrderItemsID")
		private String orderItemsID;

		@Expose
		@SerializedName("OrderItemUnit")
		private String orderItemUnit;
	}
}
