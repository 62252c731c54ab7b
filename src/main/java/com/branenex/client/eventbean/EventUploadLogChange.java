/*
 * Event reporting a change in log data, carrying one progress integer.
 */
package com.branenex.client.eventbean;

/**
 * log日志数据变化
 * */
public class EventUploadLogChange {

	public int progress;

	public EventUploadLogChange(int progress) {
		this.progress = progress;
	}

}
