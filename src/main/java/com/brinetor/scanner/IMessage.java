/*
 * Single-method callback that receives an Android Message for processing.
 */
package com.brinetor.scanner;

import android.os.Message;

/**
 * 支持线程切换的接口
 * 
 */
public interface IMessage {
	public void handleMessage(Message msg);
}
