/*
 * Declares a frame writer set up from protocol options by init. It writes to an output stream,
 * reports whether writing is possible and sends ISendable items.
 */
package io.protocol;

import com.xuhao.didi.core.iocore.interfaces.ISendable;

import java.io.OutputStream;

public interface FrameWriter<T extends ProtocolOptions> {

    public void init(T protocolOptions);

    public void writeTo(OutputStream out, Extras extras);

    boolean isWriteable() throws RuntimeException;

    void close();

    void send(ISendable sendable);
}
