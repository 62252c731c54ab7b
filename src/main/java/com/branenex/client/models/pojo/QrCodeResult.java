/*
 * Four public fields, set and read directly; nothing here validates them.
 */
package com.branenex.client.models.pojo;

import java.io.Serializable;

/**
 * 扫码返回的
 */
public class QrCodeResult implements Serializable {

    public int code;

    public int days;

    public String end_time;

    public String expires_time;
}
