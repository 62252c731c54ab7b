/*
 * Field-less event signalling that the log data upload failed.
 */
package com.branenex.client.eventbean;

/**
 * log日志数据上传失败
 * */
public class EventUploadLogFail {

	public EventUploadLogFail() {
	}

}
