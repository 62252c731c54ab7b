/*
 * Carries one command for a scanning and connection layer: the type is fixed at construction, and
 * the target address and data bytes are set afterwards through setters. The remaining fields are
 * only read here.
 */
package com.evnera.protocol.frame;

import com.evnera.protocol.type.message.base.Message;

import com.polidea.rxandroidble2.scan.ScanResult;
import model.StringHolder;

public class Frame {

    public enum CommandType {
        SCAN,
        STOP_SCAN,
        CONNECT,
        DISCONNECT,
        WRITE
    }
    /**
     * Has no setter, so a frame's command never changes after construction.
     */
    private CommandType type;
    private String macAddress;
    private byte[] data;
    private ScanResult listener;
    private StringHolder connectionInfo;
    private Message response;

    public Frame(CommandType type) {
        this.type = type;
    }

    public CommandType getType() {
        return type;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    /**
     * Stores the array reference itself, so later changes to the caller's array show up through
     * getData.
     */
    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public ScanResult getListener() {
        return listener;
    }


    public StringHolder getConnectionInfo() {
        return connectionInfo;
    }


    public Message getResponse() {
        return response;
    }


    public String getMacAddress() {
        return macAddress;
    }
}
