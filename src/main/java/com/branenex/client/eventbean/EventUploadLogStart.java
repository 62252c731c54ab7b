/*
 * Event marking the start of a log upload, carrying the total count.
 */
package com.branenex.client.eventbean;

/**
 * log日志数据开始上传
 * */
public class EventUploadLogStart {

	public int totalCount;

	public EventUploadLogStart(int totalCount) {
		this.totalCount = totalCount;
	}

}
