/*
 * Declares a frame reader set up from protocol options by init and then fed from an input stream.
 */
package io.protocol;

import java.io.InputStream;

public interface FrameReader<T extends ProtocolOptions> {

    public void init(T options);

    public void readFrom(InputStream in, Extras extras);


    void close();

    void read() throws RuntimeException;
}
