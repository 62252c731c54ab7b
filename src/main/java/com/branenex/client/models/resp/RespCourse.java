/*
 * Gson-mapped page of a course list response. The SerializedName annotations bind each field to
 * its JSON key, so it is the keys, not the Java names, that must match the server. page and next
 * are kept as strings, while total and limit are ints. toString prints every field, including the
 * items list.
 */
package com.branenex.client.models.resp;

import com.google.gson.annotations.SerializedName;
import com.branenex.client.models.pojo.Course;

import java.util.List;

public class RespCourse {

	@SerializedName("next")
	private String next;

	@SerializedName("total")
	private int total;

	@SerializedName("limit")
	private int limit;

	@SerializedName("page")
	private String page;

	@SerializedName("items")
	private List<Course> items;

	public void setNext(String next) {
		this.next = next;
	}

	public String getNext() {
		return next;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getTotal() {
		return total;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public int getLimit() {
		return limit;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public String getPage() {
		return page;
	}

	public void setItems(List<Course> items) {
		this.items = items;
	}

	public List<Course> getItems() {
		return items;
	}

	@Override
	public String toString() {
		return "RespCourse{" +
				"next = '" + next + '\'' +
				",total = '" + total + '\'' +
				",limit = '" + limit + '\'' +
				",page = '" + page + '\'' +
				",items = '" + items + '\'' +
				"}";
	}
}
