/*
 * Upload-complete event carrying lastcount and failstate integers, both filled by the constructor.
 */
package com.branenex.client.eventbean;

/**
 * 上传完成
 * */
public class EventUploadComplte {

	public int lastcount;
	public int failstate;

	public EventUploadComplte(int lastcount, int failstate) {
		this.lastcount = lastcount;
		this.failstate = failstate;
	}

}
