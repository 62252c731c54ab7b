/*
 * Supplies frame layout settings: maximum length, length field offset and size, header parser, and
 * byte orders for the data and for the length field.
 */
package io.protocol;

import java.nio.ByteOrder;

import parser.HeaderParser;

public interface ProtocolOptions {

    public int getMaxFrameLength();

    public int getLengthFieldOffset();

    public int getLengthFieldLength();

    public HeaderParser getHeaderParser();

    public ByteOrder getByteOrder();

    public ByteOrder getLengthByteOrder();
}
