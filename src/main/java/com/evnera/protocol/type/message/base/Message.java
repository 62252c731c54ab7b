/*
 * Models a command frame as command id, sub-command, length byte, body and checksum, and converts
 * between these fields and a flat payload. Senders set the fields and call encode; received bytes
 * are split back into fields by the array constructor; parse prefixes the payload for sending.
 */
package com.evnera.protocol.type.message.base;

import com.xuhao.didi.core.iocore.interfaces.ISendable;

import codec.MessageBase;

/**
 * 通用数据模型
 */
public class Message extends MessageBase implements ISendable {

    private byte commandId;
    private byte subCommand;
    private byte length;
    private byte[] body;
    private byte checksum;
    private byte[] payload;

    public Message() {

    }

    /**
     * Builds the payload from command id, sub command, length, body and checksum.
     */
    public Message encode() {
        // The payload is sized from the body, not the length field: a two-byte body gives six
        // bytes, with the body at indices 3 and 4 and the checksum at 5.
        int bodyLength = this.body.length;
        this.payload = new byte[4 + bodyLength];
        this.payload[0] = this.commandId;
        this.payload[1] = this.subCommand;
        this.payload[2] = this.length;
        System.arraycopy(this.body, 0, this.payload, 3, bodyLength);
        byte[] arr = this.payload;
        arr[arr.length - 1] = this.checksum;

        return this;
    }


    /**
     * 从原始字节构造通用数据模型
     */
    public Message(byte[] bytes) {
        if (bytes == null || bytes.length < 4) {
            throw new IllegalArgumentException("message too short");
        }
        // The length byte is signed, so values of 0x80 and above read as negative and are
        // rejected; otherwise the array must hold that many body bytes plus four.
        if (bytes[2] < 0 || bytes.length < bytes[2] + 4) {
            throw new IllegalArgumentException("invalid message length: " + bytes[2]);
        }
        // The array is kept by reference while the body is copied out; bytes past the checksum
        // stay in the payload but are otherwise ignored.
        this.payload = bytes;
        this.commandId = bytes[0];
        this.subCommand = bytes[1];
        this.length = bytes[2];
        this.body = new byte[this.length];
        System.arraycopy(bytes, 3, this.body, 0, (int)this.length);
        this.checksum = bytes[this.length + 3];
    }

    @Override
    public byte[] parse() {
        // Prepends three fixed bytes and the payload length cast to a byte, which wraps above 255;
        // throws NullPointerException while the payload is still null.
        byte[] arr = payload;
        byte[] arr1 = new byte[arr.length + 4];
        arr1[0] = (byte)99;
        arr1[1] = (byte)109;
        arr1[2] = (byte)100;
        arr1[3] = (byte)payload.length;
        System.arraycopy(arr, 0, arr1, 4, payload.length);
        return arr1;
    }

    public Message setPayload(byte[] arr) {
        this.payload = arr;
        return this;
    }



    public byte getCommandId() {
        return this.commandId;
    }

    public Message setCommandId(byte b) {
        this.commandId = b;
        return this;
    }

    public byte getSubCommand() {
        return this.subCommand;
    }

    public Message setSubCommand(byte b) {
        this.subCommand = b;
        return this;
    }

    public byte getLength() {
        return this.length;
    }

    public Message setLength(byte b) {
        this.length = b;
        return this;
    }

    public byte[] getBody() {
        return this.body;
    }

    public Message setBody(byte[] arr) {
        this.body = arr;
        return this;
    }

    public byte[] getPayload() {
        return this.payload;
    }

    public byte getChecksum() {
        return this.checksum;
    }

    public Message setChecksum(byte b) {
        this.checksum = b;
        return this;
    }
}
