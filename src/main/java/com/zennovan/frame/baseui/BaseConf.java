/*
 * Holds shared constants: log tag, preferences and disk cache names, plus logging and development
 * switches.
 */
package com.zennovan.frame.baseui;

public class BaseConf {
	public static final String LOG_TAG = "XDroid";
	public static final String CACHE_SP_NAME = "config";
	public static final String CACHE_DISK_DIR = "cache";
	public static final boolean LOG = true;
	public static final boolean DEV = true;
}
