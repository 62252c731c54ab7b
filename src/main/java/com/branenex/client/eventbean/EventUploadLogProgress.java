/*
 * Event carrying log upload progress as a double named percent.
 */
package com.branenex.client.eventbean;

/**
 * log日志数据上传进度
 * */
public class EventUploadLogProgress {

	public double percent;

	public EventUploadLogProgress(double percent) {
		this.percent = percent;
	}

}
