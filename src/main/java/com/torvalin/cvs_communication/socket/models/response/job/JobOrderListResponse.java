/*
 * Models a job response whose data items pair a list of order items with a summary of overdue,
 * today and upcoming counts. Gson fills the public fields from the named JSON keys. The summary's
 * getters turn the string counts into ints, and FilterType names the same three groups as strings.
 */
package com.torvalin.cvs_communication.socket.models.response.job;

import com.torvalin.cvs_communication.socket.models.common.job.OrderItem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

public class JobOrderListResponse extends JobResponse<JobOrderListResponse.Item> {

	@Data
	@AllArgsConstructor
	public static class Item {

		@Expose
		@SerializedName("OrderItem")
		public List<OrderItem> orderItems;

		@Expose
		@SerializedName("OrderSum")
		public OrderSum orderSum;

		/**
		 * Counts arrive as strings; the three getters below parse them and fall back to 0, so the
		 * raw fields can be null or non-numeric without breaking callers.
		 */
		public class OrderSum {
			@Expose
			@SerializedName("OverdueCount")
			public String overdueCount;

			@Expose
			@SerializedName("TodayCount")
			public String todayCount;

			@Expose
			@SerializedName("UpcomingCount")
			public String upcomingCount;

			/**
			 * Integer.parseInt throws on null, empty or non-numeric text, and the catch leaves the
			 * default, so "12" gives 12 while "abc" or a missing key gives 0.
			 */
			public int getOverdue() {
				int overdue = 0;
				try {
					overdue = Integer.parseInt(overdueCount);
				} catch (Exception exception) {
				}
				return overdue;
			}

			public int getToday() {
				int today = 0;
				try {
					today = Integer.parseInt(todayCount);
				} catch (Exception exception) {
				}
				return today;
			}

			public int getUpcoming() {
				int upcoming = 0;
				try {
					upcoming = Integer.parseInt(upcomingCount);
				} catch (Exception exception) {
				}
				return upcoming;
			}
		}
	}

	/**
	 * Each constant's value equals its name, and toString returns that value, so a constant can be
	 * concatenated into text directly.
	 */
	public enum FilterType {
		OVERDUE("OVERDUE"),
		TODAY("TODAY"),
		UPCOMING("UPCOMING");

		private String value;

		FilterType(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}

		@Override
		public String toString() {
			return getValue();
		}
	}
}
